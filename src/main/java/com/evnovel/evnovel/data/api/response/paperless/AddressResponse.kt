/*
 * Holds a postcode lookup result, with the province, its code and the districts under it, parsed
 * by Gson and passed through Parcels. Districts are not written as Parcelables but inlined: a size
 * int, then each AddressDistrict's own fields. createFromParcel reads that count and rebuilds the
 * same number of districts, so the two methods must stay in step.
 */
package com.evnovel.evnovel.data.api.response.paperless

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AddressResponse (
    @SerializedName("postcode")
    var postalCode: String? = null,

    @SerializedName("province")
    var province: String? = null,

    @SerializedName("province_code")
    var provinceCode : String? = null,

    @SerializedName("districts")
    var districts : List<AddressDistrict> = emptyList()

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(postalCode)
        parcel.writeString(province)
        parcel.writeString(provinceCode)
        // For two districts the parcel gets 2, then the first district's code, name and
        // sub-district list, then the second's.
        parcel.writeInt(districts.size)
        districts.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<AddressResponse> {
        override fun createFromParcel(parcel: Parcel): AddressResponse =
            AddressResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.let {
                    // The leading size sets how many districts to rebuild, and zero gives an empty
                    // list.
                    val districtSize = it.readInt()
                    val districts = ArrayList<AddressDistrict>(districtSize)
                    repeat(districtSize) {
                        districts.add(AddressDistrict.createFromParcel(parcel))
                    }
                    districts
                }
            )

        override fun newArray(size: Int): Array<AddressResponse?> {
            return arrayOfNulls(size)
        }
    }
}
