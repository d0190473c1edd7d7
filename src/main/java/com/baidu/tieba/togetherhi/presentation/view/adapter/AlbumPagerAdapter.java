/*
 * Supplies a two-page ViewPager with a local album page at position 0 and a camera page at
 * position 1. Each fragment is created on first request and kept in a SparseArray keyed by
 * position. Because getItem checks that cache first and destroyItem skips the superclass,
 * getCachedFragment returns the same instance shown in the pager, or null for a page never
 * requested.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.baidu.tieba.togetherhi.presentation.view.fragment.CameraFragment;
import com.baidu.tieba.togetherhi.presentation.view.fragment.LocalAlbumFragment;

public class AlbumPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Entries are never removed, so positions 0 and 1 are each built at most once per adapter.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public AlbumPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Fragment不随着viewpager销毁
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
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
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // Must match the cases handled in getItem, which are positions 0 and 1.
        return 2;
    }

    public Fragment getCachedFragment(int position) {
        return fragments.get(position);
    }
}
