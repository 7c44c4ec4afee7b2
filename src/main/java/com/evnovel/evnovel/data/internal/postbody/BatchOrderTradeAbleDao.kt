/*
 * Batch order body of amount, asset code and uid, with Gson key names and Parcelable support that
 * writes the three fields in a fixed order and rebuilds them through CREATOR.
 */
package com.evnovel.evnovel.data.internal.postbody

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BatchOrderTradeAbleDao(
    @SerializedName("amount") var amount: Int? = 0,
    @SerializedName("asset_code") var assetCode: String? = "",
    @SerializedName("uid") var uid: String? = ""
) : Parcelable {

    /**
     * Reads must follow the writeToParcel order; a value that is not an Int becomes a null amount.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue, unlike writeInt, accepts a null amount.
        parcel.writeValue(amount)
        parcel.writeString(assetCode)
        parcel.writeString(uid)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BatchOrderTradeAbleDao> {
        override fun createFromParcel(parcel: Parcel): BatchOrderTradeAbleDao = BatchOrderTradeAbleDao(parcel)

        override fun newArray(size: Int): Array<BatchOrderTradeAbleDao?> = arrayOfNulls(size)
    }
}
