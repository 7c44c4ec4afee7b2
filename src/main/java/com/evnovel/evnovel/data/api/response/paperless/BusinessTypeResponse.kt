/*
 * A business type label with its id. The id field has no SerializedName, so Gson matches the JSON
 * key "id".
 */
package com.evnovel.evnovel.data.api.response.paperless

import com.google.gson.annotations.SerializedName

data class BusinessTypeResponse (
    @SerializedName("business_type") val businessType: String = "",
    val id: Int = 0
) {
    /**
     * Returns only the label, so string conversion shows the name rather than the data-class form.
     */
    override fun toString(): String {
        return businessType
    }
}
