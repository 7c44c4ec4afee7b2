/*
 * Sends a top-up batch order for a plan and publishes the outcome through two LiveData fields. The
 * request is subscribed on the IO scheduler and observed on the Android main thread, so the
 * callbacks can use setValue directly. A success writes the response status into statusLiveData. A
 * failure writes the error response into errorLiveData.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.topup;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import androidx.lifecycle.MutableLiveData;

import com.evnovel.evnovel.base.BaseViewModel;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriber;
import com.evnovel.evnovel.manager.tws.PortServiceManager;

import kotlin.Unit;
import kotlin.math.MathKt;

public final class TopUpViewModel extends BaseViewModel {
    /**
     * Receives the error response of a failed top-up; the Throwable is not kept.
     */
    private final MutableLiveData<BaseErrorResponse> errorLiveData = new MutableLiveData<>();
    /**
     * Receives the server's status flag for a successful top-up, with null turned into false.
     */
    private final MutableLiveData<Boolean> statusLiveData = new MutableLiveData<>();

    public final MutableLiveData<BaseErrorResponse> getErrorResponseLiveData() {
        return this.errorLiveData;
    }

    public final MutableLiveData<Boolean> getStatusLiveData() {
        return this.statusLiveData;
    }

    /**
     * True when amount is at least minimum, so equal amounts count as enough.
     */
    public final boolean isAmountEnough(double amount, double minimum) {
        return amount >= minimum;
    }

    public final void topUp(String planId, double amount) {
        // roundToInt turns the amount into the nearest int, so 1500.6 is sent as 1501 and 1500.4
        // as 1500. A NaN amount throws IllegalArgumentException before any request is made.
        new PortServiceManager().requestTopUpBatchOrder(planId, MathKt.roundToInt(amount)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResponse<Unit>>() {
            @Override
            public void onResponseSuccess(BaseResponse<Unit> response) {
                MutableLiveData<Boolean> liveData = TopUpViewModel.this.getStatusLiveData();
                Boolean status = response.getStatus();
                // A response without a status counts as false, so observers never receive null
                // from this path.
                liveData.setValue(status == null ? Boolean.FALSE : status);
            }

            @Override
            public void onResponseError(BaseErrorResponse response, Throwable e) {
                TopUpViewModel.this.getErrorResponseLiveData().setValue(response);
            }
        });
    }
}
