/*
 * Carries a PRA status string and an in-progress flag parsed by Gson. The status is read from
 * either "pra_status" or "status" and written back as "pra_status", and the class parcels through
 * PaperParcel.
 */
package com.evnovel.evnovel.data.api.response.plan.pra

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class PraStatusDao(
        @SerializedName(value = "pra_status", alternate = ["status"]) var praStatus: String? = null,
        @SerializedName("on_process") var isOnProcess: Boolean? = null
) : PaperParcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PraStatusDao> = PaperParcelPraStatusDao.CREATOR
    }
}
