/*
 * Gson wrapper that reads the "data" key into MinimumFee, defaulting to a new instance.
 */
package com.evnovel.evnovel.data.api.response.tws

import com.google.gson.annotations.SerializedName

data class TWSFundMinimumFee (

    @field:SerializedName("data")
    var data: MinimumFee = MinimumFee()
)
