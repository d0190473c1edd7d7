package com.baidu.tieba.togetherhi.domain.repository;

import com.baidu.tieba.togetherhi.domain.entity.AlbumDetail;
import com.baidu.tieba.togetherhi.domain.entity.AlbumSummary;
import com.baidu.tieba.togetherhi.domain.entity.MediaItem;
import com.baidu.tieba.togetherhi.domain.entity.network.FollowUser;
import com.baidu.tieba.togetherhi.domain.entity.network.result.FollowListResult;
import com.baidu.tieba.togetherhi.domain.entity.network.result.HiActivityDetailResult;
import com.baidu.tieba.togetherhi.domain.entity.network.result.HiAlbumListResult;
import com.baidu.tieba.togetherhi.domain.entity.network.result.LocationResult;
import com.baidu.tieba.togetherhi.domain.entity.network.result.MessageCenterResult;
import com.baidu.tieba.togetherhi.domain.entity.network.result.OperationResult;
import com.baidu.tieba.togetherhi.domain.entity.network.result.ThCreateHiResult;
import com.baidu.tieba.togetherhi.domain.entity.network.result.UserCenterResult;
import com.baidu.tieba.togetherhi.domain.entity.network.result.UserProfileResult;

import java.util.List;

import rx.Observable;

/**
 * The single data source behind every use case shown. Each method returns an rx Observable.
 */
public interface TogetherRepository {

    Observable<List<AlbumSummary>> getHiItems();

    Observable<HiAlbumListResult.Data> getAlbumList(int pageNumber);

    /**
     * Takes longitude before latitude, the reverse of getLocation. Both are Strings, so a swap
     * compiles silently.
     */
    Observable<HiAlbumListResult.Data> getAlbumListFiltered(int pageNumber, String longitude, String latitude);

    Observable<OperationResult> followAlbum(long albumId);

    Observable<FollowListResult.Data> getFollowList(long userId, int pageNumber, int pageSize);

    Observable<HiActivityDetailResult.Data> getActivityDetail(long albumId, int pageNumber, int detailWidth, int detailHeight);

    /**
     * Here userId is an int, while other methods take a long userId.
     */
    Observable<HiActivityDetailResult.Data> getActivityDetailWithFilter(long albumId, int filterType, int userId, int sortType, int pageNumber);

    /**
     * Here portrait is a long, while setUserPortrait and updatePortrait take a String.
     */
    Observable<FollowListResult.Data> getFollowListByUser(long userId, long portrait);

    Observable<HiActivityDetailResult.Data> getActivityDetailByName(long id, String nick_name);

    Observable<FollowListResult.Data> getFollowListWithName(long userId, String nickName, long pageNumber);

    Observable<ThCreateHiResult> createHi(AlbumDetail albumDetail);

    Observable<OperationResult> submitOperation(FollowUser user);

    Observable<List<MediaItem>> searchHiUsers(String keyword);

    /**
     * Latitude comes first here, unlike getAlbumListFiltered.
     */
    Observable<LocationResult> getLocation(String latitude, String longitude);

    Observable<UserCenterResult.Data> getUserCenter(String userName, String portrait, int pageNumber, int pageId);

    /**
     * pageSize comes before pageNumber. Both are adjacent ints, so swapped arguments compile.
     */
    Observable<UserCenterResult.Data> getUserCenterPage(String userName, String portrait, int pageSize, int pageNumber, int pageId);

    Observable<UserProfileResult> getUserProfile();

    Observable<HiAlbumListResult.Data> getAlbumListByType(int type);

    Observable<OperationResult> unfollowAlbum(long albumId);

    /**
     * Same arguments as getActivityDetail: the album, its page, then the detail pictures' size.
     */
    Observable<HiActivityDetailResult.Data> getActivityDetailByType(long albumId, int pageNumber, int detailWidth, int detailHeight);

    Observable<LocationResult> getLocationByAddress(String address);

    Observable<HiAlbumListResult.Data> getAlbumListByLocation(String address, String longitude, int pageNumber, int pageSize);

    Observable<OperationResult> markAllRead();

    Observable<MessageCenterResult.Data> getMessageCenter(int pageNumber);

    Observable<OperationResult> removeAlbum(long albumId);

    /**
     * OperationUseCase maps type 4 to this method and type 5 to updatePortrait. Both take the same
     * arguments.
     */
    Observable<OperationResult> setUserPortrait(long userId, String portrait);

    Observable<FollowListResult.Data> getFollowListByKeyword(long userId, String keyword, long pageNumber);

    Observable<OperationResult> updatePortrait(long userId, String portrait);

    Observable<OperationResult> restoreAlbum(long albumId);
}
