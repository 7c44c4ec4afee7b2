/*
 * Starts an OAuth2 sign-in or registration flow in a WebViewFragment. onCreate reads the "mode"
 * extra and an optional parcelable plan, logs a login or register click, then builds the
 * authorization URL with fresh random state and nonce values. The mode is sent both as the
 * "action" query parameter and as the fragment's tag. Whether plan data was supplied decides which
 * WebViewFragment factory is used.
 */
package com.evnovel.evnovel.activity.webView;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.blog.WebViewFragment;
import com.evnovel.evnovel.config.ApiCredentials;
import com.evnovel.evnovel.config.UrlConfig;
import com.evnovel.evnovel.data.api.response.plan.PlanSelectTypeData;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.manager.analytics.VisitorCookie;

import java.security.SecureRandom;

public class LoginActivity extends BaseDialogActivity {
    private String tag = LoginActivity.class.getSimpleName();
    private String mode;
    private PlanSelectTypeData planSelectType;

    /**
     * Builds a 12-character string by drawing each character independently from the 62 letters and
     * digits with SecureRandom. It is called once for state and once again for nonce, so each
     * parameter gets its own draw.
     */
    public String generateRandomString() {
        String text = "";
        String possible = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        SecureRandom random = new SecureRandom();

        for (int i = 0; i < 12; i++)
            text += possible.charAt(random.nextInt(possible.length()));

        return text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Any mode other than "login" is logged as a register click, and the same value is
        // forwarded unchanged as the "action" parameter.
        mode = getIntent().getStringExtra("mode");
        planSelectType = getIntent().getParcelableExtra("planSelectTypeData");

        if (mode.equals("login")) {
            FinalyticHandler.trackCustomClicked(tag, "click_login", "on_click", "auth_flow", null);
        } else {
            FinalyticHandler.trackCustomClicked(tag, "click_register", "on_click", "auth_flow", null);
        }


        if (savedInstanceState == null) {
            Uri.Builder builder = new Uri.Builder();
            // Uri.Builder percent-encodes each query value, so the callback URL and the visitor id
            // can be passed in raw.
            builder.scheme(UrlConfig.getScheme())
                    .authority(UrlConfig.getAuthHost())
                    .appendPath("oauth2/auth")
                    .appendQueryParameter("client_id", ApiCredentials.getClientId())
                    .appendQueryParameter("response_type", UrlConfig.getCodeParam())
                    .appendQueryParameter("redirect_uri", UrlConfig.getOauthCallbackUrl())
                    .appendQueryParameter("scope", "offline")
                    .appendQueryParameter("state", generateRandomString())
                    .appendQueryParameter("nonce", generateRandomString())
                    .appendQueryParameter("device", "android")
                    .appendQueryParameter("unique_cookie_id", VisitorCookie.getSharedInstance().getVisitorId())
                    .appendQueryParameter("action", mode);

            String url = builder.build().toString();

            // With plan data the fragment also receives the selected plan; without it, the
            // fragment gets only the URL and the mode.
            if(planSelectType != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.contentContainer, WebViewFragment.newInstanceWithPlan(url, mode, planSelectType));
                transaction.commit();
            } else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.contentContainer, WebViewFragment.newInstance(url, mode));
                transaction.commit();
            }
        }
    }
}
