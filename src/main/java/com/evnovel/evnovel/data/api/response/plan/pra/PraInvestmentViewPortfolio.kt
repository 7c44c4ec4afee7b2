/*
 * Holds one fund row of a PRA investment view as Gson parses it from JSON. Every field is
 * nullable, so absent keys stay null, and PaperParcel generates the parcel code.
 */
package com.evnovel.evnovel.data.api.response.plan.pra

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class PraInvestmentViewPortfolio(
        @SerializedName("id") var id: Int?,
        @SerializedName("pra_investment_view_id") var praInvestmentViewId: Int?,
        @SerializedName("fund_name") var fundName: String?,
        @SerializedName("full_name_th") var fullNameTh: String?,
        @SerializedName("full_name_en") var fullNameEn: String?,
        @SerializedName("fund_uid") var fundUid: String?,
        @SerializedName("percent_old") var percentOld: String?,
        @SerializedName("percent_new") var percentNew: String?,
        @SerializedName("content_view") var contentView: String?,
        @SerializedName("order_no") var orderNo: Int?

) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PraInvestmentViewPortfolio> = PaperParcelPraInvestmentViewPortfolio.CREATOR
    }
}
