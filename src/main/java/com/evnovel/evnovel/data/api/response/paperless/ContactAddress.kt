/*
 * Holds a postal and contact address decoded from JSON, with each snake_case key mapped to a
 * camelCase property.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

/**
 * All thirteen fields are nullable. Twelve are strings defaulting to empty, while provinceCode is
 * an Int defaulting to 0, so a missing province reads as 0. Callers must still handle an explicit
 * JSON null.
 */
data class ContactAddress (
        @SerializedName( "building") var building: String? = "",
        @SerializedName( "district") var district: String? = "",
        @SerializedName( "fax") var fax: String? = "",
        @SerializedName( "floor") var floor: String? = "",
        @SerializedName( "house_no") var houseNo: String? = "",
        @SerializedName( "lane") var lane: String? = "",
        @SerializedName( "postal_code") var postalCode: String? = "",
        @SerializedName( "province_code") var provinceCode: Int? = 0,
        @SerializedName( "road") var road: String? = "",
        @SerializedName( "sub_district") var subDistrict: String? = "",
        @SerializedName( "telephone") var telephone: String? = "",
        @SerializedName( "village") var village: String? = "",
        @SerializedName( "village_no") var villageNo: String? = ""
)
