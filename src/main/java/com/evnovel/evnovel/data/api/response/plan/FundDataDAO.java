/*
 * Holds a fund's id, shortCode, nameTh, aimcCategoryId and shortDesc strings parsed by Gson, and
 * hands Parcel work to PaperParcel. CREATOR comes from PaperParcelFundDataDAO, and
 * describeContents and writeToParcel forward to PaperParcelable's default implementations. All
 * five fields start as empty strings, so absent JSON keys leave them empty rather than null.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public class FundDataDAO implements PaperParcelable {

    public static final Creator<FundDataDAO> CREATOR;
    public static final FundDataDAO.Companion Companion;

    public final String getId() {
        return this.id;
    }
    public final void setId(String id) {
        this.id = id;
    }
    public final String getShortCode() {
        return this.shortCode;
    }
    public final void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }
    public final String getNameTh() {
        return this.nameTh;
    }
    public final void setNameTh(String nameTh) {
        this.nameTh = nameTh;
    }
    public final String getAimcCategoryId() {
        return this.aimcCategoryId;
    }
    public final void setAimcCategoryId(String aimcCategoryId) {
        this.aimcCategoryId = aimcCategoryId;
    }
    public final String getShortDesc() {
        return this.shortDesc;
    }
    public final void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }
    @SerializedName("id")
    private String id = "";

    @SerializedName("short_code")
    private String shortCode = "";

    @SerializedName("name_th")
    private String nameTh = "";

    @SerializedName("aimc_category_id")
    private String aimcCategoryId = "";

    /**
     * The JSON key fund_short_desc differs from the field name shortDesc; renaming the field keeps
     * parsing intact, but changing the annotation value breaks it.
     */
    @SerializedName("fund_short_desc")
    private String shortDesc = "";

    static {
        // Companion is assigned before CREATOR; reading PaperParcelFundDataDAO.CREATOR triggers
        // that class's static initialization at this point.
        Companion = new FundDataDAO.Companion(null);
        CREATOR = PaperParcelFundDataDAO.CREATOR;
    }

    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
    }

    /**
     * An empty holder with only constructors; the static Companion field holds the one instance
     * created in the static block.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
