/*
 * Holds fund data read from JSON by Gson, including a three-month return as a Double. PaperParcel
 * makes it Parcelable so it can be passed inside a Bundle or Intent.
 */
package com.evnovel.evnovel.data.api.response.plan

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class FundRelatedDao(
    @SerializedName("aimc_category_id")
    var aimcCategoryId: String? = null,
    @SerializedName("en_shortname")
    var enShortname: String? = null,
    @SerializedName("mstar_id")
    var mstarId: String? = null,
    @SerializedName("return_3mth")
    var return3mth: Double? = null,
    @SerializedName("thailand_fund_code")
    var thailandFundCode: String? = null
) : PaperParcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FundRelatedDao> = PaperParcelFundRelatedDao.CREATOR
    }
}
