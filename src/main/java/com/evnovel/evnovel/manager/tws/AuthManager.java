/*
 * Keeps the signed-in user's session: OAuth tokens live in an AccountManager account of type
 * "com.evnovel", and this class hands a token to request code and clears everything on logout.
 * Sign-in runs loadUserInfo, which trades an authorization code for an AccessTokenDAO, keeps it in
 * accessTokenDao, fetches user info, and then writes the account, its token data and a browser
 * cookie. Most request methods resolve a token through getAuthBundle and pass the header from
 * getBearerTokenString to an HttpManager service. Logout goes through logoutAndClear, revokeTokens
 * and logoutLocally, which clear cookies, the account, memory and database tables, and then
 * restart the main activity.
 */
package com.evnovel.evnovel.manager.tws;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import com.evnovel.evnovel.callback.InitialAmountItem;
import com.evnovel.evnovel.config.ApiCredentials;
import com.evnovel.evnovel.config.UrlConfig;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.dailyOutstanding.DailyOutstandingStatusDAO;
import com.evnovel.evnovel.data.api.response.paperless.ChangeEmailOTPPostBody;
import com.evnovel.evnovel.data.api.response.paperless.ChangeEmailPostBody;
import com.evnovel.evnovel.data.api.response.paperless.ChangeEmailResponse;
import com.evnovel.evnovel.data.api.response.paperless.ProfileResponse;
import com.evnovel.evnovel.data.api.response.plan.BindAccountDAO;
import com.evnovel.evnovel.data.api.response.plan.GetAccountDAO;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailDAO;
import com.evnovel.evnovel.data.api.response.plan.PlanSelectType;
import com.evnovel.evnovel.data.api.response.plan.QueueData;
import com.evnovel.evnovel.data.api.response.plan.RealiseData;
import com.evnovel.evnovel.data.api.response.plan.SavePlanDAO;
import com.evnovel.evnovel.data.api.response.plan.TWRRCoefficientDAO;
import com.evnovel.evnovel.data.api.response.plan.UserAddressDAO;
import com.evnovel.evnovel.data.api.response.plan.ValidatePlanDAO;
import com.evnovel.evnovel.data.api.response.plan.segregate.SegregateRecommendDao;
import com.evnovel.evnovel.data.api.response.port.PortRiskDataDAO;
import com.evnovel.evnovel.data.api.response.tws.PendingOrderResult;
import com.evnovel.evnovel.data.api.response.tws.TaxSavingFund;
import com.evnovel.evnovel.data.api.response.user.AccessTokenDAO;
import com.evnovel.evnovel.data.api.response.user.ProfileMarketingAdsDao;
import com.evnovel.evnovel.data.api.response.user.UserInfoDetailDao;
import com.evnovel.evnovel.data.api.response.user.UserInfoResult;
import com.evnovel.evnovel.data.api.response.user.UserStatus;
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistData;
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistFund;
import com.evnovel.evnovel.data.database.AppDatabase;
import com.evnovel.evnovel.data.internal.postbody.BindAccount;
import com.evnovel.evnovel.data.internal.postbody.CancelOaAppointment;
import com.evnovel.evnovel.data.internal.postbody.GoalSlot;
import com.evnovel.evnovel.data.internal.postbody.NotificationDailyOutsData;
import com.evnovel.evnovel.data.internal.postbody.NotificationDailyOutsStatusData;
import com.evnovel.evnovel.data.internal.postbody.NotificationData;
import com.evnovel.evnovel.data.internal.postbody.SaveOAExpressBody;
import com.evnovel.evnovel.data.internal.postbody.SaveOAPostalBody;
import com.evnovel.evnovel.data.internal.postbody.SavePlan;
import com.evnovel.evnovel.data.internal.postbody.SavePlanSpace;
import com.evnovel.evnovel.data.internal.postbody.SaveTrackingNo;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.util.HttpLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Action1;
import rx.Observer;

/**
 * Shared through getInstance. The no-argument constructor is package-private and getInstance
 * builds a UserManager, so the single instance is of that subclass.
 */
