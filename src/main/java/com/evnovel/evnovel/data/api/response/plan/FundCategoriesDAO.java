/*
 * Holds a category id, a name and a list of FundSubCategoriesDAO entries parsed by Gson, and
 * leaves all Parcel work to PaperParcel. The static CREATOR is taken from
 * PaperParcelFundCategoriesDAO, and describeContents and writeToParcel forward to
 * PaperParcelable's default implementations. The parcel layout is therefore set by that CREATOR
 * and those defaults, not by code in this class.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public class FundCategoriesDAO implements PaperParcelable {

    public static final Creator<FundCategoriesDAO> CREATOR;

    public final String getId() {
        return this.id;
    }
    public final void setId(String id) {
        this.id = id;
    }
    public final String getName() {
        return this.name;
    }
    public final void setName(String name) {
        this.name = name;
    }
    public final List<FundSubCategoriesDAO> getSubCategories() {
        return this.subCategories;
    }
    public final void setSubCategories(List<FundSubCategoriesDAO> list) {
        this.subCategories = list;
    }
    public static final FundCategoriesDAO.Companion Companion = new FundCategoriesDAO.Companion(null);

    @SerializedName("id")
    private String id = "";

    @SerializedName("name")
    private String name = "";

    @SerializedName("sub_categories")
    private List<FundSubCategoriesDAO> subCategories;

    static {
        CREATOR = PaperParcelFundCategoriesDAO.CREATOR;
    }

    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
