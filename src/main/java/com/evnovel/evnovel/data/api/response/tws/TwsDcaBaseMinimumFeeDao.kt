/*
 * Gson model reading dca_min as a nullable Int, left null when absent.
 */
package com.evnovel.evnovel.data.api.response.tws

import com.google.gson.annotations.SerializedName

data class TwsDcaBaseMinimumFeeDao(
        @field:SerializedName("dca_min")
        var dcaMin : Int? = null
)
