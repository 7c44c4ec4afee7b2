/*
 * Wraps one tax-saving fund record read by Gson from the tax_saving_fund key, parcelling it as a
 * single nested Parcelable that the Parcel constructor reads back.
 */
package com.evnovel.evnovel.data.api.response.port

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NomuraTaxSaving(
    @SerializedName("tax_saving_fund") var taxSavingFund: RmfLtfDataDao = RmfLtfDataDao()
) : Parcelable {
    /**
     * The non-null assertion makes restoring throw if the parcel holds null, so the value written
     * by writeToParcel must stay non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<RmfLtfDataDao>(NomuraTaxSaving::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(taxSavingFund, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NomuraTaxSaving> {
        override fun createFromParcel(parcel: Parcel): NomuraTaxSaving {
            return NomuraTaxSaving(parcel)
        }

        override fun newArray(size: Int): Array<NomuraTaxSaving?> {
            return arrayOfNulls(size)
        }
    }
}
