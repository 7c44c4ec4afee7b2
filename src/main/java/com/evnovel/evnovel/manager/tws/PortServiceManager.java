package com.evnovel.evnovel.manager.tws;

import android.util.Log;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.paperless.AmcInfo;
import com.evnovel.evnovel.data.api.response.plan.PlanDataDao;
import com.evnovel.evnovel.data.api.response.plan.pra.PraDataDao;
import com.evnovel.evnovel.data.api.response.plan.pra.PraInvestmentView;
import com.evnovel.evnovel.data.api.response.port.OrderTransaction;

import java.util.List;

import k.z;
import p.d_2;

/**
 * Builds the port-service requests. Every call except getAmcInfo starts from the user's auth
 * bundle, attaches authErrorAction, and passes a per-call function object that turns the bundle
 * into a bearer token.
 */
public final class PortServiceManager {

    private final String tag = PortServiceManager.class.getSimpleName();

    /**
     * All four arguments are ints, so the compiler cannot catch a swapped order. They reach
     * getModelPortList in the order indexId, offset, state, roleUserInvestment.
     */
    public final d_2<List<OrderTransaction>> getOrderTransactions(final int indexId, final int offset, final int state, final int roleUserInvestment) {
        UserManager userManager = UserManager.getInstance();
        d_2<List<OrderTransaction>> obs = userManager.getAuthBundle()
                .G(p.s.a.b())
                .h(this.authErrorAction)
                .c(new OrderTransactionsFunc<>(indexId, offset, state, roleUserInvestment));

        return obs;
    }

    public final d_2<BaseResponseLegacy<List<PlanDataDao>>> getPlanList() {
        UserManager userManager = UserManager.getInstance();
        d_2<BaseResponseLegacy<List<PlanDataDao>>> obs = userManager.getAuthBundle().G(p.s.a.b())
                .h(this.authErrorAction)
                .c(PlanListFunc.INSTANCE);

        return obs;
    }

    public final d_2<BaseResponseLegacy<PraInvestmentView>> getPraInvestmentView(final int via, final int lowMinimum) {
        UserManager userManager = UserManager.getInstance();
        d_2<BaseResponseLegacy<PraInvestmentView>> obs = userManager.getAuthBundle()
                .G(p.s.a.b())
                .h(this.authErrorAction)
                .c(new PraInvestmentViewFunc<>(via, lowMinimum));

        return obs;
    }

    public final d_2<BaseResponseLegacy<List<PraDataDao>>> getPraList(final String planId) {
        UserManager userManager = UserManager.getInstance();
        d_2<BaseResponseLegacy<List<PraDataDao>>> obs = userManager.getAuthBundle()
                .G(p.s.a.b())
                .h(this.authErrorAction)
                .c(new PraListFunc<>(planId));

        return obs;
    }

    public final d_2<List<String>> getRiskLevelList() {
        UserManager userManager = UserManager.getInstance();
        d_2<List<String>> obs = userManager.getAuthBundle().G(p.s.a.b())
                .h(this.authErrorAction)
                .c(RiskLevelListFunc.INSTANCE);

        return obs;
    }

    /**
     * This call skips the auth bundle, so no bearer token is sent and authErrorAction is not
     * attached.
     */
    public final d_2<BaseResponse<List<AmcInfo>>> getAmcInfo() {
        d_2<BaseResponse<List<AmcInfo>>> obs = HttpManager.getInstance().getPortService().requestAmcInfo();
        return obs;
    }

    public final d_2<BaseResponse<z>> requestTopUpBatchOrder(final String planId, final int amount) {
        UserManager userManager = UserManager.getInstance();
        d_2<BaseResponse<z>> obs = userManager.getAuthBundle().G(p.s.a.b())
                .h(this.authErrorAction)
                .c(new TopUpOrderFunc<>(planId, amount));

        return obs;
    }

    public final d_2<BaseResponseLegacy<Boolean>> switchTempPlanToDiy(final int goalSlot) {
        UserManager userManager = UserManager.getInstance();
        d_2<BaseResponseLegacy<Boolean>> obs = userManager.getAuthBundle().G(p.s.a.b())
                .h(this.authErrorAction)
                .c(new SwitchDiyFunc<>(goalSlot));

        return obs;
    }

    /**
     * Every authenticated call shares this action, and it only writes to the log. A throwable with
     * no message logs as "onAuthError : null".
     */
    private final p.n.b<Throwable> authErrorAction = new p.n.b<Throwable>() {
        @Override
        public final void a(Throwable t) {
            Log.e(PortServiceManager.this.tag, "onAuthError : " + t.getMessage());
        }
    };


}
