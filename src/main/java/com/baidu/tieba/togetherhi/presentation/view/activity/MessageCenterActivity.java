/*
 * Message center screen: a refreshable, load-more list of notifications whose paging is handled by
 * an injected MessageCenterPresenter. onCreate binds the views, builds the ActivityComponent,
 * injects the presenter and then wires it up. The presenter is the refresh view's load listener
 * and reports back through the PagedDataView methods: addItems fills the list and setLoading
 * drives the spinner. Tapping a notification opens its feed detail, and a delete reported back
 * from that screen removes the matching notification locally.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.baidu.tieba.togetherhi.domain.entity.network.NotificationItem;
import com.baidu.tieba.togetherhi.presentation.album.MessageCenterPresenter;
import com.baidu.tieba.togetherhi.presentation.internal.di.Provider;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponent;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponentImpl;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.AppComponent;
import com.baidu.tieba.togetherhi.presentation.view.PagedDataView;
import com.baidu.tieba.togetherhi.presentation.view.adapter.LoadMoreAdapter;
import com.baidu.tieba.togetherhi.presentation.view.adapter.MessageCenterAdapter;
import com.baidu.tieba.togetherhi.presentation.view.component.RecyclerRefreshView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener,
        Provider, MessageCenterAdapter.OnUserClickListener, PagedDataView {
    private ActivityComponent component;

    @Bind(R.id.th_back) ImageButton back;
    @Bind(R.id.th_nav_center_txt) TextView title;
    @Bind(R.id.message_center_refreshview) RecyclerRefreshView refreshView;

    /**
     * Filled by the inject call in onCreate and null before it, which is why setupViews has to run
     * after injection.
     */
    @Inject MessageCenterPresenter presenter;

    /**
     * LoadMoreAdapter wraps messageAdapter. The RecyclerView shows the wrapper, while data changes
     * go to messageAdapter.
     */
    private LoadMoreAdapter adapter;
    private MessageCenterAdapter messageAdapter;

    @Override
    public Object get() {
        return getActivityComponent();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MessageCenterActivity.class);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_center);

        ButterKnife.bind(this);

        initializeInjector();

        // Needs the component built on the line above, which is the one get() returns.
        getComponent(ActivityComponent.class).inject(this);

        setupViews();
    }

    private void setupViews() {
        title.setText(getResources().getString(R.string.th_message));
        messageAdapter = new MessageCenterAdapter(this);
        messageAdapter.setItemClickListener(new MessageCenterAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // The detail screen gets a one-item list holding only the feed id, opened at
                // index 0.
                final NotificationItem entity = messageAdapter.getItems().get(position);
                FeedItem hiDetailEntity = new FeedItem();
                hiDetailEntity.setFeedId(entity.getFeedId());
                ArrayList<FeedItem> list = new ArrayList<>();
                list.add(hiDetailEntity);
                startHiDetail(entity.getFeedId(), "TH_FROM_CENTER_MESSAGE", list, 0,
                        new OnHiDetailDeleteListener() {

                            @Override
                            public void onHiDetailDeleted(List<String> hids) {
                                // A null or empty list is ignored, and only the first id is
                                // checked. It is compared as a decimal string, so a feed id of 42
                                // matches "42".
                                if (hids != null && hids.size() > 0) {
                                    String hid = hids.get(0);
                                    if (hid.equals(Long.toString(entity.getFeedId()))) {
                                        // remove(Object) drops the first element equal to entity
                                        // and does nothing if the list no longer holds it.
                                        messageAdapter.getItems().remove(entity);
                                        messageAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
            }
        });
        adapter = new LoadMoreAdapter(messageAdapter);
        refreshView.setLayoutManager(new LinearLayoutManager(this));
        refreshView.setAdapter(adapter);
        refreshView.setOnLoadListener(presenter);
        // Paging starts at page 1, and the view is attached before load so the first results have
        // somewhere to go.
        presenter.setPageNumber(1);
        presenter.setListView(this);
        presenter.load();
        refreshView.setEmptyView(createEmptyView());
    }

    /**
     * Reuses the loading layout as a fixed empty state. Only the error part is shown, with the
     * blank-page image and a fixed hint, and its retry button is hidden.
     */
    private View createEmptyView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.th_loading_view, null);
        contentView.setBackgroundResource(R.color.cp_bg_line_e);
        contentView.setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.th_error_layout).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.th_loading_layout).setVisibility(View.GONE);

        ImageView img = contentView.findViewById(R.id.th_error_image);
        img.setImageResource(R.drawable.blank_page);
        img.setVisibility(View.VISIBLE);

        TextView tips = contentView.findViewById(R.id.th_error_text);
        tips.setVisibility(View.VISIBLE);
        tips.setText("还没有消息~");

        contentView.findViewById(R.id.th_error_btn).setVisibility(View.GONE);
        return contentView;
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
        // The method returns AppComponent although the field is ActivityComponent. This compiles
        // only because ActivityComponent is a subtype of AppComponent.
        return this.component;
    }

    /**
     * The annotation and the generated binder both route the back button here, and it is the only
     * view wired to this handler.
     */
    @OnClick(R.id.th_back)
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public int addItems(List items, boolean append) {
        // append true adds to the end and false replaces the list. The method returns the new
        // total: for example, 20 shown plus 10 appended gives 30.
        if (append) {
            messageAdapter.addItems(items);
        } else {
            messageAdapter.setItems(items);
        }

        return messageAdapter.getItems().size();
    }

    @Override
    public void setLoading(boolean loading) {
        // The presenter calls this to show or hide the refresh indicator.
        refreshView.setRefreshing(loading);
    }

    @Override public void openUserProfile(String uid, String portrait) {
        // Called by MessageCenterAdapter when a user in a row is tapped; it opens that user's
        // profile through navigator.
        navigator.openUserCenter(this, uid, portrait);
    }
}
