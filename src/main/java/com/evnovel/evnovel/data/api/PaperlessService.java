/*
 * Declares the Retrofit endpoints behind paperless account opening: OTP and PIN setup, master data
 * lists, ID photo upload, account creation, bank ATS registration, segregate account creation and
 * several email requests. Each method returns an RxJava Observable that performs the request on
 * subscription, and almost all of them take the token as an Authorization header. Paths under
 * paperless, otp and change-email-modal mostly decode into BaseResponseLegacy, while the
 * oa-service paths and a few others decode into BaseResponse, so callers must unwrap the matching
 * wrapper. The interface itself imposes no order on the calls.
 */
package com.evnovel.evnovel.data.api;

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

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface PaperlessService {

    @FormUrlEncoded
    @POST("otp/paperless/request")
    Observable<BaseResponseLegacy<OTPRequestResponse>> getRequestOTP(@Header("Authorization") String token, @Field("phone") String mobileNumber);

    /**
     * pinId and pin travel as two separate form fields in a single POST.
     */
    @FormUrlEncoded
    @POST("otp/verify")
    Observable<BaseResponseLegacy<OTPVerifyResponse>> setVerifyOTP(@Header("Authorization") String token, @Field("pinId") String pinId, @Field("pin") String pin);

    @GET("paperless/customer/otp-status")
    Observable<BaseResponseLegacy<OTPStatusResponse>> getOTPStatus(@Header("Authorization") String token);

    /**
     * The argument named mobileNumber is sent under the form field name uid.
     */
    @FormUrlEncoded
    @POST("paperless/pin/create")
    Observable<BaseResponseLegacy<PINResponseMessage>> setPIN(@Header("Authorization") String token, @Field("uid") String mobileNumber, @Field("pin") String pin);

    @GET("paperless/customer/main-bank")
    Observable<BaseResponseLegacy<UserMainBankResponse>> getUserMainBank(@Header("Authorization") String token);

    @GET("paperless/pin/status")
    Observable<BaseResponseLegacy<PINStatusResponse>> getPINStatus(@Header("Authorization") String token);

    /**
     * Sends the device type, OS version and app version as three form fields. The reply data is a
     * plain String.
     */
    @FormUrlEncoded
    @POST("paperless/oa/begin")
    Observable<BaseResponseLegacy<String>> setPaperlessBegin(@Header("Authorization") String token, @Field("device_type") String deviceType, @Field("os_version") String osVersion, @Field("app_version") String appVersion);

    /**
     * Retrofit URL-encodes type and substitutes it into the {type} path segment, so a value
     * containing a slash is escaped instead of adding a new segment.
     */
    @GET("paperless/master/disclaimer/{type}")
    Observable<BaseResponseLegacy<PaperlessDisclaimerDao>> getPaperlessDisclaimer(@Header("Authorization") String token, @Path("type") String type);

    @GET("paperless/master/title/individual")
    Observable<BaseResponseLegacy<List<TitleIndividualResponse>>> getTitleIndividualNamePrefix(@Header("Authorization") String token);

    @GET("paperless/master/country")
    Observable<BaseResponseLegacy<List<CountryResponse>>> getCountry(@Header("Authorization") String token);

    @Multipart
    @POST("paperless/upload/photo-id")
    Observable<BaseResponseLegacy<UploadPhotoResponse>> uploadPhoto(@Header("Authorization") String token, @Part MultipartBody.Part file, @Part("type") RequestBody type);

    @GET("paperless/master/province")
    Observable<BaseResponseLegacy<List<ProvinceResponse>>> getProvince(@Header("Authorization") String token);

    @GET("paperless/master/occupation")
    Observable<BaseResponseLegacy<List<String>>> getOccupation(@Header("Authorization") String token);

    /**
     * Serializes the whole PaperlessOpenAccountDao as the request body, using the converter the
     * Retrofit instance was built with.
     */
    @POST("paperless/oa/create-account")
    Observable<BaseResponseLegacy<PaperlessCreateAccountResponse>> setPaperlessOpenAccount(@Header(value = "Authorization") String token, @Body PaperlessOpenAccountDao paperlessOpenAccountDao);

    @GET("paperless/master/businessType")
    Observable<BaseResponseLegacy<List<BusinessTypeResponse>>> getBusinessType(@Header("Authorization") String token);

    @GET("paperless/master/bank")
    Observable<BaseResponseLegacy<BankMasterResponse>> getBank(@Header("Authorization") String token);

    /**
     * The value passed as bankCode fills the {bank_name} path segment.
     */
    @GET("paperless/master/bank/{bank_name}")
    Observable<BaseResponseLegacy<List<BankBranchDao>>> getBankBranch(@Header("Authorization") String token, @Path("bank_name") String bankCode);

    /**
     * Adds a second header, Secret-Key, next to Authorization. Both are sent as given, and
     * Retrofit omits any header whose value is null.
     */
    @FormUrlEncoded
    @POST("paperless/mail/ats-instruction")
    Observable<BaseResponseLegacy<AtsSendEmailResponse>> sendAtsEmail(@Header("Authorization") String token, @Header("Secret-Key") String clientKey, @Field("email") String email);

    @GET("paperless/oa/status")
    Observable<BaseResponseLegacy<OAStatusResponse>> getOAStatus(@Header("Authorization") String token);

    @GET("paperless/oa/status-v2")
    Observable<BaseResponse<OAStatusV2>> getOAStatusV2(@Header("Authorization") String token);

    /**
     * The access token travels as the access_token query parameter instead of an Authorization
     * header, so it appears in the request URL.
     */
    @GET("change-email-modal")
    Observable<BaseResponseLegacy<List<BusinessTypeResponse>>> getChangeEmailToken(@Query("access_token") String accessToken);

    @FormUrlEncoded
    @POST("oa-service/private/api/v1/mail/nomura-subport")
    Observable<BaseResponse<Object>> requestFormNomuraEmail(@Header("Authorization") String token, @Field("email") String email);

    @GET("paperless/oa/segregate/enquiry")
    Observable<BaseResponse<SegregateStepShowMenuDAO>> getMenuSegregateStep(@Header("Authorization") String token);

    /**
     * The path already carries type=list. Retrofit appends postal_code after it, or leaves it out
     * when postalCode is null.
     */
    @GET("oa-service/private/api/v1/master/address?type=list")
    Observable<BaseResponse<List<AddressResponse>>> requestMasterAddress(@Header("Authorization") String token, @Query("postal_code") String postalCode);

    @GET("otp/phone")
    Observable<BaseResponse<MobilePhoneDataSegregate>> getMobilePhone(@Header("Authorization") String token);

    /**
     * Using Kotlin Unit as the data type means no payload model is expected inside the wrapper.
     */
    @FormUrlEncoded
    @POST("oa-service/private/api/v1/mail/form-request")
    Observable<BaseResponse<Unit>> requestFormEmail(@Header("Authorization") String accessToken, @Field("email") String email);

    /**
     * The same SegregateRequiredInfo type serves as both the request body and the response data.
     */
    @POST("oa-service/private/api/v1/segregate/create-account")
    Observable<BaseResponse<SegregateRequiredInfo>> setSegregateAccount(@Header(value = "Authorization") String token, @Body SegregateRequiredInfo segregateDao);

    @POST("paperless/{bank_name}/ats/generate-registration-url")
    Observable<BaseResponseLegacy<BankRegisterUrlResponse>> getBankAtsOddUrl(@Header("Authorization") String token, @Path("bank_name") String bankName);

    /**
     * Posts the optional fields separately from create-account, but decodes the same
     * PaperlessCreateAccountResponse.
     */
    @POST("paperless/oa/optional-field")
    Observable<BaseResponseLegacy<PaperlessCreateAccountResponse>> setPaperlessOptional(@Header("Authorization") String accessToken, @Body PaperlessOpenAccountOptionalDao paperlessOptionalDao);

}
