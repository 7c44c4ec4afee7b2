/*
 * Carries the dashboard's user and portfolio data, parsed from snake_case JSON keys, and can turn
 * its plan accounts into trading transactions. It is Parcelable through a hand-written
 * writeToParcel and a matching Creator exposed as CREATOR. After the agent string, each nullable
 * non-string field is written as a 1/0 presence marker, followed by its value only when present.
 * The Creator reads markers and values back in exactly that order, so adding, removing or
 * reordering a field means changing both sides together.
 */
package com.evnovel.evnovel.data.api.response.dashboard

import android.os.Parcel
import android.os.Parcelable

import com.evnovel.evnovel.data.api.response.port.NomuraTaxSaving
import com.evnovel.evnovel.data.internal.TradingTransactionDao

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class DashboardCrmData(
    @SerializedName("agent")
    var agent: String? = "evnovel",
    @SerializedName("user_status")
    var userStatus: Int? = null,
    @SerializedName("can_create_new_omnibus_plan")
    var canCreateNewOmnibusPlan: Boolean? = false,
    @SerializedName("can_create_new_segregate_plan")
    var canCreateNewSegregatePlan: Boolean? = false,
    @SerializedName("can_trade")
    var canTrade: Boolean? = false,
    @SerializedName("portfolio_date")
    var portfolioDate: String? = "",
    @SerializedName("market_value")
    var marketValue: Double? = null,
    @SerializedName("cost")
    var cost: Double? = null,
    @SerializedName("total_pl")
    var totalPl: TotalPL? = null,
    @SerializedName("accounts")
    var accounts: List<PlanListData>? = emptyList(),
    @SerializedName("nomura")
    var nomura: NomuraTaxSaving? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Converts each account and stamps the result with this object's agent. The qualified this is
     * needed because inside apply a bare agent names the transaction's own property. A null
     * accounts list yields an empty list.
     */
    fun toTradingTransactionList(): List<TradingTransactionDao> = accounts?.map {
        it.toTradingTransaction().apply {
            agent = this@DashboardCrmData.agent
        }
    } ?: emptyList()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(agent)
        // Example: a userStatus of 3 is written as the ints 1, 3, while null is a lone 0. The
        // reader must therefore check the marker before reading any value.
        if (userStatus != null) {
            parcel.writeInt(1)
            parcel.writeInt(userStatus!!)
        } else {
            parcel.writeInt(0)
        }
        if (canCreateNewOmnibusPlan != null) {
            parcel.writeInt(1)
            // Booleans travel as ints: a present true becomes 1, 1 and a present false becomes 1,
            // 0. The first int is what separates both from null.
            parcel.writeInt(if (canCreateNewOmnibusPlan!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (canCreateNewSegregatePlan != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (canCreateNewSegregatePlan!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (canTrade != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (canTrade!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(portfolioDate)
        if (marketValue != null) {
            parcel.writeInt(1)
            parcel.writeDouble(marketValue!!)
        } else {
            parcel.writeInt(0)
        }
        if (cost != null) {
            parcel.writeInt(1)
            parcel.writeDouble(cost!!)
        } else {
            parcel.writeInt(0)
        }
        if (totalPl != null) {
            parcel.writeInt(1)
            // Nested parcelables are written inline, so each nested Creator must consume exactly
            // what its writeToParcel produced.
            totalPl!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (accounts != null) {
            parcel.writeInt(1)
            // The size is stored first, then each account in order. An empty list becomes 1, 0,
            // which stays distinct from a null list written as 0.
            parcel.writeInt(accounts!!.size)
            accounts!!.forEach { account ->
                account.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (nomura != null) {
            parcel.writeInt(1)
            nomura!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<DashboardCrmData> {
        override fun createFromParcel(parcel: Parcel): DashboardCrmData {
            // The arguments follow the constructor's parameter order, which matches the write
            // order in writeToParcel.
            return DashboardCrmData(
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) TotalPL.CREATOR.createFromParcel(parcel) as TotalPL else null,
                if (parcel.readInt() != 0) {
                    // Item count followed by the items themselves
                    val size = parcel.readInt()
                    ArrayList<PlanListData>(size).apply {
                        repeat(size) {
                            add(PlanListData.CREATOR.createFromParcel(parcel) as PlanListData)
                        }
                    }
                } else {
                    null
                },
                if (parcel.readInt() != 0) NomuraTaxSaving.CREATOR.createFromParcel(parcel) as NomuraTaxSaving else null
            )
        }

        override fun newArray(size: Int): Array<DashboardCrmData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = Creator()
    }
}
