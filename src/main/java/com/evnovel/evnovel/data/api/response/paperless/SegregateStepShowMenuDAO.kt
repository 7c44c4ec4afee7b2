/*
 * Carries five boolean flags, read from JSON under their Gson SerializedName keys, and passes them
 * between Android components as a Parcelable. writeToParcel stores each flag as an int 1 or 0, and
 * CREATOR.createFromParcel reads them back in the same order.
 */
package com.evnovel.evnovel.data.api.response.paperless

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SegregateStepShowMenuDAO(
        @SerializedName("need_country_source_income_info")
        var needCountrySourceIncomeInfo:Boolean = false,
        @SerializedName("need_children_info")
        var needChildrenInfo:Boolean = false,
        @SerializedName("need_fatca_info")
        var needFatcaInfo:Boolean = false,
        @SerializedName("need_suitability_test_info")
        var needSuitabilityTestInfo:Boolean = false,
        @SerializedName("need_ekyc_info")
        var needEkycInfo:Boolean = false
) : Parcelable {

    /**
     * Write order must match the read order in createFromParcel, since a Parcel has no field
     * names; reordering one side alone swaps flags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (needCountrySourceIncomeInfo) 1 else 0)
        parcel.writeInt(if (needChildrenInfo) 1 else 0)
        parcel.writeInt(if (needFatcaInfo) 1 else 0)
        parcel.writeInt(if (needSuitabilityTestInfo) 1 else 0)
        parcel.writeInt(if (needEkycInfo) 1 else 0)
    }

    /**
     * Zero declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SegregateStepShowMenuDAO> {
        override fun createFromParcel(parcel: Parcel): SegregateStepShowMenuDAO {
            // Positional reads fill constructor parameters in declaration order, and any nonzero
            // int becomes true.
            return SegregateStepShowMenuDAO(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SegregateStepShowMenuDAO?> {
            return arrayOfNulls(size)
        }
    }
}
