/*
 * Holds a reply of status fields and a text message that Gson fills from JSON keys. PaperParcel
 * lets the object cross a Parcel through its CREATOR.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
class TWSPINStatus : PaperParcelable {
    @SerializedName("datetime")
    var datetime: String? = null
    @SerializedName("error_code")
    var error_code: String? = null
    @SerializedName("status")
    var status: String? = null
    @SerializedName("success")
    var success: Boolean = false
    /**
     * Non-null String defaulting to "". Gson can still store null here if the JSON sends an
     * explicit null.
     */
    @SerializedName("message")
    var message: String = ""

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TWSPINStatus> = PaperParcelTWSPINStatus.CREATOR
    }
}
