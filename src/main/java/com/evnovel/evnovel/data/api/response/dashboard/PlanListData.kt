/*
 * Holds one dashboard account parsed by Gson from its snake_case keys and lets it pass between
 * screens as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the twelve
 * constructor fields in the same order, so adding a field means changing the constructor, the
 * writer and the reader together. toTradingTransaction copies the account's identity and plan
 * fields into a new TradingTransactionDao. PlanStatus pairs each badge state with its text, icon
 * and colour resources.
 */
package com.evnovel.evnovel.data.api.response.dashboard

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.evnovel.evnovel.R
import com.evnovel.evnovel.data.internal.TradingTransactionDao

import com.google.gson.annotations.SerializedName

/**
 * One account (plan) of the dashboard's CRM data.
 */
data class PlanListData(
    @SerializedName("agent_account_id")
    var agentAccountId: String? = null,
    @SerializedName("goal_user_id")
    var goalUserId: String? = null,
    @SerializedName("plan_slot")
    var planSlot: Int = 0,
    @SerializedName("account_type")
    var accountType: String? = null,
    @SerializedName("can_trade")
    var canTrade: Boolean? = false,
    @SerializedName("portfolio_date")
    var portfolioDate: String? = null,
    @SerializedName("market_value")
    var marketValue: Double? = null,
    @SerializedName("cost")
    var cost: Double? = null,
    @SerializedName("total_pl")
    var totalPl: TotalPL? = null,
    @SerializedName("befund_account_status")
    var befundAccountStatus: Int? = null,
    @SerializedName("agent_status")
    var agentStatus: Int? = null,
    @SerializedName("plan")
    var plan: PlanData? = null
) : Parcelable {

    /**
     * The status badge of a plan row: text, icon and colour resources, each null when the row
     * shows none.
     */
    enum class PlanStatus(
        @StringRes val text: Int?,
        @DrawableRes val icon: Int?,
        @ColorRes val color: Int?
    ) {
        /**
         * The first four states all use yellow_orange. WAIT_APPROVAL and PENDING also share the
         * waiting icon, so only their text tells them apart.
         */
        WAIT_APPROVAL(R.string.txt_plan_status_wait_approval, R.drawable.ic_history_status_waiting, R.color.yellow_orange),
        NO_ACCOUNT(R.string.txt_plan_status_no_account, R.drawable.icon_oa_status_warning, R.color.yellow_orange),
        NEED_INFORMATION(R.string.txt_plan_status_need_information, R.drawable.icon_oa_status_warning, R.color.yellow_orange),
        PENDING(R.string.txt_plan_status_pending, R.drawable.ic_history_status_waiting, R.color.yellow_orange),
        CLOSED(R.string.txt_plan_status_closed, R.drawable.ic_history_status_cancel, R.color.light_grey3),
        REJECTED(R.string.txt_plan_status_rejected, R.drawable.ic_history_status_cancel, R.color.red),
        FREEZE(R.string.txt_plan_status_freeze, R.drawable.icon_oa_status_warning, R.color.red),
        PRA(R.string.txt_plan_status_pra, R.drawable.icon_oa_status_process, R.color.light_vivid_blue),
        /**
         * APPROVED and OTHER have null for all three resources, so a caller must check for null
         * before setting a badge's text, icon or colour.
         */
        APPROVED(null, null, null),
        OTHER(null, null, null)
    }

    /**
     * The trade context of this account. The agent and the orders are filled in by the caller.
     */
    fun toTradingTransaction(): TradingTransactionDao = TradingTransactionDao().apply {
        // The names cross over: planSlot goes to goalSlot and goalUserId goes to planID.
        goalSlot = planSlot
        agentAccountID = agentAccountId
        planID = goalUserId
        // These fields are read through safe calls, so a null plan leaves planName, planType and
        // planRiskLevel null. riskLevel is stored as its string form, so 5 becomes "5".
        planName = plan?.planName
        planType = plan?.planType
        planRiskLevel = plan?.riskLevel?.toString()
        // Inside apply, the bare name accountType refers to the new object's property, so the
        // qualified this is needed to read this account's value.
        accountType = this@PlanListData.accountType
    }

    /**
     * 0 says the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings go as they are; each nullable number, flag or object is preceded by a 1/0 presence
     * flag. createFromParcel reads in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(agentAccountId)
        parcel.writeString(goalUserId)
        parcel.writeInt(planSlot)
        parcel.writeString(accountType)
        // writeValue is used for the boxed Boolean, Double and Int fields because it can write
        // null, which writeInt and writeDouble cannot.
        parcel.writeValue(canTrade)
        parcel.writeString(portfolioDate)
        parcel.writeValue(marketValue)
        parcel.writeValue(cost)
        // totalPl and plan may be null, and readParcelable then gives null back.
        parcel.writeParcelable(totalPl, flags)
        parcel.writeValue(befundAccountStatus)
        parcel.writeValue(agentStatus)
        parcel.writeParcelable(plan, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlanListData> = object : Parcelable.Creator<PlanListData> {
            override fun createFromParcel(parcel: Parcel): PlanListData {
                // The class loader lets readValue and readParcelable rebuild the boxed values and
                // the TotalPL and PlanData objects.
                val loader = PlanListData::class.java.classLoader
                // The arguments follow the constructor's order, which is the order writeToParcel
                // uses. If the two drift apart, a cast such as "as Double?" fails at runtime.
                return PlanListData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readValue(loader) as Boolean?,
                    parcel.readString(),
                    parcel.readValue(loader) as Double?,
                    parcel.readValue(loader) as Double?,
                    parcel.readParcelable<TotalPL>(loader),
                    parcel.readValue(loader) as Int?,
                    parcel.readValue(loader) as Int?,
                    parcel.readParcelable<PlanData>(loader)
                )
            }

            // The array starts with all slots null.
            override fun newArray(size: Int): Array<PlanListData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
