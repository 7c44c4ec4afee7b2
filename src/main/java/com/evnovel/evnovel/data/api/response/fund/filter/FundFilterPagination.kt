/*
 * Holds paging state for the fund filter response and writes it to a Parcel without boxing the
 * nullable integers. Each nullable Int is stored as a presence flag, followed by its value only
 * when present. The two Booleans are stored as 0 or 1. As a result, between five and eight ints
 * are written.
 */
package com.evnovel.evnovel.data.api.response.fund.filter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FundFilterPagination(
    @field:SerializedName("page")
    var page: Int? = null,

    @field:SerializedName("page_total")
    var pageTotal: Int? = null,

    @field:SerializedName("page_size")
    var pageSize: Int? = null,

    @field:SerializedName("first_page")
    var firstPage: Boolean = false,

    @field:SerializedName("last_page")
    var lastPage: Boolean = false
): Parcelable {
    /**
     * Each if reads the flag first and then the value only when the flag is nonzero. For example,
     * page=3 and pageTotal=null are written as 1, 3, 0 and read back as 3 and null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        page?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        }
        ?: parcel.writeInt(0)

        pageTotal?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        }
        ?: parcel.writeInt(0)

        pageSize?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        }
        ?: parcel.writeInt(0)

        parcel.writeInt(if (firstPage) 1 else 0)
        parcel.writeInt(if (lastPage) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FundFilterPagination> {
        override fun createFromParcel(parcel: Parcel): FundFilterPagination {
            return FundFilterPagination(parcel)
        }

        override fun newArray(size: Int): Array<FundFilterPagination?> {
            return arrayOfNulls(size)
        }
    }
}
