/*
 * Supplies a ViewPager of ActivityListFragment tabs for one user. Each tab is built on first
 * request with that user's uid and portrait plus its own first argument, then cached by position.
 * The tab count defaults to three, and setMyself(false) lowers it to two so only positions 0 and 1
 * are shown. Because the pager reads the count through getCount, notifyDataSetChanged is needed
 * after changing it.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.baidu.tieba.togetherhi.presentation.view.fragment.ActivityListFragment;

public class UserActivityPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Keyed by position and never cleared, so getFragment returns the instance shown in that tab,
     * or null if the tab was never requested.
     */
    private SparseArray<ActivityListFragment> fragments = new SparseArray<>();
    private String uid;
    private String portrait;
    private int tabCount = 3;// 默认有3个tab

    public UserActivityPagerAdapter(FragmentManager fm, String uid, String portrait) {
        super(fm);
        this.uid = uid;
        this.portrait = portrait;
    }

    /**
     * Fragment不随着viewpager销毁
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Fragment getItem(int position) {
        // Reusing the cached fragment means setParams runs only once for each position.
        ActivityListFragment fragment = getFragment(position);
        if (fragment == null) {
            fragment = new ActivityListFragment();
            // Positions 0, 1 and 2 each pass their own first argument to setParams, together with
            // the shared uid and portrait.
            switch (position) {
                case 0:
                    fragment.setParams(8, uid, portrait);
                    break;
                case 1:
                    fragment.setParams(22, uid, portrait);
                    break;
                case 2:
                    fragment.setParams(50, uid, portrait);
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
        return tabCount;
    }

    public void setMyself(boolean isMyself) {
        // Lowering the count leaves cached fragments in place, so a fragment already built for
        // position 2 stays in the cache.
        tabCount = isMyself ? 3 : 2;
    }

    public ActivityListFragment getFragment(int position) {
        return fragments.get(position);
    }
}
