/*
 * Declares the reads and writes a backing store offers to HiDataRepository, each returned as an
 * RxJava Observable that does its work for whoever subscribes. DataStoreFactory builds two
 * implementations: RestDataStore, which forwards to RestApi, and a disk store that the repository
 * uses only for the two local-album reads. Paged calls take a page number, named pn or page. The
 * album signup list takes an offset and a limit instead.
 */
package com.baidu.tieba.togetherhi.data.remote;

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
 * 存储的接口总览
 */
public interface DataStore {

  Observable<HiAlbumListResult.Data> fetchDiscover(int pn);

  Observable<HiAlbumListResult.Data> fetchConcern(int pn);

  /**
   * Coordinates come longitude first here but latitude first in fetchPoisByLocation, so callers
   * must not reuse one argument order for both.
   */
  Observable<HiAlbumListResult.Data> fetchNearby(int pn, String longitude, String latitude);

  /**
   * HiDataRepository reads this and fetchLocalAlbumItems from the disk store only.
   */
  Observable<List<AlbumSummary>> fetchLocalAlbums();

  Observable<List<MediaItem>> fetchLocalAlbumItems(String albumId);

  /**
   * The two size ints follow albumId and pn in this order. Implementations name them differently
   * but pass them on by position.
   */
  Observable<HiActivityDetailResult.Data> fetchAlbumConcern(long albumId, int pn, int detail_width, int detail_height);

  Observable<HiActivityDetailResult.Data> fetchAlbumUserHigh(long albumId, int pn, int detail_width, int detail_height);

  /**
   * order sits between pn and the sizes. Moving it would shift the width and height into the wrong
   * slots in every implementation.
   */
  Observable<HiActivityDetailResult.Data> fetchAlbumHigh(long albumId, int pn, int order, int detail_width, int detail_height);

  Observable<UserCenterResult.Data> fetchUserCenter(String userId, String portrait, int detail_width, int detail_height);

  /**
   * Same as fetchUserCenter but with a page number inserted before the two sizes.
   */
  Observable<UserCenterResult.Data> fetchUserCenterPage(String userId, String portrait, int pn, int detail_width, int detail_height);

  Observable<HiAlbumListResult.Data> fetchUserAlbums(String userId, String portrait, int pn, int type);

  Observable<MessageCenterResult.Data> fetchMessageCenter(int page);

  /**
   * Write operations such as this one report through an OperationResult rather than a data
   * payload.
   */
  Observable<OperationResult> signupAlbum(long album_id);


  Observable<HiActivityDetailResult.Data> fetchAlbumInfo(long albumId, String from);

  Observable<ThCreateHiResult> createAlbum(AlbumDetail entity);

  Observable<OperationResult> collectAlbum(long album_id);

  Observable<OperationResult> uncollectAlbum(long album_id);

  Observable<OperationResult> clearAlbum(long album_id);


  /**
   * Latitude comes first here, the reverse of fetchNearby.
   */
  Observable<LocationResult> fetchPoisByLocation(String latitude, String longitude);

  Observable<LocationResult> searchLocation(String address);


  /**
   * hid and pn are both long here, unlike the int pages of the album lists.
   */
  Observable<FollowListResult.Data> fetchZanList(long hid, long pn);

  Observable<FollowListResult.Data> fetchUserFollows(long user_id, String portrait, long pn);

  Observable<FollowListResult.Data> fetchUserFans(long user_id, String portrait, long pn);

  /**
   * Paged by offset and limit rather than a page number.
   */
  Observable<FollowListResult.Data> fetchAlbumSignupList(long album_id, int offset, int limit);

  Observable<OperationResult> followUser(long user_id, String portrait);

  Observable<OperationResult> unfollowUser(long user_id, String portrait);

  Observable<UserProfileResult> fetchUserProfile();

  Observable<OperationResult> modifyUserInfo(FollowUser user);

  Observable<OperationResult> submitStart();
}
