/*
 * Holds one asset row of a plan's outstanding portfolio as read from JSON by Gson. PaperParcel
 * lets it pass between Android components as a Parcelable. Market value and cost feed the margin
 * text, and the company name decides the BBLAM check.
 */
package com.evnovel.evnovel.data.api.response.plan

import android.os.Parcelable
import com.evnovel.evnovel.util.AppHelper
import com.google.gson.annotations.SerializedName
import java.util.Date
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
class OutstandingDataDAO : PaperParcelable{
    @SerializedName("asset_code")
    var assetCode: String? = null

    @SerializedName("amc_name")
    var amc_name: String? = null

    @SerializedName("full_name_th")
    var fullNameTh: String? = null

    @SerializedName("nav_date")
    var navDate: String? = null

    @SerializedName("portfolio_date")
    var portfolioDate: Date? = null

    @SerializedName("weight")
    var weight: Float = 0.0f

    @SerializedName("unit_cost")
    var unitCost: Double = 0.0

    @SerializedName("avg_price")
    var avgPrice: Double = 0.0

    @SerializedName("market_price")
    var marketPrice: Double = 0.0

    /**
     * Nullable, unlike the other amounts, so a JSON null reaches getMarginText as null rather than
     * as zero.
     */
    @SerializedName("market_value")
    var marketValue: Double? = 0.0

    @SerializedName("cost")
    var cost: Double = 0.0

    @SerializedName("profit_amount")
    var profitAmount: String? = null

    @SerializedName("profit")
    var profit: Float = 0.0f

    @SerializedName("fund_tax_type")
    var fundTaxType: String? = null

    var referencePercentage: String = "0"

    @SerializedName("uid")
    var uid: String? = null

    var isPRA: Boolean = false

    fun getMarginText(): String {
        // Copied to a local so the mutable nullable property can be smart-cast; e.g. marketValue
        // 1200.0 and cost 1000.0 give a margin of 200.0.
        val marketValue = marketValue

        // Without a market value the margin is shown as zero
        val margin = if (marketValue != null) marketValue - cost else 0.0

        return AppHelper.getInstance().formatChange(margin)
    }


    /**
     * A null amc_name yields false, and case is ignored, so "BBLAM" also matches.
     */
    fun isBBLAM () = amc_name?.toLowerCase() == "bblam"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OutstandingDataDAO> = PaperParcelOutstandingDataDAO.CREATOR
    }
}
