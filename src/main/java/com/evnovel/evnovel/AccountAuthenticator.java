package com.evnovel.evnovel;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.evnovel.evnovel.activity.webView.LoginActivity;
import com.evnovel.evnovel.data.api.response.user.AccessTokenDAO;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.tws.AuthManager;
import com.evnovel.evnovel.util.AppHelper;

import java.util.Calendar;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Authenticator limited to a single account. It is built lazily on first use and always holds
 * Contextor's context.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {

    private Context context;
    private static AccountAuthenticator instance;
    private String authToken;
   private String logTag = AccountAuthenticator.class.getSimpleName();

    private AccountAuthenticator(Context context) {
        super(context);
        // The constructor argument is passed only to the superclass; this field always takes
        // Contextor's context.
        this.context = Contextor.getInstance().getContext();
    }

    public static AccountAuthenticator getInstance() {
        if (instance == null) {
            instance = new AccountAuthenticator(Contextor.getInstance().getContext());
        }

        return instance;
    }

    /**
     * @param response     to send the result back to the AccountManager, will never be null
     * @param accountType  the type of account to create, will never be null
     * @param authTokenType the type of auth token to retrieve after adding an account, may be null
     * @param requiredFeatures a String array of authenticator-specific features that the added account must support, may be null
     * @param options  a Bundle of authenticator-specific options, it may be null
     * @return a Bundle holding either the login intent or, when an account already exists,
     * {@link AccountManager#KEY_ERROR_MESSAGE}
     */
    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
                             String authTokenType, String[] requiredFeatures, Bundle options) {

        // Only one account is allowed. The toast is posted to the main looper because this method
        // can be called off the main thread.
        if (AuthManager.getInstance().hasAccount()) {
            Bundle bundle = new Bundle();
            bundle.putString(AccountManager.KEY_ERROR_MESSAGE,"Only 1 account allow");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    AppHelper.getInstance().showToast("Only 1 account allow");
                }
            });
            return bundle;
        }

        final Bundle result = new Bundle();

        final Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("mode", "login");
        intent.putExtra("ACCOUNT_TYPE", accountType);
        intent.putExtra("AUTH_TYPE", authTokenType);
        intent.putExtra("IS_ADDING_ACCOUNT", true);
        // The response travels with the intent so that LoginActivity can report the new account
        // back to AccountManager.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

        result.putParcelable(AccountManager.KEY_INTENT, intent);

        return result;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account,
                                     Bundle options) {
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        // "bearer" and "OAuth2" are the only token types that getAuthToken accepts.
        if ("bearer".equals(authTokenType) || "OAuth2".equals(authTokenType)) {
            return "Fundwise OAuth2";
        }

        else {
            return authTokenType + " (Label)";
        }
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
                              String[] features) {
        final Bundle result = new Bundle();
        // Reports every requested feature as unsupported.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
                                    String authTokenType, Bundle loginOptions) {
        return null;
    }

    /**
     * Login intent for an existing account, carrying its name and type back to LoginActivity.
     */
    private Bundle createLoginBundle(AccountAuthenticatorResponse response, Account account, String authTokenType) {
        final Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("mode", "login");
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        intent.putExtra("ACCOUNT_TYPE", account.type);
        intent.putExtra("AUTH_TYPE", authTokenType);
        intent.putExtra("ACCOUNT_NAME", account.name);
        final Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    /**
     * @param response      to send the result back to the AccountManager, will never be null
     * @param account       the account whose auth token is requested, will never be null
     * @param authTokenType the type of auth token to retrieve, will never be null
     * @param options       a Bundle of authenticator-specific options, it may be null
     * @return a Bundle holding either {@link AccountManager#KEY_ACCOUNT_NAME}, {@link AccountManager#KEY_ACCOUNT_TYPE}
     * and {@link AccountManager#KEY_AUTHTOKEN}, or the login intent, or {@link AccountManager#KEY_ERROR_MESSAGE}
     */

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        // Any other token type gets an error bundle instead of a token.
        if (!authTokenType.equals("bearer") && !authTokenType.equals("OAuth2")) {
            final Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ERROR_MESSAGE, "invalid authTokenType");
            return result;
        }
        AccountManager am = AccountManager.get(context);

        authToken = am.peekAuthToken(account, authTokenType);
        // The "expire" value is compared with the current time in milliseconds, and a cached token
        // past it counts as missing. parseLong throws if the value is absent or not numeric, and
        // this call sits outside the try below.
        String expireTS = am.getUserData(account, "expire");
        long expireAt = Long.parseLong(expireTS);
        if (Calendar.getInstance().getTimeInMillis() > expireAt)
            authToken = null;

        if (TextUtils.isEmpty(authToken)) {
            final String refreshToken = am.getUserData(account, "refresh_token");
            try {
                // The stored refresh token is exchanged for a new one. The result goes into
                // AuthManager and is written back to the account before it is returned.
                AccessTokenDAO access = AuthManager.getInstance().refreshAccessToken(refreshToken)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e(logTag, "error refresh accessToken : " + throwable.getMessage());
                            }
                        })
                        .toBlocking().first();

                authToken = access.getAccessToken();
                AuthManager.getInstance().setAccessTokenDao(access);
                AuthManager.getInstance().addAuthTokenToAccount(account);

            } catch (Exception e) {
                Log.e(logTag, "GetAuthToken -> AccessTokenDAO returned - " + e.getMessage());
                if (Build.VERSION.SDK_INT >= 22) {
                    am.removeAccountExplicitly(account);
                } else {
                    am.removeAccount(account, null, null);
                }
                return createLoginBundle(response, account, authTokenType);
            }
            Log.i(logTag, "auth token refreshed");
        }

        if (!TextUtils.isEmpty(authToken)) {
            final Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
            return result;
        }
        return createLoginBundle(response, account, authTokenType);
    }
}
