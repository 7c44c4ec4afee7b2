package com.evnovel.evnovel.data.api;

import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.crm.CallLogDao;
import com.evnovel.evnovel.data.api.response.user.UserStatus;

import o.r.f_2;
import o.r.i_2;
import o.r.s;

import p.d_2;

/**
 * token is placed in the Authorization header exactly as given, so any scheme prefix must already
 * be included.
 */
public interface CRMService {
    @f_2("customer/can-call-message")
    d_2<BaseResponseLegacy<CallLogDao>> getIsCanCallLog(
            @i_2("Authorization") String token,
            @s("goal_id") String goal_id);

    /**
     * Takes no query; the user is identified by the Authorization header alone.
     */
    @f_2("ssot/user/status")
    d_2<BaseResponseLegacy<UserStatus>> getUserStatus(
            @i_2("Authorization") String token);

}
