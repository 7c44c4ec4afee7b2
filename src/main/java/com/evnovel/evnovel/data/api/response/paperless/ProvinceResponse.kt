/*
 * Holds a province code and its Thai name read from JSON.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class ProvinceResponse(
    @SerializedName("province_code") var provinceCode: String? = "",
    @SerializedName("province_name_th") var provinceNameTh: String? = ""
) {
    /**
     * A null name gives the text "null", not an empty string.
     */
    override fun toString(): String {
        return provinceNameTh.toString()
    }
}
