/*
 * Lists a user's activities on three pager tabs: joined, created and collected. It works for the
 * viewer's own page or for another user's. createIntent writes the uid, portrait, starting display
 * type and an own-page flag. setupTabs reads them to set the title, hide the collected tab for
 * other users, build the pager adapter and open the requested tab. Tab taps in onClick only move
 * the pager; the pager's onPageSelected callback then calls highlightTab, so the highlight follows
 * swipes and taps alike. The activity also serves its DI component through get().
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.internal.di.Provider;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponent;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponentImpl;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.AppComponent;
import com.baidu.tieba.togetherhi.presentation.view.adapter.UserActivityPagerAdapter;

public class MyActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        Provider {
    private ActivityComponent component;

    @Bind(R.id.th_back) ImageButton back;
    @Bind(R.id.th_nav_center_txt) TextView title;
    @Bind(R.id.th_user_activity_join) TextView joinActivity;
    @Bind(R.id.th_user_activity_create) TextView createActivity;
    @Bind(R.id.th_user_activity_collection) TextView collectionActivity;
    @Bind(R.id.th_user_fragment_pager) ViewPager viewPager;

    private UserActivityPagerAdapter pagerAdapter;

    @Override
    public Object get() {
        return getActivityComponent();
    }

    /**
     * displayType should be 8, 22 or 50 to pick a starting tab. isMyhome true marks the viewer's
     * own page.
     */
    public static Intent createIntent(Context context, String uid, String portrait, int displayType, boolean isMyhome) {
        Intent intent = new Intent(context, MyActivity.class);
        intent.putExtra("activity_uid", uid);
        intent.putExtra("activity_portrait", portrait);
        intent.putExtra("activity_type", displayType);
        intent.putExtra("activity_myhome", isMyhome);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Ahead of super.onCreate, which after recreation restores the tab fragments; they ask
        // get() for the component as they are created.
        initializeInjector();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_activity);
        ButterKnife.bind(this);

        // Uses the component that initializeInjector built at the start of onCreate.
        getComponent(ActivityComponent.class).inject(this);

        setupTabs();
    }

    private void setupTabs() {
        // A missing flag reads as false, which is treated as someone else's page and hides the
        // collected tab.
        boolean isMyself = getIntent().getBooleanExtra("activity_myhome", false);
        String uid = getIntent().getStringExtra("activity_uid");
        String portrait = getIntent().getStringExtra("activity_portrait");

        if (isMyself) {
            title.setText(R.string.th_user_my_activity);
        } else {
            collectionActivity.setVisibility(View.GONE);
            title.setText(R.string.th_user_other_activity);
        }
        // A missing type defaults to 8, the first tab. Any value other than 8, 22 or 50 leaves the
        // pager on its default page with no tab selected.
        int displayType = getIntent().getIntExtra("activity_type", 8);

        pagerAdapter = new UserActivityPagerAdapter(getSupportFragmentManager(), uid, portrait);
        pagerAdapter.setMyself(isMyself);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        // display type picks the initial tab: joined, created, collected
        if (displayType == 8) {
            viewPager.setCurrentItem(0);
            // The starting tab's highlight is set here directly rather than through highlightTab.
            joinActivity.setSelected(true);
        } else if (displayType == 22) {
            viewPager.setCurrentItem(1);
            createActivity.setSelected(true);
        } else if (displayType == 50) {
            viewPager.setCurrentItem(2);
            collectionActivity.setSelected(true);
        }
    }

    /**
     * Method that initializes the activity graph.
     */
    private void initializeInjector() {
        this.component = ActivityComponentImpl.builder()
                .applicationComponent(getAppComponent())
                .activityModule(createActivityModule())
                .build();
    }

    /**
     * Gets the activity component.
     */
    public AppComponent getActivityComponent() {
        // Returned as AppComponent although the field is ActivityComponent, which compiles only
        // because ActivityComponent is a subtype of AppComponent.
        return this.component;
    }

    @OnClick({R.id.th_back, R.id.th_user_activity_join, R.id.th_user_activity_create, R.id.th_user_activity_collection})
    @Override
    public void onClick(View v) {
        // Tab taps only move the pager. The highlight changes afterwards, when onPageSelected
        // calls highlightTab.
        int id = v.getId();
        if (id == R.id.th_back) {
            finish();
        } else if (id == R.id.th_user_activity_join) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.th_user_activity_create) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.th_user_activity_collection) {
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * Empty overrides. Only onPageSelected acts, and it does so by calling highlightTab.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        highlightTab(position);
    }

    private void highlightTab(int position) {
        // For positions 0 to 2, exactly one tab ends up selected. Any other position leaves all
        // three unchanged.
        if (position == 0) {
            joinActivity.setSelected(true);
            createActivity.setSelected(false);
            collectionActivity.setSelected(false);
        } else if (position == 1) {
            joinActivity.setSelected(false);
            createActivity.setSelected(true);
            collectionActivity.setSelected(false);
        } else if (position == 2) {
            joinActivity.setSelected(false);
            createActivity.setSelected(false);
            collectionActivity.setSelected(true);
        }
    }
}
