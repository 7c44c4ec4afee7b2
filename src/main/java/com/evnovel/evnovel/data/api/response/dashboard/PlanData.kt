/*
 * Carries a plan's JSON fields: name, type, risk level, timeframe, money amounts, below-minimum
 * value and pra status. It parcels them in a fixed order: three strings, then six presence-flagged
 * numbers, then pra tagged with its class name. createFromParcel reads them back in that same
 * order, so adding, removing or reordering a field means changing both methods together.
 */
package com.evnovel.evnovel.data.api.response.dashboard

import android.os.Parcel
import android.os.Parcelable

import com.evnovel.evnovel.data.api.response.plan.pra.PraStatusDao

import com.google.gson.annotations.SerializedName

data class PlanData(
    @SerializedName("plan_name") var planName: String? = null,
    @SerializedName("plan_type") var planType: String? = null,
    @SerializedName("plan_type_display") var planTypeDisplay: String = "",
    @SerializedName("risk_level") var riskLevel: Int? = null,
    @SerializedName("timeframe") var timeframe: Int? = null,
    @SerializedName("initial") var initial: Double? = null,
    @SerializedName("contribution") var contribution: Double? = null,
    @SerializedName("target") var target: Double? = null,
    @SerializedName("below_minimum") var belowMinimum: Int? = null,
    @SerializedName("pra") var pra: PraStatusDao? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlanData> = object : Parcelable.Creator<PlanData> {
            override fun createFromParcel(parcel: Parcel): PlanData {
                // Each argument consumes what writeToParcel wrote at the same position. For
                // example, riskLevel = 3 arrives as the ints 1 then 3, while a null riskLevel is a
                // single 0, after which the timeframe flag is read. The !! on the third string
                // holds because planTypeDisplay is non-null and is never written as null.
                return PlanData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readParcelable(PlanData::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<PlanData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Each nullable number is preceded by a 1/0 presence flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(planName)
            writeString(planType)
            writeString(planTypeDisplay)
            // The !! is needed after the null check because riskLevel is a mutable var, which
            // Kotlin does not smart-cast. The same pattern repeats for the other five numbers.
            if (riskLevel != null) {
                writeInt(1)
                writeInt(riskLevel!!)
            } else {
                writeInt(0)
            }
            if (timeframe != null) {
                writeInt(1)
                writeInt(timeframe!!)
            } else {
                writeInt(0)
            }
            if (initial != null) {
                writeInt(1)
                writeDouble(initial!!)
            } else {
                writeInt(0)
            }
            if (contribution != null) {
                writeInt(1)
                writeDouble(contribution!!)
            } else {
                writeInt(0)
            }
            if (target != null) {
                writeInt(1)
                writeDouble(target!!)
            } else {
                writeInt(0)
            }
            if (belowMinimum != null) {
                writeInt(1)
                writeInt(belowMinimum!!)
            } else {
                writeInt(0)
            }
            // writeParcelable records pra's class name before its contents, or a null marker when
            // pra is null, so pra needs no separate presence flag.
            writeParcelable(pra, flags)
        }
    }
}
