/*
 * Backs a user's page: a paged list of entries plus, on the first page, the user's profile header,
 * both shown on an EntityListView. setUserId, setPortrait and setView configure it. load shows any
 * list cached under this user's key and marks the view as loading; the list component then pulls
 * pages through loadData and hands the results to onPageLoaded. loadData copies the user id, the
 * portrait and the current screen size into the shared use case before returning it as the page
 * request.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.data.cache.CacheStore;
import com.baidu.tieba.togetherhi.domain.entity.network.result.UserCenterResult;
import com.baidu.tieba.togetherhi.domain.usecase.EmptySubscriber;
import com.baidu.tieba.togetherhi.domain.usecase.PageRequest;
import com.baidu.tieba.togetherhi.domain.usecase.UserCenterUseCase;
import com.baidu.tieba.togetherhi.presentation.AndroidApplication;
import com.baidu.tieba.togetherhi.presentation.utils.ScreenUtils;
import com.baidu.tieba.togetherhi.presentation.view.EntityListView;
import com.baidu.tieba.togetherhi.presentation.view.component.RecyclerRefreshView;

import java.io.Serializable;

import javax.inject.Inject;
import javax.inject.Named;

public class UserCenterPresenter implements Presenter, RecyclerRefreshView.OnLoadListener {
    private String userId;
    /**
     * Starts empty and setPortrait ignores null, so loadData always passes a non-null portrait.
     */
    private String portrait = "";
    private int pageNum;
    private UserCenterUseCase userCase;
    private EntityListView view;
    private CacheStore objectCache;

    public void setUserId(String userId){
        this.userId = userId;
    }
    public void setPortrait(String portrait) {
        if (portrait != null) {
            this.portrait = portrait;
        }
    }

    public void setPage (int pn) {this.pageNum = pn;}

    public void setView(EntityListView hiListView) {
        this.view = hiListView;
    }

    public void load() {
        this.loadFromCache();
    }

    private void loadFromCache() {
        // The key is this class's name plus the user id; this presenter never saves to the cache
        // itself. false matches the value onPageLoaded passes for page 1.
        objectCache.get(UserCenterPresenter.class.getName() + userId).subscribe(new EmptySubscriber<Serializable>(){
            @Override
            public void onNext(Serializable o) {
                // Only a List read from the cache is shown; it replaces the view's items (append
                // false).
                if (o != null && o instanceof java.util.List) {
                    view.addItems((java.util.List)o, false);
                }
            }
        });
        view.setLoading(true);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        this.userCase.unsubscribe();
        this.view = null;
    }

    @Inject
    public UserCenterPresenter(@Named UserCenterUseCase userCase, CacheStore objectCache) {
        this.userCase = userCase;
        this.objectCache = objectCache;
    }

    @Override
    public PageRequest loadData(int offset, int limit) {
        // The offset is the page number; the user id and portrait are read at this point, so
        // changes made after load still reach the next page request.
        userCase.setPageNumber(offset);
        userCase.setUserId(userId);
        userCase.setPortrait(portrait);
        // Index 0 of the returned array is used as the width and index 1 as the height.
        int[] screenSize = ScreenUtils.getScreenSize(AndroidApplication.getAppContext());
        userCase.setScreenWidth(screenSize[0]);
        userCase.setScreenHeight(screenSize[1]);
        return userCase;
    }

    @Override
    public boolean onPageLoaded(Object obj, int offset, int limit) {
        if (obj instanceof UserCenterResult.Data) {
            UserCenterResult.Data data = (UserCenterResult.Data)obj;
            view.addItems(data.getList(), offset != 1);
            // Only the first page's user info is shown in the header; later pages only append
            // items.
            if (offset == 1) {
                view.showUserInfo(data.getUserInfoEntity());
            }
            // A positive hasMore asks for another page; a result of any other type returns false
            // and ends paging.
            return data.hasMore() > 0;
        }
        return false;
    }

    @Override
    public void onLoadError(Throwable error) {

    }
}
