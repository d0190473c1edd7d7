/*
 * Serves the domain's TogetherRepository by picking a DataStore on every call and forwarding to
 * it. Each method asks the shared DataStoreFactory for a new store: the two local-album reads use
 * the disk store and every other method uses the REST store. The store's Observable comes back
 * untouched, so threading and error handling are left to the store and the subscriber. Five domain
 * names map to other DataStore names: getUserCenter, getUserCenterPage, getMessageCenter,
 * getLocationByAddress and getUserProfile.
 */
package com.baidu.tieba.togetherhi.data.repository;

import com.baidu.tieba.togetherhi.data.remote.DataStore;
import com.baidu.tieba.togetherhi.data.remote.DataStoreFactory;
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
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * 通过DataStoreFactory创建的DataStore获取数据
 */
@Singleton
public class HiDataRepository implements TogetherRepository{

  //对于存储层的网络，接口，磁盘 统一包含在datastorefactory的控制器中
  private final DataStoreFactory dataStoreFactory;


  //在构造中的注入函数，创建repository中只包含dataStoreFactory
  @Inject
  public HiDataRepository(DataStoreFactory dataStoreFactory) {
    // Not null-checked here. A null factory would fail on the first repository call instead.
    this.dataStoreFactory = dataStoreFactory;
  }

  /**
   * 获取相册列表
   * @return 相册列表
   */
  @Override
  public Observable<HiAlbumListResult.Data> fetchDiscover(int pn) {

    // A new RestDataStore is built per call. It only wraps the factory's single RestApi, so this
    // is cheap and keeps no per-call state.
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.fetchDiscover(pn);
  }

