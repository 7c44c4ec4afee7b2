/*
 * Holds one trending-fund row. Every text field is nullable with a null default, so a missing JSON
 * key leaves that field null, and the pick flag defaults to false. It parcels itself as seven
 * strings followed by the flag as an int. The Parcel constructor reads them back by position, so
 * adding or reordering a field means changing both sides together.
 */
package com.evnovel.evnovel.data.api.response.fundFinder

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TrendingFundData(
	@SerializedName("id") val id: String? = null,
	@SerializedName("short_code") val shortCode: String? = null,
	@SerializedName("data_date") val dataDate: String? = null,
	@SerializedName("return_1d") val return1D: String? = null,
	@SerializedName("nav") val nav: String? = null,
	@SerializedName("return_1yr") val return1Yr: String? = null,
	@SerializedName("return_1yr_avg") val return1YrAvg: String? = null,
	@SerializedName("is_nter_pick") val isNterPick: Boolean = false
): Parcelable {
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readInt() != 0
	)

	/**
	 * Write order must match the constructor's read order exactly; nulls are written as they are.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(id)
		parcel.writeString(shortCode)
		parcel.writeString(dataDate)
		parcel.writeString(return1D)
		parcel.writeString(nav)
		parcel.writeString(return1Yr)
		parcel.writeString(return1YrAvg)
		// The flag goes as 1 or 0, and the reader treats any nonzero int as true.
		parcel.writeInt(if (isNterPick) 1 else 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<TrendingFundData> {
		override fun createFromParcel(parcel: Parcel): TrendingFundData {
			return TrendingFundData(parcel)
		}

		override fun newArray(size: Int): Array<TrendingFundData?> {
			return arrayOfNulls(size)
		}
	}
}
