/*
 * Gson-mapped fund recommendation that can also be passed between Android components as a
 * Parcelable. writeToParcel writes the seven strings in constructor order, then each nullable int
 * as a flag and a value. CREATOR reads them back in that same order, so the write and read
 * sequences must stay aligned field by field.
 */
package com.evnovel.evnovel.data.api.response.plan.segregate

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TaxSavingFundRecommendDao(

    @SerializedName("amc_name")
    var amcName: String? = "",

    @SerializedName("asset_class")
    var assetClass: String? = "",

    @SerializedName("fund_full_name_th")
    var fundFullNameTh: String? = "",

    @SerializedName("fund_name")
    var fundName: String? = "",

    @SerializedName("fund_tax_type")
    var fundTaxType: String? = "",

    @SerializedName("fund_uid")
    var fundUid: String? = "",

    @SerializedName("mstar_id")
    var mstarId: String? = "",

    @SerializedName("percentage")
    var percentage: Int? = 0,

    @SerializedName("risk")
    var risk: Int? = 0
) : Parcelable {

    /**
     * Order must match the constructor argument order used by createFromParcel; swapping two
     * writes would silently assign values to the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(amcName)
        parcel.writeString(assetClass)
        parcel.writeString(fundFullNameTh)
        parcel.writeString(fundName)
        parcel.writeString(fundTaxType)
        parcel.writeString(fundUid)
        parcel.writeString(mstarId)
        // For example, percentage 40 writes 1 then 40, while null writes only 0, so the reader
        // consumes one int instead of two.
        if (percentage != null) {
            parcel.writeInt(1)
            parcel.writeInt(percentage!!)
        } else {
            parcel.writeInt(0)
        }
        if (risk != null) {
            parcel.writeInt(1)
            parcel.writeInt(risk!!)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Zero means the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaxSavingFundRecommendDao> {
        override fun createFromParcel(parcel: Parcel): TaxSavingFundRecommendDao {
            // Nullable ints are written as a presence flag followed by the value
            return TaxSavingFundRecommendDao(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        /**
         * The framework uses this to create typed arrays; every slot starts null.
         */
        override fun newArray(size: Int): Array<TaxSavingFundRecommendDao?> {
            return arrayOfNulls(size)
        }
    }
}
