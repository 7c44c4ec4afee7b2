/*
 * Hosts a WebView whose setup is chosen by a mode string passed in the fragment arguments.
 * onCreate reads the url, mode, optional title and optional plan data, and onCreateView then runs
 * initInstances, which installs session cookies, picks a WebViewClient subclass for the mode and
 * loads the page. The inner clients intercept navigation: they let the WebView continue, hand the
 * URL to another app, or end the host activity through finishHost or finishWithResult. The latter
 * returns a query code and the plan data to the caller. Async work in the login, register and
 * stock modes is kept in pendingSubscription, so onDestroyView can cancel it before the WebView is
 * destroyed.
 */
package com.evnovel.evnovel.blog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.config.UrlConfig;
import com.evnovel.evnovel.data.JwtValidity;
import com.evnovel.evnovel.data.api.response.plan.PlanSelectTypeData;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.manager.analytics.EventLogger;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.manager.tws.AuthManager;
import com.evnovel.evnovel.manager.tws.HttpManager;
import com.evnovel.evnovel.ui.main.MainActivity;
import com.evnovel.evnovel.util.DeeplinkManager;
import com.evnovel.evnovel.util.HttpLogger;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Implements the toolbar menu listener so the share item, inflated only when a title argument
 * exists, is handled by onMenuItemClick.
 */
public class WebViewFragment extends Fragment implements Toolbar.OnMenuItemClickListener {

    /**
     * Comes from the arguments and may gain "&source=line" from a pending deeplink; after
     * recreation it is replaced by the saved value. The share text also uses it.
     */
    private String url;
    /**
     * Selects the branch in initInstances; the login/register callback reads it again to pick its
     * analytics label.
     */
    private String mode;
    /**
     * Set only when the arguments contain "title"; the same key check decides whether the toolbar
     * and share menu are shown.
     */
    private String title;
    private WebView webView;
    private WebSettings webSettings;
    private TextView titleView;
    private String logTag = WebViewFragment.class.getSimpleName();
    private Toolbar toolbar;
    private AlertDialog.Builder alertBuilder;
    private DeeplinkManager sourceTracker;
    /**
     * Parcelable from newInstanceWithPlan, passed back unchanged to the caller in
     * finishWithResult.
     */
    private PlanSelectTypeData planData = null;
    /**
     * Filled only after a JWT is built in login/register mode. A non-empty map makes the first
     * load carry these headers, and it also makes AuthCallbackClient issue auth-host loads itself.
     */
    private Map<String, String> extraHeaders = new HashMap<String, String>();
    /**
     * Only one mode branch runs per view, so at most one subscription is held here; onDestroyView
     * cancels it.
     */
    private Subscription pendingSubscription;

