/*
 * Holds a Gson-decoded response made of a success flag and a list of TWSCartListData rows, and
 * makes it Parcelable so it can travel in an Android Bundle or Intent. Both directions go through
 * the generated PaperParcelTWSCartList class: writeToParcel delegates through PaperParcelable's
 * defaults, and CREATOR is copied from that class when this one is initialised.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TWSCartList implements PaperParcelable {
    public static final TWSCartList.Companion Companion = new TWSCartList.Companion(null);
    public static final Parcelable.Creator<TWSCartList> CREATOR;

    @SerializedName("success")
    private boolean success;

    /**
     * Starts as Kotlin's immutable empty list, so a response without a "message" key still gives a
     * non-null, zero-length list; adding to that list throws, so replace the whole list through
     * setMessage.
     */
    @SerializedName("message")
    private List<TWSCartListData> message = CollectionsKt.emptyList();

    static {
        Parcelable.Creator<TWSCartList> creator = PaperParcelTWSCartList.CREATOR;
        Intrinsics.checkExpressionValueIsNotNull(creator, "PaperParcelTWSCartList.CREATOR");
        CREATOR = creator;
    }

    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    public final boolean getSuccess() {
        return success;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final List<TWSCartListData> getMessage() {
        return message;
    }

    public final void setMessage(List<TWSCartListData> message) {
        // Throws at once on null, so getMessage keeps returning a list.
        Intrinsics.checkParameterIsNotNull(message, "<set-?>");
        this.message = message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
