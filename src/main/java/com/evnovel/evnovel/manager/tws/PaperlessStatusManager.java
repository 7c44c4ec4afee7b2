/*
 * Fetches the omnibus and segregate status from the service returned by getOaService. Unlike the
 * other managers in this package, it attaches no bearer token, scheduler or error logging, so each
 * Observable comes straight from the service.
 */
package com.evnovel.evnovel.manager.tws;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.paperless.OmnibusStatus;
import com.evnovel.evnovel.data.api.response.tws.SegregateStatusDao;

import rx.Observable;

public final class PaperlessStatusManager {
    public final Observable<BaseResponse<OmnibusStatus>> getOmnibusStatus() {
        Observable<BaseResponse<OmnibusStatus>> omnibusStatus = HttpManager.getInstance().getOaService().requestOmnibusStatus();
        return omnibusStatus;
    }

    public final Observable<BaseResponse<SegregateStatusDao>> getSegregateStatus() {
        Observable<BaseResponse<SegregateStatusDao>> segregateStatus = HttpManager.getInstance().getOaService().requestSegregateStatus();
        return segregateStatus;
    }
}