    /**
     * Configures the views, copies the stored session cookie into the WebView cookie store, then
     * switches on mode to choose a client and start the load. In login/register mode, and in stock
     * mode when a token is fetched, the load is deferred to an async callback. Any exception
     * thrown here is only logged, which can leave the page unloaded.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initInstances(View view, Bundle savedInstanceState) {
        try {
            titleView = (TextView) view.findViewById(R.id.txt_blog_title);
            toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            webView = (WebView) view.findViewById(R.id.webview);
            webSettings = webView.getSettings();
            webSettings.setDomStorageEnabled(true);
            toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            // Mirrors onCreate, which sets title only under this same key, so Html.fromHtml
            // receives the argument value.
            if (getArguments().containsKey("title")) {
                titleView.setText(Html.fromHtml(title).toString());
                toolbar.setVisibility(View.VISIBLE);
                toolbar.inflateMenu(R.menu.webview_share_menu);
                toolbar.setOnMenuItemClickListener(this);
            }
            // Cookies are installed only for a signed-in account whose stored cookie is non-empty;
            // otherwise the page loads with whatever cookies the WebView already has.
            if (AuthManager.getInstance().hasAccount()
                    && !MemoryCard.INSTANCE.getCookie().equals("")
                    ) {
                // From Lollipop on, CookieManager persists cookies through flush. Older versions
                // need a CookieSyncManager created before use and a sync call afterwards.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptThirdPartyCookies(webView, true);
                    cookieManager.setCookie(UrlConfig.getWwwHost(), MemoryCard.INSTANCE.getCookie());
                    cookieManager.flush();
                } else {
                    CookieSyncManager cookieSyncManager;
                    cookieSyncManager = CookieSyncManager.createInstance(webView.getContext());
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    // Session cookies are removed before the stored cookie and the access_token
                    // cookie are written, so only the fresh values apply on this older path.
                    cookieManager.removeSessionCookie();
                    cookieManager.setCookie(UrlConfig.getWwwHost(), MemoryCard.INSTANCE.getCookie());
                    String accessToken = AuthManager.getInstance().getAccessTokenDao().getAccessToken();
                    cookieManager.setCookie(UrlConfig.getWwwHost(), "access_token=" + accessToken);
                    cookieSyncManager.sync();
                }
            }
            // These defaults apply before the mode branch; most branches set them again on their
            // own client.
            webSettings.setSaveFormData(false);
            webSettings.setJavaScriptEnabled(true);
            // Forwards page console output to the log; returning true marks each message as
            // handled. The oaform branch later replaces this client.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage cm) {
                    Log.d(logTag, cm.message());
                    return true;
                }
            });

            // A mode without a case, including a typo, falls to the default plain client.
            switch (mode) {
                case "register":
                case "login":
                    // The server date is fetched before anything loads, and retry(1) allows one
                    // resubscription on error, so there are up to two attempts. The WebView stays
                    // empty until one of the two callbacks runs.
                    pendingSubscription = HttpManager.getInstance().getPlanService()
                            .GetServerDate()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .retry(1)
                            .subscribe(new Action1<Object>() {
                                @Override
                                public void call(Object response) {
                                    // This local shadows the field; the test reads the field
                                    // through WebViewFragment.this.
                                    String mode = null;
                                    if (WebViewFragment.this.mode.equals("login")) {
                                        mode = "webview_login";
                                    } else {
                                        mode = "webview_register";
                                    }
                                    FinalyticHandler.trackCustomClicked(logTag, "open", "on_load", "content", mode);
                                    try {
                                        // The response is turned into a string and parsed as JSON;
                                        // a missing "date" key throws and falls into the catch
                                        // below.
                                        JSONObject resJson = new JSONObject(String.valueOf(response));
                                        String serverTimestamp = resJson.getString("date");
                                        // JwtValidity derives the start and end epochs from the
                                        // server date, and these become the iat and exp claims, so
                                        // token validity follows server time rather than device
                                        // time.
                                        JwtValidity ptvd = new JwtValidity(serverTimestamp);
                                        Map<String, Object> headerClaims = new HashMap<>();
                                        headerClaims.put("alg", "HS256");
                                        headerClaims.put("typ", "JWT");
                                        Map<String, Object> claims = new HashMap<>();
                                        claims.put("data", serverTimestamp);
                                        claims.put("iat", ptvd.getStartEpoch());
                                        claims.put("exp", ptvd.getEndEpoch());
                                        claims.put("aud", "fapp");
                                        claims.put("iss", "nter-api");
                                        claims.put("sub", "datesigned");
                                        // The String overload of jjwt's signWith reads its
                                        // argument as Base64 key bytes, so encoding here makes the
                                        // literal's raw bytes the HMAC key.
                                        String secretString = Base64.encodeToString("YOUR_WEBVIEW_JWT_SECRET".getBytes(), Base64.DEFAULT);
                                        String jwtToken = Jwts.builder()
                                                .setClaims(claims)
                                                .setHeader(headerClaims)
                                                .signWith(SignatureAlgorithm.HS256,secretString)
                                                .compact();
                                        HttpLogger.logWithTag(logTag, " JWT : created");
                                        // Headers are added only after compact() succeeds, so a
                                        // signing failure leaves the map empty.
                                        extraHeaders.put("X-Requested-With", "com.fundapp.app");
                                        extraHeaders.put("Authorization", "Bearer " + jwtToken);
                                        webView.setWebViewClient(new WebViewFragment.AuthCallbackClient());
                                        webSettings.setSaveFormData(false);
                                        webSettings.setJavaScriptEnabled(true);
                                    } catch (Exception ex) {
                                        Log.d(logTag, "call : " + ex.getMessage());
                                        webView.setWebViewClient(new WebViewFragment.AuthCallbackClient());
                                        webSettings.setSaveFormData(false);
                                        webSettings.setJavaScriptEnabled(true);
                                    } finally {
                                        if (extraHeaders.size() > 0) {
                                            HttpLogger.logWithTag(logTag, "INJECTED with Authorization header");
                                        }
                                        webView.loadUrl(url, extraHeaders);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Log.d(logTag, "call : " + throwable.getMessage());
                                    webView.setWebViewClient(new WebViewFragment.AuthCallbackClient());
                                    webView.loadUrl(url);
                                }
                            });
                    break;
                // The bridge name "MYOBJECT" must match the name the injected script calls below.
                case "oaform":
                    webView.addJavascriptInterface(new HtmlBridge(), "MYOBJECT");
                    webView.setWebViewClient(new OaFormClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // After each page finishes, this script compares the page location
                            // with the status URL. Only on an exact match does it redirect to the
                            // auth host's redirect path and call processHTML.
                            view.loadUrl("javascript:" +
                                    "if(window.location.href == '" + UrlConfig.INSTANCE.getNterStatusUrl() + "'){" +
                                    "window.location.href = 'https://auth.fundapp.example/" + UrlConfig.INSTANCE.getAndroidRedirectPath() + "';" +
                                    "window.MYOBJECT.processHTML(str);}"
                            );
                        }
                    });
                    // Replaces the logging chrome client set earlier, so console messages are no
                    // longer logged in this mode.
                    webView.setWebChromeClient(new WebChromeClient());
                    webSettings.setSaveFormData(false);
                    webSettings.setJavaScriptEnabled(true);
                    webView.loadUrl(url);
                    break;
                case "status":
                    webView.setWebViewClient(new WebViewClient());
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setSaveFormData(false);
                    webView.loadUrl(url);
                    break;
                // Zoom is enabled only here.
                case "pdf":
                    webView.setWebViewClient(new WebViewClient());
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setBuiltInZoomControls(true);
                    webSettings.setSupportZoom(true);
                    webView.loadUrl(url);
                    break;
                // ShareHidingClient hides the page's share widgets and routes share links to other
                // apps.
                case "blog":
                    webView.setWebViewClient(new ShareHidingClient());
                    webSettings.setJavaScriptEnabled(true);
                    webView.loadUrl(url);
                    break;
                case "stock":
                    // Records whether the token callback will do the load, so the finally block
                    // does not load the page a second time.
                    boolean waitForToken = false;
                    try {
                        if (AuthManager.getInstance().hasAccount() && !MemoryCard.INSTANCE.getCookie().equals("")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // The token is requested only on Lollipop or later with an account
                                // and a stored cookie. Both the success and the error callback
                                // load the url, so the page opens even without a token.
                                pendingSubscription = AuthManager.getInstance().getAuthTokenString().observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(new Action1<String>() {
                                            @Override
                                            public void call(String s) {
                                                Log.d(logTag, "request token received");
                                                // The access_token cookie carries path=/ and
                                                // httponly, which keeps it on every path of the host
                                                // and out of page scripts.
                                                String cookieString = "access_token=" + s + "; path=/;httponly;";
                                                Log.d(logTag, "cookieString");
                                                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                                                CookieManager cookieManager = CookieManager.getInstance();
                                                cookieManager.setAcceptThirdPartyCookies(webView, true);
                                                cookieManager.setCookie(UrlConfig.getWwwHost(), MemoryCard.INSTANCE.getCookie());
                                                cookieManager.setCookie(UrlConfig.getWwwHost(), cookieString);
                                                cookieManager.flush();
                                                webView.loadUrl(url);
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                Log.e(logTag, "token : " + throwable.getMessage());
                                                webView.loadUrl(url);
                                            }
                                        });
                                waitForToken = true;
                            }
                        }
                    } catch (Exception ex) {
                        Log.e(logTag, String.valueOf(ex.getMessage()));
                    } finally {
                        // observeOn posts token delivery to the main thread later, so this client
                        // is already installed when the callback's loadUrl runs.
                        webView.setWebViewClient(new HeaderHidingClient());
                        webSettings.setJavaScriptEnabled(true);
                        // When no token request was started, or setup threw before it started, the
                        // page loads right away.
                        if (!waitForToken) {
                            webView.loadUrl(url);
                        }
                    }
                    break;
                case "ats":
                    webView.setWebViewClient(new ExternalUrlClient());
                    webSettings.setJavaScriptEnabled(true);
                    webView.loadUrl(url);
                    break;
                default:
                    webView.setWebViewClient(new WebViewClient());
                    webSettings.setJavaScriptEnabled(true);

                    webView.loadUrl(url);
            }
        } catch (Exception ex) {
            Log.e(logTag, "initInstances : " + ex.getMessage());
        }
    }

    /**
     * The argument keys written here are the ones onCreate reads.
     */
    public static WebViewFragment newInstance(String url, String mode) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The plan data is returned with the query code when the auth flow finishes through
     * finishWithResult.
     */
    public static WebViewFragment newInstanceWithPlan(String url, String mode, PlanSelectTypeData planSelectTypeData) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("mode", mode);
        args.putParcelable("planSelectTypeData", planSelectTypeData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A title argument makes initInstances show the toolbar with the share menu.
     */
    public static WebViewFragment newInstanceWithTitle(String url, String mode, String title) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("mode", mode);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called last in onCreate, so the saved url overrides the argument url and any "&source=line"
     * added there.
     */
    private void restoreUrl(Bundle savedInstanceState){
        url = savedInstanceState.getString("url");
    }

    private void prepareExtras(Bundle savedInstanceState) {
    }

    /**
     * Returns RESULT_OK with the code under "queryCode"; the code is null when the callback URL
     * has no "code" parameter. Plan data is attached only when it was passed in.
     */
    public void finishWithResult(String code) {
        Intent intent = new Intent();
        intent.putExtra("queryCode", code);
        if (planData != null) {
            intent.putExtra("planSelectTypeData", planData);
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }


    /**
     * Handles the login/register pages and watches for the OAuth callback that ends the flow.
     */
    class AuthCallbackClient extends WebViewClient {

        /**
         * Remembers whether the last auth-host path seen was /register, so the success events are
         * logged only for registrations.
         */
        private boolean isRegisterFlow = false;

        /**
         * Returns true only when it has issued the load itself; every other case lets the WebView
         * navigate normally, even after finishing the activity.
         */
        private boolean routeAuthUrl(WebView view, Uri uri) {
            String host = uri.getHost();
            String protocol = uri.getScheme();
            String path = uri.getPath();
            // Paths on the auth host other than /register and /login leave the flag unchanged.
            if (protocol.equals(UrlConfig.INSTANCE.getScheme()) && host.equals(UrlConfig.INSTANCE.getAuthHost())) {
                if (path.equals("/register")) {
                    isRegisterFlow = true;
                } else if (path.equals("/login")) {
                    isRegisterFlow = false;
                }
                // With headers present the load is issued through view.loadUrl and true is
                // returned, so the WebView does not also navigate.
                if (extraHeaders.size() > 0) {
                    view.loadUrl(String.valueOf(uri));
                    return true;
                }
            } else if (host != null && host.toLowerCase().contains(UrlConfig.INSTANCE.getFacebookDomain())) {
                return false;
            } else if (protocol.equals(UrlConfig.INSTANCE.getOauthScheme()) && host.equals(UrlConfig.INSTANCE.getOauthHost())
                    && path.equals(UrlConfig.INSTANCE.getAndroidPath())) {

                try {
                    if (isRegisterFlow) {
                        EventLogger.logFacebookEvent(getActivity(), "register_success", null);
                        EventLogger.logFirebaseEvent(getActivity(), "register_success", null);
                    }
                } catch (Exception ex) {
                    Log.e(logTag, "logger : " + ex.getMessage());
                }
                finishWithResult(uri.getQueryParameter("code"));
            } else {
                // Only this exact home URL, trailing slash included, closes the activity without a
                // code.
                if (uri.toString().equals("https://www.fundapp.example/")) {
                    finishHost();
                }
            }
            return false;
        }

        /**
         * The String overload serves devices before API 24, and the WebResourceRequest overload
         * serves API 24 and up; both route through the same method.
         */
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return routeAuthUrl(view, Uri.parse(url));
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest url) {
            return routeAuthUrl(view, url.getUrl());
        }
    }

    /**
     * Used by the oaform mode to end the form flow when it reaches its redirect or dashboard, and
     * to send foreign links to other apps.
     */
    class OaFormClient extends WebViewClient {

        /**
         * Branches are checked in order, and the first match wins. Completion checks come first,
         * then the hosts allowed to stay, and any other URL opens in an external app.
         */
        private boolean routeOaUrl(WebView view, Uri uri) {
            String host = uri.getHost();
            String protocol = uri.getScheme();
            String path = uri.getPath();
            // Collects every value of the callback id parameter; the two completion branches below
            // tell apart zero values and exactly one.
            List<String> code = uri.getQueryParameters(UrlConfig.INSTANCE.getCallbackIdParam());
            // Lowercases and strips slashes, so "/Done/Page/" becomes "donepage"; the configured
            // redirect path has only its slashes stripped before the containment test.
            String path2BeTrimmed = path.toLowerCase().replace("/", "");
            String redirectTrimmed = UrlConfig.INSTANCE.getAndroidRedirectPath().replace("/", "");
            // The redirect path with no callback id logs completion events and closes the activity
            // with RESULT_OK.
            if (path2BeTrimmed.contains(redirectTrimmed) && code.size() == 0) {
                EventLogger.logFacebookEvent(getActivity(), "WT2_PAPER", null);
                EventLogger.logFirebaseEvent(getActivity(), "WT2_PAPER", null);
                EventLogger.logFirebaseEvent(getActivity(), "complete_oa_form_app", null);
                finishHost();
                return false;
            } else if (path.replace("/", "").contains(UrlConfig.INSTANCE.getNterDashboardPath().replace("/", "")) && code.size() == 1) {
                EventLogger.logFacebookEvent(getActivity(), "WT2_PAPER", null);
                EventLogger.logFirebaseEvent(getActivity(), "WT2_PAPER", null);
                EventLogger.logFirebaseEvent(getActivity(), "complete_oa_form_app", null);
                finishHost();
                return false;
            } else if (protocol.equals(UrlConfig.INSTANCE.getScheme()) && path.contains("port")) {
                finishHost();
                return false;
            } else if (protocol.equals(UrlConfig.INSTANCE.getScheme()) && host.equals(UrlConfig.INSTANCE.getAuthHost())) {
                return false;
            } else if (protocol.equals(UrlConfig.INSTANCE.getScheme()) && host.contains("fundapp")) {
                return false;
            }
            // Anything else, including other schemes, goes to ACTION_VIEW, and true stops the
            // WebView from loading it.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            view.getContext().startActivity(intent);
            return true;
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return routeOaUrl(view, Uri.parse(url));
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest url) {
            return routeOaUrl(view, url.getUrl());
        }
    }

    /**
     * Exposed to page scripts as "MYOBJECT"; only methods annotated with JavascriptInterface can
     * be called from the page.
     */
    class HtmlBridge {
        @JavascriptInterface
        public void processHTML(String html) {
        }
    }

    /**
     * Used by stock mode: it hides site navigation after each load and sends Facebook links out of
     * the app.
     */
    class HeaderHidingClient extends WebViewClient {

        /**
         * A Facebook host opens in an external app and closes this activity; every other URL stays
         * in the WebView.
         */
        private boolean routeExternalUrl(WebView view, Uri uri) {
            String host = uri.getHost();
            String protocol = uri.getScheme();
            String path = uri.getPath();
            if (host != null && host.contains(UrlConfig.INSTANCE.getFacebookDomain())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                view.getContext().startActivity(intent);
                finishHost();
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The second statement runs only if the first page element lookup succeeds, because a
            // missing header makes the script stop at that point.
            webView.loadUrl("javascript:(function(){document.getElementsByTagName('header')[0].style.display = 'none'; document.getElementsByClassName('search-and-list')[0].style.display = 'none';})()");
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The "?ex_id=87" suffix is added before parsing, so the intent given to the external
            // app carries it, while the host test is unaffected.
            return routeExternalUrl(view, Uri.parse(url + "?ex_id=87"));
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest url) {
            return routeExternalUrl(view, Uri.parse(url.getUrl() + "?ex_id=87"));
        }

    }

    /**
     * Used by ats mode: the same Facebook rule as HeaderHidingClient, with no page script and no
     * URL suffix.
     */
    class ExternalUrlClient extends WebViewClient {

        private boolean openIfExternal(WebView view, Uri uri) {
            String host = uri.getHost();
            String protocol = uri.getScheme();
            String path = uri.getPath();
            if (host != null && host.contains(UrlConfig.INSTANCE.getFacebookDomain())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                view.getContext().startActivity(intent);
                finishHost();
                return true;
            }
            return false;
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return openIfExternal(view, Uri.parse(url));
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest url) {
            return openIfExternal(view, Uri.parse(url.getUrl().toString()));
        }

    }

    /**
     * Used by blog mode: it hides share widgets and routes share and app links.
     */
    class ShareHidingClient extends WebViewClient {

        private boolean routeShareUrl(WebView view, Uri uri) {
            String host = uri.getHost();
            String protocol = uri.getScheme();
            String path = uri.getPath();
            // URIs without a host, such as javascript: or data:, are left to the WebView.
            if (host == null) {
                return false;
            }
            // Facebook, LINE LIFF and short-link hosts open in an external app, and the activity
            // finishes.
            if (host.contains(UrlConfig.INSTANCE.getFacebookDomain()) || host.contains(UrlConfig.INSTANCE.getLineLiffHost()) || host.contains(UrlConfig.INSTANCE.getShortLinkHost())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                view.getContext().startActivity(intent);
                finishHost();
                return true;
            } else if (host.contains("link.fundapp.example")) {
                Intent mainIntent = new Intent(WebViewFragment.this.getActivity(), MainActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mainIntent.putExtra("page_id", R.id.tab_my_port);
                WebViewFragment.this.startActivity(mainIntent);
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the first share-social-mobile element and the open-in-app element; if the
            // first element is missing, the script stops before the second.
            webView.loadUrl("javascript:(function(){document.getElementsByClassName('share-social-mobile')[0].style.display = 'none'; document.getElementById('open-in-app').style.display = 'none';})()");
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only this pre-N overload appends the suffix; the API 24+ overload passes the request
            // URL unchanged.
            return routeShareUrl(view, Uri.parse(url + "?ex_id=87"));
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest url) {
            return routeShareUrl(view, url.getUrl());
        }

    }

    /**
     * Reads the arguments that the newInstance factories wrote. A pending LINE deeplink appends
     * its source parameter and is cleared, so later instances do not append it again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("url");
        mode = getArguments().getString("mode");
        if (getArguments().containsKey("title")) {
            title = getArguments().getString("title");
        }
        if (getArguments().containsKey("planSelectTypeData")) {
            planData = getArguments().getParcelable("planSelectTypeData");
        }
        sourceTracker = new DeeplinkManager();
        if (sourceTracker.isDeeplinkPending()) {
            // requireNonNull throws if a deeplink is pending without an action, which aborts
            // creation.
            switch (Objects.requireNonNull(sourceTracker.getAction())) {
                case "line":
                    url += "&source=line";
                    sourceTracker.clearDeeplink();
                    break;
            }
        }
        alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setCancelable(false);
        prepareExtras(savedInstanceState);
        // This runs after the deeplink step, so a recreated fragment keeps its saved url instead
        // of appending the source again.
        if (savedInstanceState != null) restoreUrl(savedInstanceState);
    }

    /**
     * initInstances runs every time the view is created, so returning from the back stack rebuilds
     * the clients and reloads the page.
     */
    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != webView) {
            webView.destroy();
        }
    }

    /**
     * The subscription is cancelled before the WebView is destroyed, so no pending callback loads
     * into a destroyed view.
     */
    @Override
    public void onDestroyView() {
        if (pendingSubscription != null) {
            pendingSubscription.unsubscribe();
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            System.gc();
        }
        super.onDestroyView();
    }

    /**
     * Builds one explicit ACTION_SEND intent per app that handles text/plain and sorts them by app
     * label. The first becomes the chooser's base intent, and the rest are added as initial
     * intents. For labels Mail, Chat and Notes, Chat is the base and Mail and Notes are extras.
     * The method always returns false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        try {
            switch(menuItem.getItemId()) {
                case R.id.btnShare:
                    List<Intent> targetShareIntents=new ArrayList<Intent>();
                    Intent shareIntent=new Intent();
                    shareIntent.setAction(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    List<ResolveInfo> resInfos=getActivity().getPackageManager().queryIntentActivities(shareIntent, 0);
                    if(!resInfos.isEmpty()){
                        System.out.println("Have package");
                        for(ResolveInfo resInfo : resInfos){
                            String packageName=resInfo.activityInfo.packageName;
                            Log.i("Package Name", packageName);
                            Intent intent=new Intent();
                            intent.setComponent(new ComponentName(packageName, resInfo.activityInfo.name));
                            intent.putExtra("AppName", resInfo.loadLabel(getActivity().getPackageManager()).toString());
                            intent.setAction(android.content.Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TITLE, title);
                            // The share text is "title : url" with "?ex_id=187" removed from the
                            // url.
                            intent.putExtra(Intent.EXTRA_TEXT, title+" : "+url.replace("?ex_id=187",""));
                            intent.setPackage(packageName);
                            targetShareIntents.add(intent);
                        }
                        if(!targetShareIntents.isEmpty()){
                            Collections.sort(targetShareIntents, new Comparator<Intent>() {
                                @Override
                                public int compare(Intent o1, Intent o2) {
                                    return o1.getStringExtra("AppName").compareTo(o2.getStringExtra("AppName"));
                                }
                            });
                            Intent chooserIntent=Intent.createChooser(targetShareIntents.remove(0), "Select app to share");
                            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{ }));
                            startActivity(chooserIntent);
                        } else Toast.makeText(getActivity(), "No app to share.", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        } catch (Exception ex) {
            Log.e(logTag, "onMenuItemClick : " + ex.getMessage());
        }
        return false;
    }

    /**
     * Saves the current url, which may include the deeplink source, so restoreUrl can bring it
     * back after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url",url);
    }


    /**
     * Ends the host activity with RESULT_OK and no data, unlike finishWithResult, which returns a
     * code.
     */
    public void finishHost() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
