/*
 * Carries one blog content block mapped from JSON by Gson: a protected flag and the rendered text,
 * which starts as an empty string. describeContents and writeToParcel delegate to
 * PaperParcelable's defaults, and CREATOR comes from PaperParcelContentDAO.
 */
package com.evnovel.evnovel.data.api.response.blog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public class ContentDAO implements PaperParcelable {
    // === static ===

    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<ContentDAO> CREATOR = PaperParcelContentDAO.CREATOR;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // === properties ===

    @SerializedName("protected")
    private boolean protected_;

    /**
     * The field is named protected_ because protected is a Java keyword; the SerializedName
     * annotation keeps the JSON key as "protected".
     */
    public boolean getProtected() {
        return this.protected_;
    }

    public void setProtected(boolean value) {
        this.protected_ = value;
    }

    /**
     * Starts as an empty string rather than null, and the setter below rejects null, so this
     * property is meant to stay non-null.
     */
    @SerializedName("rendered")
    private String rendered = "";

    public String getRendered() {
        return this.rendered;
    }

    public void setRendered(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.rendered = value;
    }

    // === methods ===

    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
    }
}
