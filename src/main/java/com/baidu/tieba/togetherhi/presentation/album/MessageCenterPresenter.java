package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.tieba.togetherhi.data.cache.CacheStore;
import com.baidu.tieba.togetherhi.domain.entity.network.NotificationItem;
import com.baidu.tieba.togetherhi.domain.entity.network.result.MessageCenterResult;
import com.baidu.tieba.togetherhi.domain.usecase.EmptySubscriber;
import com.baidu.tieba.togetherhi.domain.usecase.PageRequest;
import com.baidu.tieba.togetherhi.domain.usecase.PageUseCase;
import com.baidu.tieba.togetherhi.presentation.view.PagedDataView;
import com.baidu.tieba.togetherhi.presentation.view.component.RecyclerRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * 消息列表页Presenter
 */
public class MessageCenterPresenter implements Presenter, RecyclerRefreshView.OnLoadListener {
    private PagedDataView listView;
    private int pageNumber;
    private PageUseCase useCase;
    private CacheStore objectCache;

    public void setPageNumber(int pn) {
        this.pageNumber = pn;
    }

    public void setListView(PagedDataView listView) {
        this.listView = listView;
    }

    @Inject
    public MessageCenterPresenter(@Named PageUseCase useCase, CacheStore objectCache) {
        this.useCase = useCase;
        this.objectCache = objectCache;
    }

    /**
     * 开始加载消息列表
     */
    public void load() {
        // Only the cached list is shown here; fresh pages arrive later through loadData and
        // onPageLoaded.
        loadCachedList();
    }

    /**
     * 加载缓存
     */
    private void loadCachedList() {
        // Anything stored under the key that is not a List, null included, is ignored. A cached
        // list is added with the same false flag as page 1.
        objectCache.get(cacheKey()).subscribe(new EmptySubscriber<Serializable>() {
            @Override
            public void onNext(Serializable serializable) {
                if (serializable != null && serializable instanceof List) {
                    listView.addItems((List) serializable, false);
                }
            }
        });
        // Set right after subscribing, without waiting for the cached result.
        listView.setLoading(true);
    }

    /**
     * The first page is cached per signed-in user, so one login's notices never show for another.
     */
    private String cacheKey() {
        return MessageCenterPresenter.class.getName() + SapiAccountManager.getInstance().getSession("uid");
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    /**
     * Afterwards the view is null, so load and onPageLoaded need setListView again.
     */
    @Override
    public void destroy() {
        useCase.unsubscribe();
        listView = null;
    }


    /**
     * The shared use case itself is the request: only its page number changes, and rn is ignored.
     */
    @Override
    public PageRequest loadData(int pn, int rn) {
        useCase.setPageNumber(pn);
        return useCase;
    }

    /**
     * Only notifications with type below 5 are shown. Page 1 passes false to addItems and later
     * pages pass true; page 1 is cached. Returns true only for a MessageCenterResult.Data whose
     * hasMore is positive; any other entity adds nothing.
     */
    @Override
    public boolean onPageLoaded(Object entity, int pn, int rn) {
        boolean hasMore = false;
        if (entity instanceof MessageCenterResult.Data) {
            MessageCenterResult.Data data = (MessageCenterResult.Data) entity;
            List<NotificationItem> entities = new ArrayList<>();
            for (NotificationItem entity1 : data.getList()) {
                if (entity1.getType() < 5) {
                    entities.add(entity1);
                }
            }
            listView.addItems(entities, pn != 1);
            if (pn == 1) {
                objectCache.put(cacheKey(), (ArrayList) entities, false);
            }
            hasMore = data.hasMore() > 0;

        }
        return hasMore;
    }

    /**
     * Load errors are ignored.
     */
    @Override
    public void onLoadError(Throwable e) {

    }


}
