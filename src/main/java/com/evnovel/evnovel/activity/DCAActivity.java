/*
 * Shows a web page listing DCA plans in a WebView, for the plan slot passed as the goalSlot extra.
 * onCreate sets up the toolbar and the WebView settings, then loads the page only if AuthManager
 * reports an account; otherwise it closes the activity. loadDcaPage copies the stored session
 * cookie into the WebView cookie store, adding an access_token cookie on pre-Lollipop devices. It
 * then installs a client that keeps navigation on DCA pages and hides parts of the site's layout
 * after each load. Views are looked up through findViewCached, which memoizes findViewById results
 * per id.
 */
package com.evnovel.evnovel.activity;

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
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.config.UrlConfig;
import com.evnovel.evnovel.data.api.response.user.AccessTokenDAO;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.manager.tws.AuthManager;
import com.evnovel.evnovel.util.HttpLogger;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DCAActivity extends AppCompatActivity {
    /**
     * Base list URL. The plan query value is appended from goalSlot at load time, and handleUrl
     * lets the WebView navigate only on this URL's host.
     */
    private static final String DCA_LIST_URL = "https://www.fundwise.example/dca-list/?plan=";
    private WebSettings webSettings;
    private final String logTag;
    /**
     * Sets logTag once to the class's simple name; the null check throws NullPointerException if
     * that name were null.
     */
    public DCAActivity() {
        String simpleName = DCAActivity.class.getSimpleName();
        if (simpleName == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "DCAActivity::class.java.simpleName!!");
        logTag = simpleName;
    }

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dca);

    // goalSlot is required; when it is absent the activity is finished.
    if (!getIntent().hasExtra("goalSlot")) {
        finish();
    }
    ((Toolbar) findViewCached(ViewIds.toolbar)).setNavigationIcon(R.drawable.icon_navigation_arrowleft);
    ((Toolbar) findViewCached(ViewIds.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
        public final void onClick(View it) {
            DCAActivity.this.finish();
        }
    });

    // Any exception during setup, including the null checks below, is only logged, and the
    // activity stays open with whatever was set up before the exception.
    try {
        WebView webView = (WebView) findViewCached(ViewIds.webview);
        Intrinsics.checkExpressionValueIsNotNull(webView, "webview");
        WebSettings settings = webView.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings, "webview.settings");
        this.webSettings = settings;
        if (settings != null) {
            // DOM storage and JavaScript are enabled for the site's own scripts and for the script
            // injected in onPageFinished; form data is not saved.
            settings.setDomStorageEnabled(true);
            WebSettings currentSettings = this.webSettings;
            if (currentSettings != null) {
                currentSettings.setSaveFormData(false);
                currentSettings = this.webSettings;
                if (currentSettings != null) {
                    currentSettings.setJavaScriptEnabled(true);
                    HttpLogger.Logger logger = HttpLogger.logger;
                    WebView loggedView = (WebView) findViewCached(ViewIds.webview);
                    Intrinsics.checkExpressionValueIsNotNull(loggedView, "webview");
                    logger.logWebView(loggedView, this.logTag);
                    AuthManager authManager = AuthManager.getInstance();
                    Intrinsics.checkExpressionValueIsNotNull(authManager, "UserManager.getInstance()");
                    // The page is loaded only for a signed-in account; otherwise the activity
                    // closes without loading anything.
                    if (authManager.hasAccount()) {
                        this.loadDcaPage();
                    } else {
                        this.finish();
                    }

                    return;
                }

                Intrinsics.throwUninitializedPropertyAccessException("mWebSetting");
                throw null;
            }

            Intrinsics.throwUninitializedPropertyAccessException("mWebSetting");
            throw null;
        }

        Intrinsics.throwUninitializedPropertyAccessException("mWebSetting");
        throw null;
    } catch (Exception e) {
        Log.e(this.logTag, "onCreate :" + e.getMessage());
    }
}

