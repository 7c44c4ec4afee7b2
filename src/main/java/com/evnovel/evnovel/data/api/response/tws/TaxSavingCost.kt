/*
 * Gson model for rmf and ssf amounts; a missing key leaves 0.0, but an explicit JSON null sets
 * null.
 */
package com.evnovel.evnovel.data.api.response.tws

import com.google.gson.annotations.SerializedName

data class TaxSavingCost(

	@field:SerializedName("rmf")
	var rmf: Double? = 0.0,

	@field:SerializedName("ssf")
	var ssf: Double? = 0.0
)
