/*
 * Checks whether a call log is allowed for a plan. The user's auth bundle is loaded on the IO
 * scheduler, and failures to get it are logged under the class tag. Each bundle is then turned
 * into an authorized CRM request by CallLogQuery.
 */
package com.evnovel.evnovel.manager.tws;

import android.util.Log;

import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.crm.CallLogDao;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class CRMServiceManager {

    private final Action1<Throwable> authError;
    private final String tag;

    public CRMServiceManager() {
        this.tag = CRMServiceManager.class.getSimpleName();
        this.authError = t -> Log.e(tag, "onAuthError : " + t.getMessage());
    }

    public final Observable<BaseResponseLegacy<CallLogDao>> fetchCanCallLog(String planId) {
        return UserManager.getInstance()
                .getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(authError)
                .flatMap(new CallLogQuery<>(planId));
    }
}
