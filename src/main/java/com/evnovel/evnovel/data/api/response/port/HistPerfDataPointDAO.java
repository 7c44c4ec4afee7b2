/*
 * Holds one point of a historical performance series (a label, a float value and an update date),
 * filled by Gson through the annotated keys and passed between Android components as a Parcelable.
 * The Parcel constructor reads fields in the same order that writeToParcel writes them. getPair
 * turns the point into a display-ready pair.
 */
package com.evnovel.evnovel.data.api.response.port;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.google.gson.annotations.SerializedName;

public class HistPerfDataPointDAO implements Parcelable {

    @SerializedName("label")
    private String label;
    @SerializedName("value")
    private float value;
    @SerializedName("update_date")
    private String updateDate;

    /**
     * Reads label, value and updateDate in exactly the order writeToParcel writes them; reordering
     * either side shifts every later field.
     */
    protected HistPerfDataPointDAO(Parcel in){
        this.label = in.readString();
        this.value = in.readFloat();
        this.updateDate = in.readString();
    }

    public static final Creator<HistPerfDataPointDAO> CREATOR = new Creator<HistPerfDataPointDAO>() {
        @Override
        public HistPerfDataPointDAO createFromParcel(Parcel in) {
            return new HistPerfDataPointDAO(in);
        }

        @Override
        public HistPerfDataPointDAO[] newArray(int size) {
            return new HistPerfDataPointDAO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLabel() {
        return label;
    }
        public float getValue() {
        return value;
    }

    /**
     * Returns ((label, value), updateDate), where label is converted first: "2020" parses to 2020,
     * plus 543 gives "2563"; a label such as "YTD" is returned unchanged.
     */
    public Pair<Pair<String, Float>, String> getPair() {
        // Converts a Christian-era year label to the Buddhist-era year; non-numeric labels stay as they are
        String label;
        try {
            // A null label also throws NumberFormatException from parseInt, so it falls through to
            // the catch and stays null.
            label = "" + (Integer.parseInt(this.label) + 543);
        } catch (NumberFormatException e) {
            label = this.label;
        }

        return Pair.create(Pair.create(label, this.value), updateDate );
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String dateString){
        this.updateDate = dateString;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeFloat(value);
        dest.writeString(updateDate);
    }
}
