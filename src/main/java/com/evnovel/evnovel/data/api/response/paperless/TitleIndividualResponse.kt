/*
 * Gson fills this mutable title record from the JSON keys named in each annotation.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class TitleIndividualResponse(
    @SerializedName("sex")
    var sex: String? = "",
    @SerializedName("title_en")
    var titleEn: String? = "",
    @SerializedName("title_id")
    var titleId: Int? = 0,
    @SerializedName("title_th")
    var titleTh: String? = ""
) {
    /**
     * Shows only titleTh, and a null titleTh renders as the text "null".
     */
    override fun toString(): String {
        return titleTh.toString()
    }
}
