/*
 * Shows a series of full-screen welcome images in a ViewPager with a circle indicator and closes
 * itself with a fade. It closes when the button on the last page is tapped, or when a drag ends
 * idle on the last page without the pager settling. onCreate inflates the layout, binds it through
 * ViewHolder, builds the pages, then adds the page-change listener. The listener keeps currentPage
 * and wasDragging between callbacks.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.view.adapter.ViewPagerAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {
    private ViewHolder viewHolder;
    private int[] welcomeImages;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Updated by onPageSelected; it starts at 0, which is the first page.
     */
    private int currentPage;
    /**
     * Set by any scroll state other than settling or idle, and cleared when the pager settles, so
     * it stays true only when a drag ends without settling.
     */
    private boolean wasDragging;

    public static Intent createIntent(Context ctx) {
        return new Intent(ctx, WelcomeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated with no parent and bound by ViewHolder before it becomes the
        // content view; the binding only needs that view.
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_welcome, null);
        viewHolder = new ViewHolder(contentView);
        setContentView(contentView);
        // setupPages fills welcomeImages, whose length the exit listener reads, so pages are built
        // first.
        setupPages();
        setupExitListener();
    }

    private void setupExitListener() {
        viewHolder.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // leaving the last page by dragging past it without settling closes the welcome screen
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    wasDragging = false;
                } else if (state == ViewPager.SCROLL_STATE_IDLE && wasDragging) {
                    if (currentPage == welcomeImages.length - 1) {
                        exitWelcome();
                    }
                } else {
                    wasDragging = true;
                }
            }
        });
    }

    private void exitWelcome() {
        finish();
        // An enter animation of 0 means the next screen gets no animation; only this one fades
        // out.
        overridePendingTransition(0, R.anim.popup_fade_exit);
    }

    private void setupPages() {
        // The array order is the page order, and its length decides which page counts as last.
        welcomeImages = new int[]{
                R.drawable.welcome1,
                R.drawable.welcome2,
                R.drawable.welcome3
        };
        List<View> pages = new ArrayList<View>();
        View page = null;
        for (int i = 0; i < welcomeImages.length; i++) {
            page = LayoutInflater.from(this).inflate(R.layout.welcome_layout, null);
            ImageView image = page.findViewById(R.id.image);
            image.setImageResource(welcomeImages[i]);

            // Only the last page shows the welcome view, which also closes the screen when tapped.
            if (i == welcomeImages.length - 1) {
                //last
                ImageView welcome = page.findViewById(R.id.welcome);
                welcome.setVisibility(View.VISIBLE);
                welcome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitWelcome();
                    }
                });
            }
            pages.add(page);
        }
        pagerAdapter = new ViewPagerAdapter(pages);
        viewHolder.viewpager.setAdapter(pagerAdapter);
        // The indicator is attached after the adapter is set, so it has pages to show.
        viewHolder.indicator.setViewPager(viewHolder.viewpager);

    }

    public class ViewHolder{
        @Bind(R.id.viewpager)
        ViewPager viewpager;

        @Bind(R.id.indicator)
        CirclePageIndicator indicator;

        /**
         * Fields are bound from the given view rather than from the activity, which is why the
         * pager can be bound before setContentView.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
