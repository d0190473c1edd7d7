/*
 * Hosts a three-page swipeable media picker whose pages (index 0 album, 1 camera, 2 video) are
 * kept in step with a row of three text tabs and a shared title bar. Swiping reaches
 * onPageScrolled, which moves the tab cursor and cross-fades the bar by the scroll offset, and
 * onPageSelected, which records the page in currentTab and restyles the bar. Tab taps go the other
 * way and move the pager. The camera and video tabs both drive the fragment cached at index 1 by
 * setting its mode. The close button asks for confirmation through an options dialog, and the
 * activity builds a dependency-injection component and hands it out through the Provider
 * interface.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.internal.di.Provider;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponent;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponentImpl;
import com.baidu.tieba.togetherhi.presentation.view.adapter.AlbumPagerAdapter;
import com.baidu.tieba.togetherhi.presentation.view.component.ActionDialog;
import com.baidu.tieba.togetherhi.presentation.view.component.TabTextView;
import com.baidu.tieba.togetherhi.presentation.view.component.ThFragmentTabWidget;
import com.baidu.tieba.togetherhi.presentation.view.component.ThViewPager;
import com.baidu.tieba.togetherhi.presentation.view.fragment.CameraFragment;

import java.util.Arrays;

/**
 * 相册、相机、录像页的容器Activity.
 */
public class ThMediaActivity extends BaseActivity implements ViewPager.OnPageChangeListener, Provider {

    private ThFragmentTabWidget tabWidget;
    private ThViewPager viewPager;
    private ImageButton closeButton;
    private AlbumPagerAdapter pagerAdapter;
    private View mediaBar;
    private TextView titleText;
    private ImageView albumMoreIcon;
    private View titleLayout;
    private TextView cameraTitle;
    private TextView videoTitle;
    private View recordingLayout;
    private View recordingIcon;
    private ObjectAnimator blinkAnimator;

    /**
     * Starts at 1, so the page opens on the camera tab; selectTab, the tab listener and selectPage
     * keep it in step with the shown page.
     */
    private int currentTab = 1;
    private ActionDialog optionsDialog;
    /**
     * Filled in onCreate; index 0 is the cancel label, which the dialog listener treats as "leave
     * the page".
     */
    private String[] dialogOptions;
    private TextView nextButton;
    /**
     * Stays 0 until the first onResume, which lets onPause tell whether a resume time was
     * recorded.
     */
    private long resumeTime;
    /**
     * Null until initInjector runs in onCreate, so get() returns null before then.
     */
    private ActivityComponent component;
    /**
     * Read from the "albumId" intent extra; null when the extra is absent.
     */
    public String albumId;

    /**
     * Provider hook: returns the injection component as a plain Object for callers that look it up
     * through this interface.
     */
    @Override
    public Object get() {
        return getActivityComponent();
    }

