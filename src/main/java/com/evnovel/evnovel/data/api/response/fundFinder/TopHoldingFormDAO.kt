/*
 * Carries one fund's top-holdings reply, filled by Gson through the serialized names, and passes
 * it between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * agree on order: the flag as an int, the two strings, then a count and each holding, which
 * TopHoldingDAO writes and reads itself.
 */
package com.evnovel.evnovel.data.api.response.fundFinder

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TopHoldingFormDAO(
    @SerializedName("statusOk") var statusOk: Boolean,
    @SerializedName("id") var mstarId: String,
    @SerializedName("short_code") var shortCode: String,
    @SerializedName("top_holdings") var topHoldings: List<TopHoldingDAO>
) : Parcelable {
    /**
     * Reads fields positionally in writeToParcel's order; each !! throws if a null string was
     * stored.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let { size ->
            ArrayList<TopHoldingDAO>(size).apply {
                repeat(size) { add(TopHoldingDAO.CREATOR.createFromParcel(parcel) as TopHoldingDAO) }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (statusOk) 1 else 0)
        parcel.writeString(mstarId)
        parcel.writeString(shortCode)
        parcel.writeInt(topHoldings.size)
        for (topHolding in topHoldings) {
            topHolding.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopHoldingFormDAO> {
        override fun createFromParcel(parcel: Parcel): TopHoldingFormDAO {
            return TopHoldingFormDAO(parcel)
        }

        override fun newArray(size: Int): Array<TopHoldingFormDAO?> {
            return arrayOfNulls(size)
        }
    }
}
