package com.baidu.tieba.togetherhi.presentation.view.adapter;

import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.baidu.tieba.togetherhi.presentation.view.fragment.DetailItemFragment;

import java.util.ArrayList;

/**
 * One page per FeedItem. a builds a new DetailItemFragment for the item at position, and b gives
 * the item count.
 */
public class PagerFragmentAdapter extends android.support.v4.b.s {
    private ArrayList<FeedItem> fragments;

    public PagerFragmentAdapter(android.support.v4.b.o fm, ArrayList<FeedItem> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public android.support.v4.b.j a(int position) {
        return DetailItemFragment.newInstance(fragments.get(position), position);
    }

    @Override
    public int b() {
        return fragments.size();
    }
}
