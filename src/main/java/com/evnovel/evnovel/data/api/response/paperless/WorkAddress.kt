/*
 * Holds a work address read from JSON by Gson, with each @SerializedName key in snake_case mapped
 * to a camelCase property. All fields are nullable and mutable; provinceCode is the only number.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also makes a no-argument constructor. Gson can use it,
 * so keys missing from the JSON keep "" or 0, while an explicit JSON null sets the field to null.
 */
data class WorkAddress (
        @SerializedName("building") var building: String? = "",
        @SerializedName("country_code") var countryCode: String? = "",
        @SerializedName("district") var district: String? = "",
        @SerializedName("floor") var floor: String? = "",
        @SerializedName("foreign_address") var foreignAddress: String? = "",
        @SerializedName("house_no") var houseNo: String? = "",
        @SerializedName("lane") var lane: String? = "",
        @SerializedName("postal_code") var postalCode: String? = "",
        @SerializedName("province_code") var provinceCode: Int? = 0,
        @SerializedName("road") var road: String? = "",
        @SerializedName("sub_district") var subDistrict: String? = "",
        @SerializedName("telephone") var telephone: String? = "",
        @SerializedName("village") var village: String? = "",
        @SerializedName("village_no") var villageNo: String? = ""
)
