/*
 * Shows one user's profile page: a header with the profile, followed by a two-column grid of feed
 * items, with pull-to-refresh, a load-more footer and navigation buttons. onCreate builds the
 * activity's DI component, injects the presenter and adapter, inflates the layout and binds views,
 * then setupViews wires the list and starts the presenter. The presenter reports back through the
 * EntityListView methods showUserInfo, addItems and setLoading. The same component is exposed to
 * others through Provider.get.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.domain.entity.UserProfile;
import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.baidu.tieba.togetherhi.presentation.album.UserCenterPresenter;
import com.baidu.tieba.togetherhi.presentation.internal.di.Provider;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponent;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponentImpl;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.AppComponent;
import com.baidu.tieba.togetherhi.presentation.view.EntityListView;
import com.baidu.tieba.togetherhi.presentation.view.adapter.LoadMoreAdapter;
import com.baidu.tieba.togetherhi.presentation.view.adapter.UserCenterAdapter;
import com.baidu.tieba.togetherhi.presentation.view.component.RecyclerRefreshView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener, Provider, EntityListView {

    /**
     * The extras are stored under "user_id" and "portrait", the same keys setupViews reads back,
     * so the two must stay in sync.
     */
    public static Intent createIntent(Context ctx, String userId, String portrait) {
        Intent intent = new Intent(ctx, UserCenterActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("portrait", portrait);
        return intent;
    }

    /**
     * Set by initComponent during onCreate; get() and getActivityComponent return null before
     * that.
     */
    private ActivityComponent component;

    @Bind(R.id.th_back)
    ImageButton back;
    @Bind(R.id.th_nav_right_btn)
    ImageButton setting;
    @Bind(R.id.th_nav_center_txt)
    TextView title;
    @Bind(R.id.th_nav_right_btn2)
    ImageButton msgBtn;

    /**
     * 下拉刷新视图
     */
    @Bind(R.id.user_center_refreshview)
    RecyclerRefreshView refreshView;

    @Inject
    UserCenterPresenter presenter;

    @Inject
    UserCenterAdapter listAdapter;

    /**
     * Wraps listAdapter so the list can add a footer; it is created in setupViews and used by the
     * span lookup to find footer rows.
     */
    private LoadMoreAdapter wrapperAdapter;

    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component must exist before getComponent is called on the next line. Injection must
        // finish before listAdapter is used, and setContentView must come before ButterKnife.bind,
        // which looks the views up in the content.
        initComponent();
        getComponent(ActivityComponent.class).inject(this);
        setContentView(R.layout.activity_user_center);
        listAdapter.setActivity(this);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        msgBtn.setImageResource(R.drawable.th_btn_msg);
        msgBtn.setVisibility(View.GONE);
        wrapperAdapter = new LoadMoreAdapter(listAdapter);
        wrapperAdapter.setUserCenter(true);
        refreshView.setAdapter(wrapperAdapter);
        // Two columns per row. The lookup returns 2 for position 0 (the header) and for footer
        // positions, and 1 otherwise. For example, position 0 takes the full width while position
        // 3, an ordinary item, takes one column.
        GridLayoutManager lm = new GridLayoutManager(this, 2);
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                // header and footer span both columns
                return (!(position == 0 || wrapperAdapter.isFooterPosition(position)) ? 1 : 2);
            }
        });
        refreshView.setLayoutManager(lm);
        // The presenter itself handles the refresh view's load requests.
        refreshView.setOnLoadListener(presenter);
        listAdapter.setOnItemClickListener(new UserCenterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View childView, int position) {
                // Position 0 is the header, so adapter positions are one ahead of item indexes; a
                // tap on position 3 opens item index 2.
                if (position != 0) {
                    FeedItem entity = listAdapter.getItems().get(position - 1);
                    // The whole item list and the tapped index are passed on. The listener reloads
                    // the page only when at least one deleted id comes back; a null or empty list
                    // leaves it unchanged.
                    startHiDetail(entity.getFeedId(), "FROM_USER",
                            (ArrayList) listAdapter.getItems(), position - 1,
                            new OnHiDetailDeleteListener() {
                                @Override public void onHiDetailDeleted(List<String> deletedHids) {
                                    if (deletedHids != null && deletedHids.size() > 0) {
                                        refreshView.onRefresh();
                                    }
                                }
                            });
                }
            }
        });

        // Page, user id, portrait and view are all set before load(), so the first request uses
        // this intent's values, starting at page 1.
        presenter.setPage(1);
        presenter.setUserId(getIntent().getStringExtra("user_id"));
        presenter.setPortrait(getIntent().getStringExtra("portrait"));
        presenter.setView(this);
        presenter.load();
    }

    /**
     * The adapter receives the profile even when it is null; only a non-null profile changes the
     * title and buttons. On the user's own page the setting and message buttons are shown.
     * Otherwise setting becomes INVISIBLE, keeping its layout space with padding removed, and
     * msgBtn becomes GONE.
     */
    @Override public void showUserInfo(UserProfile entity) {
        listAdapter.setUserInfo(entity);
        if (entity != null) {
            title.setText("个人中心");
            if (entity.getMyHome()) {
                setting.setVisibility(View.VISIBLE);
                setting.setImageResource(R.drawable.th_btn_setting);
                msgBtn.setVisibility(View.VISIBLE);
            } else {
                setting.setVisibility(View.INVISIBLE);
                setting.setPadding(0, 0, 0, 0);
                msgBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * add true appends to the current items and false replaces them. Either way it returns the
     * item count after the change, not the size of list.
     */
    @Override public int addItems(List list, boolean add) {
        if (add) {
            listAdapter.addItems(list);
        } else {
            listAdapter.setItems(list);
        }
        return listAdapter.getItems().size();
    }

    /**
     * Sets the loading state of the list.
     */
    @Override public void setLoading(boolean loading) {
        refreshView.setRefreshing(loading);

    }

    /**
     * Provider.get hands out this activity's component, typed as AppComponent.
     */
    @Override public Object get() {
        return getActivityComponent();
    }

    public AppComponent getActivityComponent() {
        return component;
    }

    private void initComponent() {
        component =
                ActivityComponentImpl.builder().applicationComponent(getAppComponent())
                        .activityModule(createActivityModule()).build();
    }

    /**
     * The same handler serves the three navigation buttons, chosen by view id: back closes the
     * page, the second right button opens the message center and the first opens settings.
     */
    @OnClick({R.id.th_back, R.id.th_nav_right_btn, R.id.th_nav_right_btn2}) @Override
    public void onClick(View v) {
        if (v.getId() == R.id.th_back) {
            finish();
        } else if (v.getId() == R.id.th_nav_right_btn2) {
            navigator.openMessageCenter(UserCenterActivity.this);
        } else if (v.getId() == R.id.th_nav_right_btn) {
            navigator.openSettings(UserCenterActivity.this);
        }
    }

}
