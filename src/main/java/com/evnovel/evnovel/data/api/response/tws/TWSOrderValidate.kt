/*
 * Holds a validation reply that Gson fills from JSON. PaperParcel lets it be passed in a Parcel
 * through the CREATOR below.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
class TWSOrderValidate : PaperParcelable {
    @SerializedName("datetime")
    var datetime: String? = null
    @SerializedName("error_code")
    var errorCode: String? = null
    @SerializedName("status")
    var status: String? = null
    @SerializedName("success")
    var success: Boolean = false
    /**
     * Nullable but starts as "", so a missing key leaves empty text and only an explicit JSON null
     * gives null.
     */
    @SerializedName("message")
    var message: String? = ""

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TWSOrderValidate> = PaperParcelTWSOrderValidate.CREATOR
    }
}
