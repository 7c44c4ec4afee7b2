/*
 * Carries version info and feature switches parsed from JSON by Gson, and can be written to and
 * rebuilt from an Android Parcel. A Parcel stores no field names, so writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.evnovel.evnovel.data.api.response.version

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VersionInfoDao(
    @SerializedName("version") var version: String? = "",
    @SerializedName("oa_v1_enable") var oaV1Enable: Boolean = false,
    @SerializedName("segregate_enable") var segregateEnable: Boolean = false,
    @SerializedName("emergency_close") var emergencyClose: Boolean = false,
    @SerializedName("lock_msg") var lockMsg: String?= null,
    @SerializedName("can_oa") var canOa: Boolean = false,
    @SerializedName("cannot_oa_reasons") var cannotOaReasons: String? = null,
    @SerializedName("can_oa_seg") var canOaSeg: Boolean = false,
    @SerializedName("cannot_oa_seg_reasons") var cannotOaSegReasons: String? = null
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. Each boolean comes back
     * from an int, and any nonzero value means true, so 1 gives true and 0 gives false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString()
    )

    /**
     * Booleans go through writeInt as 1 or 0. Nullable strings are written as they are, so a null
     * comes back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(version)
        parcel.writeInt(if (oaV1Enable) 1 else 0)
        parcel.writeInt(if (segregateEnable) 1 else 0)
        parcel.writeInt(if (emergencyClose) 1 else 0)
        parcel.writeString(lockMsg)
        parcel.writeInt(if (canOa) 1 else 0)
        parcel.writeString(cannotOaReasons)
        parcel.writeInt(if (canOaSeg) 1 else 0)
        parcel.writeString(cannotOaSegReasons)
    }

    /**
     * Returning 0 declares that no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the companion named CREATOR to rebuild instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<VersionInfoDao> {
        override fun createFromParcel(parcel: Parcel): VersionInfoDao {
            return VersionInfoDao(parcel)
        }

        override fun newArray(size: Int): Array<VersionInfoDao?> {
            return arrayOfNulls(size)
        }
    }
}
