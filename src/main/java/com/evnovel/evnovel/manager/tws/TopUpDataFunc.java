/*
 * Builds the top-up data request for one agent account from each auth Bundle, sending the bearer
 * token from the bundle with the captured agentAccountId.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PortAggregatedService;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.port.TopUpData;

import rx.Observable;
import rx.functions.Func1;

final class TopUpDataFunc<T, R> implements Func1 {
    final String agentAccountId;

    public final Observable<BaseResponse<TopUpData>> fetchTopUpData(Bundle it) {
        PortAggregatedService service = HttpManager.getInstance().getPortAggregatedService();
        String token = UserManager.getInstance().getBearerTokenString(it);
        // Takes the same token and agent id arguments as CustomerUnitHolderFunc, but the response
        // holds TopUpData.
        Observable<BaseResponse<TopUpData>> topUpData = service.requestTopUpData(token, this.agentAccountId);

        return topUpData;
    }

    @Override
    public Object call(Object bundle) {
        return this.fetchTopUpData((Bundle) bundle);
    }

    /**
     * Created per call by PortAggregatedManager.getTopUpData.
     */
    TopUpDataFunc(String agentAccountId) {
        this.agentAccountId = agentAccountId;
    }
}
