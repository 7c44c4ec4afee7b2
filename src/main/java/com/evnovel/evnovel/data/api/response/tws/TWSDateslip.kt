package com.evnovel.evnovel.data.api.response.tws

import android.os.Parcel
import android.os.Parcelable

import g.f.b.y.c

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * PaperParcel generates PaperParcelTWSDateslip, which supplies CREATOR below and the write logic
 * used by writeToParcel.
 */
@PaperParcel
data class TWSDateslip(@c("order_id")
                       var orderId: Int? = null,

                       @c("fund_uid")
                       var fundUid: String? = null,

                       @c("fund_name")
                       var fundName: String? = null,

                       @c("sw_in_fund_uid")
                       var swInFundUid: String? = null,

                       @c("sw_in_fund_name")
                       var swInFundName: String? = null,

                       @c("unit")
                       var unit: String? = null,

                       @c("amount")
                       var amount: String? = null,

                       @c("unit_type")
                       var unitType: String? = null,

                       @c("order_date")
                       var orderDate: String? = null,

                       @c("next_order_date")
                       var nextOrderDate: String? = null,

                       @c("order_type")
                       var orderType: String? = null,

                       @c("created_type")
                       var createdType: String? = null) : PaperParcelable {

    companion object {
        /**
         * Android looks up CREATOR as a static field, so it must stay a plain static field rather
         * than a getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TWSDateslip> = PaperParcelTWSDateslip.CREATOR
    }

    /**
     * Only delegates to PaperParcelable's default write, which must stay in step with
     * PaperParcelTWSDateslip.CREATOR's read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }
}
