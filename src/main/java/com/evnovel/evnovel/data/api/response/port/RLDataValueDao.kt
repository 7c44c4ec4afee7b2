/*
 * Holds one market value read from JSON, parcelled by generated code.
 */
package com.evnovel.evnovel.data.api.response.port

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class RLDataValueDao(
    @SerializedName("market_value") var marketValue: Double? = null
) : PaperParcelable {
    companion object {
        /**
         * Delegates parcelling to the generated PaperParcelRLDataValueDao creator.
         */
        @JvmField val CREATOR: Parcelable.Creator<RLDataValueDao> = PaperParcelRLDataValueDao.CREATOR
    }
}
