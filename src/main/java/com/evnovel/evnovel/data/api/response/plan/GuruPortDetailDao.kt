/*
 * Holds one portfolio detail record that Gson fills from JSON through the SerializedName keys and
 * that Android can pass between components as a Parcelable. writeToParcel writes the twelve fields
 * in declaration order, and the Parcel constructor reads them back in that same order, so adding
 * or moving a field means editing both lists together. The two Int? fields go through writeValue
 * and readValue so that a null survives the round trip. CREATOR rebuilds instances by calling the
 * Parcel constructor.
 */
package com.evnovel.evnovel.data.api.response.plan

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GuruPortDetailDao(
        @SerializedName("article")
        var article: String? = "",

        @SerializedName("cover")
        var cover: String? = "",

        @SerializedName("default_name")
        var defaultName: String? = "",

        @SerializedName("icon")
        var icon: String? = "",

        @SerializedName("landing_page")
        var landingPage: String? = "",

        @SerializedName("long_desc")
        var longDesc: String? = "",

        @SerializedName("managed_by")
        var managedBy: String? = "",

        @SerializedName("rebal_strategy")
        var rebalStrategy: String? = "",

        @SerializedName("risk_level")
        var riskLevel: Int? = 0,

        @SerializedName("short_desc")
        var shortDesc: String? = "",

        @SerializedName("tag_id")
        var tagId: Int? = 0,

        @SerializedName("url")
        var url: String? = ""

) : Parcelable {
        /**
         * Reads must follow writeToParcel position by position; the ninth and eleventh reads are
         * riskLevel and tagId, and as? Int turns a null or non-Int value into null instead of
         * throwing.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(article)
                parcel.writeString(cover)
                parcel.writeString(defaultName)
                parcel.writeString(icon)
                parcel.writeString(landingPage)
                parcel.writeString(longDesc)
                parcel.writeString(managedBy)
                parcel.writeString(rebalStrategy)
                // writeValue tags the value with its type, so a null riskLevel arrives as null
                // rather than 0, which writeInt could not express.
                parcel.writeValue(riskLevel)
                parcel.writeString(shortDesc)
                parcel.writeValue(tagId)
                parcel.writeString(url)
        }

        /**
         * Returning 0 declares that the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<GuruPortDetailDao> {
                override fun createFromParcel(parcel: Parcel): GuruPortDetailDao {
                        return GuruPortDetailDao(parcel)
                }

                override fun newArray(size: Int): Array<GuruPortDetailDao?> {
                        return arrayOfNulls(size)
                }
        }

}
