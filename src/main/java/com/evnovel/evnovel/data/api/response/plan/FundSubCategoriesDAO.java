/*
 * Describes a fund subcategory with its ID, name, risk level and list of funds, parsed by Gson and
 * made parcelable by the PaperParcel library instead of hand-written Parcel code. Both Parcelable
 * methods forward to PaperParcelable's default implementations, and CREATOR is taken from
 * PaperParcelFundSubCategoriesDAO, which PaperParcel generates from the annotation.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class FundSubCategoriesDAO implements PaperParcelable  {

    @SerializedName("id")
    private String id = "";

    @SerializedName("name")
    private String name = "";

    @SerializedName("risk_level")
    private String riskLevel = "";

    @SerializedName("funds")
    private List<FundDataDAO> funds;

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getRiskLevel() {
        return riskLevel;
    }

    public final List<FundDataDAO> getFunds() {
        return funds;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public final void setFunds(List<FundDataDAO> funds) {
        this.funds = funds;
    }

    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PaperParcelable.DefaultImpls.writeToParcel(this, dest, flags);
    }

    public static final Parcelable.Creator<FundSubCategoriesDAO> CREATOR;
    public static final FundSubCategoriesDAO.Companion Companion;

    static {
        Companion = new FundSubCategoriesDAO.Companion();
        CREATOR = PaperParcelFundSubCategoriesDAO.CREATOR;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
