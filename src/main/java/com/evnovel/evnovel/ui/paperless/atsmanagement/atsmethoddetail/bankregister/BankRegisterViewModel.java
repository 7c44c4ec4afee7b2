/*
 * Requests the bank registration URL for a bank name and publishes either the response data or the
 * error through two LiveData fields for a screen to observe. The request runs on the io scheduler
 * and its result is delivered on the main thread, where setValue may be called.
 */
package com.evnovel.evnovel.ui.paperless.atsmanagement.atsmethoddetail.bankregister;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy;
import com.evnovel.evnovel.data.api.response.paperless.BankRegisterUrlResponse;
import com.evnovel.evnovel.manager.tws.PaperlessLegacyManager;

public final class BankRegisterViewModel extends ViewModel {
    private MutableLiveData<BankRegisterUrlResponse> bankRegisterUrlLiveData = new MutableLiveData<>();
    private MutableLiveData<BaseErrorResponseLegacy> errorLiveData = new MutableLiveData<>();

    /**
     * Each call starts a separate request; if several are in flight, whichever answers last leaves
     * its value in the LiveData.
     */
    public final void requestBankRegisterUrl(String bankName) {
        (new PaperlessLegacyManager())
                .getBankRegisterUrl(bankName)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe((new BaseSubscriberLegacy<BaseResponseLegacy<BankRegisterUrlResponse>>() {
            @Override
            public void onResponseSuccess(BaseResponseLegacy<BankRegisterUrlResponse> response) {
                // setValue is allowed here only because observeOn moved delivery to the main
                // thread.
                getBankRegisterUrlLiveData().setValue(response.getData());
            }

            @Override
            public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable throwable) {
                // The error response replaces any earlier error; the URL LiveData keeps its last
                // value.
                getErrorLiveData().setValue(errorResponse);
            }
        }));
    }

    /**
     * Returned as MutableLiveData, so callers can also set values on it.
     */
    public final MutableLiveData<BaseErrorResponseLegacy> getErrorLiveData() {
        return this.errorLiveData;
    }

    public final MutableLiveData<BankRegisterUrlResponse> getBankRegisterUrlLiveData() {
        return this.bankRegisterUrlLiveData;
    }
}
