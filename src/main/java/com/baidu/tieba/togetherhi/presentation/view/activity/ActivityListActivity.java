/*
 * Builds an activity-scoped component that the tab fragments obtain through get(), and fills a tab
 * bar with one text tab per title. The bar and a ViewPager are kept in step both ways: swiping
 * moves the indicator and selects the tab, and tapping a tab changes the page. The presenter is
 * started once the screen is built and destroyed along with it. A tip can be shown under a tab and
 * hides itself after three seconds.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.AndroidApplication;
import com.baidu.tieba.togetherhi.presentation.album.AppStartPresenter;
import com.baidu.tieba.togetherhi.presentation.internal.di.Provider;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponent;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponentImpl;
import com.baidu.tieba.togetherhi.presentation.view.component.ActivityListPagerAdapter;
import com.baidu.tieba.togetherhi.presentation.view.fragment.ActivityListFragment;
import com.baidu.tieba.togetherhi.presentation.view.widget.ThFragmentTabWidget;
import com.baidu.tieba.togetherhi.presentation.view.widget.TipsPopupWindow;

import javax.inject.Inject;

/**
 * 首页: the attention, discover and nearby album lists under a tab bar, plus the buttons to the
 * user's own page and to creating an album.
 */
public class ActivityListActivity extends BaseActivity implements Provider, View.OnClickListener,
        ViewPager.OnPageChangeListener, ThFragmentTabWidget.TabSelectListener {
    /**
     * Tab order is page order: 0 is attention, 1 discover and 2 nearby, and the tab bar and the
     * pager use the same index.
     */
    private static final int[] TAB_TITLES = {R.string.th_attention, R.string.th_discover, R.string.th_nearby};

    @Inject AppStartPresenter presenter;

    private ActivityComponent component;
    private ViewPager viewPager;
    private ThFragmentTabWidget tabWidget;
    private ActivityListPagerAdapter pagerAdapter;
    /**
     * One popup is reused for every tip.
     */
    private TipsPopupWindow tabTip;

    @Override
    public Object get() {
        // Returns the component to Provider callers; it is null until onCreate builds it.
        return component;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.th_activity_list);
        // The fragments inject from this component, so it is built before the pager creates them.
        component = ActivityComponentImpl.builder()
                .applicationComponent(getAppComponent())
                .activityModule(createActivityModule())
                .build();
        // presenter stays null until this injection runs.
        getComponent(ActivityComponent.class).inject(this);

        findViewById(R.id.th_home_user).setOnClickListener(this);
        findViewById(R.id.th_home_create).setOnClickListener(this);
        tabWidget = findViewById(R.id.th_home_tab_widget);
        // One TextView per title, added in array order, so the child index matches the tab index.
        for (int title : TAB_TITLES) {
            TextView tab = new TextView(this);
            tab.setGravity(Gravity.CENTER);
            tab.setText(title);
            tab.setTextColor(getResources().getColorStateList(R.color.s_color_tab_home));
            tabWidget.addView(tab);
        }
        tabWidget.setTabSelectListener(this);

        viewPager = findViewById(R.id.th_home_viewpager);
        pagerAdapter = new ActivityListPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(1); // the app opens on discover
        // The tab bar is set from the pager's current item, so both start on the same index.
        tabWidget.setCurrentTab(viewPager.getCurrentItem(), true);
        tabTip = new TipsPopupWindow(this);

        // Called last, once the views, pager and tip popup are all set up.
        presenter.submitStart();
    }

    @Override
    protected void onDestroy() {
        // Dismissed first, so the popup is not left attached to a window that is being destroyed.
        tabTip.dismissImmediately();
        presenter.destroy();
        super.onDestroy();
    }

    /**
     * Tapping the tab that is already showing scrolls its list back to the top.
     */
    @Override
    public void onTabSelected(int index, boolean triggerByClick) {
        if (index == viewPager.getCurrentItem()) {
            ActivityListFragment fragment = pagerAdapter.getFragmentAt(index);
            if (fragment != null) {
                fragment.scrollToTop();
            }
        } else {
            // Changing the page fires onPageSelected, which marks the new tab in the bar.
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Points under tab 0..2 and tells that tapping the tab goes back to the top of its list.
     */
    public void showTabTip(int tab) {
        // Out-of-range tabs, and calls while a tip is already up, are ignored.
        if (tab < 0 || tab >= TAB_TITLES.length || tabTip.isShowing()) {
            return;
        }
        int[] location = new int[2];
        tabWidget.getLocationInWindow(location);
        tabTip.setInteractive(false);
        tabTip.setTipText(R.string.th_tab_tip);
        // Each tab gets an equal third of the bar: with a 900 px bar, tab 2 is placed 2*900/3 =
        // 600 px right of the bar's left edge, just below it.
        tabTip.showAtLocation(tabWidget, Gravity.LEFT | Gravity.TOP,
                location[0] + tab * tabWidget.getWidth() / TAB_TITLES.length,
                location[1] + tabWidget.getHeight());
        // After 3000 ms the tip is hidden if it is still showing, since it may have been dismissed
        // earlier.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tabTip.isShowing()) {
                    tabTip.dismiss();
                }
            }
        }, 3000);
    }

    @Override
    public void onClick(final View v) {
        // The user's own page needs a signed-in user; a login started here continues on success
        // (256).
        if (v.getId() == R.id.th_home_create) {
            navigator.openCreateAlbum(this);
        } else if (!SapiAccountManager.getInstance().isLogin()) {
            startLogin(new OnLoginResultListener() {
                @Override
                public void onLoginResult(int resultCode) {
                    if (resultCode == 256) {
                        // v is final so the login callback can replay the same click, which then
                        // takes the signed-in branch.
                        onClick(v);
                    }
                }
            });
        } else {
            navigator.openUserCenter(this, AndroidApplication.getUid(),
                    AndroidApplication.getInstance().getPortraitId());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // positionOffset, from 0 to 1, lets the indicator slide between tabs during a swipe.
        tabWidget.updateIndicator(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        tabWidget.setCurrentTab(position, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
