/*
 * Holds fee details for a fund (nullable id and mStarId plus a list of FeeData) and moves them
 * through an Android Parcel. Unlike the sibling classes, each fee is written with writeParcelable
 * and read with readParcelable, so the parcel records each element's class and needs a class
 * loader to rebuild it.
 */
package com.evnovel.evnovel.data.api.response.fundFinder

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FundDetailFeeInfo(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("mstar_id")
    var mStarId: String? = null,
    @SerializedName("fees")
    var feeData: List<FeeData> = listOf()
): Parcelable {
    companion object CREATOR: Parcelable.Creator<FundDetailFeeInfo> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): FundDetailFeeInfo {
            // id and mStarId stay nullable, so no !! is applied; a null written by writeString
            // reads back as null.
            val id = parcel.readString()
            val mStarId = parcel.readString()
            val feeSize = parcel.readInt()
            // Entries are added as read, null included
            val feeData = mutableListOf<FeeData?>()
            for (i in 0 until feeSize) {
                feeData.add(parcel.readParcelable<FeeData>(FundDetailFeeInfo::class.java.classLoader))
            }
            return FundDetailFeeInfo(
                id,
                mStarId,
                feeData as List<FeeData>
            )
        }

        override fun newArray(size: Int): Array<FundDetailFeeInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(mStarId)
        parcel.writeInt(feeData.size)
        feeData.forEach {
            parcel.writeParcelable(it, flags)
        }
    }
}
