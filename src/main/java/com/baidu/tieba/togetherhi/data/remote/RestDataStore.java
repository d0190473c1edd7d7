/*
 * Implements DataStore by forwarding each call to the injected RestApi and handing back its
 * Observable unchanged, with no mapping, caching or retry. Most methods keep their name, but the
 * user center, user center page, message center and location search calls go to differently named
 * RestApi methods. Arguments keep their position even where the parameter names differ from the
 * interface.
 */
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
   * The only state. DataStoreFactory rejects a null RestApi before it gets here, but this
   * constructor does not check it itself.
   */
  private final RestApi restApi;

  public RestDataStore(RestApi restApi) {
    this.restApi = restApi;
  }

  @Override
  public Observable<HiAlbumListResult.Data> fetchDiscover(int pn) {
    // Page number goes straight through, with no range check or offset conversion.
    return this.restApi.fetchDiscover(pn);
  }

  @Override
  public Observable<HiAlbumListResult.Data> fetchConcern(int pn) {
    return this.restApi.fetchConcern(pn);
  }

  @Override
  public Observable<HiAlbumListResult.Data> fetchNearby(int pn, String longitude, String latitude) {
    // Passed on in longitude, latitude order, matching the interface.
    return this.restApi.fetchNearby(pn, longitude, latitude);
  }

  /**
   * HiDataRepository reads local albums and their items from the disk store, not from this class.
   */
  @Override
  public Observable<List<AlbumSummary>> fetchLocalAlbums() {
    return null;
  }

  @Override
  public Observable<List<MediaItem>> fetchLocalAlbumItems(String albumId) {
    return null;
  }

  @Override
  public Observable<HiActivityDetailResult.Data> fetchAlbumConcern(long album_id, int pn, int thumbnail_width, int thumbnail_height) {
    // The thumbnail sizes go into the interface's detail width and height slots by position.
    return restApi.fetchAlbumConcern(album_id, pn, thumbnail_width, thumbnail_height);
  }

  @Override
  public Observable<HiActivityDetailResult.Data> fetchAlbumUserHigh(long albumId, int pn, int thImageWidth, int thImageHeight) {
    return restApi.fetchAlbumUserHigh(albumId, pn, thImageWidth, thImageHeight);
  }

  @Override
  public Observable<HiActivityDetailResult.Data> fetchAlbumHigh(long albumId, int pn, int order, int width, int height) {
    // order stays in third place, between pn and the sizes, as RestApi receives it.
    return restApi.fetchAlbumHigh(albumId, pn, order, width, height);
  }

  @Override
  public Observable<UserCenterResult.Data> fetchUserCenter(String user_id, String portrait, int width, int height) {
    // The user center call is served by RestApi.fetchUserHome.
    return restApi.fetchUserHome(user_id, portrait, width, height);
  }

  @Override
  public Observable<UserCenterResult.Data> fetchUserCenterPage(String userId, String userportrait, int page, int thumbnail_width, int thumbnail_height) {
    // The paged user center goes to RestApi.fetchUserHighPage, with the page number in third
    // place.
    return restApi.fetchUserHighPage(userId, userportrait, page, thumbnail_width, thumbnail_height);
  }

  @Override
  public Observable<HiAlbumListResult.Data> fetchUserAlbums(String user_id, String user_portrait, int pn, int type) {
    // type is forwarded as a raw int with no check.
    return restApi.fetchUserAlbums(user_id, user_portrait, pn, type);
  }

  @Override
  public Observable<MessageCenterResult.Data> fetchMessageCenter(int page) {
    // The message center is served by RestApi.fetchNotices, using the same page number.
    return restApi.fetchNotices(page);
  }

  @Override
  public Observable<OperationResult> signupAlbum(long album_id) {
    return restApi.signupAlbum(album_id);
  }


  @Override
  public Observable<HiActivityDetailResult.Data> fetchAlbumInfo(long albumId, String from) {
    // from is passed as given, so a null or empty value reaches RestApi unchanged.
    return restApi.fetchAlbumInfo(albumId, from);
  }

  @Override
  public Observable<ThCreateHiResult> createAlbum(AlbumDetail entity) {
    // The album entity goes to RestApi as is. Whatever RestApi does to serialize it decides what
    // is sent.
    return restApi.createAlbum(entity);
  }

  @Override
  public Observable<OperationResult> collectAlbum(long album_id) {
    return restApi.collectAlbum(album_id);
  }

  @Override
  public Observable<OperationResult> uncollectAlbum(long album_id) {
    return restApi.uncollectAlbum(album_id);
  }

  @Override
  public Observable<OperationResult> clearAlbum(long album_id) {
    // As with collect and uncollect, the outcome comes back only through the OperationResult
    // stream.
    return restApi.clearAlbum(album_id);
  }

  @Override
  public Observable<LocationResult> fetchPoisByLocation(String latitude, String longitude) {
    // Latitude first, the reverse of fetchNearby's argument order.
    return restApi.fetchPoisByLocation(latitude, longitude);
  }

  @Override
  public Observable<LocationResult> searchLocation(String address) {
    // Location search is served by RestApi.suggestLocation.
    return restApi.suggestLocation(address);
  }

  @Override
  public Observable<FollowListResult.Data> fetchZanList(long hid, long pn) {
    // hid and pn stay long all the way to RestApi.
    return restApi.fetchZanList(hid, pn);
  }

  @Override
  public Observable<FollowListResult.Data> fetchUserFollows(long user_id, String portrait, long pn) {
    return restApi.fetchUserFollows(user_id, portrait, pn);
  }

  @Override
  public Observable<FollowListResult.Data> fetchUserFans(long user_id, String portrait, long pn) {
    return restApi.fetchUserFans(user_id, portrait, pn);
  }

  @Override
  public Observable<FollowListResult.Data> fetchAlbumSignupList(long album_id, int offset, int limit) {
    // offset and limit are forwarded untouched. Any paging arithmetic is left to the caller.
    return restApi.fetchAlbumSignupList(album_id, offset, limit);
  }

  @Override
  public Observable<OperationResult> followUser(long userId, String portrait) {
    return restApi.followUser(userId, portrait);
  }

  @Override
  public Observable<OperationResult> unfollowUser(long userId, String userPortrait) {
    // Mirrors followUser with the same id and portrait pair.
    return restApi.unfollowUser(userId, userPortrait);
  }

  @Override
  public Observable<UserProfileResult> fetchUserProfile() {
    return restApi.fetchUserProfile();
  }

  @Override
  public Observable<OperationResult> modifyUserInfo(FollowUser entity) {
    // The FollowUser entity is sent as is to update the profile.
    return restApi.modifyUserInfo(entity);
  }

  @Override
  public Observable<OperationResult> submitStart() {
    // Takes no arguments, so whatever request RestApi builds does not depend on anything passed in
    // here.
    return restApi.submitStart();
  }

}
