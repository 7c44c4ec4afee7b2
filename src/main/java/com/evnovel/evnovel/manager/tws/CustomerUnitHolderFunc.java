/*
 * Requests the unit holders linked to one agent account for each auth Bundle, returning a
 * list-valued response rather than dashboard data.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.PortAggregatedService;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.plan.UnitHolderDetailDao;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class CustomerUnitHolderFunc<T, R> implements Func1 {
    final String agentAccountId;

    public final Observable<BaseResponse<List<UnitHolderDetailDao>>> fetchCustomerUnitHolders(Bundle it) {
        PortAggregatedService service = HttpManager.getInstance().getPortAggregatedService();
        String token = UserManager.getInstance().getBearerTokenString(it);
        // Takes the same token-then-agentAccountId argument order as the dashboard-by-agent and
        // top-up requests.
        Observable<BaseResponse<List<UnitHolderDetailDao>>> unitHolders = service.getCustomerUnitHolder(token, this.agentAccountId);

        return unitHolders;
    }

    @Override
    public Object call(Object bundle) {
        return this.fetchCustomerUnitHolders((Bundle) bundle);
    }

    /**
     * Package-private, so only code in this package, such as PortAggregatedManager, creates these.
     */
    CustomerUnitHolderFunc(String agentAccountId) {
        this.agentAccountId = agentAccountId;
    }
}
