/*
 * Loads the bank master data and exposes it through LiveData. loadBankMaster runs the request off
 * the main thread and posts the result or the error into one of two MutableLiveData fields, which
 * the activity observes. getBankList reads the latest value without observing.
 */
package com.evnovel.evnovel.ui.paperless.form.info.bank;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy;
import com.evnovel.evnovel.data.api.response.paperless.BankMasterResponse;
import com.evnovel.evnovel.data.api.response.paperless.BankResponse;
import com.evnovel.evnovel.manager.tws.PaperlessLegacyManager;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class BankViewModel extends ViewModel {
    private MutableLiveData<BankMasterResponse> bankMaster = new MutableLiveData<>();
    private MutableLiveData<BaseErrorResponseLegacy> bankError = new MutableLiveData<>();

    private final Observable<BaseResponseLegacy<BankMasterResponse>> buildBankRequest() {
        // The request is subscribed on the IO scheduler and its results are delivered on the main
        // thread. That makes the setValue calls in the subscriber legal, since LiveData.setValue
        // must run on the main thread.
        return new PaperlessLegacyManager().getBankMaster().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    public final List<BankResponse> getBankList() {
        BankMasterResponse bankMasterResponse = this.bankMaster.getValue();
        // Returns null before any response arrives, or if the last response carried null data.
        return bankMasterResponse != null ? bankMasterResponse.getBank() : null;
    }

    public final MutableLiveData<BankMasterResponse> getBankMaster() {
        return this.bankMaster;
    }

    public final MutableLiveData<BaseErrorResponseLegacy> getBankError() {
        return this.bankError;
    }

    public final void loadBankMaster() {
        // Each call builds a new manager and subscription, so repeated calls issue repeated
        // requests, each of which overwrites the LiveData.
        buildBankRequest().subscribe(new BaseSubscriberLegacy<BaseResponseLegacy<BankMasterResponse>>() {
            @Override
            public void onResponseSuccess(BaseResponseLegacy<BankMasterResponse> response) {
                Intrinsics.checkParameterIsNotNull(response, "response");
                // The payload is stored as is, so null data reaches observers as a null value.
                BankViewModel.this.getBankMaster().setValue(response.getData());
            }

            @Override
            public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable e) {
                Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
                // The error response goes to bankError, and bankMaster keeps its previous value.
                BankViewModel.this.getBankError().setValue(errorResponse);
            }
        });
    }
}
