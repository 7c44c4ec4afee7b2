/*
 * Holds the dashboard response's crm and oa sections, which Gson fills from the JSON keys given in
 * SerializedName, and lets the object pass between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must stay in step: for crm and then oa, each one
 * writes or reads a presence int followed by the value.
 */
package com.evnovel.evnovel.data.api.response.dashboard

import android.os.Parcel
import android.os.Parcelable

import com.evnovel.evnovel.data.api.response.paperless.OAStatusV2

import com.google.gson.annotations.SerializedName

data class DashboardData(
    @SerializedName("crm") var crmData: DashboardCrmData? = null,
    @SerializedName("oa") var oaData: OAStatusV2? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DashboardData> =
            object : Parcelable.Creator<DashboardData> {
                override fun createFromParcel(parcel: Parcel): DashboardData {
                    // Reads in the order writeToParcel wrote. The crm body is read straight
                    // through DashboardCrmData.CREATOR, because it was written inline with no
                    // class name. The oa value is read with readParcelable, which matches the
                    // class-name-tagged write.
                    return DashboardData(
                        if (parcel.readInt() != 0) DashboardCrmData.CREATOR.createFromParcel(parcel)
                        else null,
                        if (parcel.readInt() != 0) parcel.readParcelable<OAStatusV2>(OAStatusV2::class.java.classLoader)
                        else null
                    )
                }

                override fun newArray(size: Int): Array<DashboardData?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Each nullable value is preceded by a 1/0 presence flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (this.crmData != null) {
            parcel.writeInt(1)
            // The crm body goes in without a type tag, so its layout must match what
            // DashboardCrmData.CREATOR reads.
            this.crmData?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (this.oaData != null) {
            parcel.writeInt(1)
            // OAStatusV2's CREATOR is generated, so it travels with its class name.
            parcel.writeParcelable(this.oaData, 0)
        } else {
            parcel.writeInt(0)
        }
    }
}
