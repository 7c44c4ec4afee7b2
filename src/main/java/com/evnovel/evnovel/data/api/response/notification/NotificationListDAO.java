/*
 * Models one notification item: identifiers, type, message text, URL, timestamp, read and
 * acknowledge flags, and plan-related fields, all bound by Gson from the SerializedName keys. It
 * is Parcelable so it can travel inside NotificationDAO's list. writeToParcel and the parcel
 * constructor handle uuid, type, message, url, timestamp, notiType and planType in that order. The
 * read and write sequences must stay identical, since parcels carry no field names.
 */
package com.evnovel.evnovel.data.api.response.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NotificationListDAO implements Parcelable {

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("type")
    private String type;

    @SerializedName("message")
    private String message;

    @SerializedName("url")
    private String url;

    @SerializedName("timestamp")
    private String timestamp;

    /**
     * isAck and isRead are Integers rather than booleans, so they hold whatever number the JSON
     * sends and are null when the key is missing.
     */
    @SerializedName("isAck")
    private Integer isAck;

    @SerializedName("isRead")
    private Integer isRead;

    @SerializedName("notiType")
    private String notiType;

    @SerializedName("planType")
    private String planType;

    @SerializedName("nomuraId")
    private String nomuraId;

    @SerializedName("planId")
    private String planId;

    /**
     * Reads seven strings in the same order writeToParcel writes them. A mismatch would shift
     * every later field, for example putting the message text into url.
     */
    protected NotificationListDAO(Parcel in) {
        uuid = in.readString();
        type = in.readString();
        message = in.readString();
        url = in.readString();
        timestamp = in.readString();
        notiType = in.readString();
        planType = in.readString();
    }

    public String getNomuraId() {
        return nomuraId;
    }

    public String getPlanId() {
        return planId;
    }

    /**
     * NotificationDAO passes this to createTypedArrayList to rebuild each list entry.
     */
    public static final Creator<NotificationListDAO> CREATOR = new Creator<NotificationListDAO>() {
        @Override
        public NotificationListDAO createFromParcel(Parcel in) {
            return new NotificationListDAO(in);
        }

        @Override
        public NotificationListDAO[] newArray(int size) {
            return new NotificationListDAO[size];
        }
    };

    public Integer getIsAck() {
        return isAck;
    }

    public Integer getIsRead() {
        return isRead;
    }

    public String getMessage() {
        return message;
    }

    public String getNotiType() {
        return notiType;
    }

    public String getPlanType() {
        return planType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }

    public void setIsAck(Integer isAck) {
        this.isAck = isAck;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNomuraId(String nomuraId) {
        this.nomuraId = nomuraId;
    }

    public void setNotiType(String notiType) {
        this.notiType = notiType;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(type);
        dest.writeString(message);
        dest.writeString(url);
        dest.writeString(timestamp);
        dest.writeString(notiType);
        dest.writeString(planType);
    }
}
