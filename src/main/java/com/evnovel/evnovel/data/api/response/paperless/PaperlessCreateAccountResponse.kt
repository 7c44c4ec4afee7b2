/*
 * Gson-parsed result of an account creation call, made Parcelable so it can be passed between
 * Android components; the Parcel constructor reads back the five strings that writeToParcel
 * writes, and CREATOR rebuilds instances from a Parcel through that constructor.
 */
package com.evnovel.evnovel.data.api.response.paperless

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaperlessCreateAccountResponse(
    @SerializedName("account_code") var accountCode: String? = "",
    @SerializedName("code") var code: String? = "",
    @SerializedName("customer_code") var customerCode: String? = "",
    @SerializedName("key") var key: String? = "",
    @SerializedName("message") var message: String? = ""
) : Parcelable {
    /**
     * Reads must follow the write order in writeToParcel because a Parcel stores no field names;
     * swapping two calls would put, say, the key into customerCode.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountCode)
        parcel.writeString(code)
        parcel.writeString(customerCode)
        parcel.writeString(key)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaperlessCreateAccountResponse> {
        override fun createFromParcel(parcel: Parcel): PaperlessCreateAccountResponse {
            return PaperlessCreateAccountResponse(parcel)
        }

        override fun newArray(size: Int): Array<PaperlessCreateAccountResponse?> {
            return arrayOfNulls(size)
        }
    }
}
