/*
 * Holds a fund's list of fee items together with its fund id and short code. Gson fills it from
 * JSON, and it is passed between Android components as a Parcelable. writeToParcel and the CREATOR
 * must agree on the layout: a count, then each item inline, then the two strings.
 */
package com.evnovel.evnovel.data.api.response.fund.detail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FundFeeData(
		@SerializedName("fees")
		val fees: List<FeesItem> = emptyList(),

		@SerializedName("fund_id")
		val fundId: String? = null,

		@SerializedName("short_code")
		val shortCode: String? = null
) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// The count goes first so createFromParcel knows how many FeesItem records to read; an
		// empty list writes 0 and comes back as an empty list.
		parcel.writeInt(fees.size)
		for(item in fees){
			item.writeToParcel(parcel, 0)
		}
		parcel.writeString(fundId)
		parcel.writeString(shortCode)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<FundFeeData> = object : Parcelable.Creator<FundFeeData> {
			override fun createFromParcel(parcel: Parcel): FundFeeData {
				val n = parcel.readInt()
				val list = ArrayList<FeesItem>(n)
				for(i in 0 until n){
					list.add(FeesItem.CREATOR.createFromParcel(parcel))
				}
				val fundId = parcel.readString()
				val shortCode = parcel.readString()
				return FundFeeData(list,fundId,shortCode)
			}

			override fun newArray(n: Int): Array<FundFeeData?> {
				return arrayOfNulls(n)
			}

		}
	}

}
