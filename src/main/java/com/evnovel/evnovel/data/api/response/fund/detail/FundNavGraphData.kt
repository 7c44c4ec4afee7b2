/*
 * Holds a fund's NAV points for graphing, keyed by fund id and short code, plus a mutable navRange
 * with no serialized name. The parcel layout is a presence flag, then an optional count and items,
 * then three strings. createFromParcel reads them back in that same order because the parcel
 * stores no field names.
 */
package com.evnovel.evnovel.data.api.response.fund.detail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FundNavGraphData(

		@SerializedName("navs")
		val navs: List<NavItem>? = null,

		@SerializedName("fund_id")
		val fundId: String? = null,

		@SerializedName("short_code")
		val shortCode: String? = null,

		var navRange: String? = null
) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Writing 1 or 0 first keeps a null list distinct from an empty one: null comes back as
		// null, while an empty list writes 1 and a count of 0 and comes back as an empty list.
		if(navs != null){
			parcel.writeInt(1)
			parcel.writeInt(navs.size)
			for(nav in navs){
				// NavItem's CREATOR is generated, so each item travels with its class name and
				// createFromParcel reads exactly this many of them, in order.
				parcel.writeParcelable(nav, 0)
			}
		}else{
			parcel.writeInt(0)
		}
		parcel.writeString(fundId)
		parcel.writeString(shortCode)
		parcel.writeString(navRange)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<FundNavGraphData> = object : Parcelable.Creator<FundNavGraphData> {
			override fun createFromParcel(parcel: Parcel): FundNavGraphData {

				val navs = if(parcel.readInt() != 0){
					val n = parcel.readInt()
					val list = ArrayList<NavItem>(n)
					for(i in 0 until n) {
						list.add(parcel.readParcelable<NavItem>(NavItem::class.java.classLoader)!!)
					}
					list
				}else{
					null
				}

				val fundId = parcel.readString()
				val shortCode = parcel.readString()
				val navRange = parcel.readString()
				return FundNavGraphData(navs, fundId, shortCode, navRange)
			}

			override fun newArray(n: Int): Array<FundNavGraphData?> {
				return arrayOfNulls(n)
			}

		}
	}

}
