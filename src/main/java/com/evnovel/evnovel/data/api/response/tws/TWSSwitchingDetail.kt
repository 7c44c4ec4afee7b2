/*
 * Holds a reply whose message is a structured detail object that Gson reads from JSON. The whole
 * reply can be passed in a Parcel through its CREATOR.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
class TWSSwitchingDetail : PaperParcelable {
    @SerializedName("datetime")
    var datetime: String? = null
    @SerializedName("error_code")
    var error_code: String? = null
    /**
     * Unlike the order result reply, this starts as null, so callers must handle a missing detail
     * object.
     */
    @SerializedName("message")
    var message: TWSSwitchingDetailData? = null
    @SerializedName("status")
    var status: String? = null
    @SerializedName("success")
    var success: Boolean = false

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TWSSwitchingDetail> = PaperParcelTWSSwitchingDetail.CREATOR
    }
}
