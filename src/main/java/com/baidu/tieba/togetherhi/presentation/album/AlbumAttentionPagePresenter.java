/*
 * Feeds a paged list view with one album's photos. initialize shows any cached list, and loadData
 * sets the page number, picture size and album id on one shared AlbumPhotoUseCase for each page.
 * onPageLoaded shows each page, rewrites the cache under a per-album key and keeps paging only
 * while has_more is above zero. The album id and picture size setters must run before initialize
 * and the first page request.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.data.cache.CacheStore;
import com.baidu.tieba.togetherhi.domain.entity.network.result.HiActivityDetailResult;
import com.baidu.tieba.togetherhi.domain.usecase.AlbumPhotoUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.EmptySubscriber;
import com.baidu.tieba.togetherhi.domain.usecase.PageRequest;
import com.baidu.tieba.togetherhi.presentation.view.PagedDataView;
import com.baidu.tieba.togetherhi.presentation.view.component.RecyclerRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class AlbumAttentionPagePresenter implements Presenter, RecyclerRefreshView.OnLoadListener {
    private PagedDataView listView;
    private AlbumPhotoUseCase albumAttentionPageList;
    private CacheStore objectCache;
    /**
     * Sent with every page request; 0 until setDetailPicWidth or setDetailPicHeight is called.
     */
    private int detailPicWidth;
    private int detailPicHeight;
    private long albumId;

    @Inject
    public AlbumAttentionPagePresenter(@Named AlbumPhotoUseCase albumAttentionPageList,
                                       CacheStore objectCache) {
        this.albumAttentionPageList = albumAttentionPageList;
        this.objectCache = objectCache;
    }

    public void setListView(PagedDataView listView) {
        this.listView = listView;
    }

    @Override
    public void start() {

    }

    /**
     * Call setListView and setAlbumId first. The cache key is the class name plus the albumId, so
     * each album keeps its own entry. Only a List value is shown; null or any other type is
     * ignored. setLoading(true) runs right after subscribing, whether or not the cache gave
     * anything.
     */
    public void initialize() {
        objectCache.get(AlbumAttentionPagePresenter.class.getName() + albumId)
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
        // The view is dropped only after the use case is stopped, because onPageLoaded
        // dereferences listView.
        albumAttentionPageList.unsubscribe();
        listView = null;
    }

    @Override
    public PageRequest loadData(int offset, int limit) {
        // One use case instance is reused for every page, so these setters overwrite the last
        // request's values. The page number is offset itself, starting at 1.
        albumAttentionPageList.setPageNumber(offset);
        albumAttentionPageList.setDetailWidth(detailPicWidth);
        albumAttentionPageList.setDetailHeight(detailPicHeight);
        albumAttentionPageList.setAlbumId(albumId);
        return albumAttentionPageList;
    }

    @Override
    public boolean onPageLoaded(Object result, int offset, int limit) {
        boolean hasMore = false;
        // A null or differently typed result adds nothing and returns false, which ends paging.
        if (result instanceof HiActivityDetailResult.Data) {
            HiActivityDetailResult.Data data = (HiActivityDetailResult.Data) result;
            // Page 1 passes false here and in the cache put below; later pages pass true.
            listView.addItems(data.getList(), offset != 1);
            // The ArrayList cast throws ClassCastException if getList returns another List type.
            objectCache.put(AlbumAttentionPagePresenter.class.getName() + albumId, (ArrayList) data.getList(), offset!=1);
            // For example, has_more of 1 means another page is requested, and 0 means it is not.
            hasMore = data.getHas_more() > 0;
        }
        return hasMore;
    }

    @Override
    public void onLoadError(Throwable e) {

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
}
