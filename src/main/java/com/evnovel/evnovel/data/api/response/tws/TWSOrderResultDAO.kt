/*
 * Holds a reply whose message is a structured result rather than text. Gson fills it from JSON,
 * and PaperParcel carries it, along with its nested result object, in a Parcel.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
class TWSOrderResultDAO : PaperParcelable {
    @SerializedName("datetime")
    var datetime: String? = null
    @SerializedName("error_code")
    var error_code: String? = null
    @SerializedName("status")
    var status: String? = null
    @SerializedName("success")
    var success: Boolean = false
    /**
     * Starts as an empty result, so its lists can be read without a null check when the key is
     * absent. An explicit JSON null still replaces it with null.
     */
    @SerializedName("message")
    var message: TWSOrderResultData? = TWSOrderResultData()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TWSOrderResultDAO> = PaperParcelTWSOrderResultDAO.CREATOR
    }
}
