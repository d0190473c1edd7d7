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

import rx.a_2;
import rx.e_2;

public abstract class RestApi {

    @Inject
    protected Context context;

    public abstract a_2 fetchDefault();

    public abstract a_2 fetchDefaultPage();

    public abstract a_2 fetchConcern(long pn);
    public abstract a_2 fetchUserFans(long user_id, String portrait, long pn);
    public abstract a_2 fetchUserFollows(long user_id, String portrait, long pn);
    public abstract a_2 followUser(long user_id, String portrait);
    public abstract a_2 unfollowUser(long user_id, String portrait);
    public abstract a_2 fetchByIndex(int index);
    public abstract a_2 fetchDiscover(long pageIndex);
    public abstract a_2 fetchAlbumSignupList(long album_id, int offset, int limit);
    public abstract a_2 fetchNearby(long pageIndex, String longitude, String latitude);
    public abstract a_2 clearAlbum(long album_id);
    public abstract a_2 fetchUserDetail(String user_ids, String portraits, int detail_width, int detail_height);
    public abstract a_2 signupAlbum(long album_id);
    public abstract a_2 collectAlbum(long album_id);
    public abstract a_2 uncollectAlbum(long album_id);
    public abstract a_2 fetchAlbumConcern(long album_id, long pn, int detail_width, int detail_height);
    public abstract a_2 fetchAlbumUserHigh(long album_id, long pn, int detail_width, int detail_height);
    public abstract a_2 fetchAlbumHigh(long album_id, long pn, int order, int detail_width, int detail_height);
    public abstract a_2 fetchAlbumInfo(long album_id, String with_hid);
    public abstract a_2 suggestLocation(final String addrName);

    public abstract a_2 fetchPoisByLocation(final String latitude, final String longitude);

    public abstract a_2 updateAlbum(AlbumDetail albumDetail);

    public abstract a_2 updateFollowUser(FollowUser followUser);

    public abstract a_2 fetchZanList(long hid, long pn);
    public abstract a_2 fetchUserHome(String user_ids, String portraits, int detail_width, int detail_height);
    public abstract a_2 fetchUserHighPage(String user_ids, String portraits, int pn,
                                                  int detail_width, int detail_height);

    protected a_2 fromCall(Call call) {
        final EntityWraper[] entity = new EntityWraper[1];
        return toObservable(new RequestProcess() {
            @Override
            public BaseEntityWraper call() throws IOException {
                Response response = call.execute();
                entity[0] = (EntityWraper)response.body();
                return entity[0];
            }

            @Override
            public Object getBody() {
                return entity[0].getData();
            }
        });
    }

    protected a_2 fromCallBody(Call call) {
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
                return entity[0];
            }
        });
    }

    protected a_2 toObservable(RequestProcess process) {
        return a_2.a(RestApiAction.create(this, process));
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    void dispatch(RequestProcess process, e_2 subscriber) {
        if(isNetworkAvailable()) {
            try {
                BaseEntityWraper entity = process.call();
                if(entity != null) {
                    if(!TextUtils.isEmpty(entity.getTbs())) {
                        AccountSession.getInstance().saveTbs(entity.getTbs());
                    }
                    if ("0".equals(entity.getError_code())) {
                        subscriber.a(process.getBody());
                        subscriber.a();
                    } else {
                        subscriber.a(new Exception(entity.getErrorMsg()));
                    }
                } else {
                    subscriber.a(new DataException());
                }
            } catch (Exception e) {
                subscriber.a(new DataException(e));
            }
        } else {
            subscriber.a(new DataException("网络不可用"));
        }
    }

    interface RequestProcess {
        public BaseEntityWraper call() throws IOException;

        public Object getBody();
    }
}
