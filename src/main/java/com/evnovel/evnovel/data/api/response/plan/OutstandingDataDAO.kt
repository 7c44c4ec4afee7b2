package com.evnovel.evnovel.data.api.response.plan

import android.os.Parcelable
import com.evnovel.evnovel.util.AppHelper
import g.f.b.y.c
import java.util.Date
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
class OutstandingDataDAO : PaperParcelable{
    @c("asset_code")
    var assetCode: String? = null

    @c("amc_name")
    var amc_name: String? = null

    @c("full_name_th")
    var fullNameTh: String? = null

    @c("nav_date")
    var navDate: String? = null

    @c("portfolio_date")
    var portfolioDate: Date? = null

    @c("weight")
    var weight: Float = 0.0f

    @c("unit_cost")
    var unitCost: Double = 0.0

    @c("avg_price")
    var avgPrice: Double = 0.0

    @c("market_price")
    var marketPrice: Double = 0.0

    @c("market_value")
    var marketValue: Double? = 0.0

    @c("cost")
    var cost: Double = 0.0

    @c("profit_amount")
    var profitAmount: String? = null

    @c("profit")
    var profit: Float = 0.0f

    @c("fund_tax_type")
    var fundTaxType: String? = null

    var referencePercentage: String = "0"

    @c("uid")
    var uid: String? = null

    var isPRA: Boolean = false

    fun getMarginText(): String {
        // Copied into a local val because a mutable property can't be smart-cast; the null check
        // then applies to this snapshot.
        val marketValue = marketValue

        // Without a market value the margin is shown as zero
        val margin = if (marketValue != null) marketValue - cost else 0.0

        // For example, market value 1200.0 and cost 1000.0 give a margin of 200.0.
        return AppHelper.getInstance().formatChange(margin)
    }


    /**
     * Case-insensitive match; a null amc_name yields false.
     */
    fun isBBLAM () = amc_name?.toLowerCase() == "bblam"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OutstandingDataDAO> = PaperParcelOutstandingDataDAO.CREATOR
    }
}
