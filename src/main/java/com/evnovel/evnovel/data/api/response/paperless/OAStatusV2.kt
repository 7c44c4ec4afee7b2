/*
 * Gson-parsed status record that can also be passed between Android components as a Parcelable,
 * with Parcelize generating the parceling code.
 */
package com.evnovel.evnovel.data.api.response.paperless

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every property has a default, so Kotlin generates a no-argument constructor and keys absent from
 * the JSON keep these values; for example, paperlessBegin stays true.
 */
@Parcelize
data class OAStatusV2(
    @SerializedName("cust_ref")
    var custRef: String? = null,
    @SerializedName("customer_code")
    var customerCode: String? = null,
    @SerializedName("customer_name")
    var customerName: String? = null,
    @SerializedName("off_status")
    var offStatus: Boolean = false,
    @SerializedName("ats_status")
    var atsStatus: Boolean = false,
    @SerializedName("paperless_begin")
    var paperlessBegin: Boolean = true,
    @SerializedName("first_omnibus_account_status")
    var firstOmnibusAccountStatus: Int? = null,
    @SerializedName("first_segregate_account_status")
    var firstSegregateAccountStatus: Int? = null
) : Parcelable
