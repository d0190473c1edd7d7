package com.baidu.tieba.togetherhi.presentation.view.adapter;

import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.baidu.tieba.togetherhi.presentation.view.fragment.DetailItemFragment;

import java.util.ArrayList;

/**
 * One page per FeedItem. getItem builds a new DetailItemFragment for the item at position, and
 * getCount gives the item count.
 */
public class PagerFragmentAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    private ArrayList<FeedItem> fragments;

    public PagerFragmentAdapter(android.support.v4.app.FragmentManager fm, ArrayList<FeedItem> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        return DetailItemFragment.newInstance(fragments.get(position), position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
