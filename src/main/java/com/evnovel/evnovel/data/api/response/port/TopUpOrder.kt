/*
 * Holds one fund entry of a top-up order mapped by Gson from JSON keys, and writes it to a Parcel
 * by hand. Fund id and name go through writeString, which carries nulls itself, while percent uses
 * a presence flag. createFromParcel reads them back in the same order.
 */
package com.evnovel.evnovel.data.api.response.port

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TopUpOrder(
  @SerializedName("fund_id")
  var fundId: String? = null,
  @SerializedName("fund_name")
  var fundName: String? = null,
  @SerializedName("percent")
  var percent: Double? = null
):Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fundId)
        parcel.writeString(fundName)
        // A null percent writes only 0, and 12.5 writes 1 followed by 12.5.
        percent?.let {
            parcel.writeInt(1)
            parcel.writeDouble(percent!!)
        } ?: let {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopUpOrder> {
        override fun createFromParcel(parcel: Parcel): TopUpOrder {
            val fundId = parcel.readString()
            val fundName = parcel.readString()
            val percent : Double?
            if(parcel.readInt()!=0){
                percent = parcel.readDouble()
            }else{
                percent = null
            }
            return TopUpOrder(fundId,fundName,percent)
        }

        override fun newArray(size: Int): Array<TopUpOrder?> {
            return arrayOfNulls(size)
        }
    }
}
