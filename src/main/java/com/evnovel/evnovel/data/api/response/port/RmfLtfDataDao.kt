package com.evnovel.evnovel.data.api.response.port

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class RmfLtfDataDao(
    @SerializedName("rmf")
    var rmf: RLDataValueDao? = RLDataValueDao(),

    @SerializedName("ltf")
    var ltf: RLDataValueDao? = RLDataValueDao(),

    @SerializedName("ssf")
    var ssf: RLDataValueDao? = RLDataValueDao()
) : PaperParcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RmfLtfDataDao> = PaperParcelRmfLtfDataDao.CREATOR
    }

    /** Returned the sum of [marketValue] of all [RLDataValueDao] */
    fun getMarketValue(): Double {
        // A missing fund counts as 0.0, so the sum still works when a fund type is absent.
        val ltfValue = ltf?.marketValue ?: 0.0
        val rmfValue = rmf?.marketValue ?: 0.0
        val ssfValue = ssf?.marketValue ?: 0.0

        return ltfValue + rmfValue + ssfValue
    }

    /** check if there is an outstanding value in [rmf], [ltf] and [ssf]
     * @return true if the sum of the market values of [rmf], [ltf], [ssf] is greater than zero.
     */
    fun haveOutstanding(): Boolean {
        val rmfValue = rmf?.marketValue ?: 0.0
        val ltfValue = ltf?.marketValue ?: 0.0
        val ssfValue = ssf?.marketValue ?: 0.0

        // Example: rmf 0.0, ltf 0.0 and ssf 0.0 give false. A negative value can cancel out a
        // positive one.
        return (rmfValue + ltfValue + ssfValue) > 0

    }
}
