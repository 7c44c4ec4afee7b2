/*
 * Defines an abstract Parcelable family of immutable web view settings with three final variants,
 * the plain one being Normal. Each variant is built once through its full constructor or its mask
 * constructor, flattened by writeToParcel and rebuilt by its CREATOR, which reads the values back
 * in exactly the order they were written. The private base constructor is reached only through the
 * marker constructor, which every variant calls with null. Each equals tests for its own class, so
 * instances of two different variants never compare equal, even when every shared value matches.
 */
package com.evnovel.evnovel.ui.main.webview;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base for the three web view configurations. Each subclass is Parcelable and carries the same
 * eight abstract properties. Media and FundFactSheet each add one more string of their own.
 */
public abstract class WebViewSetting implements Parcelable {
    public abstract String getCookies();

    public abstract String getCustomCopyUrl();

    public abstract String getTitle();

    public abstract String getUrl();

    public abstract boolean isHaveOpenBrowser();

    public abstract boolean isHaveShare();

    public abstract boolean isHaveTitleIconShowSnackBarInfo();

    public abstract boolean isSetCookies();

    /**
     * Private, so subclasses reach it only through the marker overload below.
     */
    private WebViewSetting() {
    }

    /**
     * The marker value is never read; each variant passes null.
     */
    public WebViewSetting(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Besides the shared properties, carries pictureActive, which takes part in parceling, equals,
     * hashCode and toString but has no getter in the base class.
     */
    public static final class MediaSetting extends WebViewSetting {
        private final String cookies;
        private final String customCopyUrl;
        private final boolean isHaveOpenBrowser;
        private final boolean isHaveShare;
        private final boolean isHaveTitleIconShowSnackBarInfo;
        private final boolean isSetCookies;
        private final String pictureActive;
        private final String title;
        private final String url;

        /**
         * Parcelable requires a public static field named CREATOR to rebuild instances; renaming
         * it or making it non-static breaks unparceling of MediaSetting.
         */
        public static final Creator CREATOR = new MediaCreator();

        public static final class MediaCreator implements Creator {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkParameterIsNotNull(parcel, "in");
                // Java evaluates arguments left to right, so the reads run in parameter order:
                // title, url, the isSetCookies, isHaveOpenBrowser and isHaveShare ints, cookies,
                // the snack-info int, customCopyUrl, pictureActive. This must mirror writeToParcel
                // exactly, or every later value shifts into the wrong parameter. Any nonzero int
                // reads back as true.
                return new MediaSetting(parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString(), parcel.readInt() != 0, parcel.readString(), parcel.readString());
            }

            @Override
            public final Object[] newArray(int size) {
                // Used when a whole array of MediaSetting is unparceled; it returns slots that are
                // all null.
                return new MediaSetting[size];
            }
        }

        public MediaSetting() {
            // Mask 511 sets all nine bits, giving null for title, url, cookies, customCopyUrl and
            // pictureActive, true for isSetCookies and isHaveShare, and false for
            // isHaveOpenBrowser and the snack-info flag.
            this(null, null, false, false, false, null, false, null, null, 511, null);
        }

        /**
         * Stores every value as given, with no null checks, so any of the five strings may be
         * null. The fields are final, so a changed setting needs a new instance.
         */
        public MediaSetting(String title, String url, boolean isSetCookies, boolean isHaveOpenBrowser, boolean isHaveShare, String cookies, boolean isHaveTitleIconShowSnackBarInfo, String customCopyUrl, String pictureActive) {
            super(null);
            this.title = title;
            this.url = url;
            this.isSetCookies = isSetCookies;
            this.isHaveOpenBrowser = isHaveOpenBrowser;
            this.isHaveShare = isHaveShare;
            this.cookies = cookies;
            this.isHaveTitleIconShowSnackBarInfo = isHaveTitleIconShowSnackBarInfo;
            this.customCopyUrl = customCopyUrl;
            this.pictureActive = pictureActive;
        }

        /**
         * The bit order differs from WebModeSetting's because the parameter order differs: 1
         * title, 2 url, 4 isSetCookies, 8 isHaveOpenBrowser, 16 isHaveShare, 32 cookies, 64 the
         * snack-info flag, 128 customCopyUrl, 256 pictureActive. For example, mask 20 (16 plus 4)
         * forces isHaveShare and isSetCookies to true and keeps the rest as passed.
         */
        public MediaSetting(String title, String url, boolean isSetCookies, boolean isHaveOpenBrowser, boolean isHaveShare, String cookies, boolean isHaveTitleIconShowSnackBarInfo, String customCopyUrl, String pictureActive, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : url, (mask & 4) != 0 ? true : isSetCookies, (mask & 8) != 0 ? false : isHaveOpenBrowser, (mask & 16) != 0 ? true : isHaveShare, (mask & 32) != 0 ? null : cookies, (mask & 64) != 0 ? false : isHaveTitleIconShowSnackBarInfo, (mask & 128) != 0 ? null : customCopyUrl, (mask & 256) != 0 ? null : pictureActive);
        }

