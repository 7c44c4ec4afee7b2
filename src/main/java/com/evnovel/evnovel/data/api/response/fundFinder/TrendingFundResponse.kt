/*
 * Wraps the trending-funds reply, a status flag and a list of TrendingFundData, and parcels it as
 * the flag, then the list size, then each item in turn through the item's own parcel methods.
 */
package com.evnovel.evnovel.data.api.response.fundFinder

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TrendingFundResponse(
	@SerializedName("status") var status: Boolean = false,
	@SerializedName("data") var data: List<TrendingFundData> = emptyList()
): Parcelable {
	/**
	 * Reads the size first and then that many items; a size of 0 gives an empty list, as the
	 * default does.
	 */
	constructor(parcel: Parcel) : this(
			parcel.readInt() != 0,
			parcel.readInt().let { size ->
				ArrayList<TrendingFundData>(size).apply {
					repeat(size) { add(TrendingFundData.CREATOR.createFromParcel(parcel)) }
				}
			})

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(if (status) 1 else 0)
		parcel.writeInt(data.size)
		for (item in data) {
			item.writeToParcel(parcel, 0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<TrendingFundResponse> {
		override fun createFromParcel(parcel: Parcel): TrendingFundResponse {
			return TrendingFundResponse(parcel)
		}

		override fun newArray(size: Int): Array<TrendingFundResponse?> {
			return arrayOfNulls(size)
		}
	}
}
