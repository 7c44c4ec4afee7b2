/*
 * Describes one recommended fund combo from JSON and parcels it by hand. writeToParcel and
 * Creator.createFromParcel must handle fields in the same order: two strings, then the fund list
 * and three Ints. Each of the last four is preceded by an Int marker, 1 when present and 0 when
 * null, so a change on one side must be mirrored on the other.
 */
package com.evnovel.evnovel.data.api.response.plan.segregate

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RecommendComboDao(
        @SerializedName("combo_id") var comboId: String? = "",
        @SerializedName("combo_name") var comboName: String? = "",
        @SerializedName("funds") var fundRecommends: List<TaxSavingFundRecommendDao>? = emptyList(),
        @SerializedName("minimum") var minimum: Int? = 0,
        @SerializedName("risk") var risk: Int? = 0,
        @SerializedName("tag_id") var tagId: Int? = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(comboId)
            writeString(comboName)
            // The list is written as marker 1, its size, then each fund's own parcel data; for
            // example, two funds give 1, 2, fund A, fund B.
            if (fundRecommends != null) {
                writeInt(1)
                writeInt(fundRecommends!!.size)
                fundRecommends!!.forEach { fund ->
                    fund.writeToParcel(parcel, 0)
                }
            } else {
                writeInt(0)
            }
            // For example, minimum = 500 writes 1 then 500, while null writes only 0.
            if (minimum != null) {
                writeInt(1)
                writeInt(minimum!!)
            } else {
                writeInt(0)
            }
            if (risk != null) {
                writeInt(1)
                writeInt(risk!!)
            } else {
                writeInt(0)
            }
            if (tagId != null) {
                writeInt(1)
                writeInt(tagId!!)
            } else {
                writeInt(0)
            }
        }
    }

    class Creator : Parcelable.Creator<RecommendComboDao> {
        override fun createFromParcel(`in`: Parcel): RecommendComboDao = RecommendComboDao(
                `in`.readString(),
                `in`.readString(),
                if (`in`.readInt() != 0) {
                    // Reads exactly size funds with TaxSavingFundRecommendDao.CREATOR, matching
                    // the per-fund writes above.
                    val size = `in`.readInt()
                    List(size, init = { TaxSavingFundRecommendDao.CREATOR.createFromParcel(`in`) })

                } else {
                    // A 0 marker restores null rather than the empty-list default.
                    null
                },
                if (`in`.readInt() != 0) (`in`.readInt()) else null,
                if (`in`.readInt() != 0) (`in`.readInt()) else null,
                if (`in`.readInt() != 0) (`in`.readInt()) else null
        )

        override fun newArray(size: Int): Array<RecommendComboDao?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendComboDao> = Creator()
    }
}
