/*
 * Declares account endpoints for the OAuth2 token exchange and refresh, profile reads, and the
 * email-change calls, each returned as an RxJava 1 Observable that Retrofit sends when subscribed.
 */
package com.evnovel.evnovel.data.api;

import com.evnovel.evnovel.data.api.response.paperless.ChangeEmailAuthResponse;
import com.evnovel.evnovel.data.api.response.paperless.ChangeEmailOTPPostBody;
import com.evnovel.evnovel.data.api.response.paperless.ChangeEmailPostBody;
import com.evnovel.evnovel.data.api.response.paperless.ChangeEmailResponse;
import com.evnovel.evnovel.data.api.response.paperless.ProfileResponse;
import com.evnovel.evnovel.data.api.response.user.AccessTokenDAO;
import com.evnovel.evnovel.data.api.response.user.UserInfoDetailDao;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface UserService {
    /**
     * Both token methods post to oauth2/token and differ only in sending code versus
     * refresh_token. Under OAuth2, the caller's grant_type has to match the field being sent.
     */
    @FormUrlEncoded
    @POST("oauth2/token")
    Observable<AccessTokenDAO> GetAccessToken(@Header("Authorization") String authorization,
                                       @Field("code") String code,
                                       @Field("grant_type") String grantType,
                                       @Field("redirect_uri") String redirectUri);

    @FormUrlEncoded
    @POST("oauth2/token")
    Observable<AccessTokenDAO> RefreshAccessToken(@Header("Authorization") String authorization,
                                           @Field("refresh_token") String refreshToken,
                                           @Field("grant_type") String grantType,
                                           @Field("redirect_uri") String redirectUri);

    /**
     * Both profile methods call api/profile and differ only in their response class. The access
     * token goes in the query string rather than in an Authorization header.
     */
    @GET("api/profile")
    Observable<UserInfoDetailDao> GetUserInfo(@Query("access_token") String access_token);

    @GET("api/profile")
    Observable<ProfileResponse> getUserProfile(@Query("access_token") String access_token);

    /**
     * Like the profile reads, this passes the access token as a query parameter.
     */
    @GET("api/change-email-modal")
    Observable<ChangeEmailAuthResponse> getChangeEmailToken(@Query("access_token") String accessToken);

    /**
     * The explicit JSON Content-Type header goes with the converter-serialized
     * ChangeEmailPostBody, and the reply shares ChangeEmailResponse with the other email-change
     * calls.
     */
    @Headers("Content-Type: application/json")
    @POST("api/user/request-email-change")
    Observable<ChangeEmailResponse> setNewEmail(@Header("Authorization") String authorization,
                                         @Body ChangeEmailPostBody body);

    @Headers("Content-Type: application/json")
    @POST("api/user/change-email")
    Observable<ChangeEmailResponse> setChangeEmailOtp(@Header("Authorization") String authorization,
                                               @Body ChangeEmailOTPPostBody body);

    /**
     * This sends no parameters besides the Authorization header.
     */
    @POST("api/user/cancel-email-change")
    Observable<ChangeEmailResponse> setCancelChangeEmail(@Header("Authorization") String authorization);
}
