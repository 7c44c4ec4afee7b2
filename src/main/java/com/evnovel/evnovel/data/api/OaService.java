/*
 * Declares two public status endpoints, segregate and optional, that send no Authorization header.
 * Each wraps its data in BaseResponse and is returned as an RxJava Observable.
 */
package com.evnovel.evnovel.data.api;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.paperless.OmnibusStatus;
import com.evnovel.evnovel.data.api.response.tws.SegregateStatusDao;

import retrofit2.http.GET;

import rx.Observable;

/**
 * For OA segregate service api
 */
public interface OaService {

    @GET("public/api/v1/segregate/status")
    Observable<BaseResponse<SegregateStatusDao>> requestSegregateStatus();

    @GET("public/api/v1/optional/status")
    Observable<BaseResponse<OmnibusStatus>> requestOmnibusStatus();
}
