/*
 * Holds the portfolio order list that Gson reads from the model_port_list key, with hand-written
 * Parcelable code so it can pass through an Android Parcel; CREATOR rebuilds it through the Parcel
 * constructor.
 */
package com.evnovel.evnovel.data.api.response.port

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ModelPortListDao(
    @SerializedName("model_port_list") var modelPortList: List<OrderTransaction>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        ArrayList<OrderTransaction>().apply {
            // Parcel.readList takes an untyped list, hence the cast; elements are read back as
            // OrderTransaction using that class's loader.
            parcel.readList(this as MutableList<Any?>, OrderTransaction::class.java.classLoader)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(modelPortList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ModelPortListDao> {
        override fun createFromParcel(parcel: Parcel): ModelPortListDao {
            return ModelPortListDao(parcel)
        }

        override fun newArray(size: Int): Array<ModelPortListDao?> {
            return arrayOfNulls(size)
        }
    }
}
