/*
 * Holds an address that Gson decodes from snake_case JSON keys, each mapped to a camelCase
 * property through @SerializedName.
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

/**
 * All properties have defaults, so Kotlin emits a no-argument constructor and absent keys keep
 * empty text or zero, but a JSON null still gives null; only provinceCode is numeric.
 */
data class HomeAddress(
    @field:SerializedName("building")
    var building: String? = "",
    @field:SerializedName("district")
    var district: String? = "",
    @field:SerializedName("fax")
    var fax: String? = "",
    @field:SerializedName("floor")
    var floor: String? = "",
    @field:SerializedName("house_no")
    var houseNo: String? = "",
    @field:SerializedName("lane")
    var lane: String? = "",
    @field:SerializedName("postal_code")
    var postalCode: String? = "",
    @field:SerializedName("province_code")
    var provinceCode: Int? = 0,
    @field:SerializedName("road")
    var road: String? = "",
    @field:SerializedName("sub_district")
    var subDistrict: String? = "",
    @field:SerializedName("telephone")
    var telephone: String? = "",
    @field:SerializedName("village")
    var village: String? = "",
    @field:SerializedName("village_no")
    var villageNo: String? = ""
)
