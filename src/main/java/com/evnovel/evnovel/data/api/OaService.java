package com.evnovel.evnovel.data.api;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.paperless.OmnibusStatus;
import com.evnovel.evnovel.data.api.response.tws.SegregateStatusDao;

import retrofit2.http.GET;

import p.d_2;

/**
 * For OA segregate service api
 */
public interface OaService {

    /**
     * Neither call takes a token, so no Authorization header is sent.
     */
    @GET("public/api/v1/segregate/status")
    d_2<BaseResponse<SegregateStatusDao>> requestSegregateStatus();

    @GET("public/api/v1/optional/status")
    d_2<BaseResponse<OmnibusStatus>> requestOmnibusStatus();
}
