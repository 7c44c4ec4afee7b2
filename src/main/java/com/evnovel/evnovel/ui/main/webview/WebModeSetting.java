/*
 * Holds the mutable settings for one web page screen: a title, an address, a share address, a
 * cookie string, an optional snack text, three on/off flags and an optional copy address. Callers
 * build an instance through the full constructor or the mask constructor, then change it through
 * the setters. Title, url, shareurl and cookies reject null both when built and when set, while
 * snackText and customCopyUrl may be null. equals, hashCode and toString all walk the same nine
 * fields in the same order, so instances with equal field values compare equal and hash alike.
 */
package com.evnovel.evnovel.ui.main.webview;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WebModeSetting {
    private String cookies;
    private String customCopyUrl;
    private boolean isHaveOpenBrowser;
    private boolean isHaveTitleIconShowSnackBarInfo;
    private boolean isSetCookies;
    private String shareurl;
    private String snackText;
    private String title;
    private String url;

    /**
     * Mask 511 has all nine low bits set, so every parameter takes its default: the four checked
     * strings become empty, snackText and customCopyUrl become null, isSetCookies becomes true and
     * the other two flags become false.
     */
    public WebModeSetting() {
        this(null, null, null, null, null, false, false, false, null, 511, null);
    }

    public WebModeSetting(String title, String url, String shareurl, String cookies, String snackText, boolean isSetCookies, boolean isHaveOpenBrowser, boolean isHaveTitleIconShowSnackBarInfo, String customCopyUrl) {
        // Only these four strings go through Intrinsics.checkParameterIsNotNull. They are the ones that default to
        // non-null values and whose setters make the same call. snackText and customCopyUrl skip
        // it.
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(shareurl, "shareurl");
        Intrinsics.checkParameterIsNotNull(cookies, "cookies");
        this.title = title;
        this.url = url;
        this.shareurl = shareurl;
        this.cookies = cookies;
        this.snackText = snackText;
        this.isSetCookies = isSetCookies;
        this.isHaveOpenBrowser = isHaveOpenBrowser;
        this.isHaveTitleIconShowSnackBarInfo = isHaveTitleIconShowSnackBarInfo;
        this.customCopyUrl = customCopyUrl;
    }

    /**
     * Each mask bit picks the default for one parameter, in parameter order: 1 title, 2 url, 4
     * shareurl, 8 cookies, 16 snackText, 32 isSetCookies, 64 isHaveOpenBrowser, 128 the snack-info
     * flag, 256 customCopyUrl. For example, mask 3 replaces only title and url with empty strings
     * and keeps every other passed value. The marker argument is never read; it only keeps this
     * signature apart from the nine-argument one.
     */
    public WebModeSetting(String title, String url, String shareurl, String cookies, String snackText, boolean isSetCookies, boolean isHaveOpenBrowser, boolean isHaveTitleIconShowSnackBarInfo, String customCopyUrl, int mask, DefaultConstructorMarker marker) {
        // The defaults for the four checked strings are non-null, so a caller that sets their bits
        // may pass null for them without tripping the checks in the main constructor.
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? "" : url, (mask & 4) != 0 ? "" : shareurl, (mask & 8) != 0 ? "" : cookies, (mask & 16) != 0 ? null : snackText, (mask & 32) != 0 ? true : isSetCookies, (mask & 64) != 0 ? false : isHaveOpenBrowser, (mask & 128) != 0 ? false : isHaveTitleIconShowSnackBarInfo, (mask & 256) != 0 ? null : customCopyUrl);
    }

    public final String getCookies() {
        return this.cookies;
    }

    public final String getCustomCopyUrl() {
        return this.customCopyUrl;
    }

    public final String getShareurl() {
        return this.shareurl;
    }

    public final String getSnackText() {
        return this.snackText;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Matches only another WebModeSetting whose nine fields all agree. Intrinsics.areEqual counts
     * two nulls as equal, which matters for the nullable snackText and customCopyUrl.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WebModeSetting) {
                WebModeSetting webModeSetting = (WebModeSetting) obj;
                if (Intrinsics.areEqual(this.title, webModeSetting.title) && Intrinsics.areEqual(this.url, webModeSetting.url) && Intrinsics.areEqual(this.shareurl, webModeSetting.shareurl) && Intrinsics.areEqual(this.cookies, webModeSetting.cookies) && Intrinsics.areEqual(this.snackText, webModeSetting.snackText) && this.isSetCookies == webModeSetting.isSetCookies && this.isHaveOpenBrowser == webModeSetting.isHaveOpenBrowser && this.isHaveTitleIconShowSnackBarInfo == webModeSetting.isHaveTitleIconShowSnackBarInfo && Intrinsics.areEqual(this.customCopyUrl, webModeSetting.customCopyUrl)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public final String getUrl() {
        return this.url;
    }

    public final boolean isHaveOpenBrowser() {
        return this.isHaveOpenBrowser;
    }

    /**
     * Folds the fields in declaration order as result = (result + part) * 31, with 0 for a null
     * string and 1 or 0 for each flag. Later parts are multiplied fewer times, so the flags weigh
     * differently: isSetCookies counts 29791 (31 cubed), isHaveOpenBrowser 961 and the snack-info
     * flag 31. Flipping only isHaveOpenBrowser from false to true therefore moves the result by
     * 961, modulo silent int wraparound.
     */
    public int hashCode() {
        String title = this.title;
        int customCopyUrlHash = 0;
        int hashCode = (title != null ? title.hashCode() : 0) * 31;
        String url = this.url;
        int hashCode2 = (hashCode + (url != null ? url.hashCode() : 0)) * 31;
        String shareurl = this.shareurl;
        int hashCode3 = (hashCode2 + (shareurl != null ? shareurl.hashCode() : 0)) * 31;
        String cookies = this.cookies;
        int hashCode4 = (hashCode3 + (cookies != null ? cookies.hashCode() : 0)) * 31;
        String snackText = this.snackText;
        int hashCode5 = (hashCode4 + (snackText != null ? snackText.hashCode() : 0)) * 31;
        boolean isSetCookies = this.isSetCookies;
        // snackInfoBit starts at 1 and drops to 0 only when the snack-info flag is false. This gives the
        // same 1 or 0 contribution as the other two flags.
        int snackInfoBit = 1;
        int setCookiesBit = isSetCookies ? 1 : 0;
        if (isSetCookies) {
            setCookiesBit = 1;
        }
        // Adding the flag before multiplying by 31 keeps its contribution in its own position of
        // the fold, apart from the string hashes around it.
        int afterSetCookies = (hashCode5 + setCookiesBit) * 31;
        boolean isHaveOpenBrowser = this.isHaveOpenBrowser;
        int openBrowserBit = isHaveOpenBrowser ? 1 : 0;
        if (isHaveOpenBrowser) {
            openBrowserBit = 1;
        }
        int afterOpenBrowser = (afterSetCookies + openBrowserBit) * 31;
        boolean isHaveTitleIconShowSnackBarInfo = this.isHaveTitleIconShowSnackBarInfo;
        if (!isHaveTitleIconShowSnackBarInfo) {
            snackInfoBit = isHaveTitleIconShowSnackBarInfo ? 1 : 0;
        }
        int afterSnackInfo = (afterOpenBrowser + snackInfoBit) * 31;
        String customCopyUrl = this.customCopyUrl;
        // customCopyUrl is the last field, so its hash is added with no further multiply. A null
        // value leaves the 0 that was set at the top.
        if (customCopyUrl != null) {
            customCopyUrlHash = customCopyUrl.hashCode();
        }
        return afterSnackInfo + customCopyUrlHash;
    }

    public final boolean isHaveTitleIconShowSnackBarInfo() {
        return this.isHaveTitleIconShowSnackBarInfo;
    }

    public final boolean isSetCookies() {
        return this.isSetCookies;
    }

    /**
     * Rejects null as the constructor does, so cookies stays non-null for the object's whole life.
     * setSnackText and setCustomCopyUrl have no such check and accept null.
     */
    public final void setCookies(String cookies) {
        Intrinsics.checkParameterIsNotNull(cookies, "<set-?>");
        this.cookies = cookies;
    }

    public final void setCustomCopyUrl(String customCopyUrl) {
        this.customCopyUrl = customCopyUrl;
    }

    public final void setHaveOpenBrowser(boolean isHaveOpenBrowser) {
        this.isHaveOpenBrowser = isHaveOpenBrowser;
    }

    public final void setHaveTitleIconShowSnackBarInfo(boolean isHaveTitleIconShowSnackBarInfo) {
        this.isHaveTitleIconShowSnackBarInfo = isHaveTitleIconShowSnackBarInfo;
    }

    public final void setSetCookies(boolean isSetCookies) {
        this.isSetCookies = isSetCookies;
    }

    public final void setShareurl(String shareurl) {
        Intrinsics.checkParameterIsNotNull(shareurl, "<set-?>");
        this.shareurl = shareurl;
    }

    public final void setSnackText(String snackText) {
        this.snackText = snackText;
    }

    public final void setTitle(String title) {
        Intrinsics.checkParameterIsNotNull(title, "<set-?>");
        this.title = title;
    }

    public final void setUrl(String url) {
        Intrinsics.checkParameterIsNotNull(url, "<set-?>");
        this.url = url;
    }

    /**
     * Lists the fields in constructor order and prints the stored cookie string as it is.
     */
    public String toString() {
        return "WebModeSetting(title=" + this.title + ", url=" + this.url + ", shareurl=" + this.shareurl + ", cookies=" + this.cookies + ", snackText=" + this.snackText + ", isSetCookies=" + this.isSetCookies + ", isHaveOpenBrowser=" + this.isHaveOpenBrowser + ", isHaveTitleIconShowSnackBarInfo=" + this.isHaveTitleIconShowSnackBarInfo + ", customCopyUrl=" + this.customCopyUrl + ")";
    }
}
