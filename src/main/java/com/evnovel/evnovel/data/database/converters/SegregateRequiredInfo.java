/*
 * Holds one segregate account record: account type, goal slot, children, fatca flag, suitability
 * test, income source country and eKYC photo data. Gson maps the fields to JSON keys,
 * SegregateDaoImpl maps them to table columns, and the Parcelable code carries the whole tree,
 * children included, through a Parcel. writeToParcel and SegregateRequiredInfoCreator share one
 * field order. Every nullable value except the two strings and ekyc gets a 1/0 presence flag;
 * writeString and writeParcelable encode null on their own.
 */
package com.evnovel.evnovel.data.database.converters;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnovel.evnovel.data.api.response.paperless.SuitabilityTest;
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalCardPhotoDao;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Segregate account information stored in the segregate_required_info table.
 */
public final class SegregateRequiredInfo implements Parcelable {

    /**
     * Row key; SegregateDaoImpl binds an id of 0 as NULL in its insert statement.
     */
    @Expose
    private int id;

    @SerializedName("account_type")
    private String accountType;

    @SerializedName("goal_slot")
    private Integer goalSlot;

    /**
     * SegregateDaoImpl stores this as one JSON column through ChildrenConverter, while the Parcel
     * carries it as a counted list.
     */
    @SerializedName("children")
    private ArrayList<SegregateChild> children;

    @SerializedName("fatca")
    private Boolean fatca;

    @SerializedName("suitability_test")
    private SuitabilityTest suitabilityTest;

    @SerializedName("country_source_income")
    private String countrySourceIncome;

    @SerializedName("ekyc")
    private PaperlessPersonalCardPhotoDao ekyc;

    public SegregateRequiredInfo(int id, String accountType, Integer goalSlot, ArrayList<SegregateChild> children, Boolean fatca, SuitabilityTest suitabilityTest, String countrySourceIncome, PaperlessPersonalCardPhotoDao ekyc) {
        this.id = id;
        this.accountType = accountType;
        this.goalSlot = goalSlot;
        this.children = children;
        this.fatca = fatca;
        this.suitabilityTest = suitabilityTest;
        this.countrySourceIncome = countrySourceIncome;
        this.ekyc = ekyc;
    }

    public SegregateRequiredInfo() {
        // Leaves every reference null but sets goalSlot to 0 rather than null, so a default object
        // parcels goalSlot as flag 1 followed by value 0.
        this(0, null, 0, null, null, null, null, null);
    }

    public String getAccountType() {
        return accountType;
    }

    public ArrayList<SegregateChild> getChildren() {
        return children;
    }

    public String getCountrySourceIncome() {
        return countrySourceIncome;
    }

    public PaperlessPersonalCardPhotoDao getEkyc() {
        return ekyc;
    }

    public Boolean getFatca() {
        return fatca;
    }

    public Integer getGoalSlot() {
        return goalSlot;
    }

    public int getId() {
        return id;
    }

    public SuitabilityTest getSuitabilityTest() {
        return suitabilityTest;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setChildren(ArrayList<SegregateChild> children) {
        this.children = children;
    }

    public void setCountrySourceIncome(String countrySourceIncome) {
        this.countrySourceIncome = countrySourceIncome;
    }

    public void setEkyc(PaperlessPersonalCardPhotoDao ekyc) {
        this.ekyc = ekyc;
    }

    public void setFatca(Boolean fatca) {
        this.fatca = fatca;
    }

    public void setGoalSlot(Integer goalSlot) {
        this.goalSlot = goalSlot;
    }

    public void setSuitabilityTest(SuitabilityTest suitabilityTest) {
        this.suitabilityTest = suitabilityTest;
    }

    @Override
    public String toString() {
        return "SegregateRequiredInfo(id=" + id + ", accountType=" + accountType + ", goalSlot=" + goalSlot + ", children=" + children + ", fatca=" + fatca + ", suitabilityTest=" + suitabilityTest + ", countrySourceIncome=" + countrySourceIncome + ", ekyc=" + ekyc + ")";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SegregateRequiredInfo)) return false;

