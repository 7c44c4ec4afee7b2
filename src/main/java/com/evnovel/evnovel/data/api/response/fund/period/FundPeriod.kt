/*
 * Holds a Gson-mapped response made of a status flag, error text and nested period data, and
 * passes it between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * must keep the same field order.
 */
package com.evnovel.evnovel.data.api.response.fund.period

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FundPeriod(
    @SerializedName("status")
    var status: Boolean = false,
    @SerializedName("error")
    var error: String = "",
    @SerializedName("data")
    var `data`: FundPeriodData
):Parcelable{
    /**
     * Reads the status back from the int written as 1 or 0, so any nonzero value becomes true.
     */
    constructor(source: Parcel) : this(
        0 != source.readInt(),
        source.readString() as String,
        FundPeriodData.CREATOR.createFromParcel(source)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt((if (status) 1 else 0))
            writeString(error)
            // Writes the nested object inline with no class marker, so the constructor reads it
            // back directly through FundPeriodData's CREATOR.
            data.writeToParcel(this, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FundPeriod> = object : Parcelable.Creator<FundPeriod> {
            override fun createFromParcel(source: Parcel): FundPeriod = FundPeriod(source)
            override fun newArray(size: Int): Array<FundPeriod?> = arrayOfNulls(size)
        }
    }
}
