/*
 * Holds a plan's realised, dividend, ar and liquidation amounts plus its nested unrealised data,
 * filled by Gson and carried between Android components by hand-written Parcelable code.
 * writeToParcel and createFromParcel must handle the fields in the same order. Each nullable
 * Double is preceded by an int presence flag.
 */
package com.evnovel.evnovel.data.api.response.plan

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RealiseData(
    @SerializedName("total_realized_amount")
    var totalRealizedAmount: Double? = 0.0,

    @SerializedName("dividend_amount")
    var dividendAmount: Double? = 0.0,

    @SerializedName("ar_amount")
    var arAmount: Double? = 0.0,

    @SerializedName("realized_amount")
    var realizedAmount: Double? = 0.0,

    @SerializedName("unrealized_pl")
    var unRealizedData: UnrealizedData? = UnrealizedData(),

    @SerializedName("liquidation_amount")
    var liquidationAmount: Double? = null
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the parcel format, so adding or reordering a field means changing
     * createFromParcel the same way. Example: 12.5 writes 1 then 12.5, and null writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (totalRealizedAmount != null){
            parcel.writeInt(1)
            parcel.writeDouble(totalRealizedAmount!!)
        } else {parcel.writeInt(0)}

        if (dividendAmount != null) {
            parcel.writeInt(1)
            parcel.writeDouble(dividendAmount!!)
        } else {parcel.writeInt(0)}

        if (arAmount != null) {
            parcel.writeInt(1)
            parcel.writeDouble(arAmount!!)
        } else {parcel.writeInt(0)}

        if (realizedAmount != null) {
            parcel.writeInt(1)
            parcel.writeDouble(realizedAmount!!)
        } else {parcel.writeInt(0)}

        // writeParcelable records the nested object's class, so readParcelable can rebuild it, or
        // a null, with the class loader passed on the read side.
        parcel.writeParcelable(unRealizedData, flags)

        if (liquidationAmount != null){
            parcel.writeInt(1)
            parcel.writeDouble(liquidationAmount!!)
        } else {parcel.writeInt(0)}
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<*> = object : Parcelable.Creator<RealiseData> {
            // A 0 flag skips readDouble and gives null, so a null field stays null here rather
            // than taking the 0.0 constructor default.
            override fun createFromParcel(parcel: Parcel): RealiseData {
                return RealiseData(
                        if (parcel.readInt() != 0) parcel.readDouble() else null,
                        if (parcel.readInt() != 0) parcel.readDouble() else null,
                        if (parcel.readInt() != 0) parcel.readDouble() else null,
                        if (parcel.readInt() != 0) parcel.readDouble() else null,
                        parcel.readParcelable(RealiseData::class.java.classLoader),
                        if (parcel.readInt() != 0) parcel.readDouble() else null
                )
            }

            override fun newArray(size: Int): Array<RealiseData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
