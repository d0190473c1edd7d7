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

  /**
   * Implementations shown: RestDataStore, which calls RestApi, and the store returned by
   * createDiskDataStore.
   */
  Observable<HiAlbumListResult.Data> fetchAlbums(int pn);

  Observable<HiAlbumListResult.Data> fetchRecommendedAlbums(int type);

  Observable<HiAlbumListResult.Data> fetchNearbyAlbums(int from, String longitude, String latitude);

  /**
   * HiDataRepository reads this and fetchActivities from the disk store only.
   */
  Observable<List<AlbumSummary>> fetchCategories();

  Observable<List<MediaItem>> fetchActivities(String album_name);

  /**
   * Callers match arguments by position, not name. For example, the repository's type fills
   * number_per_page.
   */
  Observable<HiActivityDetailResult.Data> fetchActivityDetail(long id, int number_per_page, int thumbnail_width, int thumbnail_height);

  Observable<HiActivityDetailResult.Data> fetchActivityDetailSimple(long albumId, int mode, int thImageWidth, int thImageHeight);

  Observable<HiActivityDetailResult.Data> fetchActivityDetailOrdered(long albumId, int mode, int order, int width, int height);

  /**
   * Names differ from the implementations'; the repository passes user id, portrait, width and
   * height in this order.
   */
  Observable<UserCenterResult.Data> fetchUserCenter(String doraemonid, String vpdoraemon, int detail_width, int detail_height);

  Observable<UserCenterResult.Data> fetchUserCenterPage(String userId, String portrait, int next, int detail_width, int detail_height);

  /**
   * next and sync receive the repository's page and type respectively.
   */
  Observable<HiAlbumListResult.Data> fetchUserAlbums(String userId, String portrait, int next, int sync);

  Observable<MessageCenterResult.Data> fetchMessageCenter(int page);

  Observable<OperationResult> applyAlbum(long album_id);


  /**
   * Takes an album id and a portrait string; this signature returns detail Data, not
   * OperationResult.
   */
  Observable<HiActivityDetailResult.Data> fetchActivityFrom(long albumId, String from);

  Observable<ThCreateHiResult> createHi(AlbumDetail entity);

  Observable<OperationResult> cancelAlbum(long id);

  Observable<OperationResult> praiseAlbum(long album_id);

  Observable<OperationResult> removeAlbum(long album_id);


  Observable<LocationResult> fetchLocation(String lng, String lat);

  Observable<LocationResult> searchLocation(String address);


  /**
   * rn is a long here and in the two keyword variants, unlike the int sizes elsewhere.
   */
  Observable<FollowListResult.Data> fetchFollowList(long user_id, long rn);

  Observable<FollowListResult.Data> fetchFollowListByUser(long start, String keyword, long rn);

  Observable<FollowListResult.Data> fetchFollowers(long offset, String keyword, long rn);

  Observable<FollowListResult.Data> fetchFollowListPaged(long start, int age, int sex);

  /**
   * This and unfollowUser share one shape: a user id, then a portrait string.
   */
  Observable<OperationResult> followUser(long user_id, String portrait);

  Observable<OperationResult> unfollowUser(long user_id, String portrait);

  Observable<UserProfileResult> fetchUserProfile();

  Observable<OperationResult> submitRequest(FollowUser user);

  Observable<OperationResult> syncData();
}
