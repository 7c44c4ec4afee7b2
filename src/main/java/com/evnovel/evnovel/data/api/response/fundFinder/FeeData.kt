/*
 * Maps one fee entry, made of nullable strings such as rate, units and actual value, from the JSON
 * keys given by SerializedName. PaperParcel generates the parceling code from the annotation, and
 * the companion exposes the generated PaperParcelFeeData.CREATOR.
 */
package com.evnovel.evnovel.data.api.response.fundFinder

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class FeeData(
    @SerializedName("lastupddate")
    var lastUpdate: String? = null,
    @SerializedName("classabbrname")
    var classAbbrname: String? = null,
    @SerializedName("feetypedesc")
    var feeTypedesc: String? = null,
    @SerializedName("rate")
    var rate: String? = null,
    @SerializedName("rateunit")
    var rateUnit: String? = null,
    @SerializedName("actualvalue")
    var actualValue: String? = null,
    @SerializedName("actualvalueunit")
    var actualValueunit: String? = null,
    @SerializedName("feeotherdesc")
    var feeOtherdesc: String? = null
) : PaperParcelable {
    companion object {
        /**
         * JvmField makes CREATOR a static field, which Android looks up when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FeeData> = PaperParcelFeeData.CREATOR
    }
}