public class AuthManager {
    /**
     * Log tag for this class; errorHandler and several catch blocks write under it.
     */
    private String tag = AuthManager.class.getSimpleName();
    /**
     * Shared by the request chains through doOnError. It only logs, so the error still reaches the
     * subscriber. String.valueOf keeps Log.e from getting a null message when the throwable
     * carries none.
     */
    private Action1<Throwable> errorHandler = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if (throwable != null) {
                Log.e(tag, String.valueOf(throwable.getMessage()));
            } else {
                Log.e(tag, "e is null!");
            }
        }
    };
    /**
     * Context taken from Contextor at construction. startActivity is called on it with
     * FLAG_ACTIVITY_NEW_TASK, which a context that is not an activity requires.
     */
    private Context context;
    private AccountManager accountManager;
    /**
     * Created lazily on the first getInstance call and kept in this static field afterwards.
     */
    private static AuthManager instance;
    /**
     * In-memory copy of the latest token response. loadUserInfo and setAccessTokenDao set it,
     * addAuthTokenToAccount and logoutAndClear read it, and logoutLocally sets it to null. Nothing
     * in this class fills it from the stored account.
     */
    private AccessTokenDAO accessTokenDao;

    /**
     * Reads the context and AccountManager once, so Contextor must already hold a context when the
     * first instance is built.
     */
    AuthManager() {
        this.context = Contextor.getInstance().getContext();
        this.accountManager = AccountManager.get(this.context);
    }

    /**
     * Returns the one shared instance, creating a UserManager on first use.
     */
    public static AuthManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Returns the first account of type "com.evnovel". It returns null when there is none, or
     * when the lookup throws SecurityException.
     */
    public Account getAccount() {
        Account account = null;
        try {
            Account[] accounts = accountManager.getAccountsByType("com.evnovel");
            // Only the first account is used; any further accounts of this type are ignored.
            if (accounts.length > 0) {
                account = accounts[0];
            }
        } catch (SecurityException e) {
            Log.e("Get User Account Error", String.valueOf(e.getMessage()));
        }
        return account;
    }

    /**
     * Returns "" when there is no account. It can still return null when the account exists
     * without an "email" entry, because getUserData returns null for a missing key.
     */
    public String getUserEmail() {
        Account account = getAccount();
        String email = "";
        if (account != null) {
            email = accountManager.getUserData(account, "email");
        }
        return email;
    }

    /**
     * Must be given a token response before addAuthTokenToAccount or createUserAccount runs, since
     * both read it through getAccessTokenDao.
     */
    public void setAccessTokenDao(AccessTokenDAO dao) {
        this.accessTokenDao = dao;
    }

    public AccessTokenDAO getAccessTokenDao() {
        return accessTokenDao;
    }

    /**
     * True when getAccount finds an account; a SecurityException during the lookup counts as no
     * account.
     */
    public boolean hasAccount() {
        return getAccount() != null;
    }

    /**
     * Creates the account named by the user's email with no password, stores email and user_id,
     * then copies the token data from accessTokenDao onto it. Any exception is only logged,
     * including one from addAuthTokenToAccount when accessTokenDao is null, so the account may be
     * left without token data.
     */
    public void createUserAccount(UserInfoResult userInfo) {
        try {
            String email = userInfo.getEmail();
            Account account = new Account(email, "com.evnovel");
            // addAccountExplicitly returns false when an account with this name and type already
            // exists. The result is ignored, and the user data below is written onto the existing
            // account.
            accountManager.addAccountExplicitly(account, null, null);
            accountManager.setUserData(account, "email", userInfo.getEmail());
            // Stored as text; getUserId reads it back.
            accountManager.setUserData(account, "user_id", String.valueOf(userInfo.getUserID()));
            addAuthTokenToAccount(account);
        } catch (Exception e) {
            Log.e(tag, "createUserAccount :" + e.getMessage());
        }
    }

    /**
     * Copies the token response in accessTokenDao into the account's user data and into
     * AccountManager's token cache, then asks the web site for a session cookie for that token.
     */
    public void addAuthTokenToAccount(Account account) {
        String email = account.name;
        // Each getter reads the same accessTokenDao. If the field is null, the first call throws,
        // and createUserAccount catches that.
        String authToken = getAccessTokenDao().getAccessToken();
        String refreshToken = getAccessTokenDao().getRefreshToken();
        String tokenType = getAccessTokenDao().getTokenType();
        // A number of seconds from now, since the next lines add it to the clock as
        // Calendar.SECOND.
        int expireIn = getAccessTokenDao().getExpiresIn();

        // Worked example: with expiresIn 3600 and the clock at t ms, the stored expire is t + 3
        // 600 000 − 60 000 = t + 3 540 000. getAuthBundle therefore treats the token as stale 59
        // minutes from now.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, expireIn);
        // expire one minute before the server does
        String tokenExpire = String.valueOf(calendar.getTimeInMillis() - 60 * 1000);

        // These keys are read back elsewhere: "expire" by getAuthBundle, "token_type" by
        // getBearerTokenString, "email" by getUserEmail. The token is also cached through setAuthToken
        // so that AccountManager can hand it out later.
        accountManager.setUserData(account, AccountManager.KEY_ACCOUNT_NAME, email);
        accountManager.setUserData(account, AccountManager.KEY_ACCOUNT_TYPE, "com.evnovel");
        // This user-data entry is a plain copy. getAuthBundle reads the cached token through
        // peekAuthToken instead.
        accountManager.setUserData(account, AccountManager.KEY_AUTHTOKEN, authToken);
        accountManager.setUserData(account, "refresh_token", refreshToken);
        accountManager.setUserData(account, "expire", tokenExpire);
        accountManager.setUserData(account, "token_type", tokenType);
        // The token is cached with tokenType as its auth token type, while getAuthBundle peeks and
        // requests "bearer". The cached value is found there only when tokenType equals "bearer".
        accountManager.setAuthToken(account, tokenType, authToken);

        // Runs last so the cookie request uses the token just stored. The request is asynchronous
        // and does not hold up account creation.
        syncBrowserCookie(authToken);
    }

    /**
     * Full logout: resolves the current token, tells the web site to end that session, then clears
     * tokens and local state. The error branch also calls logoutAndClear, so local cleanup runs
     * even when the lookup fails. When the bundle has no token, the filter inside getAuthBundle
     * has already called logoutAndClear and this callback does not run.
     */
    public void logout() {
        getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .subscribe(new Action1<Bundle>() {
                    @Override
                    public void call(Bundle bundle) {
                        // forceLogout only enqueues its request, so logoutAndClear runs without
                        // waiting for the site to answer.
                        if (bundle.getString(AccountManager.KEY_AUTHTOKEN) != null) {
                            forceLogout(bundle.getString(AccountManager.KEY_AUTHTOKEN));
                        }
                        logoutAndClear();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        HttpLogger.logDebugWithTag(tag, "logout : " + throwable.getMessage());
                        logoutAndClear();
                    }
                });
    }

    /**
     * Removes browser cookies right away, then revokes the tokens on the server when
     * accessTokenDao is known. Both branches end in logoutLocally, either directly or from the
     * callbacks in revokeTokens.
     */
    public void logoutAndClear() {
        // remove browser cookie.
        CookieManager.getInstance().removeAllCookie();
        // With no in-memory token there is nothing to revoke, so only local state is cleared.
        if (this.getAccessTokenDao() != null) {
            revokeTokens(this.getAccessTokenDao().getAccessToken(), this.getAccessTokenDao().getRefreshToken());
        } else {
            logoutLocally();
        }
    }

    /**
     * tells the web site to end the session of this token
     */
    private void forceLogout(final String authToken) {
        try {
            HttpLogger.logWithTag(tag, "clearBrowserCookie");
            HttpLoggingInterceptor logi0 = new HttpLoggingInterceptor();
            logi0.setLevel(HttpLoggingInterceptor.Level.BASIC);
            logi0.setLevel(HttpLoggingInterceptor.Level.BODY);
            logi0.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            OkHttpClient client = new OkHttpClient.Builder()
                    .build();

            // Sends the token as the form field access_token in a POST. The URL passes through
            // HttpManager.backendUrl before use.
            FormBody body = new FormBody.Builder()
                    .add("access_token", authToken)
                    .build();
            Request.Builder locReq = new Request.Builder()
                    .url(HttpManager.backendUrl("https://www.investapp.example/wp-content/themes/site_v2/auth/force_logout.php"))
                    .post(body);
            Request req = locReq.build();

            // Asynchronous. Failures are dropped and the response is closed unread, so the caller
            // learns nothing either way.
            client.newCall(req).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // do nothing
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        } catch (Exception e) {
            // Only errors thrown while building or enqueuing the request land here; network
            // failures go to onFailure.
            Log.e(tag, "clearBrowserCookie : " + e.getMessage());
        }

    }

    /**
     * Calls the auth server's logout endpoint with both tokens, then finishes with logoutLocally
     * in every path: after a response of any status, after a network failure, or after an
     * exception while building the request.
     */
    private void revokeTokens(final String authToken, final String refreshToken) {
        try {
            HttpLogger.logWithTag(tag, "clearBrowserCookie");
            HttpLoggingInterceptor logi0 = new HttpLoggingInterceptor();
            logi0.setLevel(HttpLoggingInterceptor.Level.BASIC);
            logi0.setLevel(HttpLoggingInterceptor.Level.BODY);
            logi0.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            OkHttpClient client = new OkHttpClient.Builder()
                    .build();

            // Builds an https URL with the single path segment "logout" and both tokens as query
            // parameters, which HttpUrl encodes.
            HttpUrl.Builder logURLBuilder = new HttpUrl.Builder()
                    .scheme("https")
                    .host("auth.investapp.example")
                    .addPathSegment("logout")
                    .addQueryParameter("access_token", authToken)
                    .addQueryParameter("refresh_token", refreshToken);
            HttpUrl url = logURLBuilder.build();

            // No method is set, so OkHttp sends a GET.
            Request.Builder locReq = new Request.Builder()
                    .url(HttpManager.backendUrl(url.toString()));
            Request req = locReq.build();

            client.newCall(req).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    HttpLogger.logDebugWithTag("clearAuthToken", "fail to remove auth token due to :" + e.getMessage());
                    logoutLocally();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Any HTTP status counts as done; the status code is not checked before local
                    // logout.
                    HttpLogger.logWithTag("clearAuthToken", "success remove auth token");
                    response.close();
                    logoutLocally();
                }
            });
        } catch (Exception e) {
            HttpLogger.logDebugWithTag("clearAuthToken", e.getMessage());
            logoutLocally();
        }
    }

    /**
     * Clears local session state and returns the user to MainActivity. The finally block restarts
     * MainActivity in a new, cleared task even when a step above throws.
     */
    private void logoutLocally() {
        try {
            // clearSession removes cookies and the account asynchronously, so the account may
            // still exist when this method returns.
            clearSession();
            MemoryCard.INSTANCE.clear();
            // From here on, logoutAndClear takes its local-only branch until a new token is set.
            accessTokenDao = null;

            // getInstance may return null. In that case the table clearing is skipped, but the
            // rest of logout still runs.
            AppDatabase db = AppDatabase.Companion.getInstance(context);
            if (db != null) {
                // The table wipes run on an io thread and are not awaited, so MainActivity can
                // start before they finish.
                Observable.just(db)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<AppDatabase>() {
                            @Override
                            public void call(AppDatabase db) {
                                // The DAO calls run in order. If one throws, the remaining ones
                                // are skipped and the error action below logs the failure.
                                db.getOrderDao().deleteAll();
                                db.getUserDao().clearEmploymentInfo();
                                db.getNotificationDao().clearRiskAssessment();
                                db.getFundDao().deleteAll();
                                db.getStoreDao().deleteAll();
                                db.getCartDao().deleteAll();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable t) {
                                if (t != null) {
                                    Log.e(tag, "logout tws : " + t.getMessage());
                                }
                            }
                        });
            }

        } catch (Exception e) {
            HttpLogger.logDebugWithTag(tag, "logout : " + e.getMessage());
        } finally {
            // MainActivity is named by a class string, so renaming or moving that class breaks
            // this intent without a compile error.
            Intent i = new Intent().setClassName(context, "com.evnovel.evnovel.ui.main.MainActivity");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(i);
        }
    }

    /**
     * remove browser cookie for user logout
     */
    private void clearSession() {
        try {
            // The single CookieManager item is handled on the main thread through observeOn. After
            // onNext finishes, onCompleted removes the account, so cookies are cleared first.
            Observable.just(CookieManager.getInstance())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CookieManager>() {
                        @Override
                        public void onCompleted() {
                            Account account = AuthManager.this.getAccount();
                            // The null checks skip removal when no account is left.
                            if (accountManager != null && account != null) {
                                // The null callback and handler mean the removal result is not
                                // observed.
                                accountManager.removeAccount(account, null, null);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Removal also happens on error, so a failed cookie clear does not
                            // keep the account.
                            Account account = AuthManager.this.getAccount();
                            if (accountManager != null) {
                                accountManager.removeAccount(account, null, null);
                            }
                        }

                        @Override
                        public void onNext(CookieManager cookieManager) {
                            // API 21 and above use the asynchronous removeAllCookies with an empty
                            // callback; older versions fall back to removeAllCookie.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                                    @Override
                                    public void onReceiveValue(Boolean aBoolean) { }
                                });
                            } else {
                                cookieManager.removeAllCookie();
                            }
                        }
                    });
        } catch (Exception e) {
            HttpLogger.logDebugWithTag(tag, "removeAccount : " + e.getMessage());
        }
    }

    /**
     * Returns the raw token from a bundle given by getAuthBundle, without the type prefix that
     * getBearerTokenString adds. getUserProfile2 sends it in this form.
     */
    public String getAuthToken(Bundle bundle) {
        return bundle.getString(AccountManager.KEY_AUTHTOKEN);
    }

    /**
     * Gives a token bundle for the stored account and emits only when it holds a token. With no
     * account it restarts MainActivity and returns an Observable of a single null. Otherwise it
     * first invalidates the cached token when the stored expire time has passed or cannot be read.
     * The deferred getAuthToken call then has to obtain a token from the authenticator instead of
     * returning the stale cache.
     */
    public Observable<Bundle> getAuthBundle() {
        final Account account = getAccount();
        if (account == null) {
            Intent i = new Intent().setClassName(context, "com.evnovel.evnovel.ui.main.MainActivity");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(i);
            return Observable.just(null);
        }

        // peekAuthToken reads only the cache and may return null; that value is what gets
        // invalidated below.
        String authToken = accountManager.peekAuthToken(account, "bearer");
        try {
            Calendar cal = Calendar.getInstance();
            // Example: an expire of 1 000 000 with now at 1 000 001 invalidates the token. A
            // missing or non-numeric expire makes parseLong throw, and the catch invalidates as
            // well.
            long tokenExpire = Long.parseLong(accountManager.getUserData(account, "expire"));
            long now = cal.getTimeInMillis();
            // Strictly greater, so the token is still used in the millisecond that equals its
            // stored expire.
            if (now > tokenExpire) {
                accountManager.invalidateAuthToken("com.evnovel", authToken);
            }
        } catch (Exception e) {
            accountManager.invalidateAuthToken("com.evnovel", authToken);
        }

        return Observable
                .defer(new Func0<Observable<Bundle>>() {
                    @Override
                    public Observable<Bundle> call() {
                        // Stays an empty bundle when getAuthToken fails, and the filter below then
                        // treats it as having no token.
                        Bundle bundle = new Bundle();
                        try {
                            // notifyAuthFailure is true and no activity is passed. If the
                            // authenticator needs the user, the result carries an intent instead
                            // of a token, and AccountManager may post a notification.
                            AccountManagerFuture<Bundle> future = accountManager.getAuthToken(account, "bearer", null, true, null, null);
                            bundle = future.getResult();
                        } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                            e.printStackTrace();
                            Log.e(tag, "getAuthToken : " + e.getMessage());
                        }

                        return Observable.just(bundle);
                    }
                })
                .subscribeOn(Schedulers.io())
                .filter(new Func1<Bundle, Boolean>() {
                    @Override
                    public Boolean call(Bundle bundle) {
                        // Any bundle without a token ends the session through logoutAndClear, whether the
                        // lookup failed or the authenticator returned none. Only bundles that
                        // carry a token yield true.
                        if (bundle.getString(AccountManager.KEY_AUTHTOKEN) == null) {
                            logoutAndClear();
                            return false;
                        }
                        return true;
                    }
                });
    }

    /**
     * Like the other request methods below, this first resolves a token through getAuthBundle,
     * which may log the user out when none is available. Only then does it call the service with
     * the header from getBearerTokenString.
     */
    public Observable<BaseResponseLegacy<ProfileMarketingAdsDao>> setMarketingAdsStatus2(final ProfileMarketingAdsDao marketingAdsStatus) {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<BaseResponseLegacy<ProfileMarketingAdsDao>>>() {
                    @Override
                    public Observable<BaseResponseLegacy<ProfileMarketingAdsDao>> call(Bundle bundle) {
                        return HttpManager.getInstance().getPlanService()
                                .setMarketingAdsStatus(
                                        AuthManager.this.getBearerTokenString(bundle),
                                        marketingAdsStatus
                                );
                    }
                });
    }

    /**
     * Unlike the neighbouring requests, this sends the raw token from getAuthToken, with no type
     * prefix, to the user service's getUserProfile.
     */
    public Observable<ProfileResponse> getUserProfile2() {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.errorHandler)
                .concatMap(new Func1<Bundle, Observable<ProfileResponse>>() {
                    @Override
                    public Observable<ProfileResponse> call(Bundle bundle) {
                        return HttpManager.getInstance().getUserService()
                                .getUserProfile(
                                        AuthManager.this.getAuthToken(bundle)
                                );
                    }
                });
    }

    /**
     * Fetches user status from getCrmService with the bearer header. It emits nothing when
     * getAuthBundle finds no token, because the filter drops the empty bundle.
     */
    public Observable<BaseResponseLegacy<UserStatus>> getUserStatus2() {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<BaseResponseLegacy<UserStatus>>>() {
                    @Override
                    public Observable<BaseResponseLegacy<UserStatus>> call(Bundle bundle) {
                        return HttpManager.getInstance().getCrmService()
                                .getUserStatus(
                                        AuthManager.this.getBearerTokenString(bundle)
                                );
                    }
                });
    }

    /**
     * Passes goalId unchanged to the plan service's getPlanRealisePL, making one request per
     * emitted token bundle.
     */
    public Observable<RealiseData> getPlanRealisePL2(final String goalId) {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<RealiseData>>() {
                    @Override
                    public Observable<RealiseData> call(Bundle bundle) {
                        return HttpManager.getInstance().getPlanService()
                                .getPlanRealisePL(
                                        AuthManager.this.getBearerTokenString(bundle),
                                        goalId
                                );
                    }
                });
    }

    /**
     * Calls the plan service's GetUnbindAccount with only the bearer header; there are no
     * arguments.
     */
    public Observable<GetAccountDAO> getUnbindAccount() {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<GetAccountDAO>>() {
                    @Override
                    public Observable<GetAccountDAO> call(Bundle bundle) {
                        return HttpManager.getInstance().getPlanService()
                                .GetUnbindAccount(
                                        AuthManager.this.getBearerTokenString(bundle)
                                );
                    }
                });
    }

    /**
     * Same flow with GetQueueData; the result comes wrapped in BaseResponseLegacy.
     */
    public Observable<BaseResponseLegacy<QueueData>> getQueueData() {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<BaseResponseLegacy<QueueData>>>() {
                    @Override
                    public Observable<BaseResponseLegacy<QueueData>> call(Bundle bundle) {
                        return HttpManager.getInstance().getPlanService()
                                .GetQueueData(
                                        AuthManager.this.getBearerTokenString(bundle)
                                );
                    }
                });
    }


    /**
     * Both dates are passed on as strings with no parsing here, so their format is whatever
     * GetTWRRCoefficient accepts.
     */
    public Observable<List<TWRRCoefficientDAO>> getTwrrCoefficient(final String dateFrom, final String dateTo) {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<List<TWRRCoefficientDAO>>>() {
                    @Override
                    public Observable<List<TWRRCoefficientDAO>> call(Bundle bundle) {
                        return HttpManager.getInstance().getPlanService()
                                .GetTWRRCoefficient(
                                        AuthManager.this.getBearerTokenString(bundle),
                                        dateFrom,
                                        dateTo
                                );
                    }
                });
    }


    /**
     * watchlistType goes unchecked to requestWatchlistByAssetsType on the watchlist service.
     */
    public Observable<BaseResponse<WatchlistData>> requestWatchlist(final String watchlistType) {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<BaseResponse<WatchlistData>>>() {
                    @Override
                    public Observable<BaseResponse<WatchlistData>> call(Bundle bundle) {
                        return HttpManager.getInstance().getWatchlistService()
                                .requestWatchlistByAssetsType(
                                        AuthManager.this.getBearerTokenString(bundle),
                                        watchlistType
                                );
                    }
                });
    }

    /**
     * Uses getTwsService for tax saving fund prices, while getPendingOrder uses
     * getTwsServiceLegacy.
     */
    public Observable<BaseResponse<ArrayList<TaxSavingFund>>> requestTaxSavingFunds() {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<BaseResponse<ArrayList<TaxSavingFund>>>>() {
                    @Override
                    public Observable<BaseResponse<ArrayList<TaxSavingFund>>> call(Bundle bundle) {
                        return HttpManager.getInstance().getTwsService()
                                .requestTaxSavingFundYearPrice(
                                        AuthManager.this.getBearerTokenString(bundle)
                                );
                    }
                });
    }

    /**
     * Fetches an identifier string from the plan service's getBrazeUUID endpoint, wrapped in
     * BaseResponseLegacy.
     */
    public Observable<BaseResponseLegacy<String>> getBrazeUuid() {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<BaseResponseLegacy<String>>>() {
                    @Override
                    public Observable<BaseResponseLegacy<String>> call(Bundle bundle) {
                        return HttpManager.getInstance().getPlanService()
                                .getBrazeUUID(
                                        AuthManager.this.getBearerTokenString(bundle)
                                );
                    }
                });
    }

    /**
     * Wraps type and accountNo in a BindAccount body before posting it with the bearer header.
     */
    public Observable<BindAccountDAO> bindAccount(final int type, final String accountNo) {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<BindAccountDAO>>() {
                    @Override
                    public Observable<BindAccountDAO> call(Bundle bundle) {
                        return HttpManager.getInstance().getPlanService()
                                .BindAccount(AuthManager.this.getBearerTokenString(bundle),
                                        new BindAccount(type, accountNo));
                    }
                });
    }

    /**
     * Sends both ids in a SaveTrackingNo body; the response is untyped Object.
     */
    public Observable<Object> saveTrackingId(final String nomura_id, final String trackingId) {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Bundle bundle) {
                        return HttpManager.getInstance().getPlanService()
                                .SaveTrackingId(AuthManager.this.getBearerTokenString(bundle),
                                        new SaveTrackingNo(nomura_id, trackingId));
                    }
                });
    }

    /**
     * Goes to getTwsServiceLegacy rather than getTwsService and passes nomura_id as is.
     */
    public Observable<PendingOrderResult> getPendingOrder(final String nomura_id) {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<PendingOrderResult>>() {
                    @Override
                    public Observable<PendingOrderResult> call(Bundle bundle) {
                        return HttpManager.getInstance().getTwsServiceLegacy()
                                .GetPendingOrder(AuthManager.this.getBearerTokenString(bundle),
                                        nomura_id);
                    }
                });
    }

    /**
     * Posts the access token to the site's login endpoint and copies the response's Set-Cookie
     * header into MemoryCard and into the WebView CookieManager for UrlConfig.getWwwHost(), so
     * WebView pages share the app session. Failures are ignored, and a response without Set-Cookie
     * changes nothing.
     */
    private void syncBrowserCookie(String authToken) {
        try {
            HttpLoggingInterceptor logi0 = new HttpLoggingInterceptor();
            logi0.setLevel(HttpLoggingInterceptor.Level.BASIC);
            logi0.setLevel(HttpLoggingInterceptor.Level.BODY);
            logi0.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            OkHttpClient client = new OkHttpClient.Builder()
                    .build();

            FormBody body = new FormBody.Builder()
                    .add("access_token", authToken)
                    .build();

            Request.Builder locReq = new Request.Builder()
                    .url(HttpManager.backendUrl("https://www.investapp.example/wp-content/themes/site_v2/auth/force_login.php"))
                    .post(body);

            Request req = locReq.build();

            client.newCall(req).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // do nothing
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // header() returns only the last value when several Set-Cookie headers arrive,
                    // so one cookie is stored. It is read before the response is closed.
                    String cookie = response.header("Set-Cookie");
                    response.close();
                    if (cookie != null) {
                        MemoryCard.INSTANCE.setCookie(cookie);
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.setCookie(UrlConfig.getWwwHost(), cookie);
                        // On API 21 and above, flush persists the cookie. Older versions start
                        // CookieSyncManager, whose getInstance requires createInstance to have
                        // been called first.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            cookieManager.setAcceptCookie(true);
                            cookieManager.flush();
                        } else {
                            CookieSyncManager.getInstance().startSync();
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e(tag, "getBrowserCookie : " + e.getMessage());
        }

    }

    /**
     * Builds a NotificationDailyOutsData from the given bundle and posts it to the notification
     * service.
     */
    public Observable<Object> dailyOutsNotification(final Bundle dailyOutsNotice) {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Bundle bundle) {
                        return HttpManager.getInstance().getNotificationService()
                                .DailyOutsNotification(AuthManager.this.getBearerTokenString(bundle),
                                        new NotificationDailyOutsData(dailyOutsNotice));
                    }
                });
    }


    /**
     * Sends a NotificationDailyOutsStatusData built with no arguments and returns the status
     * object.
     */
    public Observable<DailyOutstandingStatusDAO> getDailyOutstandingStatus() {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<DailyOutstandingStatusDAO>>() {
                    @Override
                    public Observable<DailyOutstandingStatusDAO> call(Bundle bundle) {
                        return HttpManager.getInstance().getNotificationService()
                                .DailyOutsNotificationStatus(AuthManager.this.getBearerTokenString(bundle),
                                        new NotificationDailyOutsStatusData());
                    }
                });
    }


    /**
     * Reads the terms-and-conditions state from the plan service as a PlanSelectType.
     */
    public Observable<BaseResponseLegacy<PlanSelectType>> getTermAndConditionStatus2() {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<BaseResponseLegacy<PlanSelectType>>>() {
                    @Override
                    public Observable<BaseResponseLegacy<PlanSelectType>> call(Bundle bundle) {
                        return HttpManager.getInstance().getPlanService()
                                .getTermAndConditionStatus(AuthManager.this.getBearerTokenString(bundle));
                    }
                });
    }


    /**
     * value is a boxed Boolean, so a null reaches setUpdateTermAndCondition unchanged.
     */
    public Observable<BaseResponseLegacy<UserInfoDetailDao>> setTermAndConditionUpdate(final Boolean value) {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<BaseResponseLegacy<UserInfoDetailDao>>>() {
                    @Override
                    public Observable<BaseResponseLegacy<UserInfoDetailDao>> call(Bundle bundle) {
                        return HttpManager.getInstance().getPlanService()
                                .setUpdateTermAndCondition(
                                        AuthManager.this.getBearerTokenString(bundle),
                                        value
                                );
                    }
                });
    }


    /**
     * GetAddress takes only the bearer header.
     */
    public Observable<UserAddressDAO> getUserAddress() {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<UserAddressDAO>>() {
                    @Override
                    public Observable<UserAddressDAO> call(Bundle bundle) {
                        return HttpManager.getInstance().getPlanService()
                                .GetAddress(AuthManager.this.getBearerTokenString(bundle));
                    }
                });
    }

    /**
     * All five arguments go into one SavePlanSpace body for SavePlanTWSDIY. Here currentRisks is a
     * plain string, unlike savePlan, which takes a PortRiskDataDAO.
     */
    public Observable<SavePlanDAO> savePlanDiy(final Integer slot_number,
                                          final InitialAmountItem lumpSum,
                                          final int accountId,
                                          final String currentRisks,
                                          final Bundle fundList) {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<SavePlanDAO>>() {
                    @Override
                    public Observable<SavePlanDAO> call(Bundle bundle) {
                        return HttpManager.getInstance().getPlanService()
                                .SavePlanTWSDIY(AuthManager.this.getBearerTokenString(bundle),
                                        new SavePlanSpace(slot_number, lumpSum, accountId, currentRisks, fundList));
                    }
                });

    }

    /**
     * Skips getAuthBundle. It authenticates with the app credentials header, the refresh_token
     * grant type and the OAuth callback URL. The returned AccessTokenDAO is not stored here;
     * storing it is left to the caller, for example through setAccessTokenDao and
     * addAuthTokenToAccount.
     */
    public Observable<AccessTokenDAO> refreshAccessToken(final String refreshToken) {
        return HttpManager.getInstance()
                .getUserService()
                .RefreshAccessToken(ApiCredentials.getAuthorizationHeader(),
                        refreshToken,
                        "refresh_token",
                        UrlConfig.getOauthCallbackUrl())
                .doOnError(errorHandler);
    }

    /**
     * Wraps newEmail in ChangeEmailPostBody; the related calls are setChangeEmailOtp2 and
     * cancelChangeEmail.
     */
    public Observable<ChangeEmailResponse> setNewEmail2(final String newEmail) {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<ChangeEmailResponse>>() {
                    @Override
                    public Observable<ChangeEmailResponse> call(Bundle bundle) {
                        return HttpManager.getInstance().getUserService()
                                .setNewEmail(
                                        AuthManager.this.getBearerTokenString(bundle),
                                        new ChangeEmailPostBody(newEmail)
                                );
                    }
                });
    }

    /**
     * Sends no body, only the bearer header, to setCancelChangeEmail.
     */
    public Observable<ChangeEmailResponse> cancelChangeEmail() {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<ChangeEmailResponse>>() {
                    @Override
                    public Observable<ChangeEmailResponse> call(Bundle bundle) {
                        return HttpManager.getInstance().getUserService()
                                .setCancelChangeEmail(
                                        AuthManager.this.getBearerTokenString(bundle)
                                );
                    }
                });
    }

    /**
     * Wraps otp in ChangeEmailOTPPostBody for the user service.
     */
    public Observable<ChangeEmailResponse> setChangeEmailOtp2(final String otp) {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<ChangeEmailResponse>>() {
                    @Override
                    public Observable<ChangeEmailResponse> call(Bundle bundle) {
                        return HttpManager.getInstance().getUserService()
                                .setChangeEmailOtp(
                                        AuthManager.this.getBearerTokenString(bundle),
                                        new ChangeEmailOTPPostBody(otp)
                                );
                    }
                });
    }

    /**
     * Looks up plan detail by planId through GetPortDetail.
     */
    public Observable<PlanDetailDAO> getPortDetail(final String planId) {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<PlanDetailDAO>>() {
                    @Override
                    public Observable<PlanDetailDAO> call(Bundle bundle) {
                        return HttpManager.getInstance().getPlanService()
                                .GetPortDetail(AuthManager.this.getBearerTokenString(bundle),
                                        planId);
                    }
                });

    }

    /**
     * Same result type as getPortDetail, but keyed by nomuraId through GetPortNomuraDetail.
     */
    public Observable<PlanDetailDAO> getPortNomuraDetail(final String nomuraId) {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<PlanDetailDAO>>() {
                    @Override
                    public Observable<PlanDetailDAO> call(Bundle bundle) {
                        return HttpManager.getInstance().getPlanService()
                                .GetPortNomuraDetail(AuthManager.this.getBearerTokenString(bundle),
                                        nomuraId);
                    }
                });

    }

    /**
     * goalSlot is wrapped in GoalSlot and posted to ValidateUser.
     */
    public Observable<ValidatePlanDAO> validatePlan(final Integer goalSlot) {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<ValidatePlanDAO>>() {
                    @Override
                    public Observable<ValidatePlanDAO> call(Bundle bundle) {
                        return HttpManager.getInstance().getPlanService()
                                .ValidateUser(AuthManager.this.getBearerTokenString(bundle),
                                        new GoalSlot(goalSlot));
                    }
                });

    }


    /**
     * Read counterpart of setMarketingAdsStatus2, on the same plan service.
     */
    public Observable<BaseResponseLegacy<ProfileMarketingAdsDao>> getMarketingAdsStatus2() {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<BaseResponseLegacy<ProfileMarketingAdsDao>>>() {
                    @Override
                    public Observable<BaseResponseLegacy<ProfileMarketingAdsDao>> call(Bundle bundle) {
                        return HttpManager.getInstance().getPlanService()
                                .getMarketingAdsStatus(
                                        AuthManager.this.getBearerTokenString(bundle)
                                );
                    }
                });
    }


    /**
     * The SavePlan body is built inside concatMap, so it is created only after a token is
     * obtained, once per emitted bundle.
     */
    public Observable<SavePlanDAO> savePlan(final Integer slot_number,
                                       final InitialAmountItem lumpSum,
                                       final PortRiskDataDAO currentRisks,
                                       final Bundle fundList) {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<SavePlanDAO>>() {
                    @Override
                    public Observable<SavePlanDAO> call(Bundle bundle) {
                        SavePlan savePlan = new SavePlan(slot_number, lumpSum, currentRisks, fundList);
                        return HttpManager.getInstance().getPlanService()
                                .SavePlanTWS(AuthManager.this.getBearerTokenString(bundle), savePlan);
                    }
                });

    }

    /**
     * Joins the stored token_type and the bundle's token with one space. Example: token_type
     * "Bearer" and token "abc" give "Bearer abc". A null part shows up as the text "null", since
     * string concatenation turns null into "null".
     */
    public String getBearerTokenString(Bundle bundle) {
        return accountManager.getUserData(getAccount(), "token_type") + " " + bundle.getString(AccountManager.KEY_AUTHTOKEN);
    }

    /**
     * Posts a NotificationData built with no arguments to SubscribeNotification.
     */
    public Observable<Object> subscribeNotification() {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Bundle bundle) {
                        return HttpManager.getInstance().getNotificationService()
                                .SubscribeNotification(AuthManager.this.getBearerTokenString(bundle),
                                        new NotificationData());
                    }
                });
    }

    /**
     * The outer bundle parameter carries the document data for SaveOAExpressBody. The token bundle
     * is named b to keep the two apart.
     */
    public Observable<Object> submitExpressDocument(final Bundle bundle) {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Bundle b) {
                        return HttpManager.getInstance().getPlanService()
                                .SaveOaExpressMultigoal(AuthManager.this.getBearerTokenString(b),
                                        new SaveOAExpressBody(bundle));
                    }
                });
    }

    /**
     * postArray is turned into a SaveOAPostalBody for SaveOaPostalMultigoal.
     */
    public Observable<Object> submitPostalDocument(final Bundle postArray) {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Bundle bundle) {
                        return HttpManager.getInstance().getPlanService()
                                .SaveOaPostalMultigoal(
                                        AuthManager.this.getBearerTokenString(bundle),
                                        new SaveOAPostalBody(postArray)
                                );
                    }
                });
    }

    /**
     * accountId goes into a CancelOaAppointment body.
     */
    public Observable<Object> cancelOaAppointment(final int accountId) {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Bundle bundle) {
                        return HttpManager.getInstance().getPlanService()
                                .CancelOaAppointment(AuthManager.this.getBearerTokenString(bundle),
                                        new CancelOaAppointment(accountId));
                    }
                });
    }

    /**
     * followFund and unfollowFund differ only in the service method. Both send "fund" as the type
     * and a WatchlistFund holding the code and a null second field.
     */
    public Observable<BaseResponse<Unit>> followFund(final String fundCode) {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<BaseResponse<Unit>>>() {
                    @Override
                    public Observable<BaseResponse<Unit>> call(Bundle bundle) {
                        return HttpManager.getInstance().getWatchlistService()
                                .requestWatchlistFollow(
                                        AuthManager.this.getBearerTokenString(bundle),
                                        "fund",
                                        new WatchlistFund(fundCode, null)
                                );
                    }
                });
    }

    /**
     * Mirror of followFund through requestWatchlistUnFollow.
     */
    public Observable<BaseResponse<Unit>> unfollowFund(final String fundCode) {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<BaseResponse<Unit>>>() {
                    @Override
                    public Observable<BaseResponse<Unit>> call(Bundle bundle) {
                        return HttpManager.getInstance().getWatchlistService()
                                .requestWatchlistUnFollow(
                                        AuthManager.this.getBearerTokenString(bundle),
                                        "fund",
                                        new WatchlistFund(fundCode, null)
                                );
                    }
                });

    }

    /**
     * Same as followFund but with the type "stock"; the stock code still travels in a
     * WatchlistFund.
     */
    public Observable<BaseResponse<Unit>> followStock(final String stockCode) {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<BaseResponse<Unit>>>() {
                    @Override
                    public Observable<BaseResponse<Unit>> call(Bundle bundle) {
                        return HttpManager.getInstance().getWatchlistService()
                                .requestWatchlistFollow(
                                        AuthManager.this.getBearerTokenString(bundle),
                                        "stock",
                                        new WatchlistFund(stockCode, null)
                                );
                    }
                });
    }

    /**
     * Mirror of followStock through requestWatchlistUnFollow.
     */
    public Observable<BaseResponse<Unit>> unfollowStock(final String stockCode) {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<BaseResponse<Unit>>>() {
                    @Override
                    public Observable<BaseResponse<Unit>> call(Bundle bundle) {
                        return HttpManager.getInstance().getWatchlistService()
                                .requestWatchlistUnFollow(
                                        AuthManager.this.getBearerTokenString(bundle),
                                        "stock",
                                        new WatchlistFund(stockCode, null)
                                );
                    }
                });


    }

    /**
     * Sends no token and skips getAuthBundle, so it can run while signed out and never causes a
     * logout.
     */
    public Observable<BaseResponse<SegregateRecommendDao>> getSegregateRecommend(final String segCode) {
        return HttpManager.getInstance()
                .getPlanService()
                .requestSegregateRecommend(segCode);
    }

    /**
     * Sign-in chain: exchanges the code for tokens, stores them in accessTokenDao, fetches user
     * info with the raw access token, then userInfoHandler creates the account. createUserAccount
     * reads accessTokenDao, and concatMap ensures the field is set before the handler runs.
     */
    public Observable<UserInfoDetailDao> loadUserInfo(String code) {
        return fetchAccessToken(code)
                .subscribeOn(Schedulers.io())
                .concatMap(new Func1<AccessTokenDAO, Observable<UserInfoDetailDao>>() {
                    @Override
                    public Observable<UserInfoDetailDao> call(AccessTokenDAO dao) {
                        // Set before the user info request so that addAuthTokenToAccount, reached
                        // later through userInfoHandler, can read it.
                        accessTokenDao = dao;
                        Observable<UserInfoDetailDao> observable = fetchUserInfo(dao.getAccessToken());
                        observable.subscribeOn(Schedulers.io());
                        return observable;
                    }
                })
                .doOnNext(userInfoHandler)
                .doOnError(errorHandler);
    }

    /**
     * Authorization-code grant with the app credentials header and the same callback URL as
     * refreshAccessToken.
     */
    private Observable<AccessTokenDAO> fetchAccessToken(String code) {
        return HttpManager.getInstance()
                .getUserService()
                .GetAccessToken(ApiCredentials.getAuthorizationHeader(),
                        code,
                        "authorization_code",
                        UrlConfig.getOauthCallbackUrl());
    }

    /**
     * Sends the token without a type prefix.
     */
    public Observable<UserInfoDetailDao> fetchUserInfo(String accessToken) {
        return HttpManager.getInstance()
                .getUserService()
                .GetUserInfo(accessToken);
    }

    /**
     * Runs once for each user info emitted by loadUserInfo, before errorHandler or the subscriber
     * sees it.
     */
    Action1<UserInfoDetailDao> userInfoHandler = new Action1<UserInfoDetailDao>() {
        @Override
        public void call(UserInfoDetailDao userInfoDetailDao) {
            //create new account for the signed-in user
            AuthManager.this.createUserAccount(userInfoDetailDao.getUserInfoResult());
            // The main screen shows its port tab again, signed in, when it next resumes.
            MemoryCard.INSTANCE.setRequireRefreshLogin(true);
        }
    };

    /**
     * Needs an existing account. With none, getAccount gives null, and AccountManager.getUserData
     * rejects a null account with IllegalArgumentException.
     */
    public String getUserId() {
        Account account = getAccount();
        return accountManager.getUserData(account, "user_id");
    }

    /**
     * Emits the raw token string without the type prefix. It emits nothing when the filter in
     * getAuthBundle drops a bundle without a token.
     */
    public Observable<String> getAuthTokenString() {
        return getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new Func1<Bundle, Observable<String>>() {
                    @Override
                    public Observable<String> call(Bundle bundle) {
                        String authToken = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                        return Observable.just(authToken);
                    }
                });
    }
}
