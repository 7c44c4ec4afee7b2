/*
 * Looks up a fund's UID on the Nter service for the fund code given at construction, sending the
 * bearer token derived from the Bundle. The reply is a String wrapped in BaseResponseTWS.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import rx.Observable;
import rx.functions.Func1;

final class FundUidLoader <T, R> implements Func1<Bundle, Observable<BaseResponseTWS<String>>>{
    final String fundCode;
    FundUidLoader(String fundCode){
        this.fundCode = fundCode;
    }

    @Override
    public Observable<BaseResponseTWS<String>> call(Bundle bundle) {
        TWSNterService nterService = HttpManager.getInstance().getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        return nterService.getFundUID(token,fundCode);
    }



}
