/*
 * Holds a dated list of proportion elements, read from JSON by Gson under the serialized names and
 * passed between Android components as a Parcelable. writeToParcel and the parcel constructor must
 * keep the same order: the date, then the optional list, with each element's own record nested
 * inside this one.
 */
package com.evnovel.evnovel.data.api.response.fund.detail.proportion

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DataProportion(
        @SerializedName("data_date")
        var dataDate: String? = "",
        @SerializedName("elements")
        var elements: List<ElementsProportion>? = emptyList()
) : Parcelable {

    // The element list is preceded by a presence flag, then its size
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<ElementsProportion>(size)
                repeat(size) { list.add(ElementsProportion.createFromParcel(parcel)) }
                list
            } else {
                null
            })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dataDate)
        val list = elements
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (element in list) {
                element.writeToParcel(parcel, 0)
            }
        } else {
            // A null list is written as a lone 0 and reads back as null, while an empty list
            // writes 1 then 0 and reads back as an empty list, so the two cases stay distinct.
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataProportion> {
        override fun createFromParcel(parcel: Parcel): DataProportion {
            return DataProportion(parcel)
        }

        override fun newArray(size: Int): Array<DataProportion?> {
            return arrayOfNulls(size)
        }
    }
}
