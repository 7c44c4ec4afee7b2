/*
 * Splits order records into failed and succeeded lists. Gson reads each list from JSON, and the
 * object can be passed in a Parcel.
 */
package com.evnovel.evnovel.data.api.response.tws;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
class TWSOrderResultData : PaperParcelable {
    /**
     * Both lists start empty, so an absent key reads as zero entries rather than null. An explicit
     * JSON null would still set null.
     */
    @SerializedName("failed")
    var failed: List<TWSOrderResultDataStruct> = listOf()
    @SerializedName("success")
    var success: List<TWSOrderResultDataStruct> = listOf()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TWSOrderResultData> = PaperParcelTWSOrderResultData.CREATOR
    }
}
