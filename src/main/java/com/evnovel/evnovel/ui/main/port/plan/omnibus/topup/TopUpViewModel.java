package com.evnovel.evnovel.ui.main.port.plan.omnibus.topup;

import androidx.lifecycle.s;

import com.evnovel.evnovel.base.BaseViewModel;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriber;
import com.evnovel.evnovel.manager.tws.PortServiceManager;

import k.z;

public final class TopUpViewModel extends BaseViewModel {
    private final s<BaseErrorResponse> errorLiveData = new s<>();
    private final s<Boolean> statusLiveData = new s<>();

    public final s<BaseErrorResponse> getErrorLiveData() {
        return this.errorLiveData;
    }

    public final s<Boolean> getStatusLiveData() {
        return this.statusLiveData;
    }

    /**
     * True when d is at least d2, so equal amounts count as enough.
     */
    public final boolean isAmountEnough(double d, double d2) {
        return d >= d2;
    }

    public final void topUp(String planId, double amount) {
        new PortServiceManager().requestTopUpBatchOrder(planId, k.i0.a.a(amount)).G(p.s.a.b()).r(p.l.b.a.b()).B(new BaseSubscriber<BaseResponse<z>>() {
            @Override
            public void onResponseSuccess(BaseResponse<z> response) {
                s<Boolean> liveData = TopUpViewModel.this.getStatusLiveData();
                Boolean status = response.getStatus();
                // A response without a status is published as FALSE, so this path never publishes
                // a null status.
                liveData.l(status == null ? Boolean.FALSE : status);
            }

            @Override
            public void onResponseError(BaseErrorResponse response, Throwable e) {
                // Errors go only to errorLiveData; statusLiveData keeps whatever it held before.
                TopUpViewModel.this.getErrorLiveData().l(response);
            }
        });
    }
}
