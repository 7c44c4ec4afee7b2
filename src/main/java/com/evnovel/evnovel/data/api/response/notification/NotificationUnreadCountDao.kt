/*
 * Holds an unread notification count and its type parsed from JSON through Gson, and flattens them
 * into an Android Parcel so the object can be passed between components.
 */
package com.evnovel.evnovel.data.api.response.notification

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NotificationUnreadCountDao (

    @SerializedName("count")
    var count : Int? = 0,

    @SerializedName("type")
    var type : String? = ""
   ): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes a presence flag before the count so a null survives: count 5 writes 1 then 5, while
     * null writes only 0; the type string follows.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        count?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<NotificationUnreadCountDao> {
        /**
         * Reads in write order: a nonzero flag means the next int is the count, otherwise count
         * becomes null.
         */
        override fun createFromParcel(parcel: Parcel): NotificationUnreadCountDao {
            return NotificationUnreadCountDao(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NotificationUnreadCountDao?> {
            return arrayOfNulls(size)
        }
    }
}
