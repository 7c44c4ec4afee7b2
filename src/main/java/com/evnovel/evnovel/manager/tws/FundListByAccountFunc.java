/*
 * Requests the fund list for one agent account: call derives the bearer token from the auth Bundle
 * and sends it with the account id, order type and extra value captured at construction.
 * TWSServiceManager.fetchFundListByAccount builds one per call as its concatMap step.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSService;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.tws.TWSFundData;

import java.util.List;
import rx.functions.Func1;
import rx.Observable;

final class FundListByAccountFunc<T, R> implements Func1<Bundle, Observable<BaseResponse<List<TWSFundData>>>> {
    private final String agentAccountId;
    private final String orderType;
    /**
     * May be null: the two-argument fetchFundListByAccount overload passes null here, and it is
     * forwarded unchanged.
     */
    private final String extra;

    FundListByAccountFunc(
        String agentAccountId,
        String orderType,
        String extra
    ) {
        this.agentAccountId = agentAccountId;
        this.orderType = orderType;
        this.extra = extra;
    }

    @Override
    public final Observable<BaseResponse<List<TWSFundData>>> call(Bundle t) {
        TWSService twsService = HttpManager.getInstance().getTwsService();
        String token = UserManager.getInstance().getBearerTokenString(t);
        return twsService.requestFundListByAccount(
                token,
                agentAccountId,
                orderType,
                extra
        );
    }

}
