/*
 * Gson-mapped holder for the subscription_amount JSON value, null when absent.
 */
package com.evnovel.evnovel.data.api.response.port

import com.google.gson.annotations.SerializedName

data class TopUpAmount (
  @SerializedName("subscription_amount")
  var subscriptionAmount: Int? = null
)
