/*
 * Wraps an API body whose "data" key holds a DcaResponseData, null when absent.
 */
package com.evnovel.evnovel.data.api.response.tws

import com.google.gson.annotations.SerializedName

data class TwsDcaOrderResponseDao(@SerializedName("data") var data: DcaResponseData? = null)
