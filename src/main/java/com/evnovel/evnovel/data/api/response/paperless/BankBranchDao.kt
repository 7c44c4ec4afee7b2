/*
 * Describes a bank branch by code, English and Thai name and a numeric status. Gson fills it from
 * JSON, and PaperParcel makes it Parcelable so it can be passed between Android components.
 */
package com.evnovel.evnovel.data.api.response.paperless

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class BankBranchDao(

    @SerializedName("code")
    var code: String? = "",

    @SerializedName("name_en")
    var nameEn: String? = "",

    @SerializedName("name_th")
    var nameTh: String? = "",

    @SerializedName("status")
    var status: Int? = 0

) : PaperParcelable
{
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BankBranchDao> = PaperParcelBankBranchDao.CREATOR
    }
}
