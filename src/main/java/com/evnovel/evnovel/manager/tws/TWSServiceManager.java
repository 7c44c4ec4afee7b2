package com.evnovel.evnovel.manager.tws;

import android.util.Log;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.tws.TSFComboBatchOrder;
import com.evnovel.evnovel.data.api.response.tws.TWSFundData;

import java.util.List;

import k.z;

public final class TWSServiceManager {
    private final String tag;
    /**
     * Only logs the message under the class tag and does not rethrow. A throwable with no message
     * logs "onAuthError : null".
     */
    private final p.n.b<Throwable> errorHandler;

    public TWSServiceManager() {
        tag = TWSServiceManager.class.getSimpleName();
        errorHandler = new p.n.b<Throwable>() {
            @Override
            public final void a(Throwable t) {
                Log.e(TWSServiceManager.this.getTag(), "onAuthError : " + t.getMessage());
            }
        };
    }

    public final String getTag() {
        return tag;
    }

    public final p.d_2<BaseResponse<List<TWSFundData>>> fetchFundListByAccount(
        String agentAccountId,
        String orderType,
        String extra
    ) {
        // Each call starts a new chain from getAuthBundle with a fresh FundListByAccountFunc, so
        // calls share no request state.
        return UserManager.getInstance().getAuthBundle()
                .G(p.s.a.b())
                .h(errorHandler)
                .c(new FundListByAccountFunc<>(agentAccountId, orderType, extra));
    }

    // Same as above with no extra value
    public final p.d_2<BaseResponse<List<TWSFundData>>> fetchFundListByAccount(
        String agentAccountId,
        String orderType
    ) {
        // The null is forwarded unchanged to requestFundListByAccount.
        return fetchFundListByAccount(agentAccountId, orderType, null);
    }

    public final p.d_2<BaseResponse<List<TWSFundData>>> fetchSegregateFundList(String orderType) {
        return UserManager.getInstance().getAuthBundle()
                .G(p.s.a.b())
                .h(errorHandler)
                .c(new SegregateFundListFunc<>(orderType));
    }

    /**
     * The order object is passed on by reference without checks or copies.
     */
    public final p.d_2<BaseResponse<z>> fetchComboBatchOrder(TSFComboBatchOrder comboBatchOrder) {
        return UserManager.getInstance().getAuthBundle()
                .G(p.s.a.b())
                .h(errorHandler)
                .c(new ComboBatchOrderFunc<>(comboBatchOrder));
    }
}
