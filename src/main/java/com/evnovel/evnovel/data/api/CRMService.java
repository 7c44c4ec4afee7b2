/*
 * Retrofit interface for two customer calls that take the Authorization header value as their
 * first argument, sent exactly as given, and return their payload inside BaseResponseLegacy. One
 * call checks whether a call message is allowed for a goal_id, and the other reads the user's
 * status.
 */
package com.evnovel.evnovel.data.api;

import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.crm.CallLogDao;
import com.evnovel.evnovel.data.api.response.user.UserStatus;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import rx.Observable;

public interface CRMService {
    @GET("customer/can-call-message")
    Observable<BaseResponseLegacy<CallLogDao>> getIsCanCallLog(
            @Header("Authorization") String token,
            @Query("goal_id") String goal_id);

    @GET("ssot/user/status")
    Observable<BaseResponseLegacy<UserStatus>> getUserStatus(
            @Header("Authorization") String token);

}
