/*
 * Base for the data-layer API: subclasses implement one Observable per endpoint, typically by
 * wrapping a Retrofit Call with fromCall or fromCallBody. Nothing runs until subscription. At that
 * point RestApiAction calls dispatch, which checks connectivity, executes the call on the
 * subscribing thread and turns the response wrapper into onNext/onCompleted or onError. The
 * injected context must be set before any subscription because dispatch reads it.
 */
package com.baidu.tieba.togetherhi.data.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.baidu.tieba.togetherhi.data.account.AccountSession;
import com.baidu.tieba.togetherhi.data.exception.DataException;
import com.baidu.tieba.togetherhi.domain.entity.AlbumDetail;
import com.baidu.tieba.togetherhi.domain.entity.network.FollowUser;
import com.baidu.tieba.togetherhi.domain.entity.network.result.BaseEntityWraper;
import com.baidu.tieba.togetherhi.domain.entity.network.result.EntityWraper;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

public abstract class RestApi {

    @Inject
    protected Context context;

    public abstract Observable fetchUserProfile();

    public abstract Observable submitStart();

    public abstract Observable fetchConcern(long pn);
    public abstract Observable fetchUserFans(long user_id, String portrait, long pn);
    public abstract Observable fetchUserFollows(long user_id, String portrait, long pn);
    public abstract Observable followUser(long user_id, String portrait);
    public abstract Observable unfollowUser(long user_id, String portrait);
    public abstract Observable fetchNotices(int page);
    public abstract Observable fetchDiscover(long pageIndex);
    public abstract Observable fetchAlbumSignupList(long album_id, int offset, int limit);
    public abstract Observable fetchNearby(long pageIndex, String longitude, String latitude);
    public abstract Observable clearAlbum(long album_id);
    public abstract Observable fetchUserAlbums(String user_id, String portrait, int pn, int type);
    public abstract Observable signupAlbum(long album_id);
    public abstract Observable collectAlbum(long album_id);
    public abstract Observable uncollectAlbum(long album_id);
    public abstract Observable fetchAlbumConcern(long album_id, long pn, int detail_width, int detail_height);
    public abstract Observable fetchAlbumUserHigh(long album_id, long pn, int detail_width, int detail_height);
    public abstract Observable fetchAlbumHigh(long album_id, long pn, int order, int detail_width, int detail_height);
    public abstract Observable fetchAlbumInfo(long album_id, String from);
    public abstract Observable suggestLocation(final String addrName);

    public abstract Observable fetchPoisByLocation(final String latitude, final String longitude);

    public abstract Observable createAlbum(AlbumDetail albumDetail);

    public abstract Observable modifyUserInfo(FollowUser followUser);

    public abstract Observable fetchZanList(long hid, long pn);
    public abstract Observable fetchUserHome(String user_id, String portrait, int detail_width, int detail_height);
    public abstract Observable fetchUserHighPage(String user_id, String portrait, int pn,
                                                  int detail_width, int detail_height);

    protected Observable fromCall(Call call) {
        // A one-element array lets call and getBody share the response, since the anonymous class
        // can capture only final locals; getBody is valid only after call has stored a non-null
        // wrapper.
        final EntityWraper[] entity = new EntityWraper[1];
        return toObservable(new RequestProcess() {
            @Override
            public BaseEntityWraper call() throws IOException {
                // A Retrofit Call executes only once, so a second subscription to the returned
                // Observable ends in onError wrapping the resulting exception.
                Response response = call.execute();
                entity[0] = (EntityWraper)response.body();
                return entity[0];
            }

            @Override
            public Object getBody() {
                // Emits only the data payload of the wrapper.
                return entity[0].getData();
            }
        });
    }

    protected Observable fromCallBody(Call call) {
        final BaseEntityWraper[] entity = new BaseEntityWraper[1];
        return toObservable(new RequestProcess() {
            @Override
            public BaseEntityWraper call() throws IOException {
                Response response = call.execute();
                entity[0] = (BaseEntityWraper)response.body();
                return entity[0];
            }

            @Override
            public Object getBody() {
                // Emits the whole wrapper, for callers that need its own fields rather than
                // getData().
                return entity[0];
            }
        });
    }

    protected Observable toObservable(RequestProcess process) {
        // Observable.create defers the work: each subscription runs dispatch synchronously inside
        // subscribe, so callers choose the thread with subscribeOn.
        return Observable.create(RestApiAction.create(this, process));
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // unavailable; a connection that is still being set up counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    void dispatch(RequestProcess process, Subscriber subscriber) {
        // With no network the request is never executed, and the subscriber gets a DataException
        // at once.
        if(isNetworkAvailable()) {
            try {
                BaseEntityWraper entity = process.call();
                // A null body, which Retrofit returns for non-2xx replies, fails with a bare
                // DataException.
                if(entity != null) {
                    // The tbs value is saved before the error code is checked, so even a failed
                    // reply refreshes the stored value.
                    if(!TextUtils.isEmpty(entity.getTbs())) {
                        AccountSession.getInstance().saveTbs(entity.getTbs());
                    }
                    // Success requires the error code string to equal "0" exactly; a null code or
                    // "00" counts as failure and emits a plain Exception carrying the server
                    // message.
                    if ("0".equals(entity.getError_code())) {
                        subscriber.onNext(process.getBody());
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new Exception(entity.getErrorMsg()));
                    }
                } else {
                    subscriber.onError(new DataException());
                }
            } catch (Exception e) {
                subscriber.onError(new DataException(e));
            }
        } else {
            subscriber.onError(new DataException("网络不可用"));
        }
    }

    /**
     * Contract for one request: dispatch calls call() first, and calls getBody() only after call
     * returned a non-null wrapper whose error code is "0".
     */
    interface RequestProcess {
        public BaseEntityWraper call() throws IOException;

        public Object getBody();
    }
}
