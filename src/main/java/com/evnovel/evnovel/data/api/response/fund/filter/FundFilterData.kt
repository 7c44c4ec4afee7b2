/*
 * Describes one fund row of the filter response: an id string plus seven nullable string fields.
 * It flattens that row into a Parcel and rebuilds it from one. writeToParcel and the Parcel
 * constructor handle the eight strings by position in the same order, so adding or reordering a
 * field needs matching edits in both. FundFilter writes and reads these rows one after another,
 * after their count.
 */
package com.evnovel.evnovel.data.api.response.fund.filter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FundFilterData(
    @field:SerializedName("mstar_id")
    var mstarId: String = "",

    @field:SerializedName("nav")
    var nav: String? = null,

    @field:SerializedName("nav_date")
    var navDate: String? = null,

    @field:SerializedName("thailand_fund_code")
    var thailandFundCode: String? = null,

    @field:SerializedName("amc_name")
    var amcName: String? = null,

    @field:SerializedName("return_perf")
    var returnPerf: String? = null,

    @field:SerializedName("sharpe_ratio")
    var sharpeRatio: String? = null,

    @field:SerializedName("max_drawdown")
    var maxDrawDown: String? = null
): Parcelable {
    /**
     * Only mstarId is non-null, so the !! throws if the first string read is null. The other seven
     * reads accept null, because writeToParcel writes those fields as they are.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mstarId)
        parcel.writeString(nav)
        parcel.writeString(navDate)
        parcel.writeString(thailandFundCode)
        parcel.writeString(amcName)
        parcel.writeString(returnPerf)
        parcel.writeString(sharpeRatio)
        parcel.writeString(maxDrawDown)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FundFilterData> {
        override fun createFromParcel(parcel: Parcel): FundFilterData {
            return FundFilterData(parcel)
        }

        override fun newArray(size: Int): Array<FundFilterData?> {
            return arrayOfNulls(size)
        }
    }
}
