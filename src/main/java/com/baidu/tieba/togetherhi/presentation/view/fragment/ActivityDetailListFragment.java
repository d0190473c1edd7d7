/*
 * Shows an album's feed items in a two-column grid and picks one of three presenters by the list
 * type given at creation: 0 for all items, 1 for attention and 2 for user. onCreate injects the
 * dependencies and reads the type and album id from the arguments. onCreateView binds the refresh
 * view and sets up the grid, the load listener and the click listeners. onViewCreated configures
 * and initializes the chosen presenter, which gets this fragment as its list view. onStart reruns
 * it after setNeedRefresh(true), and onDestroyView detaches the adapter, unbinds and destroys the
 * presenter.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.baidu.tieba.togetherhi.presentation.album.AlbumAllPagePresenter;
import com.baidu.tieba.togetherhi.presentation.album.AlbumAttentionPagePresenter;
import com.baidu.tieba.togetherhi.presentation.album.AlbumUserPagePresenter;
import com.baidu.tieba.togetherhi.presentation.album.Presenter;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponent;
import com.baidu.tieba.togetherhi.presentation.utils.ScreenUtils;
import com.baidu.tieba.togetherhi.presentation.view.PageableView;
import com.baidu.tieba.togetherhi.presentation.view.activity.ActivityDetailActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.BaseActivity;
import com.baidu.tieba.togetherhi.presentation.view.adapter.ActivityDetailAdapter;
import com.baidu.tieba.togetherhi.presentation.view.adapter.BaseListAdapter;
import com.baidu.tieba.togetherhi.presentation.view.adapter.LoadMoreAdapter;
import com.baidu.tieba.togetherhi.presentation.view.component.MyRecyclerView;
import com.baidu.tieba.togetherhi.presentation.view.component.RecyclerRefreshView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the presenter's pageable list view and as the host activity's listener for deleted
 * detail items.
 */
public class ActivityDetailListFragment extends BaseListFragment<FeedItem> implements BaseActivity.OnHiDetailDeleteListener, PageableView<FeedItem> {

    @Bind(R.id.recyclerview) RecyclerRefreshView refreshView;
    @Inject AlbumAllPagePresenter albumAllPresenter;
    @Inject AlbumUserPagePresenter albumUserPresenter;
    @Inject AlbumAttentionPagePresenter albumAttentionPresenter;
    @Inject ActivityDetailAdapter adapter;
    private int listType;
    private long albumId;
    /**
     * Starts at 2, and only the all-items presenter receives it.
     */
    private int order = 2;
    /**
     * Starts at 0 and tracks the last first-visible position, so the scroll listener reacts only
     * when that position changes.
     */
    private int lastFirstVisibleItem;
    private OrderChangeListener orderListener;
    /**
     * Used once: onStart clears it after restarting the presenter.
     */
    private boolean needRefresh;

