/*
 * Declares the HTTP endpoints as RxJava Observables that send their request on subscription;
 * relative paths resolve against the building client's base address.
 */
package com.renmetix.app.api;

import com.renmetix.app.bean.ChannelBean;
import com.renmetix.app.bean.PictureSetBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * Page 3 fills the placeholder and requests set-3.json.
     */
    @GET("set-{page}.json")
    Observable<PictureSetBean> getPictureSet(@Path("page") int page);

    @GET
    Observable<ResponseBody> downloadFromUrl(@Url String url);

    @GET("{app}/verify.json")
    Observable<ChannelBean> getChannels(@Path("app") String app);
}
