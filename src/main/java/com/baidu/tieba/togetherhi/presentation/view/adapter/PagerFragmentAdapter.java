package com.baidu.tieba.togetherhi.presentation.view.adapter;

import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.baidu.tieba.togetherhi.presentation.view.fragment.DetailItemFragment;

import java.util.ArrayList;

/**
 * One page per FeedItem. getItem builds a new DetailItemFragment for the item at position, and
 * getCount gives the item count.
 */
public class PagerFragmentAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    private ArrayList<FeedItem> feedItems;

    public PagerFragmentAdapter(android.support.v4.app.FragmentManager fm, ArrayList<FeedItem> feedItems) {
        super(fm);
        this.feedItems = feedItems;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        return DetailItemFragment.newInstance(feedItems.get(position), position);
    }

    @Override
    public int getCount() {
        return feedItems.size();
    }
}
