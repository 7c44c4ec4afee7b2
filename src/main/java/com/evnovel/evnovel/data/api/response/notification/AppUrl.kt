/*
 * Holds the link details from a notification's app_uri object. Gson fills it from the JSON keys in
 * the annotations, and it is passed between Android components as a Parcelable. A Parcel has no
 * field names, so writeToParcel and CREATOR.createFromParcel must handle the six strings in the
 * same order. Adding or reordering a field means changing both methods together.
 */
package com.evnovel.evnovel.data.api.response.notification

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AppUrl(
    @SerializedName("active") var active: String? = "",
    @SerializedName("agent_account_id") var agentAccountId: String? = "",
    @SerializedName("navigate") var navigate: String? = "",
    @SerializedName("url") var url: String? = "",
    @SerializedName("mstar_id") var mtarFundId: String? = "",
    @SerializedName("goal_user_id") var planId: String? = ""
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppUrl> = object : Parcelable.Creator<AppUrl> {
            // Reads the six strings back in constructor parameter order, matching writeToParcel. A
            // null that was written comes back as null, not as the empty-string default.
            override fun createFromParcel(source: Parcel): AppUrl = AppUrl(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )

            override fun newArray(size: Int): Array<AppUrl?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.active)
        parcel.writeString(this.agentAccountId)
        parcel.writeString(this.navigate)
        parcel.writeString(this.url)
        parcel.writeString(this.mtarFundId)
        parcel.writeString(this.planId)
    }
}
