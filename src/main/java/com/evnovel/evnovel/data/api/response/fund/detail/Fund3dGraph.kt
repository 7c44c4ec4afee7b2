/*
 * Holds two doubles (avg and fund) and optional text, which Gson fills from the JSON keys avg,
 * fund and text, and which can be passed between Android components as a Parcelable.
 */
package com.evnovel.evnovel.data.api.response.fund.detail

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Fund3dGraph (
    @SerializedName("avg")
    val avg: Double = 0.0,
    @SerializedName("fund")
    val fund: Double = 0.0,
    @SerializedName("text")
    val text: String? = null
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()) {
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them: two doubles, then a
     * string. Swapping either side would shift every field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(avg)
        parcel.writeDouble(fund)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Fund3dGraph> {
        override fun createFromParcel(parcel: Parcel): Fund3dGraph {
            return Fund3dGraph(parcel)
        }

        override fun newArray(size: Int): Array<Fund3dGraph?> {
            return arrayOfNulls(size)
        }
    }

}
