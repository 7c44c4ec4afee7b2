/*
 * Holds the disclaimer screen's state as three LiveData values that the activity observes: the
 * disclaimer, the accepted flag and a request error. restoreAcceptance copies the stored flag from
 * MemoryCard into acceptedState, and saveAcceptance writes a new flag back to MemoryCard.
 * fetchDisclaimer loads the disclaimer and sets either the data value or the error value.
 */
package com.evnovel.evnovel.ui.paperless.atsmanagement.termcondition;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy;
import com.evnovel.evnovel.data.api.response.paperless.PaperlessDisclaimerDao;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.manager.tws.PaperlessLegacyManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class BankTermAndConditionViewModel
        extends ViewModel {

    private MutableLiveData<PaperlessDisclaimerDao> disclaimerData;
    private MutableLiveData<Boolean> acceptedState;
    private MutableLiveData<BaseErrorResponseLegacy> errorData;

    public final void restoreAcceptance() {
        // setValue must run on the main thread; the activity calls this from onDialogAttached.
        this.acceptedState.setValue(MemoryCard.INSTANCE.isAgreeDisclaimerAts());
    }

    public final MutableLiveData<PaperlessDisclaimerDao> getDisclaimerData() {
        return this.disclaimerData;
    }

    public final MutableLiveData<Boolean> getAcceptedState() {
        return this.acceptedState;
    }

    public final MutableLiveData<BaseErrorResponseLegacy> getErrorData() {
        return this.errorData;
    }

    public final void fetchDisclaimer() {
        // A new manager is created for each fetch.
        PaperlessLegacyManager paperlessLegacyManager = new PaperlessLegacyManager();
        (paperlessLegacyManager.getDisclaimer()
                .observeOn(AndroidSchedulers.mainThread()))
                .subscribeOn(Schedulers.io()).subscribe(
                        new BaseSubscriberLegacy<BaseResponseLegacy<PaperlessDisclaimerDao>>() {
                            @Override
                            public void onResponseSuccess(BaseResponseLegacy<PaperlessDisclaimerDao> data) {

                                // The payload is set as it is, possibly null, which the activity
                                // shows as empty text.
                                BankTermAndConditionViewModel.this.getDisclaimerData().setValue(data.getData());
                            }

                            @Override
                            public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable throwable) {

                                // Only the error response is kept; the throwable is not stored.
                                BankTermAndConditionViewModel.this.getErrorData().setValue(errorResponse);
                            }
                        });
    }

    public final void saveAcceptance(boolean acceptance) {
        // Only MemoryCard is updated; acceptedState keeps its value until restoreAcceptance runs
        // again.
        MemoryCard.INSTANCE.setAgreeDisclaimerAts(acceptance);
    }

    public BankTermAndConditionViewModel() {

        String simpleName = BankTermAndConditionViewModel.class.getSimpleName();
        // Each LiveData starts with no value, so observers receive nothing until the first
        // setValue.
        this.disclaimerData = new MutableLiveData<>();
        this.acceptedState = new MutableLiveData<>();
        this.errorData = new MutableLiveData<>();
    }
}
