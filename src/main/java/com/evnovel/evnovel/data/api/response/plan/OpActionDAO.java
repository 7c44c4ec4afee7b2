/*
 * Holds one set of open-account action values from a JSON response and makes them Parcelable so
 * they can pass between Android components. Gson fills each field through its @SerializedName key.
 * writeToParcel puts the eleven strings into a Parcel, and CREATOR rebuilds an object from them
 * through the protected constructor. Both sides must walk the fields in the same order, because a
 * Parcel keeps only positions, not names.
 */
package com.evnovel.evnovel.data.api.response.plan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OpActionDAO implements Parcelable {
    /**
     * All eleven fields are Strings, even those whose keys suggest flags, timestamps or a slot
     * number, so nothing here parses or checks them. Callers get the raw text Gson produced, or
     * null for a key that was absent.
     */
    @SerializedName("cancelOpenAccount")
    private String cancelOpenAccount;

    @SerializedName("documentComplete")
    private String documentComplete;

    @SerializedName("deliverCustomerStatus")
    private String deliverCustomerStatus;

    @SerializedName("deliverCustomerTimestamp")
    private String deliverCustomerTimestamp;

    @SerializedName("deliverNomuraStatus")
    private String deliverNomuraStatus;

    @SerializedName("deliverNomuraTimestamp")
    private String deliverNomuraTimestamp;

    @SerializedName("oaFailedTimestamp")
    private String oaFailedTimestamp;

    @SerializedName("trackingId")
    private String trackingId;

    @SerializedName("trackingIdTimestamp")
    private String trackingIdTimestamp;

    @SerializedName("goalSlot")
    private String goalSlot;

    @SerializedName("active")
    private String active;

    /**
     * Reads the strings in exactly the order writeToParcel wrote them, with cancelOpenAccount
     * first and active eleventh. Swapping the goalSlot and active reads here would give each field
     * the other's value with no error, since both are plain strings.
     */
    protected OpActionDAO(Parcel in) {
        cancelOpenAccount = in.readString();
        documentComplete = in.readString();
        deliverCustomerStatus = in.readString();
        deliverCustomerTimestamp = in.readString();
        deliverNomuraStatus = in.readString();
        deliverNomuraTimestamp = in.readString();
        oaFailedTimestamp = in.readString();
        trackingId = in.readString();
        trackingIdTimestamp = in.readString();
        goalSlot = in.readString();
        active = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays of them. newArray only allocates, so
     * every slot starts null.
     */
    public static final Creator<OpActionDAO> CREATOR = new Creator<OpActionDAO>() {
        @Override
        public OpActionDAO createFromParcel(Parcel in) {
            return new OpActionDAO(in);
        }

        @Override
        public OpActionDAO[] newArray(int size) {
            return new OpActionDAO[size];
        }
    };

    /**
     * Getters and setters return or replace the field as it is, with no conversion or null check.
     */
    public String getActive() {
        return active;
    }

    public String getCancelOpenAccount() {
        return cancelOpenAccount;
    }

    public String getDeliverCustomerStatus() {
        return deliverCustomerStatus;
    }

    public String getDeliverCustomerTimestamp() {
        return deliverCustomerTimestamp;
    }

    public String getDeliverNomuraStatus() {
        return deliverNomuraStatus;
    }

    public String getDeliverNomuraTimestamp() {
        return deliverNomuraTimestamp;
    }

    public String getDocumentComplete() {
        return documentComplete;
    }

    public String getGoalSlot() {
        return goalSlot;
    }

    public String getOaFailedTimestamp() {
        return oaFailedTimestamp;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public String getTrackingIdTimestamp() {
        return trackingIdTimestamp;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setCancelOpenAccount(String cancelOpenAccount) {
        this.cancelOpenAccount = cancelOpenAccount;
    }

    public void setDeliverCustomerStatus(String deliverCustomerStatus) {
        this.deliverCustomerStatus = deliverCustomerStatus;
    }

    public void setDeliverCustomerTimestamp(String deliverCustomerTimestamp) {
        this.deliverCustomerTimestamp = deliverCustomerTimestamp;
    }

    public void setDeliverNomuraStatus(String deliverNomuraStatus) {
        this.deliverNomuraStatus = deliverNomuraStatus;
    }

    public void setDeliverNomuraTimestamp(String deliverNomuraTimestamp) {
        this.deliverNomuraTimestamp = deliverNomuraTimestamp;
    }

    public void setDocumentComplete(String documentComplete) {
        this.documentComplete = documentComplete;
    }

    public void setGoalSlot(String goalSlot) {
        this.goalSlot = goalSlot;
    }

    public void setOaFailedTimestamp(String oaFailedTimestamp) {
        this.oaFailedTimestamp = oaFailedTimestamp;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setTrackingIdTimestamp(String trackingIdTimestamp) {
        this.trackingIdTimestamp = trackingIdTimestamp;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all eleven fields, including nulls. writeString records null distinctly, so
        // readString in the constructor gives null back rather than an empty string.
        dest.writeString(cancelOpenAccount);
        dest.writeString(documentComplete);
        dest.writeString(deliverCustomerStatus);
        dest.writeString(deliverCustomerTimestamp);
        dest.writeString(deliverNomuraStatus);
        dest.writeString(deliverNomuraTimestamp);
        dest.writeString(oaFailedTimestamp);
        dest.writeString(trackingId);
        dest.writeString(trackingIdTimestamp);
        dest.writeString(goalSlot);
        dest.writeString(active);
    }
}
