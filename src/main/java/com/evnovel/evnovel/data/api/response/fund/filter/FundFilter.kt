/*
 * Carries a fund filter response (optional pagination, a period string and a list of fund rows),
 * mapped by Gson from JSON keys and passed between Android components as a Parcel. The Parcel
 * constructor reads values in exactly the order writeToParcel writes them, so the two must change
 * together.
 */
package com.evnovel.evnovel.data.api.response.fund.filter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FundFilter (
    @field:SerializedName("pagination")
    var pagination: FundFilterPagination? = null,

    @field:SerializedName("period")
    var period: String = "",

    @field:SerializedName("data")
    var data: List<FundFilterData>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) FundFilterPagination(parcel) else null,
        parcel.readString()!!,
        // Item count first, then each item in order
        List(parcel.readInt()) { FundFilterData.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 followed by the pagination fields, or only 0 for null; the Parcel constructor
        // branches on this flag before reading any pagination fields.
        pagination?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        }
        ?: parcel.writeInt(0)
        parcel.writeString(period)
        parcel.writeInt(data.size)
        for (item in data) {
            item.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FundFilter> {
        override fun createFromParcel(parcel: Parcel): FundFilter {
            return FundFilter(parcel)
        }

        override fun newArray(size: Int): Array<FundFilter?> {
            return arrayOfNulls(size)
        }
    }
}
