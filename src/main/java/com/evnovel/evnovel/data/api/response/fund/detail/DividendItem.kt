/*
 * Carries one dividend entry, made of two nullable Dates and a nullable Double, as parsed by Gson
 * and passed between Android components through Parcel.
 */
package com.evnovel.evnovel.data.api.response.fund.detail

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

data class DividendItem(
    @SerializedName("pay_date")
    val payDate: Date? = null,
    @SerializedName("xd_date")
    val xdDate: Date? = null,
    @SerializedName("value")
    val value: Double? = null
) : Parcelable {
    /**
     * Dates come back through readSerializable, which restores a null written by
     * writeSerializable, so only the Double needs its own presence flag. The reads follow the
     * write order in writeToParcel.
     */
    constructor(source: Parcel) : this(
        source.readSerializable() as Date?,
        source.readSerializable() as Date?,
        if (source.readInt() != 0) source.readDouble() else null
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(payDate)
        dest.writeSerializable(xdDate)
        value?.let { dest.writeInt(1); dest.writeDouble(it) } ?: dest.writeInt(0)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DividendItem> = object : Parcelable.Creator<DividendItem> {
            override fun createFromParcel(source: Parcel): DividendItem = DividendItem(source)
            override fun newArray(size: Int): Array<DividendItem?> = arrayOfNulls(size)
        }
    }
}