private final void loadDcaPage() {
    try {
        // Cookies are written only when MemoryCard holds a non-empty cookie string. Either way,
        // the finally block still installs the client and loads the page.
        if (Intrinsics.areEqual(MemoryCard.INSTANCE.getCookie(), "") ^ true) {
            // Before Lollipop, CookieManager changes are pushed with CookieSyncManager. Session
            // cookies are removed first, then the stored cookie and an access_token cookie built
            // from AuthManager's current token are set for the www host.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                WebView cookieView = (WebView) findViewCached(ViewIds.webview);
                Intrinsics.checkExpressionValueIsNotNull(cookieView, "webview");
                CookieSyncManager syncManager = CookieSyncManager.createInstance(cookieView.getContext());
                CookieManager cm = CookieManager.getInstance();
                cm.setAcceptCookie(true);
                cm.removeSessionCookie();
                cm.setCookie(UrlConfig.getWwwHost(), MemoryCard.INSTANCE.getCookie());
                AuthManager authManager = AuthManager.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(authManager, "UserManager.getInstance()");
                AccessTokenDAO accessToken = authManager.getAccessTokenDao();
                Intrinsics.checkExpressionValueIsNotNull(accessToken, "UserManager.getInstance().accessToken");
                cm.setCookie(UrlConfig.getWwwHost(), "access_token=" + accessToken.getAccessToken());
                syncManager.sync();
            } else {
                // On Lollipop and later, mixed content runs in compatibility mode, third-party
                // cookies are accepted for this WebView, and only the stored cookie is set; flush
                // persists it. The return below still runs the finally block.
                WebSettings settings = this.webSettings;
                if (settings != null) {
                    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    CookieManager cm = CookieManager.getInstance();
                    cm.setAcceptThirdPartyCookies((WebView) this.findViewCached(ViewIds.webview), true);
                    cm.setCookie(UrlConfig.getWwwHost(), MemoryCard.INSTANCE.getCookie());
                    cm.flush();
                    return;
                }

                Intrinsics.throwUninitializedPropertyAccessException("mWebSetting");
                throw null;
            }
        }
    } catch (Exception e) {
        Log.e(this.logTag, "invokeCookie : " + e.getMessage());
    } finally {
        // Runs after every path above, including the early return and any logged exception, so the
        // client is installed and the page is requested whether or not the cookies were set.
        WebView webView = (WebView) this.findViewCached(ViewIds.webview);
        Intrinsics.checkExpressionValueIsNotNull(webView, "webview");
        webView.setWebViewClient((WebViewClient) (new WebViewClient() {
            // Request-based overload, used on newer API levels. Both overloads pass the URL to
            // handleUrl, and a null view or request throws NullPointerException.
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (view == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else if (request == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    Uri url = request.getUrl();
                    Intrinsics.checkExpressionValueIsNotNull(url, "request!!.url");
                    return this.handleUrl(view, url);
                }
            }

            // String-based overload for older API levels; the URL string is parsed into a Uri
            // before the same check.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (view == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    Uri uri = Uri.parse(url);
                    Intrinsics.checkExpressionValueIsNotNull(uri, "Uri.parse(url)");
                    return this.handleUrl(view, uri);
                }
            }

            // stays on DCA pages of the site, any other page closes the screen
            private final boolean handleUrl(WebView mView, Uri mURI) {
                Intrinsics.checkParameterIsNotNull(mView, "mView");
                Intrinsics.checkParameterIsNotNull(mURI, "mURI");
                String mHostDeepLink = mURI.getHost();
                mURI.getScheme();
                String mPathDeepLink = mURI.getPath();
                String siteHost = Uri.parse(DCA_LIST_URL).getHost();
                // Returning false lets the WebView load the URL itself. The host must match the
                // list URL's host ignoring case, and the path must contain lowercase "dca",
                // because the match is case-sensitive. For example, /dca-list/ stays, while
                // /login/, a null path or another host finishes the activity and returns true, so
                // the WebView does not load it.
                if (mHostDeepLink != null && mHostDeepLink.equalsIgnoreCase(siteHost) && mPathDeepLink != null && StringsKt.contains(mPathDeepLink, "dca", false)) {
                    return false;
                }
                DCAActivity.this.finish();
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page load, injects a javascript: URL that hides the elements with ids
                // tws-header and upper-menu and the first menu-tab and order-footer elements,
                // leaving only the DCA content visible.
                String hideHeaderScript = "javascript:(function(){document.getElementById('tws-header').style.display = 'none'; document.getElementById('upper-menu').style.display = 'none'; document.getElementsByClassName('menu-tab')[0].style.display = 'none'; document.getElementsByClassName('order-footer')[0].style.display = 'none'; })()";
                ((WebView)DCAActivity.this.findViewCached(ViewIds.webview)).loadUrl(hideHeaderScript);
            }
        }));
        // The requested URL appends goalSlot, which defaults to 1. For example, goalSlot 3
        // requests the list URL ending in plan=3. The log line shows only the base URL.
        Log.d(this.logTag, "url : " + DCA_LIST_URL);
        ((WebView) this.findViewCached(ViewIds.webview)).loadUrl(DCA_LIST_URL + this.getIntent().getIntExtra("goalSlot", 1));
    }
}

    /**
     * Creates viewCache on first use and memoizes findViewById by view id. A null result is stored
     * but looked up again on the next call, since a null entry reads the same as a miss.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    private HashMap viewCache;
}
