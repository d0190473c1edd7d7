/*
 * Pages one of four people lists through one shared FollowListUseCase: the like list, an album's
 * sign-ups, a user's follows or a user's fans. The list is chosen by type. loadData sends only the
 * fields that type uses, and onPageLoaded picks the matching list from the result and decides
 * whether more pages exist. setType and the matching id setters must run before the first
 * loadData. No cache is read or written.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.domain.entity.network.result.FollowListResult;
import com.baidu.tieba.togetherhi.domain.usecase.FollowListUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.PageRequest;
import com.baidu.tieba.togetherhi.presentation.view.PagedDataView;
import com.baidu.tieba.togetherhi.presentation.view.component.RecyclerRefreshView;

import javax.inject.Inject;

public class FollowListPresenter implements Presenter, RecyclerRefreshView.OnLoadListener {
    /**
     * Values for setType; each selects both the request fields in loadData and the result list in
     * onPageLoaded.
     */
    public static final int TYPE_LIKES = 1; //点赞列表
    public static final int TYPE_ALBUM_SIGNUPS = 2; //活动报名列表
    public static final int TYPE_USER_FOLLOWS = 3; //用户关注列表
    public static final int TYPE_USER_FANS = 4; //用户粉丝列表
    private PagedDataView listView;
    private final FollowListUseCase followListUseCase;
    /**
     * 0 until setType runs. 0 matches no case, so loadData sends only the type and onPageLoaded
     * adds nothing.
     */
    private int type;
    private String portrait;
    /**
     * Each id is read only by some types: hid by TYPE_LIKES, albumId by TYPE_ALBUM_SIGNUPS,
     * userId and portrait by the two user types.
     */
    private long userId, hid, albumId;


    @Inject
    public FollowListPresenter(FollowListUseCase followListUseCase) {
        this.followListUseCase = followListUseCase;
    }

    public void setListView(PagedDataView listView) {
        this.listView = listView;
    }

    @Override
    public void start() {

    }

    public void initialize() {
        // Only the loading state is set; no cached data is shown first.
        listView.setLoading(true);
    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        followListUseCase.unsubscribe();
        listView = null;
    }

    @Override
    public PageRequest loadData(int offset, int limit) {
        // Three of the types send a page number, but album sign-ups send an item offset and limit.
        switch (type) {
            case TYPE_LIKES:
                followListUseCase.setPageNumber(offset);
                followListUseCase.setHid(hid);
                break;
            case TYPE_ALBUM_SIGNUPS:
                followListUseCase.setAlbumId(albumId);
                // Page number to item offset: page 3 with limit 20 gives (3-1)*20 = 40, and page 1
                // gives 0.
                followListUseCase.setOffset((offset-1)*limit);
                followListUseCase.setLimit(limit);
                break;
            case TYPE_USER_FOLLOWS:
                followListUseCase.setPageNumber(offset);
                followListUseCase.setPortrait(portrait);
                followListUseCase.setUserId(userId);
                break;
            case TYPE_USER_FANS:
                followListUseCase.setPageNumber(offset);
                followListUseCase.setPortrait(portrait);
                followListUseCase.setUserId(userId);
                break;
        }
        // Set for every type, including one that matched no case.
        followListUseCase.setType(type);
        return followListUseCase;
    }

    @Override
    public boolean onPageLoaded(Object result, int offset, int limit) {
        boolean hasMore = false;
        // A null or other result returns false, so paging stops.
        if (result instanceof FollowListResult.Data) {
            FollowListResult.Data data = (FollowListResult.Data) result;
            switch (type) {
                case TYPE_LIKES:
                    // Page 1 passes false; any later page passes true.
                    listView.addItems(data.getList(), offset!=1);
                    hasMore = data.getHas_more() > 0;
                    break;
                case TYPE_ALBUM_SIGNUPS:
                    // Sign-ups carry no has_more flag. More pages exist while count exceeds the
                    // number addItems returns; for example, count 45 against 40 gives true.
                    int size = listView.addItems(data.getUsers(), offset!=1);
                    hasMore = data.getCount()> size;
                    break;
                case TYPE_USER_FOLLOWS:
                    listView.addItems(data.getFollows(), offset!=1);
                    hasMore = data.getHas_more() > 0;
                    break;
                case TYPE_USER_FANS:
                    listView.addItems(data.getFans(), offset!=1);
                    hasMore = data.getHas_more() > 0;
                    break;
                default:
                    // An unknown type adds no items but still follows has_more.
                    hasMore = data.getHas_more() > 0;
                    break;
            }
        }
        return hasMore;
    }

    @Override
    public void onLoadError(Throwable e) {

    }


    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setHid(long hid) {
        this.hid = hid;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
