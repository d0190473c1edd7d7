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
    // The factory is the only state kept. Every method asks it for a fresh DataStore per call, so
    // no store outlives one request.
    this.dataStoreFactory = dataStoreFactory;
  }

  /**
   * 获取相册列表
   * @return 相册列表
   */
  @Override
  public Observable<HiAlbumListResult.Data> getAlbumList(int pn) {

    // pn is passed through unchanged; nothing here checks it for zero or negative values.
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.fetchAlbums(pn);
  }

  @Override
  public Observable<HiAlbumListResult.Data> getAlbumListByType(int type) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.fetchRecommendedAlbums(type);
  }

  @Override
  public Observable<HiAlbumListResult.Data> getAlbumListFiltered(int from, String longitude, String latitude) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.fetchNearbyAlbums(from, longitude, latitude);
  }

  /**
   * 活动的分类
   * @return 分类列表
   */
  @Override
  public Observable<List<AlbumSummary>> getHiItems() {
    // Unlike most methods here, categories come from the store built by createDiskDataStore, not
    // the REST store.
    final DataStore dataStore = this.dataStoreFactory.createDiskDataStore();
    return dataStore.fetchCategories();
  }

  @Override
  public Observable<List<MediaItem>>  searchHiUsers(String album_name) {
    // Also served by the disk store; album_name goes through as given, with no null or empty
    // check.
    final DataStore dataStore = this.dataStoreFactory.createDiskDataStore();
    return dataStore.fetchActivities(album_name);
  }

  @Override
  public Observable<HiActivityDetailResult.Data> getActivityDetail(long album_id, int type, int thumbnail_width, int thumbnail_height) {
    // The three detail calls differ only in arguments: this one, one taking mode, and one adding
    // order. All go to the REST store.
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.fetchActivityDetail(album_id, type, thumbnail_width, thumbnail_height);
  }

  @Override
  public Observable<HiActivityDetailResult.Data> getActivityDetailByType(long albumId, int mode, int width, int height) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.fetchActivityDetailSimple(albumId, mode, width, height);
  }

  @Override
  public Observable<HiActivityDetailResult.Data> getActivityDetailWithFilter(long albumId, int mode, int order, int width, int height) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.fetchActivityDetailOrdered(albumId, mode, order, width, height);
  }

  @Override
  public Observable<UserCenterResult.Data> getUserCenter(String user_id, String portrait, int width, int height) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.fetchUserCenter(user_id, portrait, width, height);
  }

  @Override
  public Observable<UserCenterResult.Data> getUserCenterPage(String userId, String userportrait, int page, int thumbnail_width, int thumbnail_height) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.fetchUserCenterPage(userId, userportrait, page, thumbnail_width, thumbnail_height);
  }

  /**
   * Arguments keep their positions, so page and type arrive in the store's next and sync slots.
   */
  @Override
  public Observable<HiAlbumListResult.Data> getAlbumListByLocation(String user_id, String portrait, int page, int type) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.fetchUserAlbums(user_id, portrait, page, type);
  }

  @Override
  public Observable<MessageCenterResult.Data> getMessageCenter(int offset) {
    // offset is forwarded as is; the store interface calls this argument page.
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.fetchMessageCenter(offset);
  }

  /**
   * Write calls like this one return OperationResult. Each builds a new store, and those stores
   * share only the factory's single RestApi.
   */
  @Override
  public Observable<OperationResult> followAlbum(long album_id) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.applyAlbum(album_id);
  }

  @Override
  public Observable<HiActivityDetailResult.Data> getActivityDetailByName(long albumId, String sourcePortrait) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.fetchActivityFrom(albumId, sourcePortrait);
  }

  @Override
  public Observable<ThCreateHiResult> createHi(AlbumDetail entity) {
    // The entity is handed over unchanged; nothing here checks it or its fields.
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.createHi(entity);
  }

  @Override
  public Observable<OperationResult> unfollowAlbum(long id) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.cancelAlbum(id);
  }

  @Override
  public Observable<OperationResult> removeAlbum(long album_id) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.praiseAlbum(album_id);
  }

  @Override
  public Observable<OperationResult> restoreAlbum(long album_id) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.removeAlbum(album_id);
  }

  /**
   * Coordinates stay strings and are neither parsed nor range checked before forwarding.
   */
  @Override
  public Observable<LocationResult> getLocation(String lng, String lat) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.fetchLocation(lng, lat);
  }

  /**
   * address is forwarded as given, including null or empty values.
   */
  @Override
  public Observable<LocationResult> getLocationByAddress(String address) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.searchLocation(address);
  }

  /**
   * rn is a long passed straight to the store; no bounds apply here.
   */
  @Override
  public Observable<FollowListResult.Data> getFollowListByUser(long user_id, long rn) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.fetchFollowList(user_id, rn);
  }

  @Override
  public Observable<FollowListResult.Data> getFollowListWithName(long start, String keyword, long rn) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.fetchFollowListByUser(start, keyword, rn);
  }

  @Override
  public Observable<FollowListResult.Data> getFollowListByKeyword(long offset, String keyword, long rn) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.fetchFollowers(offset, keyword, rn);
  }

  /**
   * age and sex are plain ints forwarded without validation.
   */
  @Override
  public Observable<FollowListResult.Data> getFollowList(long start, int age, int sex) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.fetchFollowListPaged(start, age, sex);
  }

  @Override
  public Observable<OperationResult> setUserPortrait(long userId, String iconUrl) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.followUser(userId, iconUrl);
  }

  @Override
  public Observable<OperationResult> updatePortrait(long userId, String userPortrait) {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.unfollowUser(userId, userPortrait);
  }

  //个人信息获取
  @Override
  public Observable<UserProfileResult> getUserProfile() {
    // Returns the whole UserProfileResult rather than a nested Data part, and takes no arguments.
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.fetchUserProfile();
  }

  @Override
  public Observable<OperationResult> submitOperation(FollowUser user) {
    // FollowUser goes to the store as given; a null user is not caught here.
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    return dataStore.submitRequest(user);
  }

  @Override
  public Observable<OperationResult> markAllRead() {
    final DataStore dataStore = this.dataStoreFactory.createRestDataStore();
    // Takes no input and, like the other write calls, yields a single OperationResult.
    return dataStore.syncData();
  }
}
