/*
 * Describes one fund asset in a portfolio, with every field held as a String as Gson reads it from
 * the annotated JSON keys, and carried between Android components as a Parcelable. The Parcel
 * constructor reads sixteen strings in the order writeToParcel writes them. A few accessors derive
 * values instead of returning raw fields: getPercentInt parses the percent, getCodeValuePair
 * builds an (asset code, display text) pair from it, and getIsWarn turns the warning text into a
 * Boolean.
 */
package com.evnovel.evnovel.data.api.response.port;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.evnovel.evnovel.util.AppHelper;

import com.google.gson.annotations.SerializedName;

public class PortAssetsDataDAO implements Parcelable {

    @SerializedName("asset_code")
    private String assetCode;
    @SerializedName("below_minimum")
    private String belowMinimum;
    @SerializedName("category")
    private String category;
    @SerializedName("currency_protection")
    private String currencyProtection;
    @SerializedName("frontend_fee")
    private String frontendFee;
    @SerializedName("has_dividend")
    private String hasDividend;
    @SerializedName("name_en")
    private String nameEN;
    @SerializedName("name_th")
    private String nameTH;
    @SerializedName("payment_settlement")
    private String paymentSettlement;
    /**
     * Kept as text; getPercentInt parses it, so only whole-number strings work there.
     */
    @SerializedName("percent")
    private String percent;
    @SerializedName("risk_level")
    private String riskLevel;
    @SerializedName("sub_category")
    private String subCategory;
    @SerializedName("total_expense")
    private String totalExpense;
    @SerializedName("aimc_risk_level")
    private String aimcRiskLevel;
    @SerializedName("is_warn")
    private String isWarn;
    /**
     * Filled from the JSON key "uid", not a key named after the field.
     */
    @SerializedName("uid")
    private String fundUid;

    /**
     * Reads the sixteen strings in the same order writeToParcel writes them; a mismatch shifts
     * every later field into the wrong slot.
     */
    protected PortAssetsDataDAO(Parcel in) {
        assetCode = in.readString();
        belowMinimum = in.readString();
        category = in.readString();
        currencyProtection = in.readString();
        frontendFee = in.readString();
        hasDividend = in.readString();
        nameEN = in.readString();
        nameTH = in.readString();
        paymentSettlement = in.readString();
        percent = in.readString();
        riskLevel = in.readString();
        subCategory = in.readString();
        totalExpense = in.readString();
        aimcRiskLevel = in.readString();
        isWarn = in.readString();
        fundUid = in.readString();
    }

    public static final Creator<PortAssetsDataDAO> CREATOR = new Creator<PortAssetsDataDAO>() {
        @Override
        public PortAssetsDataDAO createFromParcel(Parcel in) {
            return new PortAssetsDataDAO(in);
        }

        @Override
        public PortAssetsDataDAO[] newArray(int size) {
            return new PortAssetsDataDAO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAimcRiskLevel() {
        return aimcRiskLevel;
    }

    public String getAssetCode() {
        return assetCode;
    }

    public String getBelowMinimum() {
        return belowMinimum;
    }

    public String getCategory() {
        return category;
    }

    /**
     * With an amount, returns the asset code and that amount's share of this asset; without one,
     * returns the asset code and its percent text.
     */
    public Pair<String, String> getCodeValuePair(Long amount){
        String value;
        // Example: amount 10000 and percent "25" give 10000 * 25 / 100 = 2500; amount 999 and
        // percent "33" give 32967 / 100 = 329, since long division truncates.
        if(amount != null){
            value = AppHelper.getInstance()
                    .formatWholeNumber((amount*getPercentInt()/100), true);
        }else{
            // With no amount, the raw text is shown: percent "25" becomes "25%", and a null
            // percent becomes "null%".
            value = getPercent()+"%";
        }
        return Pair.create(getAssetCode(), value);
    }

    public String getCurrencyProtection() {
        return currencyProtection;
    }

    public String getFrontendFee() {
        return frontendFee;
    }

    public String getFundUid() {
        return fundUid;
    }

    public String getHasDividend() {
        return hasDividend;
    }

    /**
     * Boolean.valueOf gives true only for "true" in any letter case; null or any other text gives
     * false, so this never returns null.
     */
    public Boolean getIsWarn() {
        return Boolean.valueOf(isWarn);
    }

    public String getNameEN() {
        return nameEN;
    }

    public String getNameTH() {
        return nameTH;
    }

    public String getPaymentSettlement() {
        return paymentSettlement;
    }

    public String getPercent() {
        return percent;
    }

    /**
     * Parses the percent text; throws NumberFormatException for null, empty or decimal text.
     */
    public int getPercentInt(){
        return Integer.parseInt(percent);
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getTotalExpense() {
        return totalExpense;
    }

    public void setAimcRiskLevel(String aimcRiskLevel) {
        this.aimcRiskLevel = aimcRiskLevel;
    }

    public void setAssetCode(String assetCode) {
        this.assetCode = assetCode;
    }

    public void setBelowMinimum(String belowMinimum) {
        this.belowMinimum = belowMinimum;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCurrencyProtection(String currencyProtection) {
        this.currencyProtection = currencyProtection;
    }

    public void setFrontendFee(String frontendFee) {
        this.frontendFee = frontendFee;
    }

    public void setFundUid(String fundUid) {
        this.fundUid = fundUid;
    }

    public void setHasDividend(String hasDividend) {
        this.hasDividend = hasDividend;
    }

    public void setIsWarn(String isWarn) {
        this.isWarn = isWarn;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    public void setNameTH(String nameTH) {
        this.nameTH = nameTH;
    }

    public void setPaymentSettlement(String paymentSettlement) {
        this.paymentSettlement = paymentSettlement;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setTotalExpense(String totalExpense) {
        this.totalExpense = totalExpense;
    }

    /**
     * Writes the sixteen strings in the order the Parcel constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(assetCode);
        dest.writeString(belowMinimum);
        dest.writeString(category);
        dest.writeString(currencyProtection);
        dest.writeString(frontendFee);
        dest.writeString(hasDividend);
        dest.writeString(nameEN);
        dest.writeString(nameTH);
        dest.writeString(paymentSettlement);
        dest.writeString(percent);
        dest.writeString(riskLevel);
        dest.writeString(subCategory);
        dest.writeString(totalExpense);
        dest.writeString(aimcRiskLevel);
        dest.writeString(isWarn);
        dest.writeString(fundUid);
    }
}
