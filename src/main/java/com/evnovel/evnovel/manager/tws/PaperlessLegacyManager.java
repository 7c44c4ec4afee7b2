/*
 * Exposes the paperless account-opening and segregate-account requests as RxJava 1 Observables.
 * Each request method builds the same chain: it takes the auth Bundle Observable from UserManager,
 * subscribes on the io scheduler, logs upstream errors through the shared errorHandler, and
 * concatMaps each Bundle into a Func1 call object from this package. That call object reads the
 * bearer token from the Bundle and returns the PaperlessService request. Calls with no arguments
 * reuse a static INSTANCE, while calls that carry arguments get a new object per invocation.
 */
package com.evnovel.evnovel.manager.tws;

import android.util.Log;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.dashboard.MobilePhoneDataSegregate;
import com.evnovel.evnovel.data.api.response.paperless.AddressResponse;
import com.evnovel.evnovel.data.api.response.paperless.AtsSendEmailResponse;
import com.evnovel.evnovel.data.api.response.paperless.BankBranchDao;
import com.evnovel.evnovel.data.api.response.paperless.BankMasterResponse;
import com.evnovel.evnovel.data.api.response.paperless.BankRegisterUrlResponse;
import com.evnovel.evnovel.data.api.response.paperless.BusinessTypeResponse;
import com.evnovel.evnovel.data.api.response.paperless.CountryResponse;
import com.evnovel.evnovel.data.api.response.paperless.OAStatusResponse;
import com.evnovel.evnovel.data.api.response.paperless.OAStatusV2;
import com.evnovel.evnovel.data.api.response.paperless.OTPRequestResponse;
import com.evnovel.evnovel.data.api.response.paperless.OTPStatusResponse;
import com.evnovel.evnovel.data.api.response.paperless.OTPVerifyResponse;
import com.evnovel.evnovel.data.api.response.paperless.PINResponseMessage;
import com.evnovel.evnovel.data.api.response.paperless.PINStatusResponse;
import com.evnovel.evnovel.data.api.response.paperless.PaperlessCreateAccountResponse;
import com.evnovel.evnovel.data.api.response.paperless.PaperlessDisclaimerDao;
import com.evnovel.evnovel.data.api.response.paperless.PaperlessOpenAccountDao;
import com.evnovel.evnovel.data.api.response.paperless.PaperlessOpenAccountOptionalDao;
import com.evnovel.evnovel.data.api.response.paperless.ProvinceResponse;
import com.evnovel.evnovel.data.api.response.paperless.SegregateStepShowMenuDAO;
import com.evnovel.evnovel.data.api.response.paperless.TitleIndividualResponse;
import com.evnovel.evnovel.data.api.response.paperless.UploadPhotoResponse;
import com.evnovel.evnovel.data.api.response.paperless.UserMainBankResponse;
import com.evnovel.evnovel.data.database.converters.SegregateRequiredInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PaperlessLegacyManager {
    /**
     * The simple class name, used as the Log tag by errorHandler.
     */
    private final String tag = PaperlessLegacyManager.class.getSimpleName();
    /**
     * Logs the throwable's message at error level; doOnError does not consume the error, so
     * subscribers still receive onError. Because it is attached before concatMap, it sees only
     * failures of getAuthBundle; a failing service request reaches the subscriber without this log
     * line. A throwable with no message is logged as "null".
     */
    private final Action1<Throwable> errorHandler = new Action1<Throwable>() {
        @Override
        public final void call(Throwable t) {
            Intrinsics.checkParameterIsNotNull(t, "t");
            Log.e(PaperlessLegacyManager.getTag(PaperlessLegacyManager.this), "onAuthError : " + t.getMessage());
        }
    };

    // Gives the error handler access to the log tag.
    public static final String getTag(PaperlessLegacyManager manager) {
        return manager.tag;
    }

    /**
     * Sends the full open-account data. Null data throws before any Observable is built, and the
     * data is captured in a new OpenAccountCall that sends it once per Bundle emitted.
     */
    public final Observable<BaseResponseLegacy<PaperlessCreateAccountResponse>> createPaperlessAccount(PaperlessOpenAccountDao paperlessOpenAccountData) {
        Intrinsics.checkParameterIsNotNull(paperlessOpenAccountData, "paperlessOpenAccountData");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        // subscribeOn moves the subscription to getAuthBundle onto the io scheduler. concatMap
        // then runs one request per emitted Bundle, in emission order, waiting for each inner
        // Observable to complete before starting the next. If the auth stream emits nothing, no
        // request is made and the result completes empty.
        return userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(new OpenAccountCall(paperlessOpenAccountData));
    }

    /**
     * Same chain as createPaperlessAccount, but it sends the optional data through
     * OpenAccountOptionalCall.
     */
    public final Observable<BaseResponseLegacy<PaperlessCreateAccountResponse>> createPaperlessAccountOptional(PaperlessOpenAccountOptionalDao paperlessOpenAccountOptionalData) {
        Intrinsics.checkParameterIsNotNull(paperlessOpenAccountOptionalData, "paperlessOpenAccountOptionalData");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(new OpenAccountOptionalCall(paperlessOpenAccountOptionalData));
    }

    /**
     * Sends the segregate-account data and expects the same SegregateRequiredInfo type back in a
     * BaseResponse. The assembled Observable is null-checked before return; the message string
     * only labels a possible IllegalStateException.
     */
    public final Observable<BaseResponse<SegregateRequiredInfo>> setSegregateAccount(SegregateRequiredInfo mData) {
        Intrinsics.checkParameterIsNotNull(mData, "mData");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        Observable<BaseResponse<SegregateRequiredInfo>> observable = userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(new SegregateAccountCall(mData));
        Intrinsics.checkExpressionValueIsNotNull(observable, "UserManager.getInstance(…g(t),mData)\n            }");
        return observable;
    }

    /**
     * Uploads one multipart file part with a RequestBody describing the photo type. Both must be
     * non-null and are captured together in a new UploadPhotoCall.
     */
    public final Observable<BaseResponseLegacy<UploadPhotoResponse>> uploadPhoto(MultipartBody.Part mFileBody, RequestBody mPhotoType) {
        Intrinsics.checkParameterIsNotNull(mFileBody, "mFileBody");
        Intrinsics.checkParameterIsNotNull(mPhotoType, "mPhotoType");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(new UploadPhotoCall(mFileBody, mPhotoType));
    }

    /**
     * Fetches the "ats" disclaimer; getOaDisclaimer fetches the "oa" one with the same response
     * type.
     */
    public final Observable<BaseResponseLegacy<PaperlessDisclaimerDao>> getDisclaimer() {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        Observable<BaseResponseLegacy<PaperlessDisclaimerDao>> observable = userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(AtsDisclaimerCall.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(observable, "UserManager.getInstance(…kenString(t),\"ats\")\n    }");
        return observable;
    }

    /**
     * Bank-master lookup with no arguments beyond the token, so the shared BankMasterCall instance
     * is used.
     */
    public final Observable<BaseResponseLegacy<BankMasterResponse>> getBankMaster() {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(BankMasterCall.INSTANCE);
    }

    /**
     * Requests the registration URL for the given bank name; a null name throws before the chain
     * is built.
     */
    public final Observable<BaseResponseLegacy<BankRegisterUrlResponse>> getBankRegisterUrl(String bankName) {
        Intrinsics.checkParameterIsNotNull(bankName, "bankName");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        Observable<BaseResponseLegacy<BankRegisterUrlResponse>> observable = userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(new BankRegisterUrlCall(bankName));
        Intrinsics.checkExpressionValueIsNotNull(observable, "UserManager.getInstance(…),bankName)\n            }");
        return observable;
    }

    /**
     * Lists the branches of the given bank; the name is captured in a new BankBranchCall.
     */
    public final Observable<BaseResponseLegacy<List<BankBranchDao>>> getBankBranches(String bankName) {
        Intrinsics.checkParameterIsNotNull(bankName, "bankName");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(new BankBranchCall(bankName));
    }

    /**
     * Business-type list, served by the stateless BusinessTypeCall instance.
     */
    public final Observable<BaseResponseLegacy<List<BusinessTypeResponse>>> getBusinessTypes() {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(BusinessTypeCall.INSTANCE);
    }

    /**
     * Country list, served by the stateless CountryCall instance.
     */
    public final Observable<BaseResponseLegacy<List<CountryResponse>>> getCountries() {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(CountryCall.INSTANCE);
    }

    /**
     * Returns BaseResponse rather than BaseResponseLegacy; the wrapper type differs between
     * methods in this class, so callers must read the one each method declares.
     */
    public final Observable<BaseResponse<SegregateStepShowMenuDAO>> getSegregateStepMenu() {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        Observable<BaseResponse<SegregateStepShowMenuDAO>> observable = userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(SegregateStepMenuCall.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(observable, "UserManager.getInstance(…nString(t))\n            }");
        return observable;
    }

    /**
     * Mobile-phone data wrapped in BaseResponse; the chain is null-checked before return.
     */
    public final Observable<BaseResponse<MobilePhoneDataSegregate>> getMobilePhoneData() {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        Observable<BaseResponse<MobilePhoneDataSegregate>> observable = userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(MobilePhoneCall.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(observable, "UserManager.getInstance(…nString(t))\n            }");
        return observable;
    }

    /**
     * List of TitleIndividualResponse fetched with the token alone.
     */
    public final Observable<BaseResponseLegacy<List<TitleIndividualResponse>>> getTitleIndividuals() {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(TitleIndividualCall.INSTANCE);
    }

    /**
     * Fetches the "oa" disclaimer through OaDisclaimerCall.
     */
    public final Observable<BaseResponseLegacy<PaperlessDisclaimerDao>> getOaDisclaimer() {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(OaDisclaimerCall.INSTANCE);
    }

    /**
     * First OA status form, in BaseResponseLegacy; getOaStatusV2 returns OAStatusV2 in
     * BaseResponse.
     */
    public final Observable<BaseResponseLegacy<OAStatusResponse>> getOaStatus() {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(OaStatusCall.INSTANCE);
    }

    /**
     * Second OA status form, wrapped in BaseResponse.
     */
    public final Observable<BaseResponse<OAStatusV2>> getOaStatusV2() {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        Observable<BaseResponse<OAStatusV2>> observable = userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(OaStatusV2Call.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(observable, "UserManager.getInstance(…nString(t))\n            }");
        return observable;
    }

    /**
     * OTP status needs only the token, so the shared OtpStatusCall instance serves every call.
     */
    public final Observable<BaseResponseLegacy<OTPStatusResponse>> getOtpStatus() {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(OtpStatusCall.INSTANCE);
    }

    /**
     * The occupation list arrives as plain strings, not response objects.
     */
    public final Observable<BaseResponseLegacy<List<String>>> getOccupations() {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(OccupationCall.INSTANCE);
    }

    /**
     * PIN status fetched through the stateless PinStatusCall instance.
     */
    public final Observable<BaseResponseLegacy<PINStatusResponse>> getPinStatus() {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(PinStatusCall.INSTANCE);
    }

    /**
     * Province list fetched through the stateless ProvinceCall instance.
     */
    public final Observable<BaseResponseLegacy<List<ProvinceResponse>>> getProvinces() {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(ProvinceCall.INSTANCE);
    }

    /**
     * Asks the service to send an OTP for the given phone number; the number is captured in a new
     * RequestOtpCall.
     */
    public final Observable<BaseResponseLegacy<OTPRequestResponse>> requestOtp(String phoneNo) {
        Intrinsics.checkParameterIsNotNull(phoneNo, "phoneNo");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(new RequestOtpCall(phoneNo));
    }

    /**
     * Main-bank data for the authenticated user, null-checked before return.
     */
    public final Observable<BaseResponseLegacy<UserMainBankResponse>> getUserMainBank() {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        Observable<BaseResponseLegacy<UserMainBankResponse>> observable = userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(UserMainBankCall.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(observable, "UserManager.getInstance(…nString(t))\n            }");
        return observable;
    }

    /**
     * Submits the pinID and the entered pin for OTP verification; both must be non-null.
     */
    public final Observable<BaseResponseLegacy<OTPVerifyResponse>> verifyOtp(String pinID, String pin) {
        Intrinsics.checkParameterIsNotNull(pinID, "pinID");
        Intrinsics.checkParameterIsNotNull(pin, "pin");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(new VerifyOtpCall(pinID, pin));
    }

    /**
     * The body is typed as Unit, so a successful response carries no data beyond the BaseResponse
     * wrapper.
     */
    public final Observable<BaseResponse<Unit>> requestFormEmail(String email) {
        Intrinsics.checkParameterIsNotNull(email, "email");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        Observable<BaseResponse<Unit>> observable = userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(new RequestFormEmailCall(email));
        Intrinsics.checkExpressionValueIsNotNull(observable, "UserManager.getInstance(… email)\n                }");
        return observable;
    }

    /**
     * Email request through a second service method; its body is typed as Object instead of Unit.
     */
    public final Observable<BaseResponse<Object>> requestNomuraEmail(String email) {
        Intrinsics.checkParameterIsNotNull(email, "email");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        Observable<BaseResponse<Object>> observable = userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(new RequestNomuraEmailCall(email));
        Intrinsics.checkExpressionValueIsNotNull(observable, "UserManager.getInstance(… email)\n                }");
        return observable;
    }

    /**
     * Looks up addresses for the postal code; the result list is returned as the service gives it.
     */
    public final Observable<BaseResponse<List<AddressResponse>>> requestMasterAddress(String postalCode) {
        Intrinsics.checkParameterIsNotNull(postalCode, "postalCode");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        Observable<BaseResponse<List<AddressResponse>>> observable = userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(new MasterAddressCall(postalCode));
        Intrinsics.checkExpressionValueIsNotNull(observable, "UserManager.getInstance(…alCode)\n                }");
        return observable;
    }

    /**
     * Sends an ATS email to the given address; SendAtsEmailCall adds a fixed key string to the
     * request.
     */
    public final Observable<BaseResponseLegacy<AtsSendEmailResponse>> sendAtsEmail(String email) {
        Intrinsics.checkParameterIsNotNull(email, "email");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        Observable<BaseResponseLegacy<AtsSendEmailResponse>> observable = userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(new SendAtsEmailCall(email));
        Intrinsics.checkExpressionValueIsNotNull(observable, "UserManager.getInstance(…Key, email)\n            }");
        return observable;
    }

    /**
     * Sets a PIN for the given uid; both strings must be non-null and are sent in that order.
     */
    public final Observable<BaseResponseLegacy<PINResponseMessage>> setPin(String uid, String pin) {
        Intrinsics.checkParameterIsNotNull(uid, "uid");
        Intrinsics.checkParameterIsNotNull(pin, "pin");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(new SetPinCall(uid, pin));
    }

    /**
     * Reports device type, OS version and app version, which are passed to SetPaperlessBeginCall
     * and on to the service in that same order.
     */
    public final Observable<BaseResponseLegacy<String>> setPaperlessBegin(String device_type, String os_version, String app_version) {
        Intrinsics.checkParameterIsNotNull(device_type, "device_type");
        Intrinsics.checkParameterIsNotNull(os_version, "os_version");
        Intrinsics.checkParameterIsNotNull(app_version, "app_version");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle().subscribeOn(Schedulers.io()).doOnError(this.errorHandler).concatMap(new SetPaperlessBeginCall(device_type, os_version, app_version));
    }
}
