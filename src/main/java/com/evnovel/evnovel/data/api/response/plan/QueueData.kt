/*
 * Carries a queued user's contact details and id as Gson maps them from the response fields, with
 * every property non-null.
 */
package com.evnovel.evnovel.data.api.response.plan

import com.google.gson.annotations.SerializedName

data class QueueData(

    @SerializedName("email")
    val email : String,
    @SerializedName("lastname")
    val lastname : String,
    @SerializedName("name")
    val name : String,
    @SerializedName("phone")
    val phone : String,
    @SerializedName("user_id")
    val userId: Int


)
