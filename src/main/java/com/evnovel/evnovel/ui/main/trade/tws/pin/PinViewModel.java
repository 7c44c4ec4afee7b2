/*
 * Fetches the TWS PIN status for a user and republishes the outcome as a TWSPINStatus on one
 * LiveData, which PinDialogFragment observes. The request runs on the IO scheduler and its result
 * arrives on the main thread, which MutableLiveData.setValue requires. Errors are not passed on as
 * exceptions; each one becomes a TWSPINStatus with success set to false.
 */
package com.evnovel.evnovel.ui.main.trade.tws.pin;

import androidx.lifecycle.MutableLiveData;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.evnovel.evnovel.base.BaseViewModel;
import com.evnovel.evnovel.data.api.response.base.TWSBaseSubscriber;
import com.evnovel.evnovel.data.api.response.tws.TWSPINStatus;
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorHandlingDAO;
import com.evnovel.evnovel.manager.tws.TWSServiceLegacyManager;

public final class PinViewModel extends BaseViewModel {
  private MutableLiveData<TWSPINStatus> statusLiveData = new MutableLiveData<>();

  public PinViewModel() {
    new MutableLiveData<>();
  }

  public final void checkPin(String userID) {
    (new TWSServiceLegacyManager()).fetchPinStatus(userID).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new TWSBaseSubscriber<TWSPINStatus>() {
      @Override
      public void onResponseSuccess(TWSPINStatus response) {
        // The server's status object is published unchanged, so its own success flag decides
        // whether the dialog shows the keypad.
        PinViewModel.this.getStatus().setValue(response);
      }

      @Override
      public void onResponseError(TWSErrorHandlingDAO errorResponse, Throwable e) {
        String message;
        if (e != null) {
          // Both branches build the same failed status for a 422 with E500 or E501 and for any
          // other error that has a throwable: the server message, or an empty string when it is
          // null, plus the error code.
          if ("422".equals(errorResponse.getStatus()) && ("E500".equals(errorResponse.getError_code()) || "E501".equals(errorResponse.getError_code()))) {
            MutableLiveData<TWSPINStatus> statusData = PinViewModel.this.getStatus();
            TWSPINStatus status = new TWSPINStatus();
            status.setSuccess(false);
            String errorMessage = errorResponse.getMessage();
            if (errorMessage != null) {
              message = errorMessage;
            } else {
              message = "";
            }

            status.setMessage(message);
            status.setError_code(errorResponse.getError_code());
            statusData.setValue(status);
          } else {
            MutableLiveData<TWSPINStatus> statusData = PinViewModel.this.getStatus();
            TWSPINStatus status = new TWSPINStatus();
            status.setSuccess(false);
            String errorMessage = errorResponse.getMessage();
            if (errorMessage != null) {
              message = errorMessage;
            } else {
              message = "";
            }

            status.setMessage(message);
            status.setError_code(errorResponse.getError_code());
            statusData.setValue(status);
          }
        } else {
          // Without a throwable, only the message is copied, and the error code stays unset on the
          // new status.
          MutableLiveData<TWSPINStatus> statusData = PinViewModel.this.getStatus();
          TWSPINStatus status = new TWSPINStatus();
          status.setSuccess(false);
          String errorMessage = errorResponse.getMessage();
          status.setMessage(errorMessage != null ? errorMessage : "");
          statusData.setValue(status);
        }

      }
    });
  }

  public final MutableLiveData<TWSPINStatus> getStatus() {
    return this.statusLiveData;
  }
}
