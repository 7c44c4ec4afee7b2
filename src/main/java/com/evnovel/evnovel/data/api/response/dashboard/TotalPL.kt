/*
 * Holds eight nullable Double amounts that Gson fills from the JSON keys named in the
 * SerializedName annotations, and lets the object pass between Android components as a Parcelable.
 * Each field is written as an int presence flag followed by the value, and the secondary
 * constructor reads the fields back in the same order, so the two must change together. CREATOR
 * rebuilds instances through that constructor.
 */
package com.evnovel.evnovel.data.api.response.dashboard

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TotalPL(
    @SerializedName("realized")
    var realized: Double? = null,
    @SerializedName("unrealized")
    var unrealized: Double? = null,
    @SerializedName("unrealized_percentage")
    var unrealizedPercent: Double? = null,
    @SerializedName("dividend")
    var dividend: Double? = null,
    @SerializedName("ar")
    var ar: Double? = null,
    @SerializedName("trading")
    var trading: Double? = null,
    @SerializedName("liquidation")
    var liquidation: Double? = null,
    @SerializedName("total")
    var total: Double? = null
) : Parcelable {
    /**
     * Reads a flag int for each field and reads a double only when the flag is nonzero. For
     * example, a null realized leaves just 0 in the parcel, so the next readInt already belongs to
     * unrealized. The argument order must match both the primary constructor and writeToParcel.
     */
    constructor(source: Parcel) : this(
        if (source.readInt() != 0) source.readDouble() else null,
        if (source.readInt() != 0) source.readDouble() else null,
        if (source.readInt() != 0) source.readDouble() else null,
        if (source.readInt() != 0) source.readDouble() else null,
        if (source.readInt() != 0) source.readDouble() else null,
        if (source.readInt() != 0) source.readDouble() else null,
        if (source.readInt() != 0) source.readDouble() else null,
        if (source.readInt() != 0) source.readDouble() else null
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A present value writes 1 and then the double, while null writes only 0, because Parcel
        // has no nullable double write.
        realized?.let { dest.writeInt(1); dest.writeDouble(it) } ?: dest.writeInt(0)
        unrealized?.let { dest.writeInt(1); dest.writeDouble(it) } ?: dest.writeInt(0)
        unrealizedPercent?.let { dest.writeInt(1); dest.writeDouble(it) } ?: dest.writeInt(0)
        dividend?.let { dest.writeInt(1); dest.writeDouble(it) } ?: dest.writeInt(0)
        ar?.let { dest.writeInt(1); dest.writeDouble(it) } ?: dest.writeInt(0)
        trading?.let { dest.writeInt(1); dest.writeDouble(it) } ?: dest.writeInt(0)
        liquidation?.let { dest.writeInt(1); dest.writeDouble(it) } ?: dest.writeInt(0)
        total?.let { dest.writeInt(1); dest.writeDouble(it) } ?: dest.writeInt(0)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TotalPL> = object : Parcelable.Creator<TotalPL> {
            override fun createFromParcel(source: Parcel): TotalPL = TotalPL(source)
            override fun newArray(size: Int): Array<TotalPL?> = arrayOfNulls(size)
        }
    }
}
