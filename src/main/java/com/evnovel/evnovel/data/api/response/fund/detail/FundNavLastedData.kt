/*
 * Holds a fund's latest NAV record: its date, readiness flags, amount, daily change, value, status
 * and cancel details, parsed from JSON by Gson. Each nullable Boolean and Double is written as a
 * presence int, followed by the value only when it is present. Strings and the Date rely on the
 * parcel's own null handling. createFromParcel must read the fields in exactly the write order,
 * since the parcel carries only values and no field names.
 */
package com.evnovel.evnovel.data.api.response.fund.detail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class FundNavLastedData(

		@SerializedName("date")
		val date: Date? = null,

		@SerializedName("performance_ready")
		val performanceReady: Boolean? = null,

		@SerializedName("operation_ready")
		val operationReady: Boolean? = null,

		@SerializedName("sec_cancel_date")
		val secCancelDate: String? = null,

		@SerializedName("amount")
		val amount: Double? = null,

		@SerializedName("sec_is_canceled")
		val secIsCanceled: Boolean? = null,

		@SerializedName("d_change")
		val dChange: Double? = null,

		@SerializedName("fund_id")
		val fundId: String? = null,

		@SerializedName("sec_fund_status")
		val secFundStatus: String? = null,

		@SerializedName("value")
		val value: Double? = null,

		@SerializedName("short_code")
		val shortCode: String? = null
) : Parcelable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {

		// The Date is written as a Serializable, so a null date comes back as null.
		parcel.writeSerializable(date)
		if(performanceReady != null){
			parcel.writeInt(1)
			// A present Boolean takes two ints, the flag and then the value: true writes 1, 1,
			// false writes 1, 0, and null writes a single 0.
			parcel.writeInt(if(performanceReady){1}else{0})
		}else{
			parcel.writeInt(0)
		}

		if(operationReady != null){
			parcel.writeInt(1)
			parcel.writeInt(if(operationReady){1}else{0})
		}else{
			parcel.writeInt(0)
		}
		parcel.writeString(secCancelDate)
		if(amount != null){
			parcel.writeInt(1)
			// For an amount of 12.5 this writes 1 and then 12.5; for null it writes only 0, so the
			// reader skips readDouble.
			parcel.writeDouble(amount)
		}else{
			parcel.writeInt(0)
		}

		if(secIsCanceled != null){
			parcel.writeInt(1)
			parcel.writeInt(if(secIsCanceled){1}else{0})
		}else{
			parcel.writeInt(0)
		}

		if(dChange != null){
			parcel.writeInt(1)
			parcel.writeDouble(dChange)
		}else{
			parcel.writeInt(0)
		}

		parcel.writeString(fundId)
		parcel.writeString(secFundStatus)

		if(value != null){
			parcel.writeInt(1)
			parcel.writeDouble(value)
		}else{
			parcel.writeInt(0)
		}

		parcel.writeString(shortCode)

	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<FundNavLastedData> = object : Parcelable.Creator<FundNavLastedData> {
			override fun createFromParcel(parcel: Parcel): FundNavLastedData {
				val date = parcel.readSerializable() as Date?
				val performanceReady = if(parcel.readInt() != 0){ parcel.readInt() != 0 }else{null}
				val operationReady = if(parcel.readInt() != 0){ parcel.readInt() != 0 }else{null}
				val secCancelDate = parcel.readString()
				val amount = if(parcel.readInt() != 0){ parcel.readDouble()}else{null}
				val secIsCanceled = if(parcel.readInt() != 0){ parcel.readInt() != 0 }else{null}
				val dChange = if(parcel.readInt() != 0){ parcel.readDouble()}else{null}
				val fundId = parcel.readString()
				val secFundStatus = parcel.readString()
				val value = if(parcel.readInt() != 0){ parcel.readDouble() }else{null}
				val shortCode = parcel.readString()

				// The arguments are positional and must follow the constructor order; swapping
				// neighbours of the same type, such as fundId and secFundStatus, would still
				// compile but mix up the values.
				return FundNavLastedData(
						date,
						performanceReady,
						operationReady,
						secCancelDate,
						amount,
						secIsCanceled,
						dChange,
						fundId,
						secFundStatus,
						value,
						shortCode
				)
			}

			override fun newArray(n: Int): Array<FundNavLastedData?> {
				return arrayOfNulls(n)
			}

		}
	}

}
