/*
 * Drives a paged list view for one album. initialize shows any cached list, loadData configures
 * the shared use case for each page, and onPageLoaded shows the page, rewrites the cache and
 * reports whether more pages exist. The album id and picture size setters must run before
 * initialize and paging, since both read those fields. destroy stops the use case and drops the
 * view.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.data.cache.CacheStore;
import com.baidu.tieba.togetherhi.domain.entity.network.result.HiActivityDetailResult;
import com.baidu.tieba.togetherhi.domain.usecase.AlbumUserHighUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.EmptySubscriber;
import com.baidu.tieba.togetherhi.domain.usecase.PageRequest;
import com.baidu.tieba.togetherhi.presentation.view.PagedDataView;
import com.baidu.tieba.togetherhi.presentation.view.component.RecyclerRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Pages the signed-in user's own highs in one album through AlbumUserHighUseCase. A cached list is
 * shown first, stored under this class name.
 */
public class AlbumUserPagePresenter implements Presenter, RecyclerRefreshView.OnLoadListener {
    private PagedDataView listView;
    private AlbumUserHighUseCase albumUserPageList;
    private CacheStore objectCache;
    /**
     * 0 until set; sent with each page request as the requested picture size.
     */
    private int detailPicWidth;
    private int detailPicHeight;
    private long albumId;

    @Inject
    public AlbumUserPagePresenter(@Named AlbumUserHighUseCase albumUserPageList,
                                  CacheStore objectCache) {
        this.albumUserPageList = albumUserPageList;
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
     * each album keeps its own entry. A null or non-List cached value is ignored.
     * setLoading(true) follows the subscribe call whether or not anything was cached.
     */
    public void initialize() {
        objectCache.get(AlbumUserPagePresenter.class.getName() + albumId)
                .subscribe(new EmptySubscriber<Serializable>() {
                    @Override
                    public void onNext(Serializable serializable) {
                        if (serializable != null && serializable instanceof List) {
                            listView.addItems((List) serializable, false);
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
        // onPageLoaded and the cache callback use listView, so the use case is stopped first.
        albumUserPageList.unsubscribe();
        listView = null;
    }

    @Override
    public PageRequest loadData(int offset, int limit) {
        // The one use case instance is reconfigured per page, so only the latest values are sent.
        // offset is the page number, and page 1 is the first page.
        albumUserPageList.setPageNumber(offset);
        albumUserPageList.setAlbumId(albumId);
        albumUserPageList.setDetailWidth(detailPicWidth);
        albumUserPageList.setDetailHeight(detailPicHeight);

        return albumUserPageList;
    }

    @Override
    public boolean onPageLoaded(Object result, int offset, int limit) {
        boolean hasMore = false;
        // Any other result, including null, leaves the list as is and returns false.
        if (result instanceof HiActivityDetailResult.Data) {
            HiActivityDetailResult.Data data = (HiActivityDetailResult.Data) result;
            // false for page 1, true for any later page; the cache put below uses the same flag.
            listView.addItems(data.getList(), offset != 1);
            // getList must return an ArrayList, or this cast throws ClassCastException.
            objectCache.put(AlbumUserPagePresenter.class.getName() + albumId,(ArrayList) data.getList(),offset!=1);
            // Paging goes on only while has_more is greater than 0.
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
