/*
 * Loads order-type details for one fund from the Nter service. call derives the bearer token from
 * the Bundle and forwards it with the fund code, order type and type strings captured at
 * construction.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.TWSFundDetailOrderTypeData;
import rx.Observable;
import rx.functions.Func1;

final class FundDetailOrderTypeLoader<T, R> implements Func1<Bundle, Observable<BaseResponseTWS<TWSFundDetailOrderTypeData>>> {
    final String fundCode, orderType, type;

    FundDetailOrderTypeLoader(String fundCode, String orderType, String type) {
        this.fundCode = fundCode;
        this.orderType = orderType;
        this.type = type;
    }

    @Override
    public Observable<BaseResponseTWS<TWSFundDetailOrderTypeData>> call(Bundle bundle) {
        TWSNterService nterService = HttpManager.getInstance().getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        // The strings keep constructor order; swapping orderType and type at construction would
        // compile silently, since both are String.
        return nterService.getTWSFundDetailOrderType(token, fundCode, orderType, type);
    }
}
