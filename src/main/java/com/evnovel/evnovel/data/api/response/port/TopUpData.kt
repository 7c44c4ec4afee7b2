/*
 * Carries top-up details that Gson maps from JSON keys, and writes them to an Android Parcel by
 * hand. A Parcel stores no field names, so writeToParcel and createFromParcel must handle the same
 * fields in the same order. The orders list is written inline using TopUpOrder's own parcel
 * layout, so that class's read and write must also match this sequence.
 */
package com.evnovel.evnovel.data.api.response.port

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TopUpData(
    @SerializedName("is_on_hold")
    var isOnHold: Boolean? = null,
    @SerializedName("minimum_subscription")
    var minimumSubscription: Double? = null,
    @SerializedName("orders")
    var orders: List<TopUpOrder>? = null,
    @SerializedName("bank_account")
    var bankAccount: String? = null,
    @SerializedName("bank_name")
    var bankName: String? = null,
    @SerializedName("plan_type_display")
    var planTypeDisplay: String? = null,
    @SerializedName("is_cart_empty")
    var isCartEmpty: Boolean? = null,
    ): Parcelable {
    // Nullable values are written as a presence flag (1/0) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A non-null Boolean is written as 1 and then 1 or 0, so false gives 1,0. Null writes only
        // a single 0.
        isOnHold?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (isOnHold!!) 1 else 0)
        } ?: let {
            parcel.writeInt(0)
        }
        minimumSubscription?.let {
            parcel.writeInt(1)
            parcel.writeDouble(minimumSubscription!!)
        } ?: let {
            parcel.writeInt(0)
        }
        // The list is written as flag 1, the element count, then each order inline. An empty list
        // gives 1,0 and null gives just 0.
        orders?.let {
            parcel.writeInt(1)

            parcel.writeInt(orders!!.size)
            orders!!.forEach {
                it.writeToParcel(parcel, 0)
            }
        } ?: let {
            parcel.writeInt(0)
        }
        // writeString accepts null itself, so these strings need no presence flag.
        parcel.writeString(bankAccount)
        parcel.writeString(bankName)
        parcel.writeString(planTypeDisplay)
        isCartEmpty?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (isCartEmpty!!) 1 else 0)
        } ?: let {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TopUpData> {
        override fun createFromParcel(parcel: Parcel): TopUpData {
            // Each read follows the exact sequence of writeToParcel, and any reordering shifts
            // every later value.
            val isOnHold: Boolean?
            if (parcel.readInt() != 0) {
                isOnHold = parcel.readInt() != 0
            } else {
                isOnHold = null
            }
            val minimumSubscription: Double?
            if (parcel.readInt() != 0) {
                minimumSubscription = parcel.readDouble()
            } else {
                minimumSubscription = null
            }
            val orders: ArrayList<TopUpOrder>?
            if (parcel.readInt() != 0) {
                // The count sizes the list, and each element is consumed by
                // TopUpOrder.createFromParcel. That method must read exactly what
                // TopUpOrder.writeToParcel wrote, or the values after the list are misread.
                val size = parcel.readInt()
                var arraylist = ArrayList<TopUpOrder>(size)
                for (i in 0 until size) {
                    arraylist.add(TopUpOrder.createFromParcel(parcel))
                }

                orders = arraylist
            } else {
                orders = null
            }
            val bankAccount = parcel.readString()
            val bankName = parcel.readString()
            val planTypeDisplay = parcel.readString()
            val isCartEmpty: Boolean?
            if (parcel.readInt() != 0) {
                isCartEmpty = parcel.readInt() != 0
            } else {
                isCartEmpty = null
            }
            return TopUpData(isOnHold , minimumSubscription , orders, bankAccount, bankName, planTypeDisplay, isCartEmpty)
        }

        override fun newArray(size: Int): Array<TopUpData?> {
            return arrayOfNulls(size)
        }
    }
}
