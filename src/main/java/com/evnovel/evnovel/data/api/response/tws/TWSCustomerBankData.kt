/*
 * Holds one customer bank account as Gson reads it from JSON keys, and flattens it into an Android
 * Parcel so it can pass between components. The Parcel constructor and writeToParcel must keep the
 * same field order.
 */
package com.evnovel.evnovel.data.api.response.tws

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TWSCustomerBankData(
    @SerializedName("CustomerCode")
    var CustomerCode: String = "",
    @SerializedName("Status")
    var Status: String = "",
    @SerializedName("bank_name")
    var bank_name: String = "",
    @SerializedName("bank_account_no")
    var bank_account_no: String = "",
    @SerializedName("BankSubscription")
    var BankSubscription: Int = 0,
    @SerializedName("BankRedemption")
    var BankRedemption: Int = 0,
    @SerializedName("bank_display_text")
    var bankSelector: String = ""
) : Parcelable {

    /**
     * Returns only the display text, so any string conversion of this object, such as a list
     * showing it, shows the bank_display_text value.
     */
    override fun toString(): String {
        return bankSelector
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A null string in the parcel
     * throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(CustomerCode)
        parcel.writeString(Status)
        parcel.writeString(bank_name)
        parcel.writeString(bank_account_no)
        parcel.writeInt(BankSubscription)
        parcel.writeInt(BankRedemption)
        parcel.writeString(bankSelector)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TWSCustomerBankData> {
        override fun createFromParcel(parcel: Parcel): TWSCustomerBankData {
            return TWSCustomerBankData(parcel)
        }

        override fun newArray(size: Int): Array<TWSCustomerBankData?> {
            return arrayOfNulls(size)
        }
    }
}
