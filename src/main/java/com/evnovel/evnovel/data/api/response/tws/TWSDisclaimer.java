/*
 * Holds a disclaimer text and its revision number, decoded by Gson from the description and
 * revision keys, together with an isAccept flag that has no SerializedName key and is read and set
 * through isAccept and setAccept. Parceling is handed to PaperParcel through CREATOR and
 * writeToParcel.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TWSDisclaimer implements PaperParcelable {

    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<TWSDisclaimer> CREATOR = PaperParcelTWSDisclaimer.CREATOR;

    @SerializedName("description")
    private String description = "";
    /**
     * Starts false and has no JSON key of its own.
     */
    private boolean isAccept;
    @SerializedName("revision")
    private int revision;

    public final String getDescription() {
        return this.description;
    }

    public final int getRevision() {
        return this.revision;
    }

    public final void setDescription(String description) {
        // Throws on null; Gson writes the field directly, so this check covers only callers of the
        // setter.
        Intrinsics.checkParameterIsNotNull(description, "<set-?>");
        this.description = description;
    }

    public final void setRevision(int revision) {
        this.revision = revision;
    }

    public final boolean isAccept() {
        return this.isAccept;
    }

    public final void setAccept(boolean isAccept) {
        this.isAccept = isAccept;
    }

    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "dest");
        PaperParcelable.DefaultImpls.writeToParcel(this, parcel, flags);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
