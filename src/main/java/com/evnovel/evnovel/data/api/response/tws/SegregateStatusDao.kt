/*
 * Carries whether a plan may be created, plus a waiting-for-approval text; Gson fills it, and it
 * is written to a Parcel by hand. writeToParcel and Creator.createFromParcel must keep the same
 * field order: a flag int, the boolean as an int only when present, then the string.
 */
package com.evnovel.evnovel.data.api.response.tws

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SegregateStatusDao(
    @SerializedName("can_create_plan")
    var canCreatePlan: Boolean? = false,
    @SerializedName("waiting_approve_text")
    var waitingApproveText: String? = null
) : Parcelable
{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag precedes the value; a null value writes only the flag
        val canCreatePlan = this.canCreatePlan
        if (canCreatePlan != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (canCreatePlan) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(waitingApproveText)
    }

    class Creator : Parcelable.Creator<SegregateStatusDao> {
        override fun createFromParcel(parcel: Parcel): SegregateStatusDao {
            return SegregateStatusDao(
                parcel.readInt().let {
                    // Example: the ints 1 then 0 read back as false, while a single 0 reads back
                    // as null without taking a second int.
                    if (it != 0) parcel.readInt() != 0 else null
                },
                parcel.readString())
        }

        override fun newArray(size: Int): Array<SegregateStatusDao?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SegregateStatusDao> = Creator()
    }
}
