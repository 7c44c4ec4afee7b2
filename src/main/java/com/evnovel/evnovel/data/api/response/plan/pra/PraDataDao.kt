/*
 * Maps one Gson response record into a data class that Android can parcel; it holds ids, risk
 * level, suggestion, fund, amount and date. The @PaperParcel annotation has the PaperParcel
 * processor generate the parcelling code, and PaperParcelable's default methods write through it.
 */
package com.evnovel.evnovel.data.api.response.plan.pra

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class PraDataDao(
    @SerializedName("pra_id")
    var praId: Int,
    @SerializedName("alert")
    var alert: String?,
    @SerializedName("user_id")
    var userId: Int,
    @SerializedName("nomura_id")
    var nomuraId: String,
    @SerializedName("risk_level")
    var riskLevel: Int?,
    @SerializedName("below_minimum")
    var belowMinimum: Int?,
    @SerializedName("suggestion_type")
    var suggestionType: String?,
    @SerializedName("fund")
    var fund: String?,
    @SerializedName("amount")
    var amount: Double?,
    @SerializedName("pra_date")
    var praDate: String?,
    @SerializedName("goal_user_id")
    var goalUserId: Int,
    @SerializedName("text")
    var text: String?
) : PaperParcelable {
    /**
     * Android reads this static CREATOR field to rebuild instances, and it reuses the generated
     * creator.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PraDataDao> = PaperParcelPraDataDao.CREATOR
    }
}
