/*
 * Builds and caches three Retrofit instances, each created on its first request and tied to one
 * base address: JSON picture-set data, images and channel control. Each one decodes bodies with
 * Gson and uses the RxJava 2 call adapter, so service methods can return Observable. Callers build
 * service interfaces such as ApiService from the instance whose base address matches the
 * endpoint's relative path.
 */
package com.renmetix.app.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Each field stays null until its getter first runs; from then on that getter returns the same
     * instance.
     */
    private static Retrofit jsonRetrofit, imageRetrofit, channelRetrofit;

    public static Retrofit getJsonRetrofit() {
        if (jsonRetrofit == null) {
            jsonRetrofit = new Retrofit.Builder()
                    .baseUrl("http://data.example/content/json/qqset/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return jsonRetrofit;
    }

    public static Retrofit getImageRetrofit() {
        if (imageRetrofit == null) {
            imageRetrofit = new Retrofit.Builder()
                    .baseUrl("http://images.example/content/img/qqset/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

        }

        return imageRetrofit;
    }

    public static Retrofit getChannelRetrofit() {
        if (channelRetrofit == null) {
            channelRetrofit = new Retrofit.Builder()
                    .baseUrl("http://data.example/channel_control/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return channelRetrofit;
    }
}
