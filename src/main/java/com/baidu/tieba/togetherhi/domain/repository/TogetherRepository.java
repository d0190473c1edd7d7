/*
 * Declares the feature's data operations as an interface, and every method returns an RxJava 1
 * Observable rather than a value. Most methods return a network result type or its nested Data,
 * while the two local-album methods return plain entity lists. Each use case shown keeps its
 * arguments in fields and calls one of these methods from buildObservable: AddressUseCase,
 * LocationUseCase, PageUseCase and OperationUseCase.
 */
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

public interface TogetherRepository {

    /**
     * Along with fetchLocalAlbumItems, this returns an entity list rather than a network result,
     * unlike every other method here.
     */
    Observable<List<AlbumSummary>> fetchLocalAlbums();

    Observable<HiAlbumListResult.Data> fetchDiscover(int pageNumber);

    /**
     * Takes longitude before latitude, the reverse of fetchPoisByLocation. Both are Strings, so a swap
     * compiles silently.
     */
    Observable<HiAlbumListResult.Data> fetchNearby(int pageNumber, String longitude, String latitude);

    /**
     * OperationUseCase sends type 0 here, type 1 to collectAlbum, 2 to uncollectAlbum and 3 to
     * clearAlbum, each with only the album id.
     */
    Observable<OperationResult> signupAlbum(long albumId);

    /**
     * Paged by offset and limit rather than by a page number, unlike the other list calls.
     */
    Observable<FollowListResult.Data> fetchAlbumSignupList(long albumId, int offset, int limit);

    Observable<HiActivityDetailResult.Data> fetchAlbumConcern(long albumId, int pageNumber, int detailWidth, int detailHeight);

    /**
     * Like fetchAlbumConcern, but with an order int between pageNumber and the detail size; with
     * four adjacent ints, a misplaced argument still compiles.
     */
    Observable<HiActivityDetailResult.Data> fetchAlbumHigh(long albumId, int pageNumber, int order, int detailWidth, int detailHeight);

    /**
     * The page number is a long here, as in fetchUserFollows and fetchUserFans, while the
     * album-list calls take an int.
     */
    Observable<FollowListResult.Data> fetchZanList(long hid, long pageNumber);

    Observable<HiActivityDetailResult.Data> fetchAlbumInfo(long albumId, String from);

    Observable<FollowListResult.Data> fetchUserFollows(long userId, String portrait, long pageNumber);

    Observable<ThCreateHiResult> createAlbum(AlbumDetail albumDetail);

    Observable<OperationResult> modifyUserInfo(FollowUser user);

    /**
     * The album id is a String here, whereas the remote album calls take a long.
     */
    Observable<List<MediaItem>> fetchLocalAlbumItems(String albumId);

    /**
     * Latitude comes first here, unlike fetchNearby.
     */
    Observable<LocationResult> fetchPoisByLocation(String latitude, String longitude);

    Observable<UserCenterResult.Data> getUserCenter(String userId, String portrait, int detailWidth, int detailHeight);

    /**
     * Same arguments as getUserCenter, with pageNumber inserted before the detail size; user ids
     * are Strings in both but longs in fetchUserFollows and fetchUserFans.
     */
    Observable<UserCenterResult.Data> getUserCenterPage(String userId, String portrait, int pageNumber, int detailWidth, int detailHeight);

    Observable<UserProfileResult> getUserProfile();

    Observable<HiAlbumListResult.Data> fetchConcern(int pageNumber);

    Observable<OperationResult> collectAlbum(long albumId);

    /**
     * Same arguments as fetchAlbumConcern: the album, its page, then the detail pictures' size.
     */
    Observable<HiActivityDetailResult.Data> fetchAlbumUserHigh(long albumId, int pageNumber, int detailWidth, int detailHeight);

    /**
     * AddressUseCase passes its addressName field straight through.
     */
    Observable<LocationResult> getLocationByAddress(String address);

    Observable<HiAlbumListResult.Data> fetchUserAlbums(String userId, String portrait, int pageNumber, int type);

    Observable<OperationResult> submitStart();

    /**
     * PageUseCase calls this with its pageNumber field.
     */
    Observable<MessageCenterResult.Data> getMessageCenter(int pageNumber);

    Observable<OperationResult> uncollectAlbum(long albumId);

    /**
     * OperationUseCase maps type 4 to this method and type 5 to unfollowUser. Both take the same
     * arguments.
     */
    Observable<OperationResult> followUser(long userId, String portrait);

    Observable<FollowListResult.Data> fetchUserFans(long userId, String portrait, long pageNumber);

    Observable<OperationResult> unfollowUser(long userId, String portrait);

    Observable<OperationResult> clearAlbum(long albumId);
}
