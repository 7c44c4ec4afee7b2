/*
 * Groups one fund's four proportion breakdowns (top holdings, sector, asset allocation and
 * regional exposure) with its id and code, as parsed by Gson and parcelled for Android. Each
 * breakdown defaults to an empty DataProportion, but the properties are nullable vars, so
 * writeToParcel flags each one before handing it to DataProportion's own writer. The parcel
 * constructor mirrors that order exactly. The whole record is one flat sequence, so each nested
 * element list sits inline between the flags.
 */
package com.evnovel.evnovel.data.api.response.fund.detail.proportion

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Proportion(
    @SerializedName("fund_id")
    var fundId: String? = "",
    @SerializedName("short_code")
    var shortCode: String? = "",
    @SerializedName("top_holdings")
    var topHoldings: DataProportion? = DataProportion(),
    @SerializedName("global_stock_sector")
    var globalStockSector: DataProportion? = DataProportion(),
    @SerializedName("asset_allocation")
    var assetAllocation: DataProportion? = DataProportion(),
    @SerializedName("regional_exposure")
    var regionalExposure: DataProportion? = DataProportion()
) : Parcelable {

    // Each nested proportion is preceded by a presence flag
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) DataProportion.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) DataProportion.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) DataProportion.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) DataProportion.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fundId)
        parcel.writeString(shortCode)
        // Copying the property into a local lets the null check smart-cast it, and the 1 or 0
        // tells the reader whether a DataProportion record follows.
        val topHoldings = topHoldings
        if (topHoldings != null) {
            parcel.writeInt(1)
            topHoldings.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val globalStockSector = globalStockSector
        if (globalStockSector != null) {
            parcel.writeInt(1)
            globalStockSector.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val assetAllocation = assetAllocation
        if (assetAllocation != null) {
            parcel.writeInt(1)
            assetAllocation.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Regional exposure is written last, to match the last read in the parcel constructor.
        val regionalExposure = regionalExposure
        if (regionalExposure != null) {
            parcel.writeInt(1)
            regionalExposure.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Proportion> {
        override fun createFromParcel(parcel: Parcel): Proportion {
            return Proportion(parcel)
        }

        override fun newArray(size: Int): Array<Proportion?> {
            return arrayOfNulls(size)
        }
    }
}
