/*
 * Holds a response saying whether a call may be logged, plus a message, with fields mapped from
 * JSON by their serialized names. It implements Parcelable so it can be passed between Android
 * components.
 */
package com.evnovel.evnovel.data.api.response.crm

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CallLogDao(
        /**
         * Check can log call
         */
        @SerializedName("canCallLog")
        var canCallLog: Boolean? = false,

        @SerializedName("message")
        var message: String? = ""
) : Parcelable {
    /**
     * Fields must be read in the same order writeToParcel writes them. readValue keeps a null flag
     * null, and the safe cast turns any non-Boolean value into null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(canCallLog)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CallLogDao> {
        override fun createFromParcel(parcel: Parcel): CallLogDao {
            return CallLogDao(parcel)
        }

        override fun newArray(size: Int): Array<CallLogDao?> {
            return arrayOfNulls(size)
        }
    }
}
