/*
 * Holds one fund's id, shortCode, nameTh, aimcCategoryId and shortDesc, and writes them to an
 * Android Parcel as five strings in a fixed order. CREATOR reads them back in that same order, so
 * reordering either side swaps fields silently.
 */
package com.evnovel.evnovel.data.api.response.fundFinder

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FundData(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("short_code")
    var shortCode: String = "",
    @SerializedName("name_th")
    var nameTh: String = "",
    @SerializedName("aimc_category_id")
    var aimcCategoryId: String = "",
    @SerializedName("fund_short_desc")
    var shortDesc: String = ""
): Parcelable {
    companion object CREATOR : Parcelable.Creator<FundData> {
        override fun createFromParcel(parcel: Parcel): FundData {
            // The positional arguments match the write order; !! throws if a null string is read,
            // and writeToParcel never writes one because every field is non-null.
            return FundData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FundData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(shortCode)
        parcel.writeString(nameTh)
        parcel.writeString(aimcCategoryId)
        parcel.writeString(shortDesc)
    }
}
