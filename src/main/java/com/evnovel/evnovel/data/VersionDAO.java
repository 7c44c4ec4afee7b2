/*
 * Holds version settings that Gson fills from JSON through the @SerializedName keys, and passes as
 * a Parcelable whose CREATOR comes from PaperParcelVersionDAO. The field initializers set the
 * starting state: empty version strings, newAuthEnabled and twsActivate true, twsTradingActivate
 * false and lockMsg null. Gson builds the object through the implicit no-argument constructor, so
 * a key missing from the payload keeps its default.
 */
package com.evnovel.evnovel.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public class VersionDAO implements PaperParcelable {

    private @SerializedName("and")
    String androidVersion = "";
    private @SerializedName("ios")
    String iosVersion = "";
    private @SerializedName("new_auth_enabled")
    boolean newAuthEnabled = true;
    private @SerializedName("tws_activate")
    boolean twsActivate = true;
    /**
     * This field has no initializer, unlike the two flags above, so it is false when the JSON
     * omits it.
     */
    private @SerializedName("tws_trading_activate")
    boolean twsTradingActivate;

    /**
     * Stays null unless the JSON or a parcel supplies a value.
     */
    private @SerializedName("lock_msg")
    String lockMsg;
    /**
     * Android looks up this static field to rebuild instances from a parcel; it points at the
     * PaperParcelVersionDAO reader, so reading and writing share one field order.
     */
    public static final Parcelable.Creator<VersionDAO> CREATOR = PaperParcelVersionDAO.CREATOR;

    public final String getAndroidVersion() {
        return this.androidVersion;
    }

    public final void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public final String getIosVersion() {
        return this.iosVersion;
    }

    public final void setIosVersion(String iosVersion) {
        this.iosVersion = iosVersion;
    }

    public final boolean isNewAuthEnabled() {
        return this.newAuthEnabled;
    }

    public final void setNewAuthEnabled(boolean newAuthEnabled) {
        this.newAuthEnabled = newAuthEnabled;
    }

    public final boolean isTwsActivate() {
        return this.twsActivate;
    }

    public final void setTwsActivate(boolean twsActivate) {
        this.twsActivate = twsActivate;
    }

    public final boolean isTwsTradingActivate() {
        return this.twsTradingActivate;
    }

    public final void setTwsTradingActivate(boolean twsTradingActivate) {
        this.twsTradingActivate = twsTradingActivate;
    }

    public final String getLockMsg() {
      return this.lockMsg;
    }

    public final void setLockMsg(String lockMsg) {
        this.lockMsg = lockMsg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Hands the writing to the library's default implementation instead of writing fields
        // here.
        PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
    }

    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }
}
