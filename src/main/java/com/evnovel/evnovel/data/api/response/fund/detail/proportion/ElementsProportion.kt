/*
 * Describes one entry of a proportion breakdown, with its name, percent, code, link and color all
 * kept as nullable strings from JSON. It parcels as five strings in a fixed order, and the parcel
 * constructor reads them back in that same order.
 */
package com.evnovel.evnovel.data.api.response.fund.detail.proportion

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ElementsProportion(
        @SerializedName("name")
        var name: String? = "",
        @SerializedName("percent")
        var percent: String? = "",
        @SerializedName("short_code")
        var shortCode: String? = "",
        @SerializedName("link_url")
        var linkUrl: String? = "",
        @SerializedName("color")
        var color: String? = ""
) : Parcelable {
    /**
     * Reads by position, so reordering these calls or the writes in writeToParcel without the
     * other would swap fields, for instance putting the percent into name.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(percent)
        parcel.writeString(shortCode)
        parcel.writeString(linkUrl)
        parcel.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ElementsProportion> {
        override fun createFromParcel(parcel: Parcel): ElementsProportion {
            return ElementsProportion(parcel)
        }

        override fun newArray(size: Int): Array<ElementsProportion?> {
            return arrayOfNulls(size)
        }
    }
}
