/*
 * Central table of hosts, base URLs, paths and query parameter names for APIs, web pages, the
 * OAuth callback and external links. Some getters return literals directly, while others return
 * private static fields declared at the bottom of the class. The constructor is private and
 * INSTANCE is the only object made here. Every member is static, so that object carries no state.
 */
package com.evnovel.evnovel.config;

public final class UrlConfig {
    private UrlConfig() {}

    /**
     * The search URL ends in a percent-encoded space, so a term appended directly is separated
     * from the fixed prefix.
     */
    public static final String getGoogleSearchUrl() {
        return UrlConfig.googleSearchUrl;
    }

    public static final String getAndroidPath() {
        return UrlConfig.androidPath;
    }

    /**
     * The callback URL is getOauthScheme, then the scheme separator, then getOauthHost, then
     * getAndroidPath; changing any one of these pieces alone leaves them inconsistent.
     */
    public static final String getOauthCallbackUrl() {
        return UrlConfig.oauthCallbackUrl;
    }

    public static final String getCodeParam() {
        return UrlConfig.codeParam;
    }

    /**
     * Ends with a slash, unlike getAuthHost; getBaseUrl equals getScheme, the scheme separator and
     * this host.
     */
    public static final String getWwwHost() {
        return "www.invest.example/";
    }

    /**
     * Has no trailing slash; getAuthUrl is this host with the https scheme and a trailing slash
     * added.
     */
    public static final String getAuthHost() {
        return "auth.invest.example";
    }

    public static final String getShortLinkHost() {
        return UrlConfig.shortLinkHost;
    }

    /**
     * Bare host with no scheme or path, suited to comparing against a parsed URI host.
     */
    public static final String getLineLiffHost() {
        return UrlConfig.lineLiffHost;
    }

    public static final String getCallbackIdParam() {
        return UrlConfig.callbackIdParam;
    }

    public static final String getScheme() {
        return "https";
    }

    public static final String getOauthScheme() {
        return "oauth";
    }

    /**
     * Equals the host part of getOauthCallbackUrl, so a callback URI can be recognised by its
     * scheme and host.
     */
    public static final String getOauthHost() {
        return UrlConfig.oauthHost;
    }

    /**
     * The leading dot makes this match as a suffix of subdomain hosts, but not of the bare domain.
     */
    public static final String getFacebookDomain() {
        return UrlConfig.facebookDomain;
    }

    /**
     * Suffix shared by the site hosts, trailing slash included; prefixing www gives exactly
     * getWwwHost.
     */
    public static final String getDomainSuffix() {
        return ".invest.example/";
    }

    public static final String getBaseUrl() {
        return "https://www.invest.example/";
    }

    public static final String getAuthUrl() {
        return "https://auth.invest.example/";
    }

    public static final String getAntUrl() {
        return "https://ant.invest.example/";
    }

    public static final String getFundServiceUrl() {
        return "https://api.invest.example/fund-service/";
    }

    public static final String getWatchlistServiceUrl() {
        return "https://api.invest.example/watchlist-service/";
    }

    /**
     * The only service base here without a trailing slash, so relative paths joined to it need
     * their own leading slash.
     */
    public static final String getNtApiUrl() {
        return "https://nt-api.invest.example";
    }

    public static final String getNterApiUrl() {
        return "https://nter-api.invest.example/";
    }

    /**
     * Already contains a private versioned API path; endpoints appended to it are resolved
     * relative to that version.
     */
    public static final String getTwsServiceUrl() {
        return "https://api.invest.example/tws-service/private/api/v1/";
    }

    /**
     * Sits on the nter-api host rather than the shared api host used by most other services.
     */
    public static final String getCrmServiceUrl() {
        return "https://nter-api.invest.example/crm-service/";
    }

    public static final String getSupportServiceUrl() {
        return "https://support.invest.example/";
    }

    public static final String getOaServiceUrl() {
        return "https://api.invest.example/oa-service/";
    }

    public static final String getCmsServiceUrl() {
        return "https://api.invest.example/cms-service/";
    }

    public static final String getPortAggregationUrl() {
        return "https://api.invest.example/port-aggregation-service/";
    }

    public static final String getWordpressApiUrl() {
        return UrlConfig.wordpressApiUrl;
    }

    public static final String getContactUsUrl() {
        return UrlConfig.contactUsUrl;
    }

    /**
     * Same host as getSupportServiceUrl, but without the trailing slash.
     */
    public static final String getSupportUrl() {
        return UrlConfig.supportUrl;
    }

    public static final String getTermsUrl() {
        return UrlConfig.termsUrl;
    }

    public static final String getTaxCalcUrl() {
        return UrlConfig.taxCalcUrl;
    }

    public static final String getTaxCoverImageUrl() {
        return UrlConfig.taxCoverImageUrl;
    }

