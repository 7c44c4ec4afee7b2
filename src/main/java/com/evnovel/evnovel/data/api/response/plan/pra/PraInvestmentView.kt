/*
 * Holds one investment view record as Gson maps snake_case JSON keys onto nullable properties, so
 * any absent key leaves its property null. Instances travel between Android components as a
 * Parcelable through PaperParcel, carrying the nested portfolio list along. isEmpty lets callers
 * tell a record with no usable content from a filled one.
 */
package com.evnovel.evnovel.data.api.response.plan.pra

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class PraInvestmentView(
    @SerializedName("id")
    var id: Int?,
    @SerializedName("risk_level")
    var riskLevel: Int?,
    @SerializedName("below_minimum")
    var belowMinimum: Int?,
    @SerializedName("plan_name")
    var planName: String?,
    @SerializedName("iv_date")
    var ivDate: String?,
    @SerializedName("video_title")
    var videoTitle: String?,
    @SerializedName("video_url")
    var videoUrl: String?,
    @SerializedName("video_created_by")
    var videoCreatedBy: String?,
    @SerializedName("content_view")
    var contentView: String?,
    @SerializedName("link_url")
    var linkUrl: String?,
    @SerializedName("status")
    var status: String?,
    @SerializedName("video_url_embed")
    var videoUrlEmbed: String?,
    @SerializedName("video_image_url")
    var videoImageUrl: String?,
    @SerializedName("created_by")
    var createdBy: String?,
    @SerializedName("approved_by")
    var approvedBy: String?,
    @SerializedName("updated_by")
    var updatedBy: String?,
    @SerializedName("notice_by")
    var noticeBy: String?,
    @SerializedName("name_created_by")
    var nameCreatedBy: String?,
    @SerializedName("name_updated_by")
    var nameUpdatedBy: String?,
    @SerializedName("created_date")
    var createdDate: String?,
    @SerializedName("updated_date")
    var updatedDate: String?,
    @SerializedName("last_notice_date")
    var lastNoticeDate: String?,
    @SerializedName("deleted_date")
    var deletedDate: String?,
    @SerializedName("pra_investment_view_portfolio")
    var praInvestmentViewPortfolio: MutableList<PraInvestmentViewPortfolio>?
) : PaperParcelable {

    companion object {
        /**
         * Exposes CREATOR as a static Java field, which is where Android's Parcelable machinery
         * looks for it when rebuilding instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PraInvestmentView> = PaperParcelPraInvestmentView.CREATOR
    }

    // True only when id is null and the four text fields and the portfolio list are all null or
    // empty. For example, id null with videoTitle "" and the rest null gives true, while one
    // portfolio entry gives false. Other fields such as planName and status are ignored.
    fun isEmpty(): Boolean {
        return id == null && videoTitle.isNullOrEmpty() && videoUrl.isNullOrEmpty() && videoCreatedBy.isNullOrEmpty() && linkUrl.isNullOrEmpty() && praInvestmentViewPortfolio.isNullOrEmpty()
    }
}
