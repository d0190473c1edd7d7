package com.baidu.tieba.togetherhi.data.remote;

import com.baidu.tieba.togetherhi.data.net.RestApi;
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
 * 通过RestApi调用网络请求
 */
public class RestDataStore implements DataStore{

  /**
   * Only dependency. Every method forwards to it with the arguments in the same order and adds no
   * threading, caching or error mapping.
   */
  private final RestApi restApi;

  /**
   * restApi is not checked here; DataStoreFactory rejects a null RestApi before building this.
   */
  public RestDataStore(RestApi restApi) {
    this.restApi = restApi;
  }

  @Override
  public Observable<HiAlbumListResult.Data> fetchAlbums(int pn) {
    return this.restApi.fetchDiscover(pn);
  }

  @Override
  public Observable<HiAlbumListResult.Data> fetchRecommendedAlbums(int type) {
    return this.restApi.fetchConcern(type);
  }

  @Override
  public Observable<HiAlbumListResult.Data> fetchNearbyAlbums(int from, String longitude, String latitude) {
    return this.restApi.fetchNearby(from, longitude, latitude);
  }

  /**
   * HiDataRepository reads categories and activities from the disk store, not from this class.
   */
  @Override
  public Observable<List<AlbumSummary>> fetchCategories() {
    return null;
  }

  @Override
  public Observable<List<MediaItem>> fetchActivities(String album_name) {
    return null;
  }

  @Override
  public Observable<HiActivityDetailResult.Data> fetchActivityDetail(long album_id, int type, int thumbnail_width, int thumbnail_height) {
    // The interface names the second slot number_per_page; the repository's type arrives there by
    // position.
    return restApi.fetchAlbumConcern(album_id, type, thumbnail_width, thumbnail_height);
  }

  @Override
  public Observable<HiActivityDetailResult.Data> fetchActivityDetailSimple(long albumId, int mode, int thImageWidth, int thImageHeight) {
    return restApi.fetchAlbumUserHigh(albumId, mode, thImageWidth, thImageHeight);
  }

  @Override
  public Observable<HiActivityDetailResult.Data> fetchActivityDetailOrdered(long albumId, int mode, int order, int width, int height) {
    return restApi.fetchAlbumHigh(albumId, mode, order, width, height);
  }

  @Override
  public Observable<UserCenterResult.Data> fetchUserCenter(String user_id, String portrait, int width, int height) {
    // Parameter names differ from the interface's, but values keep their positions: user id,
    // portrait, width, height.
    return restApi.fetchUserHome(user_id, portrait, width, height);
  }

  @Override
  public Observable<UserCenterResult.Data> fetchUserCenterPage(String userId, String userportrait, int page, int thumbnail_width, int thumbnail_height) {
    // page fills the interface's next slot, and the sizes its detail_width and detail_height.
    return restApi.fetchUserHighPage(userId, userportrait, page, thumbnail_width, thumbnail_height);
  }

  @Override
  public Observable<HiAlbumListResult.Data> fetchUserAlbums(String user_id, String user_portrait, int next, int sync) {
    // Called with the repository's page and type, which land here as next and sync.
    return restApi.fetchUserAlbums(user_id, user_portrait, next, sync);
  }

  @Override
  public Observable<MessageCenterResult.Data> fetchMessageCenter(int offset) {
    // The interface calls this value page; it arrives here as offset and is forwarded unchanged.
    return restApi.fetchNotices(offset);
  }

  @Override
  public Observable<OperationResult> applyAlbum(long album_id) {
    return restApi.signupAlbum(album_id);
  }


  @Override
  public Observable<HiActivityDetailResult.Data> fetchActivityFrom(long albumId, String sourcePortrait) {
    return restApi.fetchAlbumInfo(albumId, sourcePortrait);
  }

  @Override
  public Observable<ThCreateHiResult> createHi(AlbumDetail entity) {
    // The entity is sent as given; no field is checked or filled in here.
    return restApi.createAlbum(entity);
  }

  @Override
  public Observable<OperationResult> cancelAlbum(long id) {
    return restApi.collectAlbum(id);
  }

  @Override
  public Observable<OperationResult> praiseAlbum(long album_id) {
    return restApi.uncollectAlbum(album_id);
  }

  @Override
  public Observable<OperationResult> removeAlbum(long album_id) {
    return restApi.clearAlbum(album_id);
  }

  @Override
  public Observable<LocationResult> fetchLocation(String lng, String lat) {
    return restApi.fetchPoisByLocation(lng, lat);
  }

  @Override
  public Observable<LocationResult> searchLocation(String address) {
    return restApi.suggestLocation(address);
  }

  @Override
  public Observable<FollowListResult.Data> fetchFollowList(long user_id, long rn) {
    // rn is a long throughout the follow list calls and is not bounded here.
    return restApi.fetchZanList(user_id, rn);
  }

  @Override
  public Observable<FollowListResult.Data> fetchFollowListByUser(long start, String keyword, long rn) {
    return restApi.fetchUserFollows(start, keyword, rn);
  }

  @Override
  public Observable<FollowListResult.Data> fetchFollowers(long offset, String keyword, long rn) {
    return restApi.fetchUserFans(offset, keyword, rn);
  }

  @Override
  public Observable<FollowListResult.Data> fetchFollowListPaged(long start, int age, int sex) {
    // age and sex go through as raw ints; their meaning is left to RestApi.
    return restApi.fetchAlbumSignupList(start, age, sex);
  }

  @Override
  public Observable<OperationResult> followUser(long userId, String iconUrl) {
    return restApi.followUser(userId, iconUrl);
  }

  @Override
  public Observable<OperationResult> unfollowUser(long userId, String userPortrait) {
    return restApi.unfollowUser(userId, userPortrait);
  }

  @Override
  public Observable<UserProfileResult> fetchUserProfile() {
    return restApi.fetchUserProfile();
  }

  @Override
  public Observable<OperationResult> submitRequest(FollowUser entity) {
    // The entity is forwarded as is; a null FollowUser is not caught here.
    return restApi.modifyUserInfo(entity);
  }

  @Override
  public Observable<OperationResult> syncData() {
    return restApi.submitStart();
  }

}
