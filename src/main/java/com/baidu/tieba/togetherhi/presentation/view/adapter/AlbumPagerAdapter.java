package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.support.v4.b.j;
import android.support.v4.b.o;
import android.support.v4.b.s;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.baidu.tieba.togetherhi.presentation.view.fragment.CameraFragment;
import com.baidu.tieba.togetherhi.presentation.view.fragment.LocalAlbumFragment;

public class AlbumPagerAdapter extends s {

    /**
     * Fragments are created once per position and cached here, so later calls return the same
     * instance.
     */
    private SparseArray<j> fragments = new SparseArray<>();

    public AlbumPagerAdapter(o fm) {
        super(fm);
    }

    /**
     * Fragment不随着viewpager销毁
     */
    @Override
    public void a(ViewGroup container, int position, Object object) {
    }

    @Override
    public j a(int position) {
        // Position 0 is LocalAlbumFragment and position 1 is CameraFragment. Any other position
        // stores and returns null.
        j fragment = fragments.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new LocalAlbumFragment();
                    break;
                case 1:
                    fragment = new CameraFragment();
                    break;
                default:
                    break;
            }
            fragments.put(position, fragment);
        }
        return fragment;
    }

    /**
     * 返回POSITION_NONE，让Fragment刷新
     */
    @Override
    public int a(Object object) {
        return -2;
    }

    @Override
    public int b() {
        return 2;
    }

    /**
     * Returns null when no fragment has been created for this position.
     */
    public j getCachedFragment(int position) {
        if (position < fragments.size()) {
            return fragments.get(position);
        }
        return null;
    }
}
