/*
 * Holds a fund category from JSON (id, name, sub-categories) and flattens it into an Android
 * Parcel. writeToParcel and CREATOR must stay in step: id, name, a count, then each sub-category
 * written inline.
 */
package com.evnovel.evnovel.data.api.response.fundFinder

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FundCategories(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("sub_categories")
    var subCategories: List<FundSubCategories> = listOf()
): Parcelable {
    companion object CREATOR : Parcelable.Creator<FundCategories> {
        override fun createFromParcel(parcel: Parcel): FundCategories {
            val id =  parcel.readString()!!
            val name =  parcel.readString()!!
            val size = parcel.readInt()
            val subcategories = arrayListOf<FundSubCategories>()
            for (i in 0 until size) {
                // Sub-categories carry no type tag in the parcel, so each block is read straight
                // by the FundSubCategories reader; a count of 2 means two blocks are read back to
                // back.
                subcategories.add(FundSubCategories.createFromParcel(parcel))
            }
            return FundCategories(id, name, subcategories)
        }

        override fun newArray(size: Int): Array<FundCategories?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(subCategories.size)
        subCategories.forEach {
            it.writeToParcel(parcel, 0)
        }
    }
}