    /**
     * Paths only, each starting with a slash and carrying no host.
     */
    public static final String getAndroidRedirectPath() {
        return UrlConfig.androidRedirectPath;
    }

    public static final String getNterDashboardPath() {
        return UrlConfig.nterDashboardPath;
    }

    public static final String getFacebookPageUrl() {
        return UrlConfig.facebookPageUrl;
    }

    public static final String getLinePortUrl() {
        return UrlConfig.linePortUrl;
    }

    public static final String getLineOfficialUrl() {
        return UrlConfig.lineOfficialUrl;
    }

    public static final String getCookiesPolicyUrl() {
        return UrlConfig.cookiesPolicyUrl;
    }

    public static final String getPrivacyPolicyUrl() {
        return UrlConfig.privacyPolicyUrl;
    }

    /**
     * Already carries a query parameter, so further parameters must be joined with an ampersand,
     * not a question mark.
     */
    public static final String getNterIntroUrl() {
        return "https://www.invest.example/nter-form-invest-intro/?oa=invest";
    }

    public static final String getNterStatusUrl() {
        return "https://www.invest.example/nter-status";
    }

    public static final String getPaperInstructionUrl() {
        return "https://www.invest.example/paper-instruction/";
    }

    public static final String getAtsInstructionUrl() {
        return "https://www.invest.example/ats-instruction/";
    }

    public static final String getBillPaymentUrl() {
        return "https://www.invest.example/bill-payment";
    }

    /**
     * Equals the Java package these classes live in.
     */
    public static final String getPackageName() {
        return UrlConfig.packageName;
    }

    public static final String getNomuraDirectUrl() {
        return UrlConfig.nomuraDirectUrl;
    }

    public static final String getDataPartnersUrl() {
        return UrlConfig.dataPartnersUrl;
    }

    public static final String getTutorialVideoUrl() {
        return UrlConfig.tutorialVideoUrl;
    }

    /**
     * Ends in an empty id query value, so a fund id appended to it completes the request.
     */
    public static final String getThaiMutualFundUrl() {
        return UrlConfig.thaiMutualFundUrl;
    }

    public static final String getNotificationSettingsUrl() {
        return UrlConfig.notificationSettingsUrl;
    }
    private static String googleSearchUrl = "https://www.google.com/search?q=สรุปสาระสำคัญ%20";
    private static String androidPath = "/android";
    private static String oauthCallbackUrl = "oauth://callback/android";
    private static String oauthHost = "callback";
    private static String codeParam = "code";

    private static String lineLiffHost = "liff.line.me";
    private static String shortLinkHost = "go.invest.example";

    private static String callbackIdParam = "wf_callback_id";

    private static String facebookDomain = ".facebook.com";

    /**
     * Used with WordPress REST v2 routes; like taxCoverImageUrl and taxCalcUrl it is final, while
     * the other fields here stay reassignable inside the class.
     */
    private static final String wordpressApiUrl = "https://www.invest.example/wp-json/wp/v2/";
    private static String termsUrl = "https://www.invest.example/terms/";
    private static String contactUsUrl = "https://www.invest.example/contact-us/";
    private static String supportUrl = "https://support.invest.example";

    //Segregate
    private static final String taxCoverImageUrl = "https://storage.googleapis.com/invest-ex-re-v2-static/segregate/taxcal/tax-guru-web-cover.png";
    private static final String taxCalcUrl = "https://www.invest.example/taxcal";

    private static String androidRedirectPath = "/android_redirect";
    private static String nterDashboardPath = "/nter-dashboard";

    private static String facebookPageUrl = "https://www.facebook.com/investexample";
    /**
     * These two links use plain http, unlike most URLs in this class.
     */
    private static String lineOfficialUrl = "http://line.me/ti/p/@investexample";
    private static String linePortUrl = "http://line.me/ti/p/@investexampleport";

    private static String cookiesPolicyUrl = "https://www.invest.example/cookies-policy/";
    private static String privacyPolicyUrl = "https://www.invest.example/privacy-policy/";

    private static String packageName = "com.evnovel.evnovel";

    private static String nomuraDirectUrl = "http://www.nomuradirect.com/";
    private static String tutorialVideoUrl = "https://www.youtube.com/watch?v=hC_XeAFQEVY&t=10s";
    private static String dataPartnersUrl = "https://www.invest.example/data-partners/";
    private static String thaiMutualFundUrl = "https://www.thaimutualfund.com/AIMC/aimc_fundProfile2.jsp?id=";

    private static String notificationSettingsUrl = "https://www.invest.example/notification/settings";

    /**
     * Static fields initialise in textual order, so INSTANCE is built last, but the empty
     * constructor reads none of them.
     */
    public static final UrlConfig INSTANCE = new UrlConfig();

}
