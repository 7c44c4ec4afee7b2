/*
 * Turns an auth Bundle into the top-up batch order request for a plan, sending the bearer token
 * derived from it with the planId and amount fixed at construction.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.port.TopUpAmount;

import kotlin.Unit;
import rx.Observable;
import rx.functions.Func1;

final class TopUpOrderFunc<T, R> implements Func1 {


    TopUpOrderFunc(String planId, int amount) {
        this.planId = planId;
        this.amount = amount;
    }

    final int amount;

    final String planId;


    @Override
    public Object call(Object o) {
        return fetchTopUpBatchOrder((Bundle) o);
    }

    public final Observable<BaseResponse<Unit>> fetchTopUpBatchOrder(Bundle token) {
        HttpManager httpManager = HttpManager.getInstance();
        // The int amount is boxed and wrapped in a TopUpAmount object rather than passed as a bare
        // int.
        return httpManager.getPortService().requestTopUpBatchOrder(UserManager.getInstance().getBearerTokenString(token), this.planId, new TopUpAmount(Integer.valueOf(this.amount)));
    }
}
