/*
 * Gson model pairing a year string with its TaxSavingCost; missing keys keep these defaults.
 */
package com.evnovel.evnovel.data.api.response.tws

import com.google.gson.annotations.SerializedName

data class TaxSavingFund(

	@field:SerializedName("cost")
	var taxSavingCost: TaxSavingCost? = TaxSavingCost(),

	@field:SerializedName("year")
	var year: String? = ""
)
