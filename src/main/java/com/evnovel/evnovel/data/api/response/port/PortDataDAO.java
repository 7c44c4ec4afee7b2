/*
 * Bundles a portfolio's breakdown, as lists of categories, sub-categories and assets, with its
 * risk-profile and disclaimer text, filled by Gson from the annotated keys. As a Parcelable, the
 * three lists go through each element type's own CREATOR and the strings follow in a fixed order,
 * with the Parcel constructor reading in the same order writeToParcel writes. The getters return
 * the stored lists themselves, so changes made through them alter this object.
 */
package com.evnovel.evnovel.data.api.response.port;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PortDataDAO implements Parcelable {

    /**
     * Each list is filled from JSON by Gson and may be null when its key is absent.
     */
    @SerializedName("categories")
    private List<PortCategoriesDataDAO> categories;
    /**
     * This key is camelCase unlike some others here, so each annotation must match the JSON key
     * exactly as sent.
     */
    @SerializedName("subCategories")
    private List<PortSubCategoriesDataDAO> subCategories;
    @SerializedName("assets")
    private List<PortAssetsDataDAO> assets;
    @SerializedName("highest_aimc_risk_level")
    private String highestAimcRiskLevel;
    @SerializedName("riskProfile")
    private String riskProfile;
    @SerializedName("riskProfileLabel")
    private String riskProfileLabel;
    @SerializedName("riskProfileFile")
    private String riskProfileFile;
    @SerializedName("disclaimer")
    private String disclaimer;
    @SerializedName("disclaimer_link")
    private String disclaimerLink;

    /**
     * The lists are read in the same order they are written: categories, sub-categories, then
     * assets, followed by the six strings.
     */
    protected PortDataDAO(Parcel in) {
        // A null list written by writeTypedList is read back as null, and an empty list comes back
        // empty.
        categories = in.createTypedArrayList(PortCategoriesDataDAO.CREATOR);
        subCategories = in.createTypedArrayList(PortSubCategoriesDataDAO.CREATOR);
        assets = in.createTypedArrayList(PortAssetsDataDAO.CREATOR);
        highestAimcRiskLevel = in.readString();
        riskProfile = in.readString();
        riskProfileLabel = in.readString();
        riskProfileFile = in.readString();
        disclaimer = in.readString();
        disclaimerLink = in.readString();
    }

    public static final Creator<PortDataDAO> CREATOR = new Creator<PortDataDAO>() {
        @Override
        public PortDataDAO createFromParcel(Parcel in) {
            return new PortDataDAO(in);
        }

        @Override
        public PortDataDAO[] newArray(int size) {
            return new PortDataDAO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public List<PortAssetsDataDAO> getAssets() {
        return assets;
    }

    public List<PortCategoriesDataDAO> getCategories() {
        return categories;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getDisclaimerLink() {
        return disclaimerLink;
    }

    public String getHighestAimcRiskLevel() {
        return highestAimcRiskLevel;
    }

    public String getRiskProfile() {
        return riskProfile;
    }

    public String getRiskProfileFile() {
        return riskProfileFile;
    }

    public String getRiskProfileLabel() {
        return riskProfileLabel;
    }

    public List<PortSubCategoriesDataDAO> getSubCategories() {
        return subCategories;
    }

    public void setAssets(List<PortAssetsDataDAO> assets) {
        this.assets = assets;
    }

    public void setCategories(List<PortCategoriesDataDAO> categories) {
        this.categories = categories;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setDisclaimerLink(String disclaimerLink) {
        this.disclaimerLink = disclaimerLink;
    }

    public void setHighestAimcRiskLevel(String highestAimcRiskLevel) {
        this.highestAimcRiskLevel = highestAimcRiskLevel;
    }

    public void setRiskProfile(String riskProfile) {
        this.riskProfile = riskProfile;
    }

    public void setRiskProfileFile(String riskProfileFile) {
        this.riskProfileFile = riskProfileFile;
    }

    public void setRiskProfileLabel(String riskProfileLabel) {
        this.riskProfileLabel = riskProfileLabel;
    }

    public void setSubCategories(List<PortSubCategoriesDataDAO> subCategories) {
        this.subCategories = subCategories;
    }

    /**
     * Must stay in step with the Parcel constructor: three typed lists first, then the six strings
     * in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each element through its own writeToParcel and handles a null
        // list.
        dest.writeTypedList(categories);
        dest.writeTypedList(subCategories);
        dest.writeTypedList(assets);
        dest.writeString(highestAimcRiskLevel);
        dest.writeString(riskProfile);
        dest.writeString(riskProfileLabel);
        dest.writeString(riskProfileFile);
        dest.writeString(disclaimer);
        dest.writeString(disclaimerLink);
    }
}
