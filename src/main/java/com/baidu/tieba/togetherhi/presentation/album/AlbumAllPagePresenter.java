/*
 * Feeds a paged list view with one album's items. initialize shows any cached copy of the list.
 * Each page request then configures one shared AlbumDetailUseCase with the page number, picture
 * size, album id and sort order. Each loaded page is shown and written back to the cache under a
 * per-album key, and the result's has_more field decides whether paging goes on. The album id,
 * picture size and order setters must run before initialize and the first loadData, since both
 * read those fields.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.data.cache.CacheStore;
import com.baidu.tieba.togetherhi.domain.entity.network.result.HiActivityDetailResult;
import com.baidu.tieba.togetherhi.domain.usecase.AlbumDetailUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.EmptySubscriber;
import com.baidu.tieba.togetherhi.domain.usecase.PageRequest;
import com.baidu.tieba.togetherhi.presentation.view.PageableView;
import com.baidu.tieba.togetherhi.presentation.view.component.RecyclerRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class AlbumAllPagePresenter implements Presenter, PageableView.OrderChangeListener,
        RecyclerRefreshView.OnLoadListener {
    private PageableView listView;
    private AlbumDetailUseCase albumAllPageList;
    private CacheStore objectCache;
    /**
     * Width and height are sent with every page request; they stay 0 unless their setters are
     * called.
     */
    private int detailPicWidth;
    private int detailPicHeight;
    private long albumId;
    /**
     * Sort order sent by loadData; setOrder and onOrderChange both write it.
     */
    private int order;

    @Inject
    public AlbumAllPagePresenter(@Named AlbumDetailUseCase albumAllPageList,
                                 CacheStore objectCache) {
        this.albumAllPageList = albumAllPageList;
        this.objectCache = objectCache;
    }

    public void setListView(PageableView listView) {
        this.listView = listView;
    }

    @Override
    public void start() {

    }

    /**
     * Call setListView first: this registers for order changes before the cached list is shown.
     */
    public void initialize() {
        listView.setOrderChangeListener(this);
        loadCachedAlbums();
    }

    /**
     * The cache key is the class name plus the albumId, so each album keeps its own entry. Only a
     * List value is shown; null or other types are ignored.
     * setLoading(true) runs right after subscribing, whether or not the cache gave anything.
     */
    private void loadCachedAlbums() {
        objectCache.get(AlbumAllPagePresenter.class.getName() + albumId)
                .subscribe(new EmptySubscriber<Serializable>() {
                    @Override
                    public void onNext(Serializable data) {
                        if (data != null && data instanceof List) {
                            listView.addItems((List) data, false);
                        }
                    }
                });
        listView.setLoading(true);
    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        // onPageLoaded and the cache callback both dereference listView, so the use case's work is
        // stopped before the view is dropped.
        albumAllPageList.unsubscribe();
        listView = null;
    }

    @Override
    public PageRequest loadData(int offset, int limit) {
        // The same use case object is reconfigured and returned for every page, so each call
        // overwrites the previous values. offset is a page number, and onPageLoaded treats page 1
        // as the first.
        albumAllPageList.setPageNumber(offset);
        albumAllPageList.setDetailWidth(detailPicWidth);
        albumAllPageList.setDetailHeight(detailPicHeight);
        albumAllPageList.setAlbumId(albumId);
        albumAllPageList.setOrder(order);
        return albumAllPageList;
    }

    @Override
    public boolean onPageLoaded(Object result, int offset, int limit) {
        boolean hasMore = false;
        // Any other result, including null, adds nothing and returns false, so paging stops.
        if (result instanceof HiActivityDetailResult.Data) {
            HiActivityDetailResult.Data data = (HiActivityDetailResult.Data) result;
            // Page 1 passes false to both addItems and the cache put; any later page, such as
            // offset 2, passes true.
            listView.addItems(data.getList(), offset != 1);
            // The cast needs getList to return an ArrayList; any other List type throws
            // ClassCastException here.
            objectCache.put(AlbumAllPagePresenter.class.getName() + albumId, (ArrayList) data.getList(),
                    offset != 1);
            // has_more of 1 gives true; 0 or a negative value gives false.
            hasMore = data.getHas_more() > 0;
        }
        return hasMore;
    }

    @Override
    public void onLoadError(Throwable e) {

    }

    @Override
    public void onOrderChange(int order) {
        // The new order is sent by the next loadData. Here only the album's cached
        // list is shown again.
        this.order = order;
        loadCachedAlbums();
    }

    public void setDetailPicHeight(int detailPicHeight) {
        this.detailPicHeight = detailPicHeight;
    }

    public void setDetailPicWidth(int detailPicWidth) {
        this.detailPicWidth = detailPicWidth;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
