/*
 * Holds one JSON item of eighteen fields that Gson fills by their @SerializedName keys. Most
 * fields are strings; color, percent and percentAmount are Integer and isWarn is Boolean. Every
 * field has a setter, but only some have getters. equals, hashCode and toString each walk all
 * eighteen fields in declaration order, so a new field must be added to all three and to both
 * constructors. The class does not implement Parcelable.
 */
package com.evnovel.evnovel.data.internal;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings ( "unused" )
public final class PortCategoryItemDao {
    @SerializedName("aimc_risk_level")
    private String aimcRiskLevel;

    @SerializedName("asset_code")
    private String assetCode;

    @SerializedName("below_minimum")
    private String belowMinimum;

    @SerializedName("category")
    private String category;

    // A JSON null for this key sets the field to null, and getColor then returns null. Check for
    // null before unboxing it.
    @SerializedName("color")
    private Integer color;

    @SerializedName("currency_protection")
    private String currencyProtection;

    @SerializedName("frontend_fee")
    private String frontendFee;

    @SerializedName("has_dividend")
    private String hasDividend;

    // Gson sets this field directly through the is_warn key, not through getIsWarn or setIsWarn.
    // Renaming those accessors leaves the JSON mapping unchanged.
    @SerializedName("is_warn")
    private Boolean isWarn;

    @SerializedName("name_en")
    private String nameEn;

    @SerializedName("name_th")
    private String nameTh;

    @SerializedName("payment_settlement")
    private String paymentSettlement;

    // Gson reads this key as an int, so a fractional JSON number such as 12.5 makes the parse fail
    // instead of being rounded.
    @SerializedName("percent")
    private Integer percent;

    // Same int parsing as percent: only whole JSON numbers fit, and a JSON null leaves the field
    // null.
    @SerializedName("percent_amount")
    private Integer percentAmount;

    @SerializedName("risk_level")
    private String riskLevel;

    @SerializedName("sub_category")
    private String subCategory;

    @SerializedName("total_expense")
    private String totalExpense;

    @SerializedName("uid")
    private String uid;

    // Stores each argument as given, nulls included. The parameters follow the field order, and
    // many neighbours share the String type, so swapped arguments still compile.
    public PortCategoryItemDao ( String aimcRiskLevel, String assetCode, String belowMinimum, String category,
                                 Integer color, String currencyProtection, String frontendFee, String hasDividend,
                                 Boolean isWarn, String nameEn, String nameTh, String paymentSettlement,
                                 Integer percent, Integer percentAmount, String riskLevel, String subCategory,
                                 String totalExpense, String uid ) {
        this.aimcRiskLevel = aimcRiskLevel;
        this.assetCode = assetCode;
        this.belowMinimum = belowMinimum;
        this.category = category;
        this.color = color;
        this.currencyProtection = currencyProtection;
        this.frontendFee = frontendFee;
        this.hasDividend = hasDividend;
        this.isWarn = isWarn;
        this.nameEn = nameEn;
        this.nameTh = nameTh;
        this.paymentSettlement = paymentSettlement;
        this.percent = percent;
        this.percentAmount = percentAmount;
        this.riskLevel = riskLevel;
        this.subCategory = subCategory;
        this.totalExpense = totalExpense;
        this.uid = uid;
    }

    public PortCategoryItemDao () {
        // Defaults are empty strings, 0 for the three Integers and false for isWarn. Gson uses
        // this constructor, so keys missing from the JSON keep these values.
        this( "", "", "", "", 0, "",
              "", "", false, "", "", "",
              0, 0, "",
              "", "", "" );
    }

    public String getAimcRiskLevel () {
        return aimcRiskLevel;
    }

    public String getAssetCode () {
        return assetCode;
    }

    public Integer getColor () {
        return color;
    }

    public Integer getPercent () {
        return percent;
    }

    public Integer getPercentAmount () {
        return percentAmount;
    }

    @Override
    public boolean equals ( Object obj ) {
        if ( obj == null ) {
            return false;
        } else if ( this == obj ) {
            return true;
        } else if ( !(obj instanceof PortCategoryItemDao) ) {
            return false;
        } else {
            PortCategoryItemDao portCategoryItemDao = (PortCategoryItemDao) obj;
            // Objects.equals treats two nulls as equal and never matches null with a value. Boxed
            // numbers compare by value, so color 5 equals color 5 even when held in separate
            // Integer objects.
            return Objects.equals( aimcRiskLevel, portCategoryItemDao.aimcRiskLevel ) &&
                    Objects.equals( assetCode, portCategoryItemDao.assetCode ) &&
                    Objects.equals( belowMinimum, portCategoryItemDao.belowMinimum ) &&
                    Objects.equals( category, portCategoryItemDao.category ) &&
                    Objects.equals( color, portCategoryItemDao.color ) &&
                    Objects.equals( currencyProtection, portCategoryItemDao.currencyProtection ) &&
                    Objects.equals( frontendFee, portCategoryItemDao.frontendFee ) &&
                    Objects.equals( hasDividend, portCategoryItemDao.hasDividend ) &&
                    Objects.equals( isWarn, portCategoryItemDao.isWarn ) &&
                    Objects.equals( nameEn, portCategoryItemDao.nameEn ) &&
                    Objects.equals( nameTh, portCategoryItemDao.nameTh ) &&
                    Objects.equals( paymentSettlement, portCategoryItemDao.paymentSettlement ) &&
                    Objects.equals( percent, portCategoryItemDao.percent ) &&
                    Objects.equals( percentAmount, portCategoryItemDao.percentAmount ) &&
                    Objects.equals( riskLevel, portCategoryItemDao.riskLevel ) &&
                    Objects.equals( subCategory, portCategoryItemDao.subCategory ) &&
                    Objects.equals( totalExpense, portCategoryItemDao.totalExpense ) &&
                    Objects.equals( uid, portCategoryItemDao.uid );
        }
    }

