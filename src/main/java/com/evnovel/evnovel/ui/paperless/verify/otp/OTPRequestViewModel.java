/*
 * Holds the state for a phone verification screen that sends a one-time PIN by text: the mobile
 * number and PIN set by the UI, and the server results, each published through its own LiveData
 * holder for the UI to observe. Each load or request method builds an RxJava Observable from
 * AuthManager or PaperlessLegacyManager, subscribes, and writes the success payload or the error
 * into the matching holder. Calls must come in order: setMobileNumber before requestOtp or
 * retryRequestOtp, then a successful request and setOtpPin before verifyOtp. isOtpSuccess and
 * isOaRequired only read values cached by loadOtpStatus and loadOaStatus, so until those succeed
 * they answer false and true.
 */
package com.evnovel.evnovel.ui.paperless.verify.otp;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriber;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy;
import com.evnovel.evnovel.data.api.response.dashboard.MobilePhoneDataSegregate;
import com.evnovel.evnovel.data.api.response.paperless.OAStatusResponse;
import com.evnovel.evnovel.data.api.response.paperless.OTPRequestResponse;
import com.evnovel.evnovel.data.api.response.paperless.OTPStatusResponse;
import com.evnovel.evnovel.data.api.response.paperless.OTPVerifyResponse;
import com.evnovel.evnovel.data.api.response.plan.QueueData;
import com.evnovel.evnovel.manager.tws.AuthManager;
import com.evnovel.evnovel.manager.tws.PaperlessLegacyManager;
import com.evnovel.evnovel.util.format.FormatUtilsKt;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class OTPRequestViewModel extends ViewModel {
    private final String tag;
    private MutableLiveData<BaseResponseLegacy<QueueData>> queueDataLiveData;
    private MutableLiveData<OAStatusResponse> oaStatusLiveData;
    private MutableLiveData<BaseResponseLegacy<OTPStatusResponse>> otpStatusLiveData;
    /**
     * Shared error sink for the queue, OA status, OTP status and verify calls. Send and resend
     * failures go to their own holders so the UI can tell them apart.
     */
    private MutableLiveData<BaseErrorResponseLegacy> error;
    private MutableLiveData<BaseErrorResponseLegacy> otpSendError;
    private MutableLiveData<BaseErrorResponseLegacy> otpResendError;
    private MutableLiveData<String> mobileNumber;
    /**
     * Holds only six-character values, because setOtpPin filters out all other lengths.
     */
    private MutableLiveData<String> otpPin;
    /**
     * Its value carries the pin id that verifyOtp sends back with the PIN the user typed.
     */
    private MutableLiveData<OTPRequestResponse> otpRequestData;
    private MutableLiveData<OTPVerifyResponse> otpVerifyData;
    /**
     * Mobile phone data uses the non-legacy BaseResponse and BaseErrorResponse types, unlike the
     * other holders.
     */
    private final MutableLiveData<MobilePhoneDataSegregate> mobilePhoneData;
    private final MutableLiveData<BaseErrorResponse> mobilePhoneError;

    public OTPRequestViewModel() {
        tag = OTPRequestViewModel.class.getSimpleName();
        queueDataLiveData = new MutableLiveData<>();
        oaStatusLiveData = new MutableLiveData<>();
        otpStatusLiveData = new MutableLiveData<>();
        error = new MutableLiveData<>();
        otpSendError = new MutableLiveData<>();
        otpResendError = new MutableLiveData<>();
        mobileNumber = new MutableLiveData<>();
        otpPin = new MutableLiveData<>();
        // created but never stored
        new MutableLiveData<>();
        otpRequestData = new MutableLiveData<>();
        otpVerifyData = new MutableLiveData<>();
        mobilePhoneData = new MutableLiveData<>();
        mobilePhoneError = new MutableLiveData<>();
    }

    /**
     * Formats the mobile number before it is sent with the OTP request.
     */
    private String formatMobileNumber(String mobileNumber) {
        return FormatUtilsKt.toInternationalPhone(mobileNumber);
    }

    /**
     * subscribeOn puts the network call on the IO scheduler, and observeOn delivers the callbacks
     * on the main thread, where LiveData.setValue must be called. The other fetch and call helpers
     * follow the same pattern, each with a new PaperlessLegacyManager.
     */
    private Observable<BaseResponseLegacy<QueueData>> fetchQueueData() {
        return AuthManager.getInstance().getQueueData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    private Observable<BaseResponseLegacy<OAStatusResponse>> fetchOaStatus() {
        return new PaperlessLegacyManager()
                .getOaStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    private Observable<BaseResponseLegacy<OTPStatusResponse>> fetchOtpStatus() {
        return new PaperlessLegacyManager()
                .getOtpStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    private Observable<BaseResponseLegacy<OTPRequestResponse>> callRequestOtp(String mobile) {
        return new PaperlessLegacyManager()
                .requestOtp(mobile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    private Observable<BaseResponseLegacy<OTPVerifyResponse>> callVerifyOtp(String pinId, String pin) {
        return new PaperlessLegacyManager()
                .verifyOtp(pinId, pin)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    private Observable<BaseResponse<MobilePhoneDataSegregate>> fetchMobilePhoneData() {
        return new PaperlessLegacyManager()
                .getMobilePhoneData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public MutableLiveData<OTPVerifyResponse> getOtpVerifyData() {
        return otpVerifyData;
    }

    public void loadQueueData() {
        fetchQueueData()
                .subscribe(new BaseSubscriberLegacy<BaseResponseLegacy<QueueData>>() {
                    @Override
                    public void onResponseSuccess(@NonNull BaseResponseLegacy<QueueData> response) {
                        // Stores the whole response wrapper, not just getData(), so observers see
                        // the legacy envelope.
                        getQueueData().setValue(response);
                    }

                    @Override
                    public void onResponseError(@NonNull BaseErrorResponseLegacy errorResponse, @Nullable Throwable throwable) {
                        Log.e(tag, "getQueueData : " + errorResponse.getCode() + " cause " + errorResponse.getMessage());
                        getError().setValue(errorResponse);
                    }
                });
    }

    public MutableLiveData<BaseResponseLegacy<QueueData>> getQueueData() {
        return queueDataLiveData;
    }

    public MutableLiveData<MobilePhoneDataSegregate> getMobilePhoneData() {
        return mobilePhoneData;
    }

    public void loadMobilePhoneData() {
        fetchMobilePhoneData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<MobilePhoneDataSegregate>>() {
                    @Override
                    public void onResponseSuccess(@NonNull BaseResponse<MobilePhoneDataSegregate> response) {
                        // Only the unwrapped data is published. The error passed to the callback
                        // may be null, and it is forwarded unchanged.
                        getMobilePhoneData().setValue(response.getData());
                    }

                    @Override
                    public void onResponseError(@Nullable BaseErrorResponse baseErrorResponse, @Nullable Throwable throwable) {
                        getMobilePhoneError().setValue(baseErrorResponse);
                    }
                });
    }

    public void requestOtp() {
        // A null or empty number returns at once and publishes nothing, not even an error.
        if (mobileNumber.getValue() == null || mobileNumber.getValue().length() == 0) return;
        // Only exactly ten characters trigger a request. For example "0812345678" is converted to
        // international form and sent, but a nine-character "081234567" is dropped silently.
        if (mobileNumber.getValue().length() == 10) {
            callRequestOtp(formatMobileNumber(mobileNumber.getValue()))
                    .subscribe(new BaseSubscriberLegacy<BaseResponseLegacy<OTPRequestResponse>>() {
                        @Override
                        public void onResponseSuccess(@NonNull BaseResponseLegacy<OTPRequestResponse> response) {
                            // Publishing this response is what makes its pin id available to
                            // verifyOtp.
                            getOtpRequestData().setValue(response.getData());
                        }

                        @Override
                        public void onResponseError(@NonNull BaseErrorResponseLegacy errorResponse, @Nullable Throwable throwable) {
                            Log.e(tag, "requestOTP : " + errorResponse.getCode() + " cause " + errorResponse.getMessage());
                            getOtpSendError().setValue(errorResponse);
                        }
                    });
        }
    }

    /**
     * Same checks and call as requestOtp, but failures go to otpResendError so a resend failure
     * can be shown apart from the first send.
     */
    public void retryRequestOtp() {
        if (mobileNumber.getValue() == null || mobileNumber.getValue().length() == 0) return;
        if (mobileNumber.getValue().length() == 10) {
            callRequestOtp(formatMobileNumber(mobileNumber.getValue()))
                    .subscribe(new BaseSubscriberLegacy<BaseResponseLegacy<OTPRequestResponse>>() {
                        @Override
                        public void onResponseSuccess(@NonNull BaseResponseLegacy<OTPRequestResponse> response) {
                            getOtpRequestData().setValue(response.getData());
                        }

                        @Override
                        public void onResponseError(@NonNull BaseErrorResponseLegacy errorResponse, @Nullable Throwable throwable) {
                            Log.e(tag, "requestOTP : " + errorResponse.getCode() + " cause " + errorResponse.getMessage());
                            getOtpResendError().setValue(errorResponse);
                        }
                    });
        }
    }

    public void verifyOtp() {
        // Call only after requestOtp has published a response. The pin id is read from
        // otpRequestData, and getPinId on a null value throws NullPointerException. The PIN is
        // null unless setOtpPin received six characters.
        callVerifyOtp(otpRequestData.getValue().getPinId(), otpPin.getValue())
                .subscribe(new BaseSubscriberLegacy<BaseResponseLegacy<OTPVerifyResponse>>() {
                    @Override
                    public void onResponseSuccess(@NonNull BaseResponseLegacy<OTPVerifyResponse> response) {
                        getOtpVerifyData().setValue(response.getData());
                    }

                    @Override
                    public void onResponseError(@NonNull BaseErrorResponseLegacy errorResponse, @Nullable Throwable throwable) {
                        Log.e(tag, "requestVerifyOTP : " + errorResponse.getCode() + " cause " + errorResponse.getMessage());
                        getError().setValue(errorResponse);
                    }
                });
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber.setValue(mobileNumber);
    }

    public void setOtpPin(String otpPin) {
        // Null or empty input is ignored, and the stored PIN keeps its previous value.
        if (otpPin == null || otpPin.length() == 0) return;
        // Any length other than six is also ignored. For example "12345" leaves an earlier
        // "123456" in place.
        if (otpPin.length() == 6) {
            this.otpPin.setValue(otpPin);
        }
    }

    public boolean isValidMobileNumber(@NonNull String phoneNumber) {
        return FormatUtilsKt.isValidTaxId(phoneNumber);
    }

    public boolean isOtpSuccess() {
        BaseResponseLegacy<OTPStatusResponse> otpStatusResponse = otpStatusLiveData.getValue();
        OTPStatusResponse data;
        // Reads the code through the wrapper and its data. A missing wrapper, data or code yields
        // null, which falls through to false.
        String code = otpStatusResponse != null && (data = otpStatusResponse.getData()) != null ? data.getCode() : null;
        if (code != null) {
            // Only the codes "1000" and "1202" count as success. Any other value returns false.
            switch (code) {
                case "1000":
                case "1202":
                    return true;
            }
        }
        return false;
    }

    public boolean isOaRequired() {
        OAStatusResponse oaStatus = oaStatusLiveData.getValue();
        CharSequence custRef = oaStatus != null ? oaStatus.getCustRef() : null;
        // OA is not required only when custRef is null or empty and wtStatus is known and at most
        // 2. For example, an empty custRef with wtStatus 2 gives false, with wtStatus 3 gives
        // true, and any non-empty custRef gives true.
        if (custRef == null || custRef.length() == 0) {
            OAStatusResponse currentOaStatus = oaStatusLiveData.getValue();
            Integer wtStatus = currentOaStatus != null ? currentOaStatus.getWtStatus() : null;
            if (wtStatus != null && wtStatus.intValue() <= 2) {
                return false;
            }
        }
        return true;
    }

    public void resetErrorData() {
        // Swaps in a fresh holder instead of clearing the value. Anything observing the holder
        // returned earlier by getError must observe the new one to see later errors.
        this.error = new MutableLiveData<>();
    }

    public MutableLiveData<BaseErrorResponseLegacy> getError() {
        return error;
    }

    public MutableLiveData<BaseErrorResponse> getMobilePhoneError() {
        return mobilePhoneError;
    }

    public String getMaskedMobileNumber() {
        // setMobileNumber must have stored a non-null value first. Numbers of six characters or
        // fewer, such as "123456", are returned unmasked.
        String number = mobileNumber.getValue();
        // The middle digits are hidden: "0812345678" is shown as "081-XXX-5678".
        return number.length() > 6 ? number.substring(0, 3) + "-XXX-" + number.substring(number.length() - 4) : number;
    }

    public void loadOaStatus() {
        fetchOaStatus().subscribe(new BaseSubscriberLegacy<BaseResponseLegacy<OAStatusResponse>>() {
            @Override
            public void onResponseSuccess(@NonNull BaseResponseLegacy<OAStatusResponse> response) {
                // Stores only the unwrapped data, which isOaRequired later reads.
                getOaStatusData().setValue(response.getData());
            }

            @Override
            public void onResponseError(@NonNull BaseErrorResponseLegacy errorResponse, @Nullable Throwable throwable) {
                Log.e(tag, "getOAStatus : " + errorResponse.getCode() + " cause " + errorResponse.getMessage());
                getError().setValue(errorResponse);
            }
        });
    }

    public void loadOtpStatus() {
        fetchOtpStatus().subscribe(new BaseSubscriberLegacy<BaseResponseLegacy<OTPStatusResponse>>() {
            @Override
            public void onResponseSuccess(@NonNull BaseResponseLegacy<OTPStatusResponse> response) {
                // Keeps the whole wrapper. isOtpSuccess unwraps getData itself.
                getOtpStatusData().setValue(response);
            }

            @Override
            public void onResponseError(@NonNull BaseErrorResponseLegacy errorResponse, @Nullable Throwable throwable) {
                Log.e(tag, "getOTPStatus : " + errorResponse.getCode() + " cause " + errorResponse.getMessage());
                getError().setValue(errorResponse);
            }
        });
    }

    public MutableLiveData<OAStatusResponse> getOaStatusData() {
        return oaStatusLiveData;
    }

    public MutableLiveData<BaseErrorResponseLegacy> getOtpSendError() {
        return otpSendError;
    }

    public MutableLiveData<BaseErrorResponseLegacy> getOtpResendError() {
        return otpResendError;
    }

    public MutableLiveData<OTPRequestResponse> getOtpRequestData() {
        return otpRequestData;
    }

    public MutableLiveData<BaseResponseLegacy<OTPStatusResponse>> getOtpStatusData() {
        return otpStatusLiveData;
    }
}
