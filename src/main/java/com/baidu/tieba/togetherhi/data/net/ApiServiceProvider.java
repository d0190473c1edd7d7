/*
 * Wires Retrofit to an OkHttp client that carries SignatureInterceptor and exposes the resulting
 * TiebaApi implementation; all setup happens once in the constructor, and getApiService only
 * returns the stored proxy.
 */
package com.baidu.tieba.togetherhi.data.net;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@Singleton
public class ApiServiceProvider implements ApiServiceHolder {

    private TiebaApi service;

    @Inject
    public ApiServiceProvider() {
        OkHttpClient okHttpClient = buildHttpClient();
        // Relative endpoint paths in TiebaApi resolve against this base, which is also a host that
        // SignatureInterceptor signs; Retrofit tries the converters in the order they are added.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://c.tieba.baidu.com/")
                .callFactory(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        service = retrofit.create(TiebaApi.class);
    }

    /**
     * Returns a separate new client on every call.
     */
    public static OkHttpClient buildHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new SignatureInterceptor());
        return builder.build();
    }

    @Override
    public TiebaApi getApiService() {
        return service;
    }
}
