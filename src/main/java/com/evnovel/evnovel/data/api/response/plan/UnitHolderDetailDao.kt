/*
 * Carries a unit holder record parsed by Gson and lets Android pass it between components through
 * a Parcel. writeToParcel and CREATOR.createFromParcel work as a pair: the five nullable strings
 * are written and then read back in the same fixed order.
 */
package com.evnovel.evnovel.data.api.response.plan

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UnitHolderDetailDao (
    @SerializedName("amc_en")
    var amcEn: String? = null,
    @SerializedName("amc_logo_url")
    var amcLogoUrl: String? = null,
    @SerializedName("amc_th")
    var amcTh: String? = null,
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("unit_holder_code")
    var unitHolderCode: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the contract with createFromParcel; reordering or adding a field on
     * only one side shifts every later value into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(amcEn)
            writeString(amcLogoUrl)
            writeString(amcTh)
            writeString(content)
            writeString(unitHolderCode)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnitHolderDetailDao> = object : Parcelable.Creator<UnitHolderDetailDao> {
            override fun createFromParcel(parcel: Parcel): UnitHolderDetailDao = UnitHolderDetailDao(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            override fun newArray(size: Int): Array<UnitHolderDetailDao?> = arrayOfNulls(size)
        }
    }
}
