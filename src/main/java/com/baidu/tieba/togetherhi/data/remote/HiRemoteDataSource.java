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
public class HiRemoteDataSource implements DataStore {

  private final LocalAlbumLoader loader;

  public HiRemoteDataSource(Context context, ThreadExecutor threadExecutor,
      PostExecutionThread postExecutionThread) {
    this.loader = new LocalAlbumLoader(context, threadExecutor, postExecutionThread);
  }

  @Override
  public Observable<HiAlbumListResult.Data> fetchAlbums(int pn) {
    return null;
  }

  @Override
  public Observable<HiAlbumListResult.Data> fetchRecommendedAlbums(int type) {
    return null;
  }

  @Override
  public Observable<HiAlbumListResult.Data> fetchNearbyAlbums(int from, String longitude, String latitude) {
    return null;
  }

  @Override
  public Observable<List<AlbumSummary>> fetchCategories() {
    return loader.getAlbums();
  }

  @Override
  public Observable<List<MediaItem>> fetchActivities(String album_name) {
    return loader.getAlbumItems(album_name);
  }

  @Override
  public Observable<HiActivityDetailResult.Data> fetchActivityDetail(long id, int number_per_page, int thumbnail_width, int thumbnail_height) {
    return null;
  }

  @Override
  public Observable<HiActivityDetailResult.Data> fetchActivityDetailSimple(long albumId, int mode, int thImageWidth, int thImageHeight) {
    return null;
  }

  @Override
  public Observable<HiActivityDetailResult.Data> fetchActivityDetailOrdered(long albumId, int mode, int order, int width, int height) {
    return null;
  }

  @Override
  public Observable<UserCenterResult.Data> fetchUserCenter(String doraemonid, String vpdoraemon, int detail_width, int detail_height) {
    return null;
  }

  @Override
  public Observable<UserCenterResult.Data> fetchUserCenterPage(String userId, String portrait, int next, int detail_width, int detail_height) {
    return null;
  }

  @Override
  public Observable<HiAlbumListResult.Data> fetchUserAlbums(String userId, String portrait, int next, int sync) {
    return null;
  }

  @Override
  public Observable<MessageCenterResult.Data> fetchMessageCenter(int page) {
    return null;
  }

  @Override
  public Observable<OperationResult> applyAlbum(long album_id) {
    return null;
  }

  @Override
  public Observable<HiActivityDetailResult.Data> fetchActivityFrom(long albumId, String from) {
    return null;
  }

  @Override
  public Observable<ThCreateHiResult> createHi(AlbumDetail entity) {
    return null;
  }

  @Override
  public Observable<OperationResult> cancelAlbum(long id) {
    return null;
  }

  @Override
  public Observable<OperationResult> praiseAlbum(long album_id) {
    return null;
  }

  @Override
  public Observable<OperationResult> removeAlbum(long album_id) {
    return null;
  }

  @Override
  public Observable<LocationResult> fetchLocation(String lng, String lat) {
    return null;
  }

  @Override
  public Observable<LocationResult> searchLocation(String address) {
    return null;
  }

  @Override
  public Observable<FollowListResult.Data> fetchFollowList(long user_id, long rn) {
    return null;
  }

  @Override
  public Observable<FollowListResult.Data> fetchFollowListByUser(long start, String keyword, long rn) {
    return null;
  }

  @Override
  public Observable<FollowListResult.Data> fetchFollowers(long offset, String keyword, long rn) {
    return null;
  }

  @Override
  public Observable<FollowListResult.Data> fetchFollowListPaged(long start, int age, int sex) {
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
  public Observable<OperationResult> submitRequest(FollowUser user) {
    return null;
  }

  @Override
  public Observable<OperationResult> syncData() {
    return null;
  }
}
