/*
 * Declares watchlist endpoints, each scoped by an assets_type path segment, for listing, checking
 * whether a subject is followed, following, unfollowing and sorting, with replies read through the
 * BaseResponse envelope.
 */
package com.evnovel.evnovel.data.api;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistAssetSort;
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistData;
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistFund;

import kotlin.Unit;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface WatchlistService {

    /**
     * The fixed latest_price=true query is part of the relative URL, so it is sent with every list
     * request.
     */
    @GET("private/api/v1/list/{assets_type}?latest_price=true")
    Observable<BaseResponse<WatchlistData>> requestWatchlistByAssetsType(@Header("Authorization") String authorization,
                                                                  @Path("assets_type") String assetsType);

    /**
     * Whether a subject is followed is read from the WatchlistFund payload returned for that
     * assets_type and subject_id.
     */
    @GET("private/api/v1/follow/{assets_type}/{subject_id}")
    Observable<BaseResponse<WatchlistFund>> requestWatchlistCheckIsExist(@Header("Authorization") String authorization,
                                                                  @Path("assets_type") String assetsType,
                                                                  @Path("subject_id") String subjectId);

    /**
     * The Kotlin Unit payload type means the call's data carries no value to use. The body reuses
     * WatchlistFund, the same type that requestWatchlistCheckIsExist returns.
     */
    @POST("private/api/v1/follow/{assets_type}")
    Observable<BaseResponse<Unit>> requestWatchlistFollow(@Header("Authorization") String authorization,
                                                @Path("assets_type") String assetsType,
                                                @Body WatchlistFund body);

    /**
     * Unfollowing mirrors follow, sending the same WatchlistFund body to the unfollow route.
     */
    @POST("private/api/v1/unfollow/{assets_type}")
    Observable<BaseResponse<Unit>> requestWatchlistUnFollow(@Header("Authorization") String authorization,
                                                  @Path("assets_type") String assetsType,
                                                  @Body WatchlistFund body);

    /**
     * The reply has the same WatchlistData type as the list request, so the returned order can be
     * read in the same way.
     */
    @POST("private/api/v1/sort/{assets_type}")
    Observable<BaseResponse<WatchlistData>> requestWatchlistSort(@Header("Authorization") String authorization,
                                                          @Path("assets_type") String assetsType,
                                                          @Body WatchlistAssetSort body);
}
