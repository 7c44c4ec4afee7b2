/*
 * Wraps a notification response: a list of NotificationListDAO items plus unRead and unAck counts,
 * all bound from JSON by Gson through the SerializedName keys. As a Parcelable, it writes the item
 * list with writeTypedList, and the parcel constructor rebuilds the list with createTypedArrayList
 * and NotificationListDAO.CREATOR. unRead and unAck are boxed Integers, so they are null when the
 * JSON omits them.
 */
package com.evnovel.evnovel.data.api.response.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationDAO implements Parcelable {

    @SerializedName("list")
    private List<NotificationListDAO> notificationData;

    @SerializedName("unRead")
    private Integer unRead;

    @SerializedName("unAck")
    private Integer unAck;

    protected NotificationDAO(Parcel in) {
        // createTypedArrayList relies on the element CREATOR to read each item in the format that
        // NotificationListDAO.writeToParcel uses.
        notificationData = in.createTypedArrayList(NotificationListDAO.CREATOR);
    }

    public static final Creator<NotificationDAO> CREATOR = new Creator<NotificationDAO>() {
        @Override
        public NotificationDAO createFromParcel(Parcel in) {
            return new NotificationDAO(in);
        }

        @Override
        public NotificationDAO[] newArray(int size) {
            return new NotificationDAO[size];
        }
    };

    public List<NotificationListDAO> getNotificationData() {
        return notificationData;
    }

    public Integer getUnAck() {
        return unAck;
    }

    public Integer getUnRead() {
        return unRead;
    }

    public void setNotificationData(List<NotificationListDAO> notificationData) {
        this.notificationData = notificationData;
    }

    public void setUnAck(Integer unAck) {
        this.unAck = unAck;
    }

    public void setUnRead(Integer unRead) {
        this.unRead = unRead;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(notificationData);
    }
}
