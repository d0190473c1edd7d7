/*
 * Pages through a fixed list of views that already exist. Each page object is the view itself: it
 * is added to the container when instantiated and removed when destroyed, which is why
 * isViewFromObject compares by identity.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    List<View> views;

    public ViewPagerAdapter(List<View> viewLists) {
        this.views = viewLists;
    }

    /**
     * 创建一个新页面
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes by position from the list, not by the passed object.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