    public Boolean getIsWarn () {
        return isWarn;
    }

    // Each setter stores its argument as given. hashCode reads every field, so changing one after
    // the object goes into a HashSet, or becomes a HashMap key, leaves it filed under its old
    // hash.
    public void setAimcRiskLevel ( String aimcRiskLevel ) {
        this.aimcRiskLevel = aimcRiskLevel;
    }

    public void setAssetCode ( String assetCode ) {
        this.assetCode = assetCode;
    }

    public void setBelowMinimum ( String belowMinimum ) {
        this.belowMinimum = belowMinimum;
    }

    public void setCategory ( String category ) {
        this.category = category;
    }

    public void setColor ( Integer color ) {
        this.color = color;
    }

    public void setCurrencyProtection ( String currencyProtection ) {
        this.currencyProtection = currencyProtection;
    }

    public void setFrontendFee ( String frontendFee ) {
        this.frontendFee = frontendFee;
    }

    public void setHasDividend ( String hasDividend ) {
        this.hasDividend = hasDividend;
    }

    public void setNameEn ( String nameEn ) {
        this.nameEn = nameEn;
    }

    public void setNameTh ( String nameTh ) {
        this.nameTh = nameTh;
    }

    public void setPaymentSettlement ( String paymentSettlement ) {
        this.paymentSettlement = paymentSettlement;
    }

    public void setPercent ( Integer percent ) {
        this.percent = percent;
    }

    public void setPercentAmount ( Integer percentAmount ) {
        this.percentAmount = percentAmount;
    }

    public void setRiskLevel ( String riskLevel ) {
        this.riskLevel = riskLevel;
    }

    @Override
    public int hashCode () {
        // Each later field is folded in as result = 31*result + hash, with null as 0 and int
        // overflow wrapping. If only totalExpense (2) and uid (3) had nonzero hashes, the result
        // would be 2*31 + 3 = 65.
        int result = Objects.hashCode( aimcRiskLevel );
        result = 31 * result + Objects.hashCode( assetCode );
        result = 31 * result + Objects.hashCode( belowMinimum );
        result = 31 * result + Objects.hashCode( category );
        result = 31 * result + Objects.hashCode( color );
        result = 31 * result + Objects.hashCode( currencyProtection );
        result = 31 * result + Objects.hashCode( frontendFee );
        result = 31 * result + Objects.hashCode( hasDividend );
        // Boolean.hashCode is 1231 for true and 1237 for false, so the default false adds 1237 at
        // this step.
        result = 31 * result + Objects.hashCode( isWarn );
        result = 31 * result + Objects.hashCode( nameEn );
        result = 31 * result + Objects.hashCode( nameTh );
        result = 31 * result + Objects.hashCode( paymentSettlement );
        result = 31 * result + Objects.hashCode( percent );
        result = 31 * result + Objects.hashCode( percentAmount );
        result = 31 * result + Objects.hashCode( riskLevel );
        result = 31 * result + Objects.hashCode( subCategory );
        result = 31 * result + Objects.hashCode( totalExpense );
        result = 31 * result + Objects.hashCode( uid );
        return result;
    }

    public void setIsWarn ( Boolean isWarn ) {
        this.isWarn = isWarn;
    }

    public void setSubCategory ( String subCategory ) {
        this.subCategory = subCategory;
    }

    public void setTotalExpense ( String totalExpense ) {
        this.totalExpense = totalExpense;
    }

    public void setUid ( String uid ) {
        this.uid = uid;
    }

    @Override
    public String toString () {
        // The printed label is ModelPortCategoryItemDao, not the class name.
        return "ModelPortCategoryItemDao(" +
                "aimcRiskLevel=" + aimcRiskLevel + ", " +
                "assetCode=" + assetCode + ", " +
                "belowMinimum=" + belowMinimum + ", " +
                "category=" + category + ", " +
                "color=" + color + ", " +
                "currencyProtection=" + currencyProtection + ", " +
                "frontendFee=" + frontendFee + ", " +
                "hasDividend=" + hasDividend + ", " +
                "isWarn=" + isWarn + ", " +
                "nameEn=" + nameEn + ", " +
                "nameTh=" + nameTh + ", " +
                "paymentSettlement=" + paymentSettlement + ", " +
                "percent=" + percent + ", " +
                "percentAmount=" + percentAmount + ", " +
                "riskLevel=" + riskLevel + ", " +
                "subCategory=" + subCategory + ", " +
                "totalExpense=" + totalExpense + ", " +
                "uid=" + uid
                + ")";
    }
}
