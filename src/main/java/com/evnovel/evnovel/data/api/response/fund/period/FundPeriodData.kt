/*
 * Carries a default period label and the list of period labels from a Gson-parsed response. It
 * parcels them as one string followed by a string list. Because every parameter has a default, the
 * class gets a no-argument constructor, so a missing JSON key keeps its default.
 */
package com.evnovel.evnovel.data.api.response.fund.period

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FundPeriodData(
    @SerializedName("default")
    var default: String = "1D",
    @SerializedName("period")
    var period: List<String> = listOf()
) : Parcelable {
    /**
     * Reads in write order: the default label first, then the list from createStringArrayList,
     * which matches writeStringList.
     */
    constructor(source: Parcel) : this(
        source.readString() as String,
        source.createStringArrayList() as List<String>
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(default)
            writeStringList(period)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FundPeriodData> = object : Parcelable.Creator<FundPeriodData> {
            override fun createFromParcel(source: Parcel): FundPeriodData = FundPeriodData(source)
            override fun newArray(size: Int): Array<FundPeriodData?> = arrayOfNulls(size)
        }
    }
}
