/*
 * Carries an unseen-notification count with external and user ids, parsed from JSON through Gson
 * and flattened into an Android Parcel in a fixed field order that CREATOR reads back.
 */
package com.evnovel.evnovel.data.api.response.notification

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NotificationUnseenCountDao (

    @SerializedName("count")
    var count : Int? = 0,

    @SerializedName("external_id")
    var externalId : String? = "",

    @SerializedName("user_id")
    var userId : String? = ""
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Count goes first behind a 1 or 0 flag, so a null count comes back as null instead of zero.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        count?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        parcel.writeString(externalId)
        parcel.writeString(userId)
    }

    companion object CREATOR : Parcelable.Creator<NotificationUnseenCountDao> {
        /**
         * The read order must match writeToParcel exactly, or the later strings are read from the
         * wrong positions.
         */
        override fun createFromParcel(parcel: Parcel): NotificationUnseenCountDao =
            NotificationUnseenCountDao(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int) = arrayOfNulls<NotificationUnseenCountDao>(size)

    }
}
