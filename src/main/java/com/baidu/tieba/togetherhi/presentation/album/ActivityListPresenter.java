/*
 * Drives a paged list of albums filtered by type and user. It feeds a PagedDataView from a local
 * cache first, then from network pages requested through an AlbumListUseCase. setFilter pushes the
 * filter into the use case and, for the location-based type, starts a location lookup. load shows
 * the cached items and marks the view as loading; the view's refresh component then calls loadData
 * and onPageLoaded for each page. onPageLoaded writes every page back to the cache under the same
 * key that load reads, and the location callback completes the deferred path by storing
 * coordinates and calling load itself.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.tieba.togetherhi.data.cache.CacheStore;
import com.baidu.tieba.togetherhi.domain.entity.network.result.HiAlbumListResult;
import com.baidu.tieba.togetherhi.domain.usecase.AlbumListUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.EmptySubscriber;
import com.baidu.tieba.togetherhi.domain.usecase.PageRequest;
import com.baidu.tieba.togetherhi.presentation.LocationManager;
import com.baidu.tieba.togetherhi.presentation.view.PagedDataView;
import com.baidu.tieba.togetherhi.presentation.view.component.RecyclerRefreshView;

import java.io.Serializable;
import java.util.ArrayList;

import javax.inject.Inject;

public class ActivityListPresenter implements BDLocationListener, Presenter, RecyclerRefreshView.OnLoadListener {
    private PagedDataView view;
    private final AlbumListUseCase useCase;
    private final CacheStore objectCache;
    /**
     * Set once coordinates reach the use case, either at once in requestLocation or later in
     * onReceiveLocation; for type 4, load does nothing while this is false.
     */
    private boolean locationLoaded;
    /**
     * The filter type from setFilter. Type 4 is the one that depends on a location.
     */
    private int type;
    private String uid;

    public void setFilter(int type, String uid, String portrailt) {
        useCase.setQueryParams(type, uid, portrailt);
        this.type = type;
        this.uid = uid;
        requestLocation();
    }

    @Inject
    public ActivityListPresenter(AlbumListUseCase activityPageList, CacheStore objectCache) {
        useCase = activityPageList;
        this.objectCache = objectCache;
    }

    public void setView(PagedDataView listView) {
        this.view = listView;
    }

    public void load() {
        // type 4 needs a location before it can load
        if (type != 4 || locationLoaded) {
            // onPageLoaded stores entries as lists, so any other value read back under this key is
            // ignored.
            objectCache.get(cacheKey()).subscribe(new EmptySubscriber<Serializable>(){
                @Override
                public void onNext(Serializable o) {
                    if (o != null && o instanceof java.util.List) {
                        view.addItems((java.util.List)o, false);
                    }
                }
            });
            // This runs right after subscribing, whether or not the cache produced a list.
            view.setLoading(true);
        }
    }

    /**
     * One cache entry per filter type and user; a list without a uid (the home tabs) is the
     * signed-in user's, so the attention list of one login never shows for another.
     */
    private String cacheKey() {
        return ActivityListPresenter.class.getName() + type + "_"
                + (uid != null ? uid : SapiAccountManager.getInstance().getSession("uid"));
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        useCase.unsubscribe();
        LocationManager.getInstance().removeListener(this);
        view = null;
    }

    @Override
    public PageRequest loadData(int offset, int limit) {
        // The offset is used as the page number, and onPageLoaded treats 1 as the first page.
        useCase.setPageNumber(offset);
        return useCase;
    }

    @Override
    public boolean onPageLoaded(Object obj, int offset, int limit) {
        if (obj instanceof HiAlbumListResult.Data) {
            HiAlbumListResult.Data data = (HiAlbumListResult.Data)obj;
            // Offset 1 replaces the list (append false) and any later page appends, e.g. offset 2
            // adds below page 1; the cache put gets the same flag, so it knows whether this is the
            // first page.
            view.addItems(data.getList(), offset != 1);
            objectCache.put(cacheKey(), (ArrayList)data.getList(), offset != 1);
            // A positive has_more tells the caller that another page exists; a result of any other
            // type returns false and ends paging.
            return data.getHas_more() > 0;
        }
        return false;
    }

    @Override
    public void onLoadError(Throwable error) {

    }

    private void requestLocation() {
        if (type == 4) {
            // startLocation may return a fix at once; when it returns null, the presenter
            // registers as a listener and waits for onReceiveLocation.
            BDLocation bdLocation = LocationManager.getInstance().startLocation();
            if (bdLocation != null) {
                try {
                    // Longitude goes first, then latitude, each as a decimal string from
                    // Double.toString; if this throws, locationLoaded stays false and load keeps
                    // waiting.
                    useCase.setLocation(
                        Double.toString(bdLocation.getLongitude()), Double.toString(bdLocation.getLatitude()));
                    locationLoaded = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                LocationManager.getInstance().addListener(this);
            }
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation != null) {
            useCase.setLocation(
                Double.toString(bdLocation.getLongitude()), Double.toString(bdLocation.getLatitude()));
            locationLoaded = true;
            // Reloads because an earlier load for type 4 was skipped; the listener stays
            // registered until destroy, so each later fix updates the location and calls load
            // again.
            load();
        }
    }
}
