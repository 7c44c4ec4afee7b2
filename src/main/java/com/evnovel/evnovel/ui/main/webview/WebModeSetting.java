package com.evnovel.evnovel.ui.main.webview;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mutable counterpart with a shareurl string instead of an isHaveShare flag. It is not Parcelable.
 */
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

    public WebModeSetting() {
        // Mask 511 defaults all nine arguments. title, url, shareurl and cookies become empty
        // strings, snackText and customCopyUrl become null, isSetCookies becomes true and the
        // other two flags false.
        this(null, null, null, null, null, false, false, false, null, 511, null);
    }

    public WebModeSetting(String str, String str2, String str3, String str4, String str5, boolean z, boolean z2, boolean z3, String str6) {
        // Only these four strings go through Intrinsics.g. They are the ones that default to
        // non-null values and whose setters make the same call. snackText and customCopyUrl skip
        // it.
        Intrinsics.checkParameterIsNotNull(str, "title");
        Intrinsics.checkParameterIsNotNull(str2, "url");
        Intrinsics.checkParameterIsNotNull(str3, "shareurl");
        Intrinsics.checkParameterIsNotNull(str4, "cookies");
        this.title = str;
        this.url = str2;
        this.shareurl = str3;
        this.cookies = str4;
        this.snackText = str5;
        this.isSetCookies = z;
        this.isHaveOpenBrowser = z2;
        this.isHaveTitleIconShowSnackBarInfo = z3;
        this.customCopyUrl = str6;
    }

    public WebModeSetting(String str, String str2, String str3, String str4, String str5, boolean z, boolean z2, boolean z3, String str6, int i2, DefaultConstructorMarker gVar) {
        // The argument order differs from WebViewSetting: the five strings come first, and the
        // three flags follow them. Bit n still selects the default for argument n+1.
        this((i2 & 1) != 0 ? "" : str, (i2 & 2) != 0 ? "" : str2, (i2 & 4) != 0 ? "" : str3, (i2 & 8) != 0 ? "" : str4, (i2 & 16) != 0 ? null : str5, (i2 & 32) != 0 ? true : z, (i2 & 64) != 0 ? false : z2, (i2 & 128) != 0 ? false : z3, (i2 & 256) != 0 ? null : str6);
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

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WebModeSetting) {
                WebModeSetting webModeSetting = (WebModeSetting) obj;
                // Equality covers every field, and all of them have setters. Changing any one
                // alters equals and hashCode, so an instance must not be modified while it is a
                // HashMap key or HashSet member.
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

    public int hashCode() {
        String str = this.title;
        int i2 = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.url;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.shareurl;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.cookies;
        int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.snackText;
        int hashCode5 = (hashCode4 + (str5 != null ? str5.hashCode() : 0)) * 31;
        boolean z = this.isSetCookies;
        // i3 starts at 1 and drops to 0 only when the snack-info flag is false. This gives the
        // same 1 or 0 contribution as the other two flags.
        int i3 = 1;
        int i4 = z ? 1 : 0;
        if (z) {
            i4 = 1;
        }
        int i5 = (hashCode5 + i4) * 31;
        boolean z2 = this.isHaveOpenBrowser;
        int i6 = z2 ? 1 : 0;
        if (z2) {
            i6 = 1;
        }
        int i7 = (i5 + i6) * 31;
        boolean z3 = this.isHaveTitleIconShowSnackBarInfo;
        if (!z3) {
            i3 = z3 ? 1 : 0;
        }
        int i8 = (i7 + i3) * 31;
        String str6 = this.customCopyUrl;
        if (str6 != null) {
            i2 = str6.hashCode();
        }
        return i8 + i2;
    }

    public final boolean isHaveTitleIconShowSnackBarInfo() {
        return this.isHaveTitleIconShowSnackBarInfo;
    }

    public final boolean isSetCookies() {
        return this.isSetCookies;
    }

    public final void setCookies(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.cookies = str;
    }

    public final void setCustomCopyUrl(String str) {
        this.customCopyUrl = str;
    }

    public final void setHaveOpenBrowser(boolean z) {
        this.isHaveOpenBrowser = z;
    }

    public final void setHaveTitleIconShowSnackBarInfo(boolean z) {
        this.isHaveTitleIconShowSnackBarInfo = z;
    }

    public final void setSetCookies(boolean z) {
        this.isSetCookies = z;
    }

    public final void setShareurl(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.shareurl = str;
    }

    public final void setSnackText(String str) {
        this.snackText = str;
    }

    public final void setTitle(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.title = str;
    }

    public final void setUrl(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.url = str;
    }

    public String toString() {
        // Cookies and shareurl are printed in full.
        return "WebModeSetting(title=" + this.title + ", url=" + this.url + ", shareurl=" + this.shareurl + ", cookies=" + this.cookies + ", snackText=" + this.snackText + ", isSetCookies=" + this.isSetCookies + ", isHaveOpenBrowser=" + this.isHaveOpenBrowser + ", isHaveTitleIconShowSnackBarInfo=" + this.isHaveTitleIconShowSnackBarInfo + ", customCopyUrl=" + this.customCopyUrl + ")";
    }
}