  @Override
  public Observable<HiAlbumListResult.Data> fetchConcern(int pn) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.fetchConcern(pn);
  }

  @Override
  public Observable<HiAlbumListResult.Data> fetchNearby(int pn, String longitude, String latitude) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    // Coordinates keep longitude-first order all the way down to RestApi.
    return dataStore.fetchNearby(pn, longitude, latitude);
  }

  /**
   * 活动的分类
   * @return 分类列表
   */
  @Override
  public Observable<List<AlbumSummary>> fetchLocalAlbums() {
    // Unlike most methods here, local albums come from the store built by createDiskDataStore, not
    // the REST store.
    final DataStore dataStore = this.dataStoreFactory.createDiskDataStore();
    return dataStore.fetchLocalAlbums();
  }

  @Override
  public Observable<List<MediaItem>>  fetchLocalAlbumItems(String albumId) {
    // Also served by the disk store; albumId goes through as given, with no null or empty
    // check.
    final DataStore dataStore = this.dataStoreFactory.createDiskDataStore();
    return dataStore.fetchLocalAlbumItems(albumId);
  }

  @Override
  public Observable<HiActivityDetailResult.Data> fetchAlbumConcern(long album_id, int pn, int thumbnail_width, int thumbnail_height) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    // The thumbnail sizes fill the store's detail width and height slots by position.
    return dataStore.fetchAlbumConcern(album_id, pn, thumbnail_width, thumbnail_height);
  }

  @Override
  public Observable<HiActivityDetailResult.Data> fetchAlbumUserHigh(long albumId, int pn, int width, int height) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    // width and height are passed through as given, with no range check at this layer.
    return dataStore.fetchAlbumUserHigh(albumId, pn, width, height);
  }

  @Override
  public Observable<HiActivityDetailResult.Data> fetchAlbumHigh(long albumId, int pn, int order, int width, int height) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    // order stays between pn and the sizes, and RestDataStore keeps that position.
    return dataStore.fetchAlbumHigh(albumId, pn, order, width, height);
  }

  @Override
  public Observable<UserCenterResult.Data> getUserCenter(String user_id, String portrait, int width, int height) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    // getUserCenter becomes fetchUserCenter here, which RestDataStore then sends to
    // RestApi.fetchUserHome.
    return dataStore.fetchUserCenter(user_id, portrait, width, height);
  }

  @Override
  public Observable<UserCenterResult.Data> getUserCenterPage(String userId, String userportrait, int page, int thumbnail_width, int thumbnail_height) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    // getUserCenterPage becomes fetchUserCenterPage here, which RestDataStore sends to
    // RestApi.fetchUserHighPage.
    return dataStore.fetchUserCenterPage(userId, userportrait, page, thumbnail_width, thumbnail_height);
  }

  @Override
  public Observable<HiAlbumListResult.Data> fetchUserAlbums(String user_id, String portrait, int page, int type) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    // This method's page argument fills the store's pn slot.
    return dataStore.fetchUserAlbums(user_id, portrait, page, type);
  }

  @Override
  public Observable<MessageCenterResult.Data> getMessageCenter(int page) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    // getMessageCenter reaches RestApi.fetchNotices through the store's fetchMessageCenter.
    return dataStore.fetchMessageCenter(page);
  }

  @Override
  public Observable<OperationResult> signupAlbum(long album_id) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    // The result stream carries the outcome; this layer does nothing to track local signup state.
    return dataStore.signupAlbum(album_id);
  }

  @Override
  public Observable<HiActivityDetailResult.Data> fetchAlbumInfo(long albumId, String from) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    // from is forwarded as is, including null.
    return dataStore.fetchAlbumInfo(albumId, from);
  }

  @Override
  public Observable<ThCreateHiResult> createAlbum(AlbumDetail entity) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    // The same AlbumDetail instance is passed down. This layer does not copy or check it.
    return dataStore.createAlbum(entity);
  }

  @Override
  public Observable<OperationResult> collectAlbum(long album_id) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.collectAlbum(album_id);
  }

  @Override
  public Observable<OperationResult> uncollectAlbum(long album_id) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.uncollectAlbum(album_id);
  }

  @Override
  public Observable<OperationResult> clearAlbum(long album_id) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    // Like collect and uncollect, this goes straight to the REST store, and the reply comes back
    // as an OperationResult.
    return dataStore.clearAlbum(album_id);
  }

  @Override
  public Observable<LocationResult> fetchPoisByLocation(String latitude, String longitude) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    // Latitude first here, unlike fetchNearby above.
    return dataStore.fetchPoisByLocation(latitude, longitude);
  }

  @Override
  public Observable<LocationResult> getLocationByAddress(String address) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    // getLocationByAddress becomes searchLocation, which RestDataStore sends to
    // RestApi.suggestLocation.
    return dataStore.searchLocation(address);
  }

  @Override
  public Observable<FollowListResult.Data> fetchZanList(long hid, long pn) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    // The long hid and pn values pass through unchanged.
    return dataStore.fetchZanList(hid, pn);
  }

  @Override
  public Observable<FollowListResult.Data> fetchUserFollows(long user_id, String portrait, long pn) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.fetchUserFollows(user_id, portrait, pn);
  }

  @Override
  public Observable<FollowListResult.Data> fetchUserFans(long user_id, String portrait, long pn) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.fetchUserFans(user_id, portrait, pn);
  }

  @Override
  public Observable<FollowListResult.Data> fetchAlbumSignupList(long album_id, int offset, int limit) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    // Offset and limit paging is passed through, so callers compute the offset themselves, for
    // example page 2 with limit 20 gives offset 20.
    return dataStore.fetchAlbumSignupList(album_id, offset, limit);
  }

  @Override
  public Observable<OperationResult> followUser(long userId, String portrait) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.followUser(userId, portrait);
  }

  @Override
  public Observable<OperationResult> unfollowUser(long userId, String userPortrait) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    // Same argument pair as followUser, sent to the matching unfollow call.
    return dataStore.unfollowUser(userId, userPortrait);
  }

  //个人信息获取
  @Override
  public Observable<UserProfileResult> getUserProfile() {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    // getUserProfile maps to the store's fetchUserProfile.
    return dataStore.fetchUserProfile();
  }

  @Override
  public Observable<OperationResult> modifyUserInfo(FollowUser user) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    // The FollowUser instance goes down as given.
    return dataStore.modifyUserInfo(user);
  }

  @Override
  public Observable<OperationResult> submitStart() {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    // No arguments. Like every REST method here, this builds a new store just for the call.
    return dataStore.submitStart();
  }
}
