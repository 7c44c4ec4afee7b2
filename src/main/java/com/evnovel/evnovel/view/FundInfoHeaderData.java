/*
 * Holds the values for a fund's header: four flags, two names, a NAV value, a one-day unit change
 * and a NAV date. Every field is set only by a constructor and read through getters, since no
 * setters exist. equals, hashCode and toString each cover all nine fields, so two instances built
 * from the same values compare equal and hash alike.
 */
package com.evnovel.evnovel.view;

import java.util.Date;
import java.util.Objects;

public final class FundInfoHeaderData {
    private boolean isFollowed;
    private boolean isNotTerminate;
    private boolean isTagHot;
    private boolean isNterPick;
    private String fundName;
    private String fundNameTh;
    private Double navValue;
    private Double unitChange1D;
    private Date navLastedDate;

    /**
     * Leaves all four flags false and every object field null, so the name, NAV and date getters
     * return null.
     */
    public FundInfoHeaderData() {
        this(false,false,false,false,null, null, null,null, null);
    }

    public FundInfoHeaderData(boolean isFollowed, boolean isNotTerminate, boolean isTagHot, boolean isNterPick, String fundName, String fundNameTh, Double navValue, Double unitChange1D, Date navLastedDate) {
        this.isFollowed = isFollowed;
        this.isNotTerminate = isNotTerminate;
        this.isTagHot = isTagHot;
        this.isNterPick = isNterPick;
        this.fundName = fundName;
        this.fundNameTh = fundNameTh;
        this.navValue = navValue;
        this.unitChange1D = unitChange1D;
        this.navLastedDate = navLastedDate;
    }

    public final String getFundName() {
        return this.fundName;
    }

    public final String getFundNameTh() {
        return this.fundNameTh;
    }

    public final Date getNavLastedDate() {
        return this.navLastedDate;
    }

    public final Double getNavValue() {
        return this.navValue;
    }

    public final Double getUnitChange1D() {
        return this.unitChange1D;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because the class is final, an instanceof check cannot let a subclass make equality
        // one-sided.
        if (!(o instanceof FundInfoHeaderData)) {
            return false;
        }
        FundInfoHeaderData other = (FundInfoHeaderData) o;
        // Boxed Doubles compare with Double.equals, so 0.0 and -0.0 differ while NaN equals NaN,
        // which matches how Double.hashCode treats them in hashCode.
        return isFollowed == other.isFollowed && isNotTerminate == other.isNotTerminate
                && isTagHot == other.isTagHot && isNterPick == other.isNterPick
                && Objects.equals(fundName, other.fundName) && Objects.equals(fundNameTh, other.fundNameTh)
                && Objects.equals(navValue, other.navValue) && Objects.equals(unitChange1D, other.unitChange1D)
                && Objects.equals(navLastedDate, other.navLastedDate);
    }

    public final boolean isFollowed() {
        return this.isFollowed;
    }

    public final boolean isNotTerminate() {
        return this.isNotTerminate;
    }

    public final boolean isNterPick() {
        return this.isNterPick;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals with multiplier 31, letting int overflow
        // wrap; a boolean adds 1 or 0 and a null adds 0. Example: with only isNterPick true and
        // every object null, result is 1 after the flags, and the five remaining multiplications
        // give 31^5 = 28,629,151.
        int result = isFollowed ? 1 : 0;
        result = result * 31 + (isNotTerminate ? 1 : 0);
        result = result * 31 + (isTagHot ? 1 : 0);
        result = result * 31 + (isNterPick ? 1 : 0);
        result = result * 31 + (fundName != null ? fundName.hashCode() : 0);
        result = result * 31 + (fundNameTh != null ? fundNameTh.hashCode() : 0);
        result = result * 31 + (navValue != null ? navValue.hashCode() : 0);
        result = result * 31 + (unitChange1D != null ? unitChange1D.hashCode() : 0);
        result = result * 31 + (navLastedDate != null ? navLastedDate.hashCode() : 0);
        return result;
    }

    public final boolean isTagHot() {
        return this.isTagHot;
    }

    @Override
    public String toString() {
        return "FundInfoHeaderData(isFollowed=" + isFollowed + ", isNotTerminate=" + isNotTerminate
                + ", isTagHot=" + isTagHot + ", isNterPick=" + isNterPick
                + ", fundName=" + fundName + ", fundNameTh=" + fundNameTh + ", navValue=" + navValue
                + ", unitChange1D=" + unitChange1D + ", navLastedDate=" + navLastedDate + ")";
    }
}