        SegregateRequiredInfo info = (SegregateRequiredInfo) other;
        if (this.id != info.id) return false;
        if (!Intrinsics.areEqual(this.accountType, info.accountType)) return false;
        if (!Intrinsics.areEqual(this.goalSlot, info.goalSlot)) return false;
        // ArrayList equality compares element by element with SegregateChild.equals, so the same
        // children in a different order make two records unequal.
        if (!Intrinsics.areEqual(this.children, info.children)) return false;
        if (!Intrinsics.areEqual(this.fatca, info.fatca)) return false;
        if (!Intrinsics.areEqual(this.suitabilityTest, info.suitabilityTest)) return false;
        if (!Intrinsics.areEqual(this.countrySourceIncome, info.countrySourceIncome)) return false;
        return Intrinsics.areEqual(this.ekyc, info.ekyc);
    }

    @Override
    public int hashCode() {
        // Starts from id and folds in each further field with multiplier 31, with null fields
        // adding 0. For example, id 1 with accountType "a" (hash 97) gives 1*31+97 = 128, followed
        // by six more steps of times 31, where int overflow simply wraps.
        int result = this.id;
        result = result * 31 + (this.accountType != null ? this.accountType.hashCode() : 0);
        result = result * 31 + (this.goalSlot != null ? this.goalSlot.hashCode() : 0);
        result = result * 31 + (this.children != null ? this.children.hashCode() : 0);
        result = result * 31 + (this.fatca != null ? this.fatca.hashCode() : 0);
        result = result * 31 + (this.suitabilityTest != null ? this.suitabilityTest.hashCode() : 0);
        result = result * 31 + (this.countrySourceIncome != null ? this.countrySourceIncome.hashCode() : 0);
        result = result * 31 + (this.ekyc != null ? this.ekyc.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Wire layout: id, accountType, flagged goalSlot, flagged and counted children, flagged
        // fatca, flagged suitability test, countrySourceIncome, then ekyc.
        parcel.writeInt(getId());
        parcel.writeString(getAccountType());

        Integer goalSlot = getGoalSlot();

        if (goalSlot != null) {
            parcel.writeInt(1);
            parcel.writeInt(goalSlot);
        } else {
            parcel.writeInt(0);
        }

        ArrayList childList = getChildren();

        // Two children write 1, 2 and then each child's fields in list order, an empty list writes
        // 1, 0, and null writes a lone 0. Null and empty lists therefore stay distinct after a
        // round trip.
        if (childList != null) {
            parcel.writeInt(1);
            parcel.writeInt(childList.size());

            Iterator iter = childList.iterator();

            while (iter.hasNext()) {
                SegregateChild segregateChild = (SegregateChild) iter.next();
                // Children are written inline through their own writeToParcel rather than
                // writeParcelable, so no class name precedes them and the reader must call
                // SegregateChild.CREATOR directly.
                segregateChild.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }

        Boolean fatca = getFatca();

        if (fatca != null) {
            parcel.writeInt(1);
            // true is written as 1 then 1 and false as 1 then 0; null gives a lone 0.
            parcel.writeInt(fatca ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }

        // The suitability test is written through the Parcelable interface, and its CREATOR on the
        // read side must consume exactly what this call writes.
        Parcelable suitTest = getSuitabilityTest();
        if (suitTest != null) {
            parcel.writeInt(1);
            suitTest.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }

        parcel.writeString(getCountrySourceIncome());
        // writeParcelable records the class name ahead of the data and encodes null itself, so
        // ekyc needs no separate flag.
        parcel.writeParcelable(getEkyc(), flags);

    }

    public static final Creator CREATOR = new SegregateRequiredInfoCreator();

    public static final class SegregateRequiredInfoCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            int id = in.readInt();
            String accountType = in.readString();
            // The flag is read first, and the value read runs only when the flag is non-zero.
            Integer goalSlot = in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null;

            ArrayList<SegregateChild> children;
            if (in.readInt() != 0) {
                int childrenSize = in.readInt();
                children = new ArrayList<>(childrenSize);
                // Counts down from the stored size and calls the child creator once per element,
                // which leaves the parcel positioned at the fatca flag afterwards.
                for (; childrenSize != 0; childrenSize--) {
                    children.add((SegregateChild) SegregateChild.CREATOR.createFromParcel(in));
                }
            } else {
                children = null;
            }

            Boolean fatca = in.readInt() != 0 ? Boolean.valueOf(in.readInt() != 0) : null;
            SuitabilityTest suitTest = in.readInt() != 0 ? (SuitabilityTest) SuitabilityTest.CREATOR.createFromParcel(in)
                    : null;
            String countrySourceIncome = in.readString();
            // Uses this class's loader to resolve the class name that writeParcelable recorded,
            // and yields null when null was written.
            PaperlessPersonalCardPhotoDao ekyc = in.readParcelable(SegregateRequiredInfo.class.getClassLoader());
            return new SegregateRequiredInfo(id, accountType, goalSlot, children, fatca, suitTest, countrySourceIncome, ekyc);
        }

        @Override
        public final Object[] newArray(int size) {
            return new SegregateRequiredInfo[size];
        }
    }
}
