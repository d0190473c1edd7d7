/*
 * Supplies three tab pages to a ViewPager, one ActivityListFragment per position. getItem creates
 * a fragment the first time a position is asked for and keeps it in a SparseArray, so later calls
 * and getFragmentAt return that same instance. getItemPosition answers POSITION_NONE, so the pager
 * asks again for every page after a data change. destroyItem has an empty body, so
 * FragmentStatePagerAdapter's own removal and state saving never run.
 */
package com.baidu.tieba.togetherhi.presentation.view.component;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.view.fragment.ActivityListFragment;

public class ActivityListPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    /**
     * Keyed by page position; entries are only added, never removed, so each position keeps its
     * first fragment.
     */
    private SparseArray<ActivityListFragment> fragments = new SparseArray<ActivityListFragment>();
    /**
     * Its length sets the page count: three pages, positions 0 to 2.
     */
    private int[] tabTitleIds = {R.string.th_attention, R.string.th_discover, R.string.th_nearby};

    public ActivityListPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    /**
     * After notifyDataSetChanged the pager drops each page and calls getItem again, which returns
     * the cached fragment.
     */
    @Override
    public int getItemPosition(Object object) { //返回-2(POSITION_NONE),销毁
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        ActivityListFragment fragment = getFragmentAt(position);
        if (fragment == null) {
            fragment = new ActivityListFragment();
            // Position 0 gets 1, position 1 gets 2 and position 2 gets 4 as the first argument;
            // any other position would get a fragment with no params, but getCount keeps positions
            // within 0 to 2.
            switch (position) {
                case 0:
                    fragment.setParams(1, null, null);
                    break;
                case 1:
                    fragment.setParams(2, null, null);
                    break;
                case 2:
                    fragment.setParams(4, null, null);
                    break;
                default:
                    break;
            }
            fragments.put(position, fragment);
        }
        return getFragmentAt(position);
    }

    /**
     * Not calling super means the superclass never removes the fragment or saves its state.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public int getCount() {
        return tabTitleIds.length;
    }

    //获得fragment在锚定位置的实例，有的话返回，没有就为空
    public ActivityListFragment getFragmentAt(int index) {
        return fragments.get(index);
    }
}
