/*
 * Holds a dated list of top holding assets and parcels it as dataDate, a count, then each asset
 * written inline by its own writeToParcel. Neither field has a default value, so both must be
 * supplied at construction.
 */
package com.evnovel.evnovel.data.api.response.fundFinder

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TopHoldingDAO (
    @SerializedName("data_date")
    var dataDate: String,
    @SerializedName("assets")
    var assets: List<TopHoldingAssets>
): Parcelable {
    companion object CREATOR: Parcelable.Creator<TopHoldingDAO> {
        override fun createFromParcel(parcel: Parcel): TopHoldingDAO {
            val dataDate = parcel.readString()!!
            val size = parcel.readInt()
            val assets = mutableListOf<TopHoldingAssets>()
            for (i in 0 until size ) {
                // Each iteration consumes one inline asset block, matching the forEach order in
                // writeToParcel; a count of 0 yields an empty list.
                assets.add(TopHoldingAssets.CREATOR.createFromParcel(parcel) as TopHoldingAssets)
            }
            return TopHoldingDAO(
                dataDate,
                assets
            )
        }

        override fun newArray(size: Int): Array<TopHoldingDAO?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dataDate)
        parcel.writeInt(assets.size)
        assets.forEach {
            it.writeToParcel(parcel, 0)
        }
    }
}
