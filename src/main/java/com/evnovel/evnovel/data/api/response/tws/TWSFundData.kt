/*
 * Declares a fund description that Gson fills from JSON and that can be passed through an Android
 * Parcel. createFromParcel and writeToParcel must keep the same field order. A companion
 * comparator sorts funds by tax type.
 */
package com.evnovel.evnovel.data.api.response.tws

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Comparator

data class TWSFundData(@SerializedName("fund_uid")
                       var fundUid: String? = null,

                       @SerializedName("fund_name")
                       var fundName: String? = null,

                       @SerializedName("full_name_th")
                       var fullNameTh: String? = null,

                       @SerializedName("full_name_en")
                       var fullNameEn: String? = null,

                       @SerializedName("amc_name")
                       var amcName: String? = null,

                       @SerializedName("fund_tax_type")
                       var fundTaxType: String? = null,

                       @SerializedName("can_dca")
                       var canDca: Boolean = false,

                       @SerializedName("is_available")
                       var isAvailable: Boolean = false,

                       var searchFundNameEn: String? = null,
                       var searchFundNameTh: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TWSFundData> = object : Parcelable.Creator<TWSFundData> {
            override fun createFromParcel(parcel: Parcel): TWSFundData {
                // Reads values in exactly the order writeToParcel writes them. Each boolean comes
                // back from an int, where any nonzero value means true.
                return TWSFundData(parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readInt() != 0, parcel.readInt() != 0,
                        parcel.readString(), parcel.readString())
            }

            // Gives the Parcel framework an array of nulls of the requested size.
            override fun newArray(size: Int): Array<TWSFundData?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Sorts in ascending order of priority: other or null types (0) come first, then SSF (1),
         * then RMF (2). For example, comparing SSF with RMF gives 1 - 2 = -1, so SSF sorts before
         * RMF. Funds with the same priority compare as 0.
         */
        val fundTaxTypeComparator = Comparator<TWSFundData> { item1, item2 ->
            fun getPriority(twsFundData: TWSFundData): Int {
                return when (twsFundData.fundTaxType) {
                    "SSF" -> 1
                    "RMF" -> 2
                    else -> 0
                }
            }

            getPriority(item1) - getPriority(item2)
        }
    }

    /**
     * Changing this write order without changing createFromParcel in the same way would give
     * fields the wrong values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fundUid)
        parcel.writeString(fundName)
        parcel.writeString(fullNameTh)
        parcel.writeString(fullNameEn)
        parcel.writeString(amcName)
        parcel.writeString(fundTaxType)
        // Booleans are written as 1 or 0 because they are stored as ints and read back with a
        // nonzero check.
        parcel.writeInt(if (canDca) 1 else 0)
        parcel.writeInt(if (isAvailable) 1 else 0)
        parcel.writeString(searchFundNameEn)
        parcel.writeString(searchFundNameTh)
    }
}
