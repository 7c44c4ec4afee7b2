/*
 * Declares a fund order record that Gson fills from JSON and that can be passed through an Android
 * Parcel. Every field is nullable and defaults to null, so any key missing from the JSON stays
 * null. The Parcel code is not written here. It comes from the PaperParcel-generated
 * PaperParcelTWSDateslip class through the CREATOR field and the PaperParcelable interface.
 */
package com.evnovel.evnovel.data.api.response.tws

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class TWSDateslip(@SerializedName("order_id")
                       var orderId: Int? = null,

                       @SerializedName("fund_uid")
                       var fundUid: String? = null,

                       @SerializedName("fund_name")
                       var fundName: String? = null,

                       @SerializedName("sw_in_fund_uid")
                       var swInFundUid: String? = null,

                       @SerializedName("sw_in_fund_name")
                       var swInFundName: String? = null,

                       @SerializedName("unit")
                       var unit: String? = null,

                       @SerializedName("amount")
                       var amount: String? = null,

                       @SerializedName("unit_type")
                       var unitType: String? = null,

                       @SerializedName("order_date")
                       var orderDate: String? = null,

                       @SerializedName("next_order_date")
                       var nextOrderDate: String? = null,

                       @SerializedName("order_type")
                       var orderType: String? = null,

                       @SerializedName("created_type")
                       var createdType: String? = null) : PaperParcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TWSDateslip> = PaperParcelTWSDateslip.CREATOR
    }

    /**
     * Passes writing straight to the PaperParcelable default, so the generated code decides the
     * field order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }
}
