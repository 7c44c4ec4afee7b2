/*
 * Holds a user id, a fund id and related order, NAV date, value, amount, short code and change
 * fields, all as nullable strings parsed from JSON. Parceling writes the ten strings in
 * declaration order, and the Parcel constructor reads them back in that same order. Reordering
 * either side would shift values into the wrong fields.
 */
package com.evnovel.evnovel.data.api.response.fundFinder

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FollowFundData(
    @SerializedName("user_id")
    val userId: String? = null,
    @SerializedName("fund_id")
    val fundId: String? = null,
    @SerializedName("timestamp")
    val timestamp: String? = null,
    @SerializedName("order_no")
    val orderNo: String? = null,
    @SerializedName("mstar_id")
    val mStarId: String? = null,
    @SerializedName("nav_date")
    val navDate: String? = null,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("amount")
    val amount: String? = null,
    @SerializedName("short_code")
    val shortCode: String? = null,
    @SerializedName("d_change")
    val dChange: String? = null
) : Parcelable {
    /**
     * Reads ten strings by position, and readString gives null where null was written, so absent
     * fields survive the round trip.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    /**
     * The expression body built with with returns Unit from the last writeString, which matches
     * the override's return type.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(userId)
        writeString(fundId)
        writeString(timestamp)
        writeString(orderNo)
        writeString(mStarId)
        writeString(navDate)
        writeString(value)
        writeString(amount)
        writeString(shortCode)
        writeString(dChange)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android framework needs to rebuild
         * instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FollowFundData> = object : Parcelable.Creator<FollowFundData> {
            override fun createFromParcel(source: Parcel): FollowFundData = FollowFundData(source)
            override fun newArray(size: Int): Array<FollowFundData?> = arrayOfNulls(size)
        }
    }
}
