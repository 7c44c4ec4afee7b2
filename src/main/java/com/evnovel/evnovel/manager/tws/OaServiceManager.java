package com.evnovel.evnovel.manager.tws;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.paperless.OmnibusStatus;
import com.evnovel.evnovel.data.api.response.tws.SegregateStatusDao;

import rx.Observable;

/**
 * The public OA service calls. Neither needs a token, so no auth bundle is fetched.
 */
public final class OaServiceManager {

    public final Observable<BaseResponse<OmnibusStatus>> getOmnibusStatus() {
        return HttpManager.getInstance().getOaService().requestOmnibusStatus();
    }

    public final Observable<BaseResponse<SegregateStatusDao>> requestSegregateStatus() {
        return HttpManager.getInstance().getOaService().requestSegregateStatus();
    }
}
