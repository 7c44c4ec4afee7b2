/*
 * Shows a PIN reset web page in an embedded WebView, copies the stored session cookie into the
 * WebView cookie store, and closes the activity when navigation reaches the reset success page.
 * onCreate configures the WebView and logging, then calls invokeCookie, which seeds cookies and,
 * in its finally block, installs the WebViewClient and loads the page. Because of that finally
 * block, the page loads even when cookie setup fails. The client sends every intercepted
 * navigation through handleUri, which sets the activity result, and injects a script after each
 * page load. Views are fetched through a lazily built id-to-view cache.
 */
package com.evnovel.evnovel.ui.main.trade.tws.checkout;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.config.UrlConfig;
import com.evnovel.evnovel.data.api.response.user.AccessTokenDAO;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.manager.tws.UserManager;
import com.evnovel.evnovel.util.HttpLogger;

import java.util.HashMap;

public final class TWSPINResetActivity extends AppCompatActivity
{
    private static final String PIN_RESET_URL = "https://www.invest.example/create-reset-pin-url-mobile";

    private final String tag = TWSPINResetActivity.class.getSimpleName();
    /**
     * Read by invokeCookie on newer platforms; onCreate assigns it in the same try block before
     * calling invokeCookie, so it is set by then.
     */
    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tws_pinreset);

        ((Toolbar) findCachedViewById(R.id.toolbar)).setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        ((Toolbar) findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });

        // Any failure is only logged and the activity stays open; if it happens before
        // invokeCookie, no client is installed and no page is loaded.
        try {
            WebView mWebView = (WebView) findCachedViewById(R.id.webview);
            webSettings = mWebView.getSettings();
            webSettings.setDomStorageEnabled(true);
            webSettings.setSaveFormData(false);
            webSettings.setJavaScriptEnabled(true);

            WebView webView = (WebView) findCachedViewById(R.id.webview);
            HttpLogger.INSTANCE.logWebView(webView, this.tag);
            invokeCookie();
        } catch (Exception e) {
            Log.e(tag, "onCreate : " + e.getMessage());
        }
    }

    private final void invokeCookie() {
        try {
            // An empty stored cookie skips all cookie setup, but the finally block still loads the
            // page.
            if (!"".equals(MemoryCard.Companion.getCookie())) {
                // Below Lollipop, cookies go through CookieSyncManager and an explicit sync, and
                // session cookies are removed before the new ones are set.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    WebView webView = (WebView) findCachedViewById(R.id.webview);
                    CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(webView.getContext());
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    cookieManager.removeSessionCookie();
                    cookieManager.setCookie(UrlConfig.getWwwHost(), MemoryCard.Companion.getCookie());
                    AccessTokenDAO accessTokenDAO = UserManager.getInstance().getAccessTokenDao();
                    // Only this older-platform branch adds the access token cookie; the newer
                    // branch sets just the stored cookie.
                    cookieManager.setCookie(UrlConfig.getWwwHost(), "access_token=" + accessTokenDAO.getAccessToken());
                    cookieSyncManager.sync();
                } else {
                    // Mixed content mode and third-party cookie acceptance are Lollipop-level
                    // calls, which is why they sit in this branch.
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptThirdPartyCookies((WebView) findCachedViewById(R.id.webview), true);
                    cookieManager.setCookie(UrlConfig.getWwwHost(), MemoryCard.Companion.getCookie());
                    // Flushing persists the cookie before the page load in the finally block.
                    cookieManager.flush();
                }

            }
        } catch (Exception e) {
            Log.e(tag, "invokeCookie : " + e.getMessage());
        } finally {
            // Runs whether cookie setup succeeded, was skipped or threw.
            WebView mWebView = (WebView) findCachedViewById(R.id.webview);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView mView, String mURL) {
                    // Both overloads reject null arguments and pass the URI to handleUri, whose
                    // true result stops the WebView from loading it.
                    if (mView == null) {
                        throw new NullPointerException();
                    } else if (mURL == null) {
                        throw new NullPointerException();
                    } else {
                        Uri mURI = Uri.parse(mURL);
                        return handleUri(mView, mURI);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView mView, WebResourceRequest request) {
                    if (mView == null) {
                        throw new NullPointerException();
                    } else if (request == null) {
                        throw new NullPointerException();
                    } else {
                        Uri mURI = request.getUrl();
                        return handleUri(mView, mURI);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // The script runs after every finished page, so each page in the flow is
                    // trimmed; if the top bar element is missing, the script fails inside the page
                    // before reaching the footer.
                    super.onPageFinished(view, url);
                    // Hide the site's top bar and footer inside the app
                    ((WebView) findCachedViewById(R.id.webview)).loadUrl("javascript:(function(){document.getElementById('fn-topbar-wrapper').style.display = 'none'; document.getElementsByClassName('fn-footer')[0].style.display = 'none';})()");
                }

                // Finishes the activity with RESULT_OK once the reset flow reaches its success page
                public final boolean handleUri(WebView mView, Uri mURI) {
                    String mHost = mURI.getHost();
                    String mScheme = mURI.getScheme();
                    String mPath = mURI.getPath();

                    try {
                        // Removing every slash makes the match ignore slash placement, e.g.
                        // "/create-reset-pin-url-success/" becomes "create-reset-pin-url-success"
                        // and matches, while "/a/b" becomes "ab".
                        mPath = (mPath != null) ? mPath.replace("/", "") : null;
                        String mComplete = "/create-reset-pin-url-success".replace("/", "");

                        // The expected host comes from PIN_RESET_URL and is compared ignoring
                        // case, so a success path on any other host loads normally.
                        String mExpectedHost = Uri.parse(PIN_RESET_URL).getHost();

                        if (mComplete.equals(mPath) && mExpectedHost != null && mExpectedHost.equalsIgnoreCase(mHost)) {
                            setResult(Activity.RESULT_OK);
                            finish();
                            return true;
                        }
                    } catch (Exception e) {
                        Log.e(getTag(), "handleUri : " + e.getMessage());
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                        return true;
                    }

                    // False lets the WebView load the URL itself.
                    return false;
                }

            });

            ((WebView) findCachedViewById(R.id.webview)).loadUrl(PIN_RESET_URL);
        }
    }

    public final String getTag() {
        return tag;
    }

    /**
     * Raw map from view id to view, created on first lookup.
     */
    private HashMap viewCache;

    public View findCachedViewById(int id) {
        if (viewCache == null) viewCache = new HashMap();

        View mView = (View) viewCache.get(id);
        // A missing view is stored as null, so later calls find null in the map and search again.
        if (mView == null) {
            mView = findViewById(id);
            viewCache.put(id, mView);
        }
        return mView;
    }
}