    /**
     * Puts albumId under the key "albumId", the same key onCreate reads back.
     */
    public static Intent createIntent(Context context, String albumId) {
        Bundle bundle = new Bundle();
        bundle.putString("albumId", albumId);
        Intent intent = new Intent(context, ThMediaActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveSticky(false);
        super.onCreate(savedInstanceState);
        // When logged out it starts the login flow but still builds the page instead of returning.
        if (!SapiAccountManager.getInstance().isLogin()) {
            startLogin(null);
        }
        albumId = getIntent().getStringExtra("albumId");
        // The component is built before setContentView and initViews, so get() already returns it
        // once the pager starts creating fragments.
        initInjector();
        dialogOptions = new String[] {
                getResources().getString(R.string.th_media_cancel),
                getResources().getString(R.string.th_media_continue)
        };
        setContentView(R.layout.th_activity_media);
        // Created before setListeners, which registers its selection listener; its items are set
        // each time the close button is pressed.
        optionsDialog = new ActionDialog(this, 1);
        initViews();
        setListeners();
    }

    private void initInjector() {
        component = ActivityComponentImpl.builder()
                .applicationComponent(getAppComponent())
                .activityModule(createActivityModule())
                .build();
    }

    public ActivityComponent getActivityComponent() {
        return component;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only measures elapsed time when a resume time was recorded.
        if (resumeTime != 0) {
            long l = System.currentTimeMillis() - resumeTime;
        }
    }

    /**
     * The album tab gets its own background, title text and arrow; tabs 1 and 2 share the
     * media-bar color and keep whatever titles updateTitleAlpha set.
     */
    private void updateTabStyle() {
        if (currentTab == 0) {
            tabWidget.setBackgroundResource(R.color.bg_album);
            titleText.setText(R.string.th_album_title);
            albumMoreIcon.setVisibility(View.VISIBLE);
        } else {
            tabWidget.setBackgroundResource(R.color.bg_media_bar);
        }
    }

    private void initViews() {
        tabWidget = findViewById(R.id.th_media_tab_widget);
        viewPager = findViewById(R.id.th_media_viewpager);

        closeButton = findViewById(R.id.th_media_close);
        mediaBar = findViewById(R.id.th_media_bar);

        titleText = findViewById(R.id.th_media_title);
        albumMoreIcon = findViewById(R.id.th_album_more);
        titleLayout = findViewById(R.id.th_title_layout);
        cameraTitle = findViewById(R.id.th_camera_title);
        videoTitle = findViewById(R.id.th_video_title);
        nextButton = findViewById(R.id.th_media_next);
        titleText.setText(R.string.th_album_title);
        cameraTitle.setText(R.string.th_camera_title);
        videoTitle.setText(R.string.th_video_title);
        recordingLayout = findViewById(R.id.th_video_recording_layout);
        recordingIcon = findViewById(R.id.th_video_recording_icon);

        pagerAdapter = new AlbumPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScrollable(true);
        viewPager.addOnPageChangeListener(this);

        // Tabs must exist before setCurrentItem and selectTab, because both mark a tab in the
        // widget by index.
        setupTabs();
        viewPager.setCurrentItem(currentTab);
        selectTab(currentTab);
    }

    private void setListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsDialog.setItems(Arrays.asList(dialogOptions));
                optionsDialog.show();
            }
        });

        optionsDialog.setOnItemSelectedListener(new ActionDialog
                .OnItemSelectedListener(){

            @Override
            public void onItemSelected(int postion) {
                // Only the first option (cancel) finishes the activity; choosing "continue" leaves
                // the page open.
                if (postion == 0) {
                    finish();
                }
            }
        });
    }

    /**
     * Shows the tab widget again, since hideTabWidget may have hidden it, then records the page
     * and restyles the bar.
     */
    private void selectTab(int position) {
        showTabWidget();
        tabWidget.setCurrentTab(position, true);
        currentTab = position;
        updateTabStyle();
        // The cached fragment is null until the adapter has created it, as during the first call
        // from initViews; otherwise its mode is reset to 0.
        if (pagerAdapter.getCachedFragment(1) != null) {
            ((CameraFragment) pagerAdapter.getCachedFragment(1)).setMode(0);
        }
    }

    private void setupTabs() {
        tabWidget.setLineType(2);
        // Three tabs, matching the three labelled cases in addTab and updateTitleAlpha.
        int count = 3;
        for (int i = 0; i < count; i++) {
            addTab(i);
        }
        tabWidget.setOnTabSelectedListener(new ThFragmentTabWidget.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int tabIndex, boolean clicked) {
                viewPager.setCurrentItem(tabIndex);
                tabWidget.setCurrentTab(tabIndex, true);
                currentTab = tabIndex;
                updateTitleAlpha(tabIndex);
                // The mode is tabIndex minus one: the camera tab (1) gives mode 0 and the video
                // tab (2) gives mode 1, while the album tab leaves the mode unchanged.
                if ((tabIndex == 1 || tabIndex == 2)
                        && pagerAdapter.getCachedFragment(1) != null) {
                    ((CameraFragment) pagerAdapter.getCachedFragment(1)).setMode(tabIndex - 1);
                }
                updateTabStyle();
            }
        });
    }

    /**
     * The three titles are stacked and only one is made opaque; the arrow and the clickable title
     * apply only to the album page, and the next button only to the video page. Other indexes
     * change nothing.
     */
    private void updateTitleAlpha(int tabIndex) {
        switch (tabIndex) {
            case 0:
                titleText.setAlpha(1);
                cameraTitle.setAlpha(0);
                videoTitle.setAlpha(0);
                albumMoreIcon.setAlpha(1);
                albumMoreIcon.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
                titleLayout.setClickable(true);
                break;
            case 1:
                titleText.setAlpha(0);
                cameraTitle.setAlpha(1);
                videoTitle.setAlpha(0);
                albumMoreIcon.setAlpha(0);
                albumMoreIcon.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                titleLayout.setClickable(false);
                break;
            case 2:
                titleText.setAlpha(0);
                cameraTitle.setAlpha(0);
                videoTitle.setAlpha(1);
                albumMoreIcon.setAlpha(0);
                albumMoreIcon.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
                titleLayout.setClickable(false);
                break;
            default:
                break;

        }
    }

    private void addTab(int index) {
        TabTextView tab = new TabTextView(context);
        tab.setTextColorResId(R.color.s_color_tabbar_media);
        // The dimension resource is already in pixels, so it is applied with COMPLEX_UNIT_PX
        // rather than being scaled a second time.
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimension(R.dimen.ds28));
        tab.applyStyle();
        tab.setGravity(Gravity.CENTER);
        switch (index) {
            case 0:
                tab.setText(R.string.th_album_image);
                break;
            case 1:
                tab.setText(R.string.th_camera_title);
                break;
            case 2:
                tab.setText(R.string.th_album_video);
                break;
            default:
                break;

        }
        tabWidget.addView(tab);
    }

    /**
     * Rotates the album arrow from 180 back to 0 degrees over 350 ms; the start angle is fixed, so
     * a second call jumps to 180 before turning back.
     */
    public void collapseArrow() {
        ObjectAnimator anim = ObjectAnimator
                .ofFloat(albumMoreIcon, "rotation", 180, 0);
        anim.setDuration(350);
        anim.start();
    }

    /**
     * The reverse of collapseArrow, turning the arrow from 0 to 180 degrees.
     */
    public void expandArrow() {
        ObjectAnimator anim = ObjectAnimator
                .ofFloat(albumMoreIcon, "rotation", 0, 180);
        anim.setDuration(350);
        anim.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Only a scroll that starts on the album page fades the bar. For example, position 0 at offset
     * 0.4 gives the bar alpha 1 - 0.5*0.4 = 0.8, the arrow and album title 0.6, and the camera
     * title 0.4. Exactly 0 means resting on the album page, which restores full album styling.
     */
    private void updateScrollAppearance(int position, float positionOffset,
            int positionOffsetPixels) {
        if (position == 0) {
            if (positionOffset == 0) {
                titleLayout.setClickable(true);
                mediaBar.setBackgroundResource(R.color.bg_album);
                mediaBar.setAlpha(1);
                albumMoreIcon.setAlpha(1);
                titleText.setAlpha(1);
                cameraTitle.setAlpha(0);
                videoTitle.setAlpha(0);
            } else {
                titleLayout.setClickable(false);
                mediaBar.setAlpha(1 - 0.5f * positionOffset);
                albumMoreIcon.setAlpha(1 - positionOffset);
                titleText.setAlpha(1 - positionOffset);
                cameraTitle.setAlpha(positionOffset);
            }
        } else {
            // From the camera or video page the bar takes the media color at full alpha; the title
            // alphas are left to updateTitleAlpha.
            titleLayout.setClickable(false);
            albumMoreIcon.setAlpha(0);
            mediaBar.setBackgroundResource(R.color.bg_media_bar);
            mediaBar.setAlpha(1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {

        // While the video tab is current, a scroll reporting another position still draws the
        // cursor from tab 2 and keeps the video title. For example, currentTab 2 with position 1
        // and offset 0.7 calls updateCursor(2, 0.7).
        if (currentTab != position && currentTab == 2) {
            tabWidget.updateCursor(currentTab, positionOffset);
            updateTitleAlpha(2);
        } else {
            tabWidget.updateCursor(position, positionOffset);
        }
        updateScrollAppearance(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // A swipe that settles on a page restyles the bar through the same path as the initial
        // selection.
        selectTab(position);
    }

    /**
     * Only position 0 moves the pager, animated, and updates currentTab; for other positions just
     * the tab highlight and titles change.
     */
    public void selectPage(int position) {
        if (position == 0) {
            currentTab = position;
            viewPager.setCurrentItem(currentTab, true);
        }
        tabWidget.setCurrentTab(position, true);
        updateTitleAlpha(position);
    }

    public void hideTabWidget() {
        tabWidget.setVisibility(View.GONE);
    }

    public void showTabWidget() {
        tabWidget.setVisibility(View.VISIBLE);
    }

    /**
     * The blink animator is made once and reused: it fades the icon between alpha 1.0 and 0.2
     * every 1000 ms, reversing forever, until it is cancelled. While it is shown, the recording
     * layout takes the place of the title layout.
     */
    public void setRecordingVisible(boolean show) {
        if (show) {
            if (blinkAnimator == null) {
                blinkAnimator = ObjectAnimator.ofFloat(recordingIcon,
                        "alpha", 1.0f, 0.2f);
                blinkAnimator.setRepeatMode(ValueAnimator.REVERSE);
                blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
                blinkAnimator.setDuration(1000);
            }
            blinkAnimator.start();
            recordingLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
        } else {
            if (blinkAnimator != null) {
                blinkAnimator.cancel();
            }
            recordingLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    public View getTitleLayout() {
        return titleLayout;
    }

    public View getMediaBar() {
        return mediaBar;
    }

    public TextView getTitleText() {
        return titleText;
    }

}
