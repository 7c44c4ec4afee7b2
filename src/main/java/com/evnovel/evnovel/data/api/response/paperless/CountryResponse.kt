/*
 * Describes a country by abbreviation, code, and English and Thai names.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class CountryResponse (
        @SerializedName( "country_abbr") var countryAbbr: String? = "",
        @SerializedName( "country_code") var countryCode: String? = "",
        @SerializedName( "country_name_en") var countryNameEn: String? = "",
        @SerializedName( "country_name_th") var countryNameTh: String? = ""
) {
    /**
     * Text rendering shows only the Thai name, so anything displaying this object through toString
     * shows countryNameTh.
     */
    override fun toString(): String  {
        // A null Thai name yields an empty string rather than the text null.
        return  countryNameTh ?: ""
    }
}
