/*
 * Requests the segregated fund list for an order type: call turns the auth Bundle into a bearer
 * token and sends it with the order type captured at construction.
 * TWSServiceManager.fetchSegregateFundList creates one per call as its concatMap step.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSService;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.tws.TWSFundData;

import java.util.List;
import rx.functions.Func1;
import rx.Observable;

final class SegregateFundListFunc<T, R> implements Func1<Bundle, Observable<BaseResponse<List<TWSFundData>>>> {
    private final String orderType;

    SegregateFundListFunc(String orderType) {
        this.orderType = orderType;
    }

    @Override
    public final Observable<BaseResponse<List<TWSFundData>>> call(Bundle t) {
        TWSService twsService = HttpManager.getInstance().getTwsService();
        String token = UserManager.getInstance().getBearerTokenString(t);
        return twsService.requestSegregateFundList(token, orderType);
    }

}