        public String getCookies() {
            return this.cookies;
        }

        @Override // com.evnovel.evnovel.ui.main.webview.WebViewSetting
        public String getCustomCopyUrl() {
            return this.customCopyUrl;
        }

        @Override // com.evnovel.evnovel.ui.main.webview.WebViewSetting
        public String getTitle() {
            return this.title;
        }

        @Override // com.evnovel.evnovel.ui.main.webview.WebViewSetting
        public String getUrl() {
            return this.url;
        }

        @Override // com.evnovel.evnovel.ui.main.webview.WebViewSetting
        public boolean isHaveOpenBrowser() {
            return this.isHaveOpenBrowser;
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            // 0 declares that the parcel holds no file descriptors.
            return 0;
        }

        @Override // com.evnovel.evnovel.ui.main.webview.WebViewSetting
        public boolean isHaveShare() {
            return this.isHaveShare;
        }

        /**
         * Shared properties are compared through the getters, and pictureActive through the field
         * directly. A FundFactSheetSetting or NormalSetting with identical values still fails the
         * instanceof test.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof MediaSetting) {
                    MediaSetting mediaSetting = (MediaSetting) obj;
                    if (Intrinsics.areEqual(getTitle(), mediaSetting.getTitle()) && Intrinsics.areEqual(getUrl(), mediaSetting.getUrl()) && isSetCookies() == mediaSetting.isSetCookies() && isHaveOpenBrowser() == mediaSetting.isHaveOpenBrowser() && isHaveShare() == mediaSetting.isHaveShare() && Intrinsics.areEqual(getCookies(), mediaSetting.getCookies()) && isHaveTitleIconShowSnackBarInfo() == mediaSetting.isHaveTitleIconShowSnackBarInfo() && Intrinsics.areEqual(getCustomCopyUrl(), mediaSetting.getCustomCopyUrl()) && Intrinsics.areEqual(this.pictureActive, mediaSetting.pictureActive)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        @Override // com.evnovel.evnovel.ui.main.webview.WebViewSetting
        public boolean isHaveTitleIconShowSnackBarInfo() {
            return this.isHaveTitleIconShowSnackBarInfo;
        }

        @Override // com.evnovel.evnovel.ui.main.webview.WebViewSetting
        public boolean isSetCookies() {
            return this.isSetCookies;
        }

        /**
         * Uses the same fold as equals' order, with isHaveShare among the flags. For a default
         * instance (all strings null, isSetCookies and isHaveShare true), the steps run 0, 0, 31,
         * 961, 29822, 924482, 28658942, then 888427202, and the null pictureActive adds nothing.
         */
        public int hashCode() {
            Object title = getTitle();
            int pictureActiveHash = 0;
            int hashCode = (title != null ? title.hashCode() : 0) * 31;
            Object url = getUrl();
            int hashCode2 = (hashCode + (url != null ? url.hashCode() : 0)) * 31;
            boolean isSetCookies = isSetCookies();
            int setCookiesBit = isSetCookies ? 1 : 0;
            if (isSetCookies) {
                setCookiesBit = 1;
            }
            int afterSetCookies = (hashCode2 + setCookiesBit) * 31;
            boolean isHaveOpenBrowser = isHaveOpenBrowser();
            int openBrowserBit = isHaveOpenBrowser ? 1 : 0;
            if (isHaveOpenBrowser) {
                openBrowserBit = 1;
            }
            int afterOpenBrowser = (afterSetCookies + openBrowserBit) * 31;
            boolean isHaveShare = isHaveShare();
            int shareBit = isHaveShare ? 1 : 0;
            if (isHaveShare) {
                shareBit = 1;
            }
            int afterShare = (afterOpenBrowser + shareBit) * 31;
            Object cookies = getCookies();
            int hashCode3 = (afterShare + (cookies != null ? cookies.hashCode() : 0)) * 31;
            boolean isHaveTitleIconShowSnackBarInfo = isHaveTitleIconShowSnackBarInfo();
            int snackInfoBit = isHaveTitleIconShowSnackBarInfo ? 1 : 0;
            if (isHaveTitleIconShowSnackBarInfo) {
                snackInfoBit = 1;
            }
            int afterSnackInfo = (hashCode3 + snackInfoBit) * 31;
            Object customCopyUrl = getCustomCopyUrl();
            int hashCode4 = (afterSnackInfo + (customCopyUrl != null ? customCopyUrl.hashCode() : 0)) * 31;
            String pictureActive = this.pictureActive;
            if (pictureActive != null) {
                pictureActiveHash = pictureActive.hashCode();
            }
            // pictureActive comes last, so it is added without a further multiply by 31.
            return hashCode4 + pictureActiveHash;
        }

