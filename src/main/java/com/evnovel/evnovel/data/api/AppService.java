/*
 * Retrofit interface that fetches Android version info as an Observable; the no-cache header asks
 * for a fresh response.
 */
package com.evnovel.evnovel.data.api;

import com.evnovel.evnovel.data.api.response.version.VersionInfoDao;

import retrofit2.http.GET;
import retrofit2.http.Headers;

import rx.Observable;

public interface AppService {
    @Headers("Cache-Control: no-cache")
    @GET("version/android")
    Observable<VersionInfoDao> getVersionInfo();
}
