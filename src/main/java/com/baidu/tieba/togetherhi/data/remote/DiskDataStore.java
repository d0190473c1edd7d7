/*
 * Adapts LocalAlbumLoader to the DataStore interface, so callers can ask one store type for local
 * albums in the same way they ask for remote data. The constructor builds a single loader from the
 * Context and the two executor objects. Both local methods pass their calls straight to that
 * loader and return its Observable unchanged. Threading, ordering and any caching of the results
 * are therefore decided by the loader, not here. The store keeps no state besides the loader.
 */
package com.baidu.tieba.togetherhi.data.remote;

import android.content.Context;

import com.baidu.tieba.togetherhi.data.media.LocalAlbumLoader;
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

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;

import java.util.List;

import rx.Observable;

/**
 * The disk store: the device's own pictures and videos, read through LocalAlbumLoader. It serves
 * only the album list and the items of one album; the network calls belong to RestDataStore.
 */
public class DiskDataStore implements DataStore {

  /**
   * Created once per store and used by both local fetches. It is final, so it cannot be swapped
   * after construction.
   */
  private final LocalAlbumLoader loader;

  /**
   * The Context, ThreadExecutor and PostExecutionThread go to the loader untouched; the store
   * keeps none of them itself.
   */
  public DiskDataStore(Context context, ThreadExecutor threadExecutor,
      PostExecutionThread postExecutionThread) {
    this.loader = new LocalAlbumLoader(context, threadExecutor, postExecutionThread);
  }

  @Override
  public Observable<HiAlbumListResult.Data> fetchDiscover(int pn) {
    return null;
  }

  @Override
  public Observable<HiAlbumListResult.Data> fetchConcern(int pn) {
    return null;
  }

  @Override
  public Observable<HiAlbumListResult.Data> fetchNearby(int pn, String longitude, String latitude) {
    return null;
  }

  /**
   * Returns the loader's Observable as it is: nothing is mapped, filtered or rescheduled in this
   * method.
   */
  @Override
  public Observable<List<AlbumSummary>> fetchLocalAlbums() {
    return loader.getAlbums();
  }

  /**
   * albumId is passed through unchanged. Local albums are keyed by a String here, while the album
   * calls elsewhere in this interface take long ids, so the two kinds of id are not
   * interchangeable.
   */
  @Override
  public Observable<List<MediaItem>> fetchLocalAlbumItems(String albumId) {
    return loader.getAlbumItems(albumId);
  }

  @Override
  public Observable<HiActivityDetailResult.Data> fetchAlbumConcern(long albumId, int pn, int detail_width, int detail_height) {
    return null;
  }

  @Override
  public Observable<HiActivityDetailResult.Data> fetchAlbumUserHigh(long albumId, int pn, int detail_width, int detail_height) {
    return null;
  }

  @Override
  public Observable<HiActivityDetailResult.Data> fetchAlbumHigh(long albumId, int pn, int order, int detail_width, int detail_height) {
    return null;
  }

  @Override
  public Observable<UserCenterResult.Data> fetchUserCenter(String userId, String portrait, int detail_width, int detail_height) {
    return null;
  }

  @Override
  public Observable<UserCenterResult.Data> fetchUserCenterPage(String userId, String portrait, int pn, int detail_width, int detail_height) {
    return null;
  }

  @Override
  public Observable<HiAlbumListResult.Data> fetchUserAlbums(String userId, String portrait, int pn, int type) {
    return null;
  }

  @Override
  public Observable<MessageCenterResult.Data> fetchMessageCenter(int page) {
    return null;
  }

  @Override
  public Observable<OperationResult> signupAlbum(long album_id) {
    return null;
  }

  @Override
  public Observable<HiActivityDetailResult.Data> fetchAlbumInfo(long albumId, String from) {
    return null;
  }

  @Override
  public Observable<ThCreateHiResult> createAlbum(AlbumDetail entity) {
    return null;
  }

  @Override
  public Observable<OperationResult> collectAlbum(long album_id) {
    return null;
  }

  @Override
  public Observable<OperationResult> uncollectAlbum(long album_id) {
    return null;
  }

  @Override
  public Observable<OperationResult> clearAlbum(long album_id) {
    return null;
  }

  @Override
  public Observable<LocationResult> fetchPoisByLocation(String latitude, String longitude) {
    return null;
  }

  @Override
  public Observable<LocationResult> searchLocation(String address) {
    return null;
  }

  @Override
  public Observable<FollowListResult.Data> fetchZanList(long hid, long pn) {
    return null;
  }

  @Override
  public Observable<FollowListResult.Data> fetchUserFollows(long user_id, String portrait, long pn) {
    return null;
  }

  @Override
  public Observable<FollowListResult.Data> fetchUserFans(long user_id, String portrait, long pn) {
    return null;
  }

  @Override
  public Observable<FollowListResult.Data> fetchAlbumSignupList(long album_id, int offset, int limit) {
    return null;
  }

  @Override
  public Observable<OperationResult> followUser(long user_id, String portrait) {
    return null;
  }

  @Override
  public Observable<OperationResult> unfollowUser(long user_id, String portrait) {
    return null;
  }

  @Override
  public Observable<UserProfileResult> fetchUserProfile() {
    return null;
  }

  @Override
  public Observable<OperationResult> modifyUserInfo(FollowUser user) {
    return null;
  }

  @Override
  public Observable<OperationResult> submitStart() {
    return null;
  }
}