    public static ActivityDetailListFragment newInstance(int listType, long albumId) {
        // The keys "type" and "albumId" must match those read back in onCreate.
        Bundle args = new Bundle();
        args.putInt("type", listType);
        args.putLong("albumId", albumId);
        ActivityDetailListFragment fragment = new ActivityDetailListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * The order only changes when an order-change listener is set. Without one the call is ignored
     * and the previous order stays.
     */
    public void setOrder(int order) {
        if (orderListener != null) {
            this.order = order;
            orderListener.onOrderChange(order);
        }
    }

    public FeedItem getFirstItem() {
        // Returns null when the adapter is missing, has no list or the list is empty.
        if (adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0) {
            return adapter.getItems().get(0);
        } else {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onCreateView and startPresenter, which use the presenters and the
        // adapter.
        getComponent(ActivityComponent.class).inject(this);
        // newInstance always sets these arguments; an unknown type value later matches no
        // presenter case.
        listType = getArguments().getInt("type");
        albumId = getArguments().getLong("albumId");
    }

    @Override
    public void onStart() {
        super.onStart();
        if (needRefresh) {
            startPresenter();
            needRefresh = false;
        }
    }

    private void startPresenter() {
        // screen[0] is passed as the detail picture width and screen[1] as the height.
        int[] screen = ScreenUtils.getScreenSize(context);
        // A listType other than 0, 1 or 2 matches no case, and no presenter is started.
        switch (listType) {
            case 0:
                albumAllPresenter.setListView(this);
                albumAllPresenter.setAlbumId(albumId);
                albumAllPresenter.setOrder(order);
                albumAllPresenter.setDetailPicWidth(screen[0]);
                albumAllPresenter.setDetailPicHeight(screen[1]);
                albumAllPresenter.initialize();
                break;
            case 1:
                albumAttentionPresenter.setListView(this);
                albumAttentionPresenter.setAlbumId(albumId);
                albumAttentionPresenter.setDetailPicWidth(screen[0]);
                albumAttentionPresenter.setDetailPicHeight(screen[1]);
                albumAttentionPresenter.initialize();
                break;
            case 2:
                albumUserPresenter.setListView(this);
                albumUserPresenter.setAlbumId(albumId);
                albumUserPresenter.setDetailPicWidth(screen[0]);
                albumUserPresenter.setDetailPicHeight(screen[1]);
                albumUserPresenter.initialize();
                break;
        }
    }

    private void setupListeners() {
        refreshView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast relies on the GridLayoutManager set in setupRecyclerView.
                int firstVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstVisibleItem != lastFirstVisibleItem) {
                    ActivityDetailActivity activity = (ActivityDetailActivity) getActivity();
                    // firstVisibleItem * 2 == 16 holds only at position 8, the first cell of the
                    // fifth row in the two-column grid. The tip shows only when scrolling forward
                    // onto it, so going from 7 to 8 shows it, but going from 9 back to 8 does not.
                    if (activity.isCreatedByMe() == false && activity.isShowingShareTip() && firstVisibleItem * 2 == 16
                            && firstVisibleItem > lastFirstVisibleItem) {
                        activity.showTip(false, R.string.th_share_list_tips_2);
                    }
                    // Updated on every change, in either direction, so the next comparison is
                    // against the latest position.
                    lastFirstVisibleItem = firstVisibleItem;
                }
            }
        });
        adapter.setOnUserClickListener(new ActivityDetailAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(View view, FeedItem entity) {
                navigator.openUserCenter(context, String.valueOf(entity.getUserId()), entity.getPortrait());
            }
        });
        adapter.setOnImageClickListener(new ActivityDetailAdapter.OnImageClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The cast assumes the adapter's list is an ArrayList, which is the type
                // startHiDetail takes.
                ArrayList<FeedItem> list = (ArrayList<FeedItem>) adapter.getItems();
                // Only a BaseActivity host can open the detail view; other hosts ignore the click.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).startHiDetail(list.get(position).getFeedId(), "FROM_MAIN", list, position, ActivityDetailListFragment.this);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container for its layout params, but with attachToRoot false,
        // because the framework attaches the returned view.
        View fragmentView  = inflater.inflate(R.layout.list_fragment, container, false);
        ButterKnife.bind(this, fragmentView);
        // setupRecyclerView depends on listType, which onCreate has already read.
        setupRecyclerView();
        setupListeners();
        return fragmentView;
    }

    /**
     * 视图创建后加载数据
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Started only once the view exists, because the presenter pushes its data into this
        // fragment as the list view.
        startPresenter();
    }

    private void setupRecyclerView() {
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A footer position takes both spans so it fills a full row; every other item
                // takes one of the two columns.
                return refreshView.getAdapter().isFooterPosition(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        refreshView.setLayoutManager(layoutManager);
        refreshView.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.activity_detail_empty_view, null));
        refreshView.setOnEmptyListener(new MyRecyclerView.OnEmptyListener() {
            @Override
            public void onEmpty() {
                // The cast assumes the host is ActivityDetailActivity, as the scroll listener does
                // too.
                ActivityDetailActivity activity = (ActivityDetailActivity) getActivity();
                activity.showAddHiTip();
            }
        });

        // Must pick the same presenter as startPresenter and getPresenter for this listType.
        switch (listType) {
            case 0:
                refreshView.setOnLoadListener(albumAllPresenter);
                break;
            case 1:
                refreshView.setOnLoadListener(albumAttentionPresenter);
                break;
            case 2:
                refreshView.setOnLoadListener(albumUserPresenter);
                break;
        }
    }

    @Override
    protected RecyclerRefreshView getRefreshView() {
        return refreshView;
    }

    @Override
    protected BaseListAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected Presenter getPresenter() {
        // Uses the same listType mapping as startPresenter and setupRecyclerView, so the base
        // class works with the presenter that was started.
        switch (listType) {
            case 0:
                return albumAllPresenter;
            case 1:
                return albumAttentionPresenter;
            case 2:
                return albumUserPresenter;
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached before unbind, which sets refreshView to null.
        if (refreshView != null) {
            // Casting null to LoadMoreAdapter picks that setAdapter overload.
            refreshView.setAdapter((LoadMoreAdapter) null);
        }
        ButterKnife.unbind(this);
        // The presenter is destroyed with the view. The next onViewCreated starts it again through
        // startPresenter.
        getPresenter().destroy();
    }

    @Override
    public void setOrderChangeListener(OrderChangeListener listener) {
        orderListener = listener;
    }


    @Override
    public void onHiDetailDeleted(List<String> list) {
        // Matches are collected first and removed afterwards, so the list is never changed while
        // it is being iterated.
        List<FeedItem> all = adapter.getItems();
        List<FeedItem> temp = new ArrayList<>();
        for (FeedItem entity : all) {
            for (String hid : list) {
                // Feed ids are compared in their string form, so a feed id of 123 matches "123". A
                // hid listed twice adds the entity twice, and removeAll still removes it.
                if (String.valueOf(entity.getFeedId()).equals(hid)) {
                    temp.add(entity);
                }
            }
        }
        all.removeAll(temp);
        // The adapter gets back its own list, with the matching entries removed.
        adapter.setItems(all);
    }
}
