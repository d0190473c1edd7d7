/*
 * Retrofit description of the client endpoints: every method except the last is a form-encoded
 * POST whose path resolves against the base URL set in ApiServiceProvider. These bodies are
 * FormBody instances sent to the signed host, so SignatureInterceptor rewrites each one with
 * BDUSS, subapp_type and sign before it leaves. The fields listed here are therefore only part of
 * what the server receives. Each method returns an unexecuted Call, which RestApi.fromCall or
 * fromCallBody can turn into an Observable.
 */
package com.baidu.tieba.togetherhi.data.net;

import com.baidu.tieba.togetherhi.domain.entity.network.result.FollowListResult;
import com.baidu.tieba.togetherhi.domain.entity.network.result.HiActivityDetailResult;
import com.baidu.tieba.togetherhi.domain.entity.network.result.HiAlbumListResult;
import com.baidu.tieba.togetherhi.domain.entity.network.result.LocationResult;
import com.baidu.tieba.togetherhi.domain.entity.network.result.MessageCenterResult;
import com.baidu.tieba.togetherhi.domain.entity.network.result.OperationResult;
import com.baidu.tieba.togetherhi.domain.entity.network.result.ThCreateHiResult;
import com.baidu.tieba.togetherhi.domain.entity.network.result.UserCenterResult;
import com.baidu.tieba.togetherhi.domain.entity.network.result.UserProfileResult;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface TiebaApi {

    @FormUrlEncoded
    @POST("c/o/client/userProfile")
    Call<UserProfileResult> fetchUserProfile(@Field("a") String a);

    /**
     * The pn value is sent as its decimal string, as is every long and int field below.
     */
    @FormUrlEncoded
    @POST("c/o/client/concernpage")
    Call<HiAlbumListResult> fetchConcern(@Field("pn") long pn);

    /**
     * Fans and follows both return FollowListResult and take the same user_id, portrait and pn
     * fields; only the path differs.
     */
    @FormUrlEncoded
    @POST("c/o/client/userfans")
    Call<FollowListResult> fetchUserFans(@Field("user_id") long user_id, @Field("portrait") String portrait, @Field("pn") long pn);

    @FormUrlEncoded
    @POST("c/o/client/userfollows")
    Call<FollowListResult> fetchUserFollows(@Field("user_id") long user_id, @Field("portrait") String portrait, @Field("pn") long pn);

    /**
     * RestApi.modifyUserInfo takes a whole FollowUser, while this call carries only user_sex.
     */
    @FormUrlEncoded
    @POST("c/o/client/submit/modifyUserInfo")
    Call<OperationResult> modifyUserSex(@Field("user_sex") int user_sex);

    @FormUrlEncoded
    @POST("c/o/client/submit/follow")
    Call<OperationResult> followUser(@Field("user_id") long user_id, @Field("portrait") String portrait);

    @FormUrlEncoded
    @POST("c/o/client/submit/unfollow")
    Call<OperationResult> unfollowUser(@Field("user_id") long user_id, @Field("portrait") String portrait);

    @FormUrlEncoded
    @POST("c/o/client/discoverPage")
    Call<HiAlbumListResult> fetchDiscover(@Field("pn") long pn);

    /**
     * The three album highlight lists return HiActivityDetailResult and pass the requested
     * detail_width and detail_height to the server; albumhigh also sends an order field.
     */
    @FormUrlEncoded
    @POST("c/o/client/albumconcernhigh")
    Call<HiActivityDetailResult> fetchAlbumConcern(@Field("album_id") long album_id, @Field("pn") long pn,
                                                  @Field("detail_width") int detail_width, @Field("detail_height") int detail_height);

    @FormUrlEncoded
    @POST("c/o/client/albumuserhigh")
    Call<HiActivityDetailResult> fetchAlbumUserHigh(@Field("album_id") long album_id, @Field("pn") long pn,
                                                   @Field("detail_width") int detail_width, @Field("detail_height") int detail_height);

    @FormUrlEncoded
    @POST("c/o/client/albumhigh")
    Call<HiActivityDetailResult> fetchAlbumHigh(@Field("album_id") long album_id, @Field("pn") long pn,
                                               @Field("order") int order, @Field("detail_width") int detail_width,
                                               @Field("detail_height") int detail_height);

    /**
     * The order matters here: longitude comes before latitude, while fetchPoisByLocation takes
     * latitude first.
     */
    @FormUrlEncoded
    @POST("c/o/client/nearbypage")
    Call<HiAlbumListResult> fetchNearby(@Field("pn") long pn, @Field("longitude") String longitude,
                                        @Field("latitude") String latitude);


    @FormUrlEncoded
    @POST("c/o/client/submit/signupalbum")
    Call<OperationResult> signupAlbum(@Field("album_id") long album_id);

    /**
     * Paged by offset and limit rather than pn, matching RestApi.fetchAlbumSignupList.
     */
    @FormUrlEncoded
    @POST("c/o/client/albumsignuplist")
    Call<FollowListResult> fetchAlbumSignupList(@Field("album_id") long album_id,
                                                @Field("offset") int offset,
                                                @Field("limit") int limit);

    @FormUrlEncoded
    @POST("c/o/client/zanlist")
    Call<FollowListResult> fetchZanList(@Field("hid") long hid, @Field("pn") long pn);

    @FormUrlEncoded
    @POST("c/o/client/getAlbumInfoById")
    Call<HiActivityDetailResult> fetchAlbumInfo(@Field("album_id") long album_id,
                                                @Field("from") String from,
                                                @Field("my_home") String my_home);

    /**
     * user_id is a String here, whereas the fans and follows endpoints take a long.
     */
    @FormUrlEncoded
    @POST("c/o/client/home")
    Call<UserCenterResult> fetchUserHome(@Field("user_id") String user_id, @Field("portrait") String portrait,
                                                @Field("detail_width") int detail_width,
                                                @Field("detail_height") int detail_height);

    @FormUrlEncoded
    @POST("c/o/client/useralbum")
    Call<HiAlbumListResult> fetchUserAlbum(@Field("user_id") String user_id, @Field("portrait") String portrait,
                                           @Field("pn") long pn, @Field("type") int type);

    @FormUrlEncoded
    @POST("c/o/client/userhigh")
    Call<UserCenterResult> fetchUserHigh(@Field("user_id") String user_id, @Field("portrait") String portrait,
                                      @Field("pn") long pn, @Field("detail_width") int detail_width,
                                      @Field("detail_height") int detail_height);

    /**
     * The server takes offset and limit, while RestApi.fetchNotices exposes a single page number.
     */
    @FormUrlEncoded
    @POST("c/o/client/notice")
    Call<MessageCenterResult> fetchNotices(@Field("offset") int offset, @Field("limit") int limit);


    @FormUrlEncoded
    @POST("c/o/client/submit/collectalbum")
    Call<OperationResult> collectAlbum(@Field("album_id") long album_id);

    @FormUrlEncoded
    @POST("c/o/client/submit/uncollect")
    Call<OperationResult> uncollectAlbum(@Field("album_id") long album_id);

    @FormUrlEncoded
    @POST("c/o/client/submit/clearalbum")
    Call<OperationResult> clearAlbum(@Field("album_id") long album_id);

    /**
     * The two location lookups live under c/s rather than c/o, and both return LocationResult.
     */
    @FormUrlEncoded
    @POST("c/s/getSuggestionByAddrName")
    Call<LocationResult> suggestLocation(@Field("addr_name") final String addrName);

    /**
     * The lat and lng field names differ from the parameter names, so keep each parameter paired
     * with its field as declared.
     */
    @FormUrlEncoded
    @POST("c/s/getPoisByLocation")
    Call<LocationResult> fetchPoisByLocation(@Field("lat") final String latitude,
                                             @Field("lng") final String longitude);

    /**
     * All album fields, including the times and coordinates, travel as strings, so their format is
     * set entirely by the caller.
     */
    @FormUrlEncoded
    @POST("c/o/client/submit/addalbum")
    Call<ThCreateHiResult> createAlbum(@Field("album_name") final String albumName,
                                           @Field("start_time") final String startTime,
                                           @Field("end_time") final String endTime,
                                           @Field("location") final String location,
                                           @Field("longitude") final String longitude,
                                           @Field("latitude") final String latitude);

    @FormUrlEncoded
    @POST("c/o/client/submit/start")
    Call<OperationResult> submitStart(@Field("a") String a);

    @GET
    @Streaming
    Call<ResponseBody> fetchStreamingUrl(@Url String url);
}
