/*
 * Bundles dashboard data, a tradable flag and a related fund into one Parcelable so fund
 * investment state can be passed between components. writeToParcel and createFromParcel handle the
 * same three slots in the same order, so any change to one must be mirrored in the other.
 */
package com.evnovel.evnovel.data.api.response.fund.detail

import android.os.Parcel
import android.os.Parcelable
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData
import com.evnovel.evnovel.data.api.response.plan.RelatedFundDao

data class FundInvestData(
	var dashboardData : DashboardData? = null,
	var isFundTradable : Boolean = false,
	var relatedFund : RelatedFundDao? = null
) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// A 1/0 marker precedes the dashboard data because it is written inline through its own
		// writeToParcel, which has no way to encode null.
		parcel.writeInt(if(this.dashboardData != null){1}else{0})
		if(this.dashboardData != null){
			this.dashboardData!!.writeToParcel(parcel,0)
		}
		parcel.writeInt(if(this.isFundTradable){1} else {0})
		parcel.writeParcelable(this.relatedFund,flags)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<FundInvestData> = object : Parcelable.Creator<FundInvestData> {
			override fun createFromParcel(parcel: Parcel): FundInvestData {
				val dashboardData = if(parcel.readInt() != 0){
					DashboardData.CREATOR.createFromParcel(parcel)
				}else{
					null
				}
				val isFundTradable = parcel.readInt() != 0
				// relatedFund was written with writeParcelable, so it is read back by class name
				// through this class loader, and a null written there comes back as null.
				val relatedFundDao = parcel.readParcelable<RelatedFundDao>(FundInvestData::class.java.classLoader)
				return FundInvestData(dashboardData,isFundTradable,relatedFundDao)
			}

			override fun newArray(n: Int): Array<FundInvestData?> {
				return arrayOfNulls(n)
			}

		}
	}

}
