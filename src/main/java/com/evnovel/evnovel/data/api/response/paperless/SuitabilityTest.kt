/*
 * Holds a Gson-mapped set of suitability answers and a score, and makes it Parcelable by hand.
 * writeToParcel writes each nullable field as a presence flag followed by its value, and writes
 * the list as a count followed by its elements. CREATOR.createFromParcel reads the same sequence
 * back. Parcel data is positional, so the write and read sequences must stay in the same field
 * order.
 */
package com.evnovel.evnovel.data.api.response.paperless

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every field except the list is nullable, so an explicit JSON null can land here; the parcel code
 * keeps null distinct from the default 0 or false.
 */
data class SuitabilityTest(

    @SerializedName("risk_level")
    var riskLevel: Int? = 0,

    @SerializedName("suit_acceptable_investment")
    var suitAcceptableInvestment: Int? = 0,

    @SerializedName("suit_age")
    var suitAge: Int? = 0,

    @SerializedName("suit_asset_liability_condition")
    var suitAssetLiabilityCondition: Int? = 0,

    @SerializedName("suit_derivative")
    var suitDerivative: Boolean? = false,

    @SerializedName("suit_expense_ratio")
    var suitExpenseRatio: Int? = 0,

    @SerializedName("suit_fx")
    var suitFx: Boolean? = false,

    @SerializedName("suit_investment_exp")
    var suitInvestmentExp: ArrayList<Int> = ArrayList(),

    @SerializedName("suit_investment_purpose")
    var suitInvestmentPurpose: Int? = 0,

    @SerializedName("suit_loss_perception")
    var suitLossPerception: Int? = 0,

    @SerializedName("suit_loss_tolerance")
    var suitLossTolerance: Int? = 0,

    @SerializedName("suit_not_required_money_period")
    var suitNotRequiredMoneyPeriod: Int? = 0,

    @SerializedName("suit_practical_loss_perception")
    var suitPracticalLossPerception: Int? = 0,

    @SerializedName("suitability_score")
    var suitabilityScore: Int? = 0


) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag pattern: riskLevel = 3 writes 1 then 3, while null writes only 0, so the
        // reader knows whether to consume a second int.
        riskLevel?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        suitAcceptableInvestment?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        suitAge?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        suitAssetLiabilityCondition?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        // A Boolean is stored as an int after its flag: true writes 1,1; false writes 1,0; null
        // writes 0.
        suitDerivative?.let {
            parcel.writeInt(1)
            parcel.writeInt(if(it) 1 else 0)
        } ?: parcel.writeInt(0)
        suitExpenseRatio?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        suitFx?.let {
            parcel.writeInt(1)
            parcel.writeInt(if(it) 1 else 0)
        } ?: parcel.writeInt(0)
        // The list is non-null, so it gets no presence flag; [2, 5] writes 2,2,5 and an empty list
        // writes only 0.
        parcel.writeInt(suitInvestmentExp.size)
        suitInvestmentExp.forEach {
            parcel.writeInt(it)
        }
        suitInvestmentPurpose?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        suitLossPerception?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        suitLossTolerance?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        suitNotRequiredMoneyPeriod?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        suitPracticalLossPerception?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        suitabilityScore?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<SuitabilityTest> {
        override fun createFromParcel(parcel: Parcel): SuitabilityTest {
            // Each read checks the flag first and reads a value only when the flag is nonzero;
            // reading out of step with writeToParcel would shift every later field.
            val riskLevel: Int? = if(0 != parcel.readInt()) parcel.readInt() else null
            val suitAcceptableInvestment: Int? = if(0 != parcel.readInt()) parcel.readInt() else null
            val suitAge: Int? = if(0 != parcel.readInt()) parcel.readInt() else null
            val suitAssetLiabilityCondition: Int? = if(0 != parcel.readInt()) parcel.readInt() else null
            // The stored int becomes a Boolean again by comparing against 0.
            val suitDerivative: Boolean? = if(0 != parcel.readInt()) 0 != parcel.readInt() else null
            val suitExpenseRatio: Int? = if(0 != parcel.readInt()) parcel.readInt() else null
            val suitFx: Boolean? = if( 0 != parcel.readInt()) 0 != parcel.readInt() else null
            // The count read here decides how many ints the loop consumes; 0 leaves the list
            // empty.
            val suitInvestmentExpSize: Int = parcel.readInt()
            val suitInvestmentExp: ArrayList<Int> = ArrayList()
            for (i in 0 until suitInvestmentExpSize) {
                suitInvestmentExp.add(parcel.readInt())
            }
            val suitInvestmentPurpose: Int? = if (0 != parcel.readInt()) parcel.readInt() else null
            val suitLossPerception: Int? = if (0 != parcel.readInt()) parcel.readInt() else null
            val suitLossTolerance: Int? = if (0 != parcel.readInt()) parcel.readInt() else null
            val suitNotRequiredMoneyPeriod: Int? = if (0 != parcel.readInt()) parcel.readInt() else null
            val suitPracticalLossPerception: Int? = if (0 != parcel.readInt()) parcel.readInt() else null
            val suitabilityScore: Int? = if ( 0 != parcel.readInt()) parcel.readInt() else null
            // The arguments are passed by position, so they must follow the constructor's
            // declaration order.
            return SuitabilityTest(riskLevel, suitAcceptableInvestment, suitAge, suitAssetLiabilityCondition, suitDerivative, suitExpenseRatio, suitFx, suitInvestmentExp, suitInvestmentPurpose, suitLossPerception, suitLossTolerance, suitNotRequiredMoneyPeriod, suitPracticalLossPerception, suitabilityScore)
        }

        /**
         * Returns a null-filled array of the requested size for the Parcelable framework.
         */
        override fun newArray(size: Int): Array<SuitabilityTest?> {
            return arrayOfNulls(size)
        }
    }


}
