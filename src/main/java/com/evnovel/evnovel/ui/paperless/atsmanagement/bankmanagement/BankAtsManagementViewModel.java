/*
 * Holds the state of the bank ATS management screen in four LiveData fields: main bank, bank
 * master, info-message flag and errors. loadUserMainBank and loadBankMaster each start a request
 * through PaperlessLegacyManager on the io scheduler and set their LiveData on the main thread; a
 * failure from either goes to the same error LiveData. The info-message flag mirrors MemoryCard's
 * ATS-selected flag: refreshInfoMessage reads it and setInProgressFlag writes it. A write does not
 * reach the LiveData until refreshInfoMessage runs again.
 */
package com.evnovel.evnovel.ui.paperless.atsmanagement.bankmanagement;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy;
import com.evnovel.evnovel.data.api.response.paperless.BankMasterResponse;
import com.evnovel.evnovel.data.api.response.paperless.UserMainBankResponse;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.manager.tws.PaperlessLegacyManager;

public final class BankAtsManagementViewModel extends ViewModel {
    private final String tag = BankAtsManagementViewModel.class.getSimpleName();

    private MutableLiveData<UserMainBankResponse> userMainBankLiveData = new MutableLiveData<>();

    private MutableLiveData<BankMasterResponse> bankMasterLiveData = new MutableLiveData<>();

    private MutableLiveData<Boolean> infoMessageLiveData = new MutableLiveData<>();


    /**
     * Shared by both loads, so a value here alone does not say which request failed.
     */
    private MutableLiveData<BaseErrorResponseLegacy> errorLiveData = new MutableLiveData<>();

    /**
     * Reads MemoryCard synchronously; setValue requires the main thread.
     */
    public final void refreshInfoMessage() {
        this.infoMessageLiveData.setValue(MemoryCard.Companion.isAtsMethodWasSelected());
    }

    /**
     * A new manager per call, and each call is a separate request whose success replaces the
     * previous bank master value.
     */
    public final void loadBankMaster() {
        (new PaperlessLegacyManager())
                .getBankMaster()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe((new BaseSubscriberLegacy<BaseResponseLegacy<BankMasterResponse>>() {
            @Override
            public void onResponseSuccess(BaseResponseLegacy<BankMasterResponse> response) {
                // Safe to set here because observeOn delivers on the main thread.
                getBankMasterLiveData().setValue(response.getData());
            }

            @Override
            public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable throwable) {
                getErrorLiveData().setValue(errorResponse);
            }
        }));
    }

    public final MutableLiveData<BankMasterResponse> getBankMasterLiveData() {
        return bankMasterLiveData;
    }

    public final MutableLiveData<UserMainBankResponse> getUserMainBankLiveData() {
        return this.userMainBankLiveData;
    }

    public final MutableLiveData<BaseErrorResponseLegacy> getErrorLiveData() {
        return this.errorLiveData;
    }

    /**
     * Its success value drives the screen's observer, which in turn calls loadBankMaster.
     */
    public final void loadUserMainBank() {
        (new PaperlessLegacyManager())
                .getUserMainBank()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe((new BaseSubscriberLegacy<BaseResponseLegacy<UserMainBankResponse>>() {
            @Override
            public void onResponseSuccess(BaseResponseLegacy<UserMainBankResponse> response) {
                getUserMainBankLiveData().setValue(response.getData());
            }

            @Override
            public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable throwable) {
                // A failure leaves the main bank LiveData unchanged, so the bank master load is
                // never triggered.
                getErrorLiveData().setValue(errorResponse);
            }
        }));
    }

    public final MutableLiveData<Boolean> getInfoMessageLiveData() {
        return this.infoMessageLiveData;
    }

    /**
     * Writes MemoryCard only; infoMessageLiveData stays unchanged until refreshInfoMessage is
     * called.
     */
    public final void setInProgressFlag(boolean value) {
        MemoryCard.Companion.setAtsMethodWasSelected(value);
    }
}
