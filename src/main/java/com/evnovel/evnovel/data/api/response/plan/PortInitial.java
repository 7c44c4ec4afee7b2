/*
 * Holds three minimum thresholds that arrive as JSON strings through Gson and hands them out as
 * Long values, carrying them across Android Parcels. The parcel constructor and writeToParcel must
 * read and write the three strings in the same order (initial, contribution, create), or values
 * shift between fields. The no-argument constructor seeds each field with "", which the getters
 * turn into 0.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PortInitial implements Parcelable {
    @SerializedName(value = "initial_minimum_threshold")
    private String initialMinimum;

    @SerializedName(value = "contribution_minimum_threshold")
    private String contributionMinimum;

    @SerializedName(value = "create_plan_minimum")
    private String createMinimum;

    protected PortInitial(Parcel in) {
        initialMinimum = in.readString();
        contributionMinimum = in.readString();
        createMinimum = in.readString();
    }

    /**
     * Starting every field as "" lets the getters return 0 before a setter runs. When Gson builds
     * the object through this constructor, a key missing from the JSON leaves its field at ""
     * rather than null.
     */
    public PortInitial() {
        initialMinimum = "";
        contributionMinimum = "";
        createMinimum = "";
    }

    public static final Creator<PortInitial> CREATOR = new Creator<PortInitial>() {
        @Override
        public PortInitial createFromParcel(Parcel in) {
            return new PortInitial(in);
        }

        @Override
        public PortInitial[] newArray(int size) {
            return new PortInitial[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(initialMinimum);
        dest.writeString(contributionMinimum);
        dest.writeString(createMinimum);
    }

    /**
     * An empty string maps to 0; otherwise the text is parsed with Long.valueOf, so "1000" gives
     * 1000. A decimal such as "1000.50" throws NumberFormatException, and a null field throws on
     * the equals call. The other two getters follow the same rule.
     */
    public Long getContributionMinimum() {
        if (contributionMinimum.equals("")) {
            return 0L;
        } else {
            return Long.valueOf(contributionMinimum);
        }
    }

    public Long getCreateMinimum() {
        if (createMinimum.equals("")) {
            return 0L;
        } else {
            return Long.valueOf(createMinimum);
        }
    }

    public Long getInitialMinimum() {
        if (initialMinimum.equals("")) {
            return 0L;
        } else {
            return Long.valueOf(initialMinimum);
        }
    }

    public void setContributionMinimum(String contributionMinimum) {
        this.contributionMinimum = contributionMinimum;
    }

    public void setCreateMinimum(String createMinimum) {
        this.createMinimum = createMinimum;
    }

    public void setInitialMinimum(String initialMinimum) {
        this.initialMinimum = initialMinimum;
    }
}
