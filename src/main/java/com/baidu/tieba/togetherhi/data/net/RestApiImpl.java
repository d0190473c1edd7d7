/*
 * Turns each RestApi call into a call on the TiebaApi service, which is taken once from
 * ApiServiceHolder when the object is built. Each call is wrapped with fromCall or fromCallBody
 * from the RestApi base class. Most methods pass their arguments through unchanged. A few fix or
 * derive values: profile and start send "1", album info sends "0" as its last argument, notices
 * turn a page number into an offset, album creation flattens an AlbumDetail into strings, and the
 * user update sends only the sex.
 */
package com.baidu.tieba.togetherhi.data.net;

import com.baidu.tieba.togetherhi.domain.entity.AlbumDetail;
import com.baidu.tieba.togetherhi.domain.entity.network.FollowUser;

import javax.inject.Inject;

import rx.Observable;

/**
 * RestApi over the Retrofit service. Results that carry a "data" payload go through fromCall,
 * the envelope-only results (operations, places, album creation, profile) through fromCallBody.
 */
public class RestApiImpl extends RestApi {

    /**
     * The page size for notices, and also the multiplier that turns a page into an offset.
     */
    private static final int NOTICE_LIMIT = 20;

    private final TiebaApi api;

    @Inject
    public RestApiImpl(ApiServiceHolder holder) {
        // The service is fetched once here, so this instance keeps the one it got even if the
        // holder later hands out another.
        this.api = holder.getApiService();
    }

    @Override
    public Observable fetchUserProfile() {
        // The caller supplies nothing; the fixed argument "1" is sent every time, as in
        // submitStart.
        return fromCallBody(api.fetchUserProfile("1"));
    }

    @Override
    public Observable submitStart() {
        return fromCallBody(api.submitStart("1"));
    }

    @Override
    public Observable fetchConcern(long pn) {
        return fromCall(api.fetchConcern(pn));
    }

    @Override
    public Observable fetchUserFans(long user_id, String portrait, long pn) {
        return fromCall(api.fetchUserFans(user_id, portrait, pn));
    }

    @Override
    public Observable fetchUserFollows(long user_id, String portrait, long pn) {
        return fromCall(api.fetchUserFollows(user_id, portrait, pn));
    }

    @Override
    public Observable followUser(long user_id, String portrait) {
        return fromCallBody(api.followUser(user_id, portrait));
    }

    @Override
    public Observable unfollowUser(long user_id, String portrait) {
        return fromCallBody(api.unfollowUser(user_id, portrait));
    }

    /**
     * page counts from 1; the notice endpoint takes an offset and a limit.
     */
    @Override
    public Observable fetchNotices(int page) {
        // Page 1 gives offset 0 and page 3 gives offset 40, each with limit 20. Page 0 or a
        // negative page is clamped to offset 0, so it never goes negative.
        return fromCall(api.fetchNotices(Math.max(0, page - 1) * NOTICE_LIMIT, NOTICE_LIMIT));
    }

    @Override
    public Observable fetchDiscover(long pageIndex) {
        return fromCall(api.fetchDiscover(pageIndex));
    }

    @Override
    public Observable fetchAlbumSignupList(long album_id, int offset, int limit) {
        return fromCall(api.fetchAlbumSignupList(album_id, offset, limit));
    }

    @Override
    public Observable fetchNearby(long pageIndex, String longitude, String latitude) {
        return fromCall(api.fetchNearby(pageIndex, longitude, latitude));
    }

    @Override
    public Observable clearAlbum(long album_id) {
        return fromCallBody(api.clearAlbum(album_id));
    }

    @Override
    public Observable fetchUserAlbums(String user_id, String portrait, int pn, int type) {
        // user_id and portrait go as strings; pn and type pass unchanged to the service's
        // fetchUserAlbum.
        return fromCall(api.fetchUserAlbum(user_id, portrait, pn, type));
    }

    @Override
    public Observable signupAlbum(long album_id) {
        return fromCallBody(api.signupAlbum(album_id));
    }

    @Override
    public Observable collectAlbum(long album_id) {
        return fromCallBody(api.collectAlbum(album_id));
    }

    @Override
    public Observable uncollectAlbum(long album_id) {
        return fromCallBody(api.uncollectAlbum(album_id));
    }

    @Override
    public Observable fetchAlbumConcern(long album_id, long pn, int detail_width, int detail_height) {
        // detail_width and detail_height are forwarded as given, so the caller decides the picture
        // size it asks of the server; the other album and user-high fetches do the same.
        return fromCall(api.fetchAlbumConcern(album_id, pn, detail_width, detail_height));
    }

    @Override
    public Observable fetchAlbumUserHigh(long album_id, long pn, int detail_width, int detail_height) {
        return fromCall(api.fetchAlbumUserHigh(album_id, pn, detail_width, detail_height));
    }

    @Override
    public Observable fetchAlbumHigh(long album_id, long pn, int order, int detail_width, int detail_height) {
        return fromCall(api.fetchAlbumHigh(album_id, pn, order, detail_width, detail_height));
    }

    @Override
    public Observable fetchAlbumInfo(long album_id, String from) {
        // from is forwarded as given, and the third argument is always the string "0".
        return fromCall(api.fetchAlbumInfo(album_id, from, "0"));
    }

    @Override
    public Observable suggestLocation(String addrName) {
        return fromCallBody(api.suggestLocation(addrName));
    }

    @Override
    public Observable fetchPoisByLocation(String latitude, String longitude) {
        return fromCallBody(api.fetchPoisByLocation(latitude, longitude));
    }

    @Override
    public Observable createAlbum(AlbumDetail albumDetail) {
        // Start and end times are sent in decimal string form; name, location and coordinates go
        // exactly as the getters return them.
        return fromCallBody(api.createAlbum(albumDetail.getName(),
                String.valueOf(albumDetail.getStartTime()), String.valueOf(albumDetail.getEndTime()),
                albumDetail.getLocation(), albumDetail.getLongitude(), albumDetail.getLatitude()));
    }

    @Override
    public Observable modifyUserInfo(FollowUser followUser) {
        // Only the sex of followUser is sent; this call ignores its other fields.
        return fromCallBody(api.modifyUserSex(followUser.getUserSex()));
    }

    @Override
    public Observable fetchZanList(long hid, long pn) {
        return fromCall(api.fetchZanList(hid, pn));
    }

    @Override
    public Observable fetchUserHome(String user_id, String portrait, int detail_width, int detail_height) {
        return fromCall(api.fetchUserHome(user_id, portrait, detail_width, detail_height));
    }

    @Override
    public Observable fetchUserHighPage(String user_id, String portrait, int pn,
                                        int detail_width, int detail_height) {
        return fromCall(api.fetchUserHigh(user_id, portrait, pn, detail_width, detail_height));
    }
}