        public final String getPictureActive() {
            return this.pictureActive;
        }

        public String toString() {
            // Prints under the short prefix "Media", not the class name.
            return "Media(title=" + getTitle() + ", url=" + getUrl() + ", isSetCookies=" + isSetCookies() + ", isHaveOpenBrowser=" + isHaveOpenBrowser() + ", isHaveShare=" + isHaveShare() + ", cookies=" + getCookies() + ", isHaveTitleIconShowSnackBarInfo=" + isHaveTitleIconShowSnackBarInfo() + ", customCopyUrl=" + getCustomCopyUrl() + ", pictureActive=" + this.pictureActive + ")";
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            parcel.writeString(this.title);
            parcel.writeString(this.url);
            parcel.writeInt(this.isSetCookies ? 1 : 0);
            parcel.writeInt(this.isHaveOpenBrowser ? 1 : 0);
            parcel.writeInt(this.isHaveShare ? 1 : 0);
            parcel.writeString(this.cookies);
            parcel.writeInt(this.isHaveTitleIconShowSnackBarInfo ? 1 : 0);
            parcel.writeString(this.customCopyUrl);
            parcel.writeString(this.pictureActive);
        }
    }

    /**
     * Mirrors MediaSetting field for field, with snackText in pictureActive's place. Its parcel
     * layout has the same nine slots of the same types, with snackText last.
     */
    public static final class FundFactSheetSetting extends WebViewSetting {
        private final String cookies;
        private final String customCopyUrl;
        private final boolean isHaveOpenBrowser;
        private final boolean isHaveShare;
        private final boolean isHaveTitleIconShowSnackBarInfo;
        private final boolean isSetCookies;
        private final String snackText;
        private final String title;
        private final String url;

        /**
         * The public static CREATOR that Parcelable needs to rebuild FundFactSheetSetting
         * instances.
         */
        public static final Creator CREATOR = new FundFactSheetCreator();

        public static final class FundFactSheetCreator implements Creator {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkParameterIsNotNull(parcel, "in");
                // The read order matches writeToParcel below and ends with snackText, which may
                // come back null if null was written.
                return new FundFactSheetSetting(parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString(), parcel.readInt() != 0, parcel.readString(), parcel.readString());
            }

            @Override
            public final Object[] newArray(int size) {
                // Returns a FundFactSheetSetting array of the requested size with every slot null.
                return new FundFactSheetSetting[size];
            }
        }

        public FundFactSheetSetting() {
            // The same all-defaults mask as MediaSetting: 511 gives null strings, isSetCookies and
            // isHaveShare true, and the other two flags false.
            this(null, null, false, false, false, null, false, null, null, 511, null);
        }

        /**
         * No null checks: title, url, cookies, customCopyUrl and snackText may each be null.
         */
        public FundFactSheetSetting(String title, String url, boolean isSetCookies, boolean isHaveOpenBrowser, boolean isHaveShare, String cookies, boolean isHaveTitleIconShowSnackBarInfo, String customCopyUrl, String snackText) {
            super(null);
            this.title = title;
            this.url = url;
            this.isSetCookies = isSetCookies;
            this.isHaveOpenBrowser = isHaveOpenBrowser;
            this.isHaveShare = isHaveShare;
            this.cookies = cookies;
            this.isHaveTitleIconShowSnackBarInfo = isHaveTitleIconShowSnackBarInfo;
            this.customCopyUrl = customCopyUrl;
            this.snackText = snackText;
        }

        public FundFactSheetSetting(String title, String url, boolean isSetCookies, boolean isHaveOpenBrowser, boolean isHaveShare, String cookies, boolean isHaveTitleIconShowSnackBarInfo, String customCopyUrl, String snackText, int mask, DefaultConstructorMarker marker) {
            // Bits 1 through 128 mean the same as in MediaSetting; bit 256 here selects a null
            // snackText.
            this((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : url, (mask & 4) != 0 ? true : isSetCookies, (mask & 8) != 0 ? false : isHaveOpenBrowser, (mask & 16) != 0 ? true : isHaveShare, (mask & 32) != 0 ? null : cookies, (mask & 64) != 0 ? false : isHaveTitleIconShowSnackBarInfo, (mask & 128) != 0 ? null : customCopyUrl, (mask & 256) != 0 ? null : snackText);
        }

        public String getCookies() {
            return this.cookies;
        }

        @Override // com.evnovel.evnovel.ui.main.webview.WebViewSetting
        public String getCustomCopyUrl() {
            return this.customCopyUrl;
        }

        @Override // com.evnovel.evnovel.ui.main.webview.WebViewSetting
        public String getTitle() {
            return this.title;
        }

        @Override // com.evnovel.evnovel.ui.main.webview.WebViewSetting
        public String getUrl() {
            return this.url;
        }

        @Override // com.evnovel.evnovel.ui.main.webview.WebViewSetting
        public boolean isHaveOpenBrowser() {
            return this.isHaveOpenBrowser;
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            // No file descriptors are written, hence 0.
            return 0;
        }

        @Override // com.evnovel.evnovel.ui.main.webview.WebViewSetting
        public boolean isHaveShare() {
            return this.isHaveShare;
        }

        /**
         * Requires exactly FundFactSheetSetting and compares all nine values, with snackText read
         * from the field. A MediaSetting holding the same values is not equal.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof FundFactSheetSetting) {
                    FundFactSheetSetting fundFactSheetSetting = (FundFactSheetSetting) obj;
                    if (Intrinsics.areEqual(getTitle(), fundFactSheetSetting.getTitle()) && Intrinsics.areEqual(getUrl(), fundFactSheetSetting.getUrl()) && isSetCookies() == fundFactSheetSetting.isSetCookies() && isHaveOpenBrowser() == fundFactSheetSetting.isHaveOpenBrowser() && isHaveShare() == fundFactSheetSetting.isHaveShare() && Intrinsics.areEqual(getCookies(), fundFactSheetSetting.getCookies()) && isHaveTitleIconShowSnackBarInfo() == fundFactSheetSetting.isHaveTitleIconShowSnackBarInfo() && Intrinsics.areEqual(getCustomCopyUrl(), fundFactSheetSetting.getCustomCopyUrl()) && Intrinsics.areEqual(this.snackText, fundFactSheetSetting.snackText)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        @Override // com.evnovel.evnovel.ui.main.webview.WebViewSetting
        public boolean isHaveTitleIconShowSnackBarInfo() {
            return this.isHaveTitleIconShowSnackBarInfo;
        }

        @Override // com.evnovel.evnovel.ui.main.webview.WebViewSetting
        public boolean isSetCookies() {
            return this.isSetCookies;
        }

        /**
         * Uses the same fold as MediaSetting with snackText last. A default instance therefore
         * also hashes to 888427202, the same as a default MediaSetting, while equals between them
         * is false.
         */
        public int hashCode() {
            Object title = getTitle();
            int snackTextHash = 0;
            int hashCode = (title != null ? title.hashCode() : 0) * 31;
            Object url = getUrl();
            int hashCode2 = (hashCode + (url != null ? url.hashCode() : 0)) * 31;
            boolean isSetCookies = isSetCookies();
            int setCookiesBit = isSetCookies ? 1 : 0;
            if (isSetCookies) {
                setCookiesBit = 1;
            }
            int afterSetCookies = (hashCode2 + setCookiesBit) * 31;
            boolean isHaveOpenBrowser = isHaveOpenBrowser();
            int openBrowserBit = isHaveOpenBrowser ? 1 : 0;
            if (isHaveOpenBrowser) {
                openBrowserBit = 1;
            }
            int afterOpenBrowser = (afterSetCookies + openBrowserBit) * 31;
            boolean isHaveShare = isHaveShare();
            int shareBit = isHaveShare ? 1 : 0;
            if (isHaveShare) {
                shareBit = 1;
            }
            int afterShare = (afterOpenBrowser + shareBit) * 31;
            Object cookies = getCookies();
            int hashCode3 = (afterShare + (cookies != null ? cookies.hashCode() : 0)) * 31;
            boolean isHaveTitleIconShowSnackBarInfo = isHaveTitleIconShowSnackBarInfo();
            int snackInfoBit = isHaveTitleIconShowSnackBarInfo ? 1 : 0;
            if (isHaveTitleIconShowSnackBarInfo) {
                snackInfoBit = 1;
            }
            int afterSnackInfo = (hashCode3 + snackInfoBit) * 31;
            Object customCopyUrl = getCustomCopyUrl();
            int hashCode4 = (afterSnackInfo + (customCopyUrl != null ? customCopyUrl.hashCode() : 0)) * 31;
            String snackText = this.snackText;
            if (snackText != null) {
                snackTextHash = snackText.hashCode();
            }
            // A null snackText leaves the 0 set at the top, so the result is just the running
            // total.
            return hashCode4 + snackTextHash;
        }

        /**
         * The only accessor for snackText; it may return null.
         */
        public final String getSnackText() {
            return this.snackText;
        }

        public String toString() {
            // Prints under the short prefix "FundFactSheet".
            return "FundFactSheet(title=" + getTitle() + ", url=" + getUrl() + ", isSetCookies=" + isSetCookies() + ", isHaveOpenBrowser=" + isHaveOpenBrowser() + ", isHaveShare=" + isHaveShare() + ", cookies=" + getCookies() + ", isHaveTitleIconShowSnackBarInfo=" + isHaveTitleIconShowSnackBarInfo() + ", customCopyUrl=" + getCustomCopyUrl() + ", snackText=" + this.snackText + ")";
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            parcel.writeString(this.title);
            parcel.writeString(this.url);
            parcel.writeInt(this.isSetCookies ? 1 : 0);
            parcel.writeInt(this.isHaveOpenBrowser ? 1 : 0);
            parcel.writeInt(this.isHaveShare ? 1 : 0);
            parcel.writeString(this.cookies);
            parcel.writeInt(this.isHaveTitleIconShowSnackBarInfo ? 1 : 0);
            parcel.writeString(this.customCopyUrl);
            parcel.writeString(this.snackText);
        }
    }

    /**
     * Carries only the eight shared properties, with no extra string, so its parcel, equals and
     * hashCode each have one field fewer than the other two variants.
     */
    public static final class NormalSetting extends WebViewSetting {
        private final String cookies;
        private final String customCopyUrl;
        private final boolean isHaveOpenBrowser;
        private final boolean isHaveShare;
        private final boolean isHaveTitleIconShowSnackBarInfo;
        private final boolean isSetCookies;
        private final String title;
        private final String url;

        /**
         * The public static CREATOR that Parcelable needs to rebuild NormalSetting instances.
         */
        public static final Creator CREATOR = new NormalCreator();

        public static final class NormalCreator implements Creator {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkParameterIsNotNull(parcel, "in");
                // Reads eight values, stopping after customCopyUrl. This matches NormalSetting's
                // writeToParcel and is one string shorter than the other two creators.
                return new NormalSetting(parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString(), parcel.readInt() != 0, parcel.readString());
            }

            @Override
            public final Object[] newArray(int size) {
                // Returns a NormalSetting array of the requested size with every slot null.
                return new NormalSetting[size];
            }
        }

        public NormalSetting() {
            // Mask 255 covers the eight parameters, eight bits, so every value takes its default:
            // null strings, isSetCookies and isHaveShare true, isHaveOpenBrowser and the
            // snack-info flag false.
            this(null, null, false, false, false, null, false, null, 255, null);
        }

        /**
         * Stores the eight values unchecked, so any of the three strings may be null.
         */
        public NormalSetting(String title, String url, boolean isSetCookies, boolean isHaveOpenBrowser, boolean isHaveShare, String cookies, boolean isHaveTitleIconShowSnackBarInfo, String customCopyUrl) {
            super(null);
            this.title = title;
            this.url = url;
            this.isSetCookies = isSetCookies;
            this.isHaveOpenBrowser = isHaveOpenBrowser;
            this.isHaveShare = isHaveShare;
            this.cookies = cookies;
            this.isHaveTitleIconShowSnackBarInfo = isHaveTitleIconShowSnackBarInfo;
            this.customCopyUrl = customCopyUrl;
        }

        public NormalSetting(String title, String url, boolean isSetCookies, boolean isHaveOpenBrowser, boolean isHaveShare, String cookies, boolean isHaveTitleIconShowSnackBarInfo, String customCopyUrl, int mask, DefaultConstructorMarker marker) {
            // The bits run from 1 for title up to 128 for customCopyUrl. No bit 256 exists because
            // no ninth parameter exists.
            this((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : url, (mask & 4) != 0 ? true : isSetCookies, (mask & 8) != 0 ? false : isHaveOpenBrowser, (mask & 16) != 0 ? true : isHaveShare, (mask & 32) != 0 ? null : cookies, (mask & 64) != 0 ? false : isHaveTitleIconShowSnackBarInfo, (mask & 128) != 0 ? null : customCopyUrl);
        }

        public String getCookies() {
            return this.cookies;
        }

        @Override // com.evnovel.evnovel.ui.main.webview.WebViewSetting
        public String getCustomCopyUrl() {
            return this.customCopyUrl;
        }

        @Override // com.evnovel.evnovel.ui.main.webview.WebViewSetting
        public String getTitle() {
            return this.title;
        }

        @Override // com.evnovel.evnovel.ui.main.webview.WebViewSetting
        public String getUrl() {
            return this.url;
        }

        @Override // com.evnovel.evnovel.ui.main.webview.WebViewSetting
        public boolean isHaveOpenBrowser() {
            return this.isHaveOpenBrowser;
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // com.evnovel.evnovel.ui.main.webview.WebViewSetting
        public boolean isHaveShare() {
            return this.isHaveShare;
        }

        /**
         * Matches only another NormalSetting whose eight values all agree, with nulls counted as
         * equal by Intrinsics.areEqual.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof NormalSetting) {
                    NormalSetting normalSetting = (NormalSetting) obj;
                    if (Intrinsics.areEqual(getTitle(), normalSetting.getTitle()) && Intrinsics.areEqual(getUrl(), normalSetting.getUrl()) && isSetCookies() == normalSetting.isSetCookies() && isHaveOpenBrowser() == normalSetting.isHaveOpenBrowser() && isHaveShare() == normalSetting.isHaveShare() && Intrinsics.areEqual(getCookies(), normalSetting.getCookies()) && isHaveTitleIconShowSnackBarInfo() == normalSetting.isHaveTitleIconShowSnackBarInfo() && Intrinsics.areEqual(getCustomCopyUrl(), normalSetting.getCustomCopyUrl())) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        @Override // com.evnovel.evnovel.ui.main.webview.WebViewSetting
        public boolean isHaveTitleIconShowSnackBarInfo() {
            return this.isHaveTitleIconShowSnackBarInfo;
        }

        @Override // com.evnovel.evnovel.ui.main.webview.WebViewSetting
        public boolean isSetCookies() {
            return this.isSetCookies;
        }

        /**
         * Same fold with customCopyUrl last. A default instance goes 0, 0, 31, 961, 29822, 924482,
         * 28658942, and the null customCopyUrl adds 0, one multiply short of the default
         * MediaSetting result.
         */
        public int hashCode() {
            Object title = getTitle();
            int customCopyUrlHash = 0;
            int hashCode = (title != null ? title.hashCode() : 0) * 31;
            Object url = getUrl();
            int hashCode2 = (hashCode + (url != null ? url.hashCode() : 0)) * 31;
            boolean isSetCookies = isSetCookies();
            int setCookiesBit = isSetCookies ? 1 : 0;
            if (isSetCookies) {
                setCookiesBit = 1;
            }
            int afterSetCookies = (hashCode2 + setCookiesBit) * 31;
            boolean isHaveOpenBrowser = isHaveOpenBrowser();
            int openBrowserBit = isHaveOpenBrowser ? 1 : 0;
            if (isHaveOpenBrowser) {
                openBrowserBit = 1;
            }
            int afterOpenBrowser = (afterSetCookies + openBrowserBit) * 31;
            boolean isHaveShare = isHaveShare();
            int shareBit = isHaveShare ? 1 : 0;
            if (isHaveShare) {
                shareBit = 1;
            }
            int afterShare = (afterOpenBrowser + shareBit) * 31;
            Object cookies = getCookies();
            int hashCode3 = (afterShare + (cookies != null ? cookies.hashCode() : 0)) * 31;
            boolean isHaveTitleIconShowSnackBarInfo = isHaveTitleIconShowSnackBarInfo();
            int snackInfoBit = isHaveTitleIconShowSnackBarInfo ? 1 : 0;
            if (isHaveTitleIconShowSnackBarInfo) {
                snackInfoBit = 1;
            }
            int afterSnackInfo = (hashCode3 + snackInfoBit) * 31;
            Object customCopyUrl = getCustomCopyUrl();
            // Added with no trailing multiply because customCopyUrl is the final field here.
            if (customCopyUrl != null) {
                customCopyUrlHash = customCopyUrl.hashCode();
            }
            return afterSnackInfo + customCopyUrlHash;
        }

        public String toString() {
            // Prints under the short prefix "Normal".
            return "Normal(title=" + getTitle() + ", url=" + getUrl() + ", isSetCookies=" + isSetCookies() + ", isHaveOpenBrowser=" + isHaveOpenBrowser() + ", isHaveShare=" + isHaveShare() + ", cookies=" + getCookies() + ", isHaveTitleIconShowSnackBarInfo=" + isHaveTitleIconShowSnackBarInfo() + ", customCopyUrl=" + getCustomCopyUrl() + ")";
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            parcel.writeString(this.title);
            parcel.writeString(this.url);
            parcel.writeInt(this.isSetCookies ? 1 : 0);
            parcel.writeInt(this.isHaveOpenBrowser ? 1 : 0);
            parcel.writeInt(this.isHaveShare ? 1 : 0);
            parcel.writeString(this.cookies);
            parcel.writeInt(this.isHaveTitleIconShowSnackBarInfo ? 1 : 0);
            parcel.writeString(this.customCopyUrl);
        }
    }
}
