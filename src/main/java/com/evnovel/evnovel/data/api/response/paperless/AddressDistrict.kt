/*
 * Describes a district in a province with its sub-district names, parsed by Gson and flattened
 * into a Parcel; AddressResponse embeds these by calling writeToParcel and createFromParcel
 * directly.
 */
package com.evnovel.evnovel.data.api.response.paperless

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AddressDistrict (
        @SerializedName("province_code")
        var provinceCode: String? = null,

        @SerializedName("name")
        var name: String? = null,

        @SerializedName("sub_district")
        var subDistricts : List<String> = emptyList()

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(provinceCode)
        parcel.writeString(name)
        parcel.writeStringList(subDistricts)
    }

    companion object CREATOR : Parcelable.Creator<AddressDistrict> {
        /**
         * The sub-district list is written as a string list, so it is rebuilt with
         * createStringArrayList, and the non-null assertion throws if that returns null.
         */
        override fun createFromParcel(parcel: Parcel): AddressDistrict =
                AddressDistrict(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.createStringArrayList()!!
                )

        override fun newArray(size: Int) = arrayOfNulls<AddressDistrict>(size)

    }
}
