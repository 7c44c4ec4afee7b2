/*
 * Carries one fee record of nine nullable strings parsed by Gson and moves it through Parcel.
 * writeToParcel writes the fields in constructor order, and the secondary constructor at the
 * bottom reads them back in that same order. CREATOR rebuilds instances through that constructor.
 */
package com.evnovel.evnovel.data.api.response.fund.detail

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FeesItem(
    @SerializedName("actual_value_unit")
    val actualValueUnit: String? = null,
    @SerializedName("other_description")
    val otherDescription: String? = null,
    @SerializedName("rate")
    val rate: String? = null,
    @SerializedName("last_update")
    val lastUpdate: String? = null,
    @SerializedName("class_abbr_name")
    val classAbbrName: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("rate_unit")
    val rateUnit: String? = null,
    @SerializedName("actual_value")
    val actualValue: String? = null,
    @SerializedName("other_desc")
    val otherDesc: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Parcel.writeString accepts null and readString returns it, so these fields need no presence
     * flags, unlike the Double fields in the other response classes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(actualValueUnit)
        dest.writeString(otherDescription)
        dest.writeString(rate)
        dest.writeString(lastUpdate)
        dest.writeString(classAbbrName)
        dest.writeString(description)
        dest.writeString(rateUnit)
        dest.writeString(actualValue)
        dest.writeString(otherDesc)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeesItem> = object : Parcelable.Creator<FeesItem> {
            override fun createFromParcel(source: Parcel): FeesItem = FeesItem(source)
            override fun newArray(size: Int): Array<FeesItem?> = arrayOfNulls(size)
        }
    }

    /**
     * This constructor comes after the companion object, but its nine readString calls must keep
     * the exact order of the writes in writeToParcel, or values shift into the wrong properties.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )
}
