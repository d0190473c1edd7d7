/*
 * Wraps an inflated SwipeRefreshLayout and list in a FrameLayout and drives paged loading through
 * OnLoadListener. Pull-to-refresh, setRefreshing and retry all go through loadPage. It asks the
 * listener for a PageRequest, runs it, and passes each result to onPageLoaded to learn whether
 * more pages exist. That answer switches the adapter footer between Loading and NoMore and arms or
 * disarms autoLoadEnabled, which the scroll listener uses to fetch the next page near the end. The
 * page counter is shared state: each refresh resets it to 1 and each result advances it.
 */
package com.baidu.tieba.togetherhi.presentation.view.component;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.domain.usecase.PageRequest;
import com.baidu.tieba.togetherhi.presentation.view.adapter.LoadMoreAdapter;

import rx.Subscriber;

/**
 * 支持自动加载, 滑动到列表接近底部时，只要hasMore == true就继续加载
 */
public class RecyclerRefreshView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener, LoadMoreAdapter.RetryListener {
    protected MyRecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    private OnLoadListener loadListener;
    private FrameLayout emptyContainer;
    private LinearLayoutManager layoutManager;
    private LoadMoreAdapter adapter;
    /**
     * Next page to request; 0 until the first refresh sets it to 1.
     */
    private int page = 0;
    /**
     * Cleared at the start of every load, so loadMore cannot start another request while one is
     * out; set again from onPageLoaded.
     */
    protected boolean hasMore = false;
    private int pageSize = 30;

    /**
     * 自动加载新一页
      */
    private boolean autoLoadEnabled = false;

    public RecyclerRefreshView(Context context) {
        super(context);
        initView();
    }

    public RecyclerRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecyclerRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 设置每页条数
     *
     * @param limit
     */
    public void setLimit(int limit) {
        this.pageSize = limit;
    }

    /**
     * The list is handed the container, not the view itself, so a later call replaces its single
     * child.
     */
    public void setEmptyView(View view) {
        emptyContainer.removeAllViews();
        emptyContainer.addView(view);
        recyclerView.setEmptyView(emptyContainer);
    }

    // 初始化
    private void initView() {
        // The layout must supply the list, swipe_container and empty_view_container ids. The
        // scroll listener reads layoutManager, so setLayoutManager has to be called before
        // autoload is armed.
        LayoutInflater.from(getContext()).inflate(R.layout.custom_recyclerview, this);
        recyclerView = findViewById(R.id.list);
        refreshLayout = findViewById(R.id.swipe_container);
        emptyContainer = findViewById(R.id.empty_view_container);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                /**
                 * 自动加载新一页
                 */
                if (autoLoadEnabled) {
                    // Loads when the last visible item is within four of the end: 10 visible from
                    // position 86 of 100 gives 96 >= 96. The flag is cleared first, so later
                    // scroll events start no further load before the result arrives.
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    if ((visibleItemCount + pastVisiblesItems) >= (totalItemCount - 4)) {
                        autoLoadEnabled = false;
                        loadMore();
                    }
                }
            }
        });
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        // Forces vertical layout on the passed manager before keeping it for the scroll check.
        layout.setOrientation(LinearLayoutManager.VERTICAL);// 设置为列表
        this.layoutManager = layout;
        recyclerView.setLayoutManager(layout);
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * 自动加载新的一页
     */
    public void loadMore() {
        if (hasMore) {
            loadPage(false);
        }
    }

    public void setAdapter(LoadMoreAdapter adapter) {
        recyclerView.setAdapter(adapter);
        this.adapter = adapter;
    }

    /**
     * 外部调用，快速加载
     *
     * @param refreshing
     */
    public void setRefreshing(final boolean refreshing) {
        // Posted so it runs on the UI thread after pending layout; it starts a refresh load
        // whatever value is passed.
        post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
                loadPage(true);
            }
        });
    }

    @Override
    public void onRefresh() {
        loadPage(true);
    }

    /**
     * 分页加载回调
     *
     */
    public interface OnLoadListener<T> {
        /**
         * @param page     从1开始
         * @param pageSize
         */
        PageRequest loadData(int page, int pageSize);


        /**
         * 失败回调
         *
         */
        void onLoadError(Throwable e);

        /**
         * 数据加载回调
         *
         * @param result   加载产生的对象
         * @param page     从1开始
         * @param pageSize
         * @return 是否还有更多
         */
        boolean onPageLoaded(Object result, int page, int pageSize);
    }

    // ========================= 加载刷新 =================================

    /**
     * 加载某一页
     *
     * @param isRefresh true 刷新，false 加载更多
     */
    private void loadPage(final boolean isRefresh) {

        // The footer shows Empty during a refresh and Loading while paging.
        if (null != adapter) {
            adapter.setStatus(isRefresh ? LoadMoreAdapter.LoadStatus.Empty : LoadMoreAdapter.LoadStatus.Loading);
        }
        hasMore=false;
        if (isRefresh) {
            page = 1;
        }
        if (null != loadListener) {
            // The callbacks use the page this request asked for: a refresh may reset page while
            // it is out.
            final int requestedPage = page;
            PageRequest useCase = loadListener.loadData(requestedPage, pageSize);
            // onCompleted and onError both stop the spinner. onError also sets the footer to Retry
            // and registers this view, and since page has not advanced, a retry asks for the same
            // page again.
            useCase.execute(new Subscriber() {
                @Override
                public void onCompleted() {
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onError(Throwable e) {
                    refreshLayout.setRefreshing(false);
                    loadListener.onLoadError(e);
                    adapter.setStatus(LoadMoreAdapter.LoadStatus.Retry);
                    adapter.setOnRetryListener(RecyclerRefreshView.this);

                    // Only first-page results can change whether the empty view shows.
                    if (requestedPage == 1) {
                        recyclerView.updateEmptyView();
                    }

                }

                @Override
                public void onNext(Object result) {
                    // 数据处理以后，再赋值给hasmore
                    hasMore = loadListener.onPageLoaded(result, requestedPage, pageSize);
                    if (!hasMore) {
                        showNoMore();
                    } else {
                        showLoading();
                    }

                    if (requestedPage == 1) {
                        recyclerView.updateEmptyView();
                    }
                    // page advances only after onPageLoaded has seen the number it loaded.
                    page = requestedPage + 1;
                }
            });

        }

    }

    /**
     * Both footer methods need an adapter; showLoading rearms autoload for the next scroll.
     */
    public void showLoading() {
        /**
         * 自动加载新一页
         */
        autoLoadEnabled = true;
        adapter.setStatus(LoadMoreAdapter.LoadStatus.Loading);
    }

    public void showNoMore() {
        /**
         * 自动加载新一页
         */
        autoLoadEnabled = false;
        adapter.setStatus(LoadMoreAdapter.LoadStatus.NoMore);
    }

    @Override
    public void onRetry() {
        loadPage(false);
    }

    /**
     * 添加recyclerview 分隔线
     *  @param decor
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        recyclerView.addItemDecoration(decor);
    }

    /**
     * 添加滚动监听
     *
     * @param listener
     */
    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }


    public void setOnEmptyListener(MyRecyclerView.OnEmptyListener onEmptyListener) {
        recyclerView.setOnEmptyListener(onEmptyListener);
    }

    public LoadMoreAdapter getAdapter() {
        return adapter;
    }

    public MyRecyclerView getRecyclerView() {
        return recyclerView;
    }
}
