/*
 * Maps an auth bundle to the CRM call-log check for one plan. The plan id is fixed when the object
 * is built, and for each bundle, call derives a bearer token from it and returns the CRM service's
 * Observable.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.CRMService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.crm.CallLogDao;

import rx.Observable;
import rx.functions.Func1;

final class CallLogQuery<T, R> implements Func1<Bundle, Observable<BaseResponseLegacy<CallLogDao>>> {

    private final String planId;

    CallLogQuery(String planId) {
        this.planId = planId;
    }

    @Override
    public final Observable<BaseResponseLegacy<CallLogDao>> call(Bundle bundle) {
        CRMService crmService = HttpManager.getInstance().getCrmService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        return crmService.getIsCanCallLog(token, planId);
    }
}
