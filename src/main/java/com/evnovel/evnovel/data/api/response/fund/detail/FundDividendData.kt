/*
 * Carries a fund's dividend list with its fund id and short code. Gson reads these from the
 * dividends, fund and short_code keys, and the class is passed as a Parcelable.
 */
package com.evnovel.evnovel.data.api.response.fund.detail

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FundDividendData (
    @SerializedName("dividends")
    val dividend: List<DividendItem>? = null,
    @SerializedName("fund")
    val fundId: String? = null,
    @SerializedName("short_code")
    val shortCode: String? = null
): Parcelable {
    constructor(parcel: Parcel) : this(
        // presence flag, then size, then each item
        parcel.readInt().takeIf { it != 0 }?.let {
            val size = parcel.readInt()
            // Presizes the list to the count that was written. A size of 0 gives an empty list,
            // which differs from the null produced when the flag is 0.
            val list = ArrayList<DividendItem>(size)
            repeat(size) {
                // Each item is rebuilt through DividendItem's own creator, so its layout must
                // match what each item's writeToParcel writes in the loop below.
                list.add(DividendItem.CREATOR.createFromParcel(parcel) as DividendItem)
            }
            list
        },
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        dividend?.let {
            parcel.writeInt(1)
            parcel.writeInt(dividend.size)
            dividend.forEach {
                it.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
        parcel.writeString(fundId)
        parcel.writeString(shortCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FundDividendData> {
        override fun createFromParcel(parcel: Parcel): FundDividendData {
            return FundDividendData(parcel)
        }

        override fun newArray(size: Int): Array<FundDividendData?> {
            return arrayOfNulls(size)
        }
    }

}
