/*
 * Groups three Fund3dGraph values (pp, rr and dd) with a score, a category, fund identifiers and a
 * data date. Gson fills these from JSON, and the class is Parcelable. Each nested object and the
 * score are written as a 1 or 0 presence flag, followed by the value only when it is present. The
 * constructor reads the same flags in the same order.
 */
package com.evnovel.evnovel.data.api.response.fund.detail

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

data class Fund3dGraphData(
    @SerializedName("pp")
    val pp: Fund3dGraph? = null,
    @SerializedName("rr")
    val rr: Fund3dGraph? = null,
    @SerializedName("dd")
    val dd: Fund3dGraph? = null,
    @SerializedName("finno_score")
    val finnoScore: Int? = null,
    @SerializedName("aimc_category_id")
    val aimcCategoryId: String? =  null,
    @SerializedName("fund_id")
    val fundId: String? = null,
    @SerializedName("data_date")
    val date: Date? = null,
    @SerializedName("aimc_category")
    val aimcCategory: String? = null,
    @SerializedName("short_code")
    val shortCode: String? = null
): Parcelable {
    /**
     * Each readInt flag decides whether a value follows. A 0 yields null and reads nothing more,
     * so these reads must stay in exactly the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { Fund3dGraph.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { Fund3dGraph.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { Fund3dGraph.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Date?,
        parcel.readString(),
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        pp?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        rr?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        dd?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        // The flag keeps a null score apart from a real score of 0. For 5 it writes 1 and then 5;
        // for null it writes only 0.
        finnoScore?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        parcel.writeString(aimcCategoryId)
        parcel.writeString(fundId)
        // The date goes into the parcel as a Serializable, so the constructor's readSerializable
        // must sit at the same position.
        parcel.writeSerializable(date)
        parcel.writeString(aimcCategory)
        parcel.writeString(shortCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Fund3dGraphData> {
        override fun createFromParcel(parcel: Parcel): Fund3dGraphData {
            return Fund3dGraphData(parcel)
        }

        override fun newArray(size: Int): Array<Fund3dGraphData?> {
            return arrayOfNulls(size)
        }
    }
}
