/*
 * Holds a sub-category (id, name, riskLevel) with its list of FundData and parcels it as the
 * middle level between FundCategories and FundData. Fields go out as three strings, a count, then
 * the funds inline; CREATOR reads the same sequence, so any new field must be written and read at
 * the same position.
 */
package com.evnovel.evnovel.data.api.response.fundFinder

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FundSubCategories(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("risk_level")
    var riskLevel: String = "",
    @SerializedName("funds")
    var funds: List<FundData> = listOf()
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<FundSubCategories> {
        override fun createFromParcel(parcel: Parcel): FundSubCategories {
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val riskLevel = parcel.readString()!!
            val fundSize = parcel.readInt()
            val arrFunds = arrayListOf<FundData>()
            for (i in 0 until fundSize) {
                // Each fund is five strings with no type tag, read directly by the FundData
                // reader; a count of 3 consumes fifteen strings.
                arrFunds.add(FundData.createFromParcel(parcel))
            }

            return FundSubCategories(id, name, riskLevel, arrFunds)
        }

        override fun newArray(size: Int): Array<FundSubCategories?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(riskLevel)
        parcel.writeInt(funds.size)
        funds.forEach {
            it.writeToParcel(parcel, 0)
        }
    }
}
