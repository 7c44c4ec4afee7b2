/*
 * Backs a mutual-fund order form that covers buy ("subscription") and sell ("redemption") orders,
 * both when an order is created and when an existing one is edited. prepareOrder builds the shared
 * order body, then starts the fund-detail request and, in EDIT mode, the edit-order request. Later
 * requests for holdings, redemption banks and the minimum fee read fund_uid from the loaded fund
 * detail, so they should run only after that detail has arrived. Every request runs on the RxJava
 * IO scheduler and answers on the Android main thread, where it fills either its result holder,
 * its own error holder or the shared timeUnavailableError. The form setters change the order body
 * in place, the validators compare user input against the fund detail and the holding, and the
 * submit methods send either the order or a copied edit body.
 */
package com.evnovel.evnovel.ui.main.trade.tws.create_order.viewmodel

import android.content.Intent
import android.util.Log

import androidx.lifecycle.MutableLiveData as s

import com.evnovel.evnovel.R
import com.evnovel.evnovel.base.BaseViewModel
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS
import com.evnovel.evnovel.data.api.response.base.TWSBaseSubscriber
import com.evnovel.evnovel.data.api.response.tws.TWSCreatOrderPostBody
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerBankData
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerBankRedemptionData
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerBankRedemptionList
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerFundHoldingData
import com.evnovel.evnovel.data.api.response.tws.TWSEditOrderBody
import com.evnovel.evnovel.data.api.response.tws.TWSEditOrderData
import com.evnovel.evnovel.data.api.response.tws.TWSFundData
import com.evnovel.evnovel.data.api.response.tws.TWSFundDetailOrderTypeData
import com.evnovel.evnovel.data.api.response.tws.TWSFundHoldingListData
import com.evnovel.evnovel.data.api.response.tws.TWSFundMinimumFee
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorHandlingDAO
import com.evnovel.evnovel.data.internal.TradingTransactionDao
import com.evnovel.evnovel.data.internal.dao.TwsHandleBcpDao
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.tws.TWSServiceLegacyManager
import com.evnovel.evnovel.util.format.formatNumber
import com.evnovel.evnovel.util.format.toDisplayDate

import com.google.gson.Gson

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import com.evnovel.evnovel.util.format.DateUtils

class TWSOrderCreateViewModel : BaseViewModel(), CoroutineScope {

    private val tag = TWSOrderCreateViewModel::class.java.simpleName
    /**
     * Truncates rather than rounds, so 1234.567 becomes "1,234.56". It is used for baht amounts
     * and costs.
     */
    private val twoDecimalFormat by lazy {
        DecimalFormat("#,###,##0.00").apply { roundingMode = RoundingMode.DOWN }
    }
    /**
     * Truncates to four places, so 12.345678 becomes "12.3456". It is used for unit counts.
     */
    private val fourDecimalFormat by lazy {
        DecimalFormat("#,###,##0.0000").apply { roundingMode = RoundingMode.DOWN }
    }

    // region Order Form Variables
    var fundData: TWSFundData? = null
    /**
     * Starts at "baht". setUnitType and fetchEditOrder keep it in step with order.unit_type, so
     * observers of unitTypeLiveData see the same choice that gets submitted.
     */
    private val unitType = s<String>().apply { postValue("baht") }
    /**
     * Has no value until prepareOrder stores a body. Until then every setter below does nothing,
     * and every getter returns its empty fallback.
     */
    private val order = s<TWSCreatOrderPostBody>()
    /**
     * Starts with an empty edit body. prepareEditOrder fills it in place from the order right
     * before submitEditOrder sends it.
     */
    private val editOrder = s<TWSEditOrderBody>().apply { postValue(TWSEditOrderBody()) }
    private val fundDetail = s<TWSFundDetailOrderTypeData>()
    private val fundDetailError = s<TWSErrorHandlingDAO>()
    private val subscriptionBanks = s<List<TWSCustomerBankData>>()
    private val subscriptionBanksError = s<TWSErrorHandlingDAO>()
    private val redemptionBanks = s<List<TWSCustomerBankRedemptionData>>()
    private val redemptionBanksError = s<TWSErrorHandlingDAO>()
    private val fundHolding = s<TWSCustomerFundHoldingData>()
    private val fundHoldingError = s<TWSErrorHandlingDAO>()
    private val minimumFee = s<TWSFundMinimumFee>()
    private val minimumFeeError = s<TWSErrorHandlingDAO>()
    private val createOrderSuccess = s<Boolean>()
    private val createOrderError = s<TWSErrorHandlingDAO>()
    private val editOrderSuccess = s<Boolean>()
    private val editOrderError = s<TWSErrorHandlingDAO>()
    private val editOrderData = s<TWSEditOrderData>()
    private val editOrderDataError = s<TWSErrorHandlingDAO>()
    /**
     * Shared by every fetch and submit in this class. Any of those calls can report a
     * time-unavailable response here with its code, title and detail.
     */
    private val timeUnavailableError = s<TwsHandleBcpDao>()
    // endregion

    val orderLiveData: s<TWSCreatOrderPostBody>
        get() = order

    /**
     * Returns a fresh empty body when no order exists yet. That body is not stored, so changes
     * made to it are lost.
     */
    val orderOrDefault: TWSCreatOrderPostBody
        get() = order.value ?: TWSCreatOrderPostBody()

    /**
     * Changes the current body in place without assigning a new value, so observers of
     * orderLiveData are not notified of the change.
     */
    fun setAmount(inputAmount: String) {
        order.value?.amount = inputAmount
    }

    val orderAmount: String
        get() = order.value?.amount ?: ""

    fun setUnit(inputUnit: String) {
        order.value?.unit = inputUnit
    }

    val orderUnit: String
        get() = order.value?.unit ?: ""

    /**
     * Updates the holder first and then copies its value into the order, so the two stay equal.
     * When there is no order yet, only the holder changes.
     */
    fun setUnitType(selectedType: String) {
        unitType.setValue(selectedType)
        order.value?.unit_type = unitType.value ?: ""
    }

    val unitTypeLiveData: s<String>
        get() = unitType

    fun setBankName(bankName: String) {
        order.value?.bank_name = bankName
    }

    fun setAccountNumber(accountNumber: String) {
        order.value?.bank_account_no = accountNumber
    }

    /**
     * Serializes the loaded fund detail with Gson. With no detail loaded it serializes an empty
     * string, giving a JSON string literal instead of an object.
     */
    fun getFundDetailJson(): String {
        val gson = Gson()
        return gson.toJson(fundDetail.value ?: "")
    }

    val fundDetailLiveData: s<TWSFundDetailOrderTypeData>
        get() = fundDetail

    val fundDetailErrorLiveData: s<TWSErrorHandlingDAO>
        get() = fundDetailError

    fun getFundHoldingJson(): String {
        val gson = Gson()
        return gson.toJson(fundHolding.value ?: "")
    }

    val fundHoldingLiveData: s<TWSCustomerFundHoldingData>
        get() = fundHolding

    val fundHoldingErrorLiveData: s<TWSErrorHandlingDAO>
        get() = fundHoldingError

    val mininumFeeLiveData: s<TWSFundMinimumFee>
        get() = minimumFee

    val minimumFeeErrorLiveData: s<TWSErrorHandlingDAO>
        get() = minimumFeeError

    val subscriptionBanksLiveData: s<List<TWSCustomerBankData>>
        get() = subscriptionBanks

    val subscriptionBanksErrorLiveData: s<TWSErrorHandlingDAO>
        get() = subscriptionBanksError

    val redemptionBanksLiveData: s<List<TWSCustomerBankRedemptionData>>
        get() = redemptionBanks

    val redemptionBanksErrorLiveData: s<TWSErrorHandlingDAO>
        get() = redemptionBanksError

    val editOrderDataLiveData: s<TWSEditOrderData>
        get() = editOrderData

    val editOrderDataErrorLiveData: s<TWSErrorHandlingDAO>
        get() = editOrderDataError

    val timeUnavailableErrorLiveData: s<TwsHandleBcpDao>
        get() = timeUnavailableError

    val createOrderSuccessLiveData: s<Boolean>
        get() = createOrderSuccess

    val createOrderErrorLiveData: s<TWSErrorHandlingDAO>
        get() = createOrderError

    val editOrderErrorLiveData: s<TWSErrorHandlingDAO>
        get() = editOrderError

    val unitTypeValue: String?
        get() = unitType.value

    val editOrderSuccessLiveData: s<Boolean>
        get() = editOrderSuccess

    /**
     * Falls back to an empty list both when nothing has loaded and when the loaded list is empty,
     * so callers never have to handle null.
     */
    val subscriptionBanksValue: List<TWSCustomerBankData>
        get() = if (hasSubscriptionBanks()) (subscriptionBanks.value ?: emptyList()) else emptyList()

    val redemptionBanksValue: List<TWSCustomerBankRedemptionData>
        get() = if (hasRedemptionBanks()) (redemptionBanks.value ?: emptyList()) else emptyList()

    val forceSellAll: Boolean?
        get() = fundDetail.value?.force_sell_all

    /**
     * Reads the intent's data URI as text and parses that text as JSON for a fund.
     */
    fun parseFundFromIntent(intent: Intent?): TWSFundData = Gson().fromJson(
        intent?.data.toString(), TWSFundData::class.java
    )


    fun parseFundHoldingFromIntent(intent: Intent?): TWSFundHoldingListData =
        Gson().fromJson(
            intent?.data.toString(), TWSFundHoldingListData::class.java
        )


    /**
     * Converts the fund's minimum baht amount into units by dividing by the unit price. With
     * min_amount "1000" and unit_price "12.5" the limit is 80 units, so "75" gives true. Commas
     * are stripped first, and text that is not a number throws.
     */
    fun isBelowMinUnits(inputAmount: String): Boolean = inputAmount.replace(",", "").toDouble() <
            fundDetail.value?.min_amount!!.toDouble() / fundDetail.value?.unit_price!!.toDouble()


    /**
     * A missing minimum counts as 0.0, so then only negative input is below it.
     */
    fun isBelowMinAmount(inputAmount: String): Boolean = inputAmount.replace(",", "").toDouble() <
            (fundDetail.value?.min_amount?.toDouble() ?: 0.0)


    /**
     * A missing holding counts as a cost of 0.0, so any positive amount is reported as too high.
     */
    fun isAboveAvailableCost(inputAmount: String): Boolean = inputAmount.replace(",", "")
        .toDouble() > (fundHolding.value?.available_cost ?: 0.0)


    fun isAboveAvailableUnits(inputAmount: String): Boolean = inputAmount.replace(",", "")
        .toDouble() > (fundHolding.value?.available_unit_balance ?: 0.0)


    /**
     * Sends the fund_uid taken from the current fund detail, so it must run after fetchFundDetail
     * has succeeded. Otherwise an empty uid is sent.
     */
    fun fetchFundHoldingByCode(agentAccountId: String?) {
        val manager = TWSServiceLegacyManager()
        manager.fetchCustomerFundHoldingData(agentAccountId ?: "", fundDetail.value?.fund_uid ?: "")
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(rx.schedulers.Schedulers.io()).subscribeOn(rx.schedulers.Schedulers.io())
            .subscribe(object : TWSBaseSubscriber<BaseResponseTWS<TWSCustomerFundHoldingData>>() {
                override fun onResponseSuccess(response: BaseResponseTWS<TWSCustomerFundHoldingData>) {
                    fundHolding.setValue(response.message)
                }

                override fun onResponseError(
                    errorResponse: TWSErrorHandlingDAO, e: Throwable?
                ) {
                    fundHoldingError.setValue(errorResponse)
                }

                override fun onResponseErrorTimeUnavailable(
                    code: Int, title: String, detail: String
                ) {
                    timeUnavailableError.setValue(TwsHandleBcpDao(code, title, detail))
                }
            })
    }


    /**
     * Looks the holding up by order id instead of by fund. The result goes into the same holder as
     * fetchFundHoldingByCode, so whichever response arrives last wins.
     */
    fun fetchFundHoldingByAmount(agentAccountId: String?, orderId: String?) {
        TWSServiceLegacyManager().fetchCustomerFundHoldingDataByOrder(agentAccountId ?: "", orderId ?: "")
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(rx.schedulers.Schedulers.io())
            .subscribeOn(rx.schedulers.Schedulers.io())
            .subscribe(object : TWSBaseSubscriber<BaseResponseTWS<TWSCustomerFundHoldingData>>() {
                override fun onResponseSuccess(response: BaseResponseTWS<TWSCustomerFundHoldingData>) {
                    fundHolding.setValue(response.message)
                }

                override fun onResponseError(
                    errorResponse: TWSErrorHandlingDAO, e: Throwable?
                ) {
                    fundHoldingError.setValue(errorResponse)
                }

                override fun onResponseErrorTimeUnavailable(
                    code: Int, title: String, detail: String
                ) {
                    timeUnavailableError.setValue(TwsHandleBcpDao(code, title, detail))
                }
            })
    }

    val fundUid: String
        get() = fundDetail.value?.fund_uid ?: ""

    val fullNameTh: String?
        get() = fundDetail.value?.full_name_th

    val orderDate: String?
        get() = order.value?.order_date

    /**
     * Formats the first active day as yyyy-MM-dd. If there is no active-day list, an empty list,
     * or any other failure, the result is an empty string.
     */
    val orderDateText: String
        get() = try {
            SimpleDateFormat("yyyy-MM-dd").format(latestFundActiveDay)
        } catch (e: Exception) {
            ""
        }

    val fundName: String
        get() = fundDetail.value?.fund_name ?: ""

    /**
     * Fills the disclaimer resource with the fund name and with pre_order_days and trade_date from
     * the last orderInformations entry whose order_date equals the order's. "N/A" stands in when
     * no entry matches. Any failure yields an empty string.
     */
    val nextDayTradingDisclaimer: String
        get() = try {
            Contextor.getInstance().context.getString(
                R.string.txt_disclaimer_next_day_trading,
                fundName,
                fundDetail.value?.orderInformations?.lastOrNull { it.order_date == order.value?.order_date }?.pre_order_days
                    ?: "N/A",
                fundDetail.value?.orderInformations?.lastOrNull { it.order_date == order.value?.order_date }?.trade_date?.toDisplayDate()
                    ?: "N/A",
                order.value?.order_date.toDisplayDate()
            )
        } catch (e: Exception) {
            ""
        }

    /**
     * Clears the stored amount and returns false when the input is below the fund minimum or is
     * not a number. Otherwise it stores Double.toString of the parsed value. With minimum 1000,
     * "1,500" stores "1500.0" and returns true, while "500" and "abc" both clear the amount.
     */
    fun trySetAmount(inputAmount: String): Boolean {
        try {
            val amt = inputAmount.replace(",", "").toDouble()
            val minAmt = fundDetail.value?.min_amount?.toDouble() ?: 0.0
            if (amt < minAmt) {
                setAmount("")
                return false
            } else {
                setAmount(amt.toString())
            }
        } catch (e: Exception) {
            setAmount("")
            return false
        }
        return true
    }

    /**
     * Builds the Thai minimum-units message from calculateUnits, which returns 0.0 rather than
     * throwing when the minimum or the price is missing.
     */
    val minAmountMessage: String
        get() = "คุณไม่สามารถขายได้ต่ำกว่า ${fourDecimalFormat.format(calculateUnits())} หน่วย"

    /**
     * Builds the Thai minimum-amount message in baht, truncated to two decimals.
     */
    val minAmountText: String
        get() = "คุณไม่สามารถขายได้ต่ำกว่า ${twoDecimalFormat.format(fundDetail.value?.min_amount?.toDouble())} บาท"


    fun isAmountEmpty(inputAmount: String): Boolean = inputAmount.isEmpty()

    val availableUnitBalance: Double?
        get() = fundHolding.value?.available_unit_balance

    /**
     * This and the next three texts read the loaded holding, and a missing holding shows as 0.0.
     * Unit texts use four decimals and the cost text uses two.
     */
    val availableUnitBalanceText: String
        get() = "คุณไม่สามารถขายได้เกิน ${fourDecimalFormat.format(fundHolding.value?.available_unit_balance ?: 0.0)} หน่วย"

    val availableUnitText: String
        get() = "ขาย ${fourDecimalFormat.format(fundHolding.value?.available_unit_balance ?: 0.0)} หน่วย"

    val availableCostText: String
        get() = "คุณไม่สามารถขายได้เกิน ${twoDecimalFormat.format(fundHolding.value?.available_cost ?: 0.0)} บาท"

    val availableUnitMessage: String
        get() = "คุณไม่สามารถขายได้ต่ำกว่า ${fourDecimalFormat.format(fundHolding.value?.available_unit_balance ?: 0.0)} หน่วย"

    val belowMinimumSellMessage: String
        get() = fundDetail.value?.fund_name + " ที่คุณขายได้ น้อยกว่ามูลค่า/จำนวนขายขั้นต่ำของกองทุน คุณจะสามารถขายกองทุนนี้ได้เมื่อคุณขายเต็มจำนวนหน่วยที่สามารถขายได้เท่านั้น"

    /**
     * Any exception, including one from the order_date backfill below, yields an empty string.
     */
    fun formatDisplayDate(mData: Date): String = try {
        val mCalendar = Calendar.getInstance()
        mCalendar.time = mData
        // A Gregorian year Y is shown as Y + 543 after the Thai-locale day and month.
        // Side effect: when the order has no order_date yet, it takes the order_date of the first
        // orderInformations entry. With no entries the date stays empty.
        if (order.value?.order_date == null || order.value?.order_date?.isEmpty() == true) if (fundDetail.value?.orderInformations != null && !fundDetail.value?.orderInformations.isNullOrEmpty()) order.value?.order_date =
            fundDetail.value?.orderInformations?.get(0)?.order_date ?: ""
        DateUtils.formatBuddhistDateFromDate(mCalendar.time, "dd MMM yyy")
    } catch (exception: Exception) {
        ""
    }

    /**
     * The month arrives zero-based, so month 0 and day 5 produce "-01-05" after the year. That ISO
     * text is written to order_date before the display text is formatted. If parsing fails, the
     * ISO text itself is returned.
     */
    fun formatThaiDate(year: Int, month: Int, day: Int): String {
        var fullDate = ""
        val dayFormat = DecimalFormat("00")
        val mDay = dayFormat.format(day)
        val mMonth = dayFormat.format(month + 1)
        fullDate = year.toString() + "-" + mMonth + "-" + mDay
        order.value?.order_date = fullDate
        try {
            val format = SimpleDateFormat("yyyy-MM-dd")
            val calendar = Calendar.getInstance()
            val date = format.parse(fullDate)
            calendar.time = date
            return DateUtils.formatBuddhistDateFromDate(calendar.time, "dd MMM yyyy")
        } catch (exception: Exception) {
            Log.e(tag, "getDisplayCalendarDate : ${exception.message}")
        }
        return fullDate
    }

    /**
     * Prepares a sell-everything order: the amount is cleared, the units become the full available
     * balance, and unit_type becomes "all". With no holding loaded, the units are set to an empty
     * string.
     */
    fun resetOrderAmounts() {
        order.value?.amount = ""
        order.value?.unit = fundHolding.value?.available_unit_balance?.toString() ?: ""
        order.value?.unit_type = "all"
    }

    /**
     * Takes the first entry of listActiveDay, not the last. An empty list throws an index error,
     * which orderDateText catches.
     */
    val latestFundActiveDay: Date?
        get() = fundDetail.value?.listActiveDay?.toTypedArray()?.let { it.get(0) }?.time

    val activeDayCalendars: Array<Calendar>?
        get() = fundDetail.value?.listActiveDay?.toTypedArray()

    /**
     * Returns 0.0 when min_amount or unit_price is null or empty, so the division only runs on
     * present values. For "1000" and "12.5" it returns 80.0.
     */
    private fun calculateUnits(): Double {
        if (fundDetail.value?.min_amount?.isEmpty() != false) return 0.0
        if (fundDetail.value?.unit_price?.isEmpty() != false) return 0.0
        return fundDetail.value?.min_amount!!.toDouble() / fundDetail.value?.unit_price!!.toDouble()
    }

    fun hasActiveDays(): Boolean = fundDetail.value?.active_days?.isNotEmpty() == true


    fun hasFundDetail(): Boolean = fundDetail.value != null

    /**
     * True only when the fee text is present and not empty. hasPositiveMinimumFee then parses that
     * text, so "0" gives false and "25" gives true, while text that is not a number throws.
     */
    fun hasMinimumFee(): Boolean = minimumFee.value?.data?.minimumFee?.isNotEmpty() == true

    fun hasPositiveMinimumFee(): Boolean = (minimumFee.value?.data?.minimumFee?.toFloat() ?: 0f) > 0f


    /**
     * Compares case-insensitively, so "PRA" and "pra" both match.
     */
    fun isPraOrder(order: TWSCreatOrderPostBody): Boolean =
        order.created_type.lowercase() == "pra"

    /**
     * Outside EDIT mode, when orderType is null, or for any other order type, it returns 0. In
     * EDIT mode it returns the position of the bank whose name and account number both equal the
     * order's, or -1 when none match. For banks [A/111, B/222] and an order with B/222 it returns
     * 1. If the list has not loaded, it returns 0.
     */
    fun findBankIndex(mode: String?, orderType: String?): Int {
        if (mode == "EDIT" && orderType != null) {
            var index = 0
            when (orderType) {
                "subscription" -> {
                    val banks = subscriptionBanks.value ?: return index
                    for (bank in banks) {
                        if (bank.bank_name == order.value?.bank_name && bank.bank_account_no == order.value?.bank_account_no) return index
                        index++
                    }
                    return -1
                }

                "redemption" -> {
                    val banks = redemptionBanks.value ?: return index
                    for (bank in banks) {
                        if (bank.bankName == order.value?.bank_name && bank.bankAccountNo == order.value?.bank_account_no) return index
                        index++
                    }
                    return -1
                }
            }
        }
        return 0
    }

    /**
     * False when the order has no date, or when the first orderInformations entry for that date
     * has pre_order_days equal to 0. If no entry matches, pre_order_days is null rather than 0, so
     * the check passes. Beyond those cases, only "redemption" returns true.
     */
    fun isRedemptionAllowed(orderType: String?): Boolean {
        var isRedemption = false
        if (order.value?.order_date == null || order.value?.order_date?.isEmpty() == true) return false
        if (fundDetail.value?.orderInformations?.firstOrNull {
                it.order_date == order.value?.order_date
            }?.pre_order_days == 0) return false
        if (orderType == "redemption") isRedemption = true
        return isRedemption
    }

    val minimumFeeText: String
        get() {
            val minFee: String? = minimumFee.value?.data?.minimumFee
            return "กองทุนนี้มีค่าธรรมเนียมขั้นต่ำ ${minFee.formatNumber()} บาท"
        }

    /**
     * Uses the buy cut-off for subscription and the sell cut-off for redemption, and shows only
     * the first five characters, so "15:30:00" becomes "15:30". A cut-off shorter than five
     * characters throws, and the catch then returns the bare label.
     */
    fun getCutOffText(orderType: String?): String {
        try {
            var cutOff: String? = null
            var finalCutOff = ""
            if (orderType != null) {
                when (orderType) {
                    "subscription" -> {
                        cutOff = fundDetail.value?.system_buy_cut_off
                    }

                    "redemption" -> {
                        cutOff = fundDetail.value?.system_sell_cut_off
                    }
                }
            }
            if (cutOff != null && cutOff.isNotEmpty()) {
                finalCutOff = "วันทำรายการ (ปิดรับคำสั่ง ${cutOff.substring(0, 5)} ของวัน)"
            } else {
                finalCutOff = "วันทำรายการ"
            }
            return finalCutOff
        } catch (e: Exception) {
            return "วันทำรายการ"
        }

    }

    /**
     * Only agentAccountId reaches the request. Unlike the redemption list, the response message is
     * the bank list itself.
     */
    fun fetchSubscriptionBanks(agentAccountId: String?, userId: String?, agent: String?, fundUid: String?) {
        TWSServiceLegacyManager().fetchCustomerBankData(agentAccountId)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(rx.schedulers.Schedulers.io())
            .subscribe(object : TWSBaseSubscriber<BaseResponseTWS<List<TWSCustomerBankData>>>() {
                override fun onResponseSuccess(response: BaseResponseTWS<List<TWSCustomerBankData>>) {
                    subscriptionBanks.setValue(response.message)
                }

                override fun onResponseError(
                    errorResponse: TWSErrorHandlingDAO, e: Throwable?
                ) {
                    subscriptionBanksError.setValue(errorResponse)
                }

                override fun onResponseErrorTimeUnavailable(
                    code: Int,
                    title: String,
                    detail: String
                ) {
                    timeUnavailableError.setValue(TwsHandleBcpDao(code, title, detail))
                }
            })
    }


    /**
     * Needs fund detail for fund_uid. The bank list is unwrapped from the response's data field,
     * so a null message stores null.
     */
    fun fetchRedemptionBanks(agentAccountId: String?) {
        TWSServiceLegacyManager().fetchCustomerBankRedemption(agentAccountId ?: "", fundDetail.value?.fund_uid ?: "")
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(rx.schedulers.Schedulers.io())
            .subscribe(object : TWSBaseSubscriber<BaseResponseTWS<TWSCustomerBankRedemptionList>>() {
                override fun onResponseSuccess(response: BaseResponseTWS<TWSCustomerBankRedemptionList>) {
                    redemptionBanks.setValue(response.message?.data)
                }

                override fun onResponseError(
                    errorResponse: TWSErrorHandlingDAO, e: Throwable?
                ) {
                    redemptionBanksError.setValue(errorResponse)
                }

                override fun onResponseErrorTimeUnavailable(
                    code: Int, title: String, detail: String
                ) {
                    timeUnavailableError.setValue(TwsHandleBcpDao(code, title, detail))
                }
            })
    }


    /**
     * Should follow prepareOrder. Without an order body only editOrderData is published, and the
     * form fields are not filled.
     */
    fun fetchEditOrder(orderId: String?, agentAccountId: String?) {
        TWSServiceLegacyManager().fetchEditOrderData(agentAccountId ?: "", orderId ?: "")
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(rx.schedulers.Schedulers.io()).subscribe(object :
                TWSBaseSubscriber<BaseResponseTWS<TWSEditOrderData>>() {
                override fun onResponseSuccess(response: BaseResponseTWS<TWSEditOrderData>) {
                    // Overwrites the existing order's fields in place. A missing agent falls back
                    // to a fixed default, and every other missing field becomes an empty string.
                    val mData = orderLiveData.value
                    if (mData != null) {
                        mData.agent_account_id = response.message?.agent_account_id ?: ""
                        mData.user_id = response.message?.user_id ?: ""
                        mData.agent = response.message?.agent ?: "evnovel"
                        mData.fund_uid = response.message?.fund_uid ?: ""
                        mData.fund_name = response.message?.fund_name ?: ""
                        mData.unit = response.message?.unit ?: ""
                        mData.amount = response.message?.amount ?: ""
                        mData.unit_type = response.message?.unit_type ?: ""
                        // Keeps only the text before the first space, so a value of the form
                        // "<date> <time>" becomes just the date part that the form and the date
                        // pickers use.
                        mData.order_date = response.message?.order_date?.split(" ")?.getOrNull(0) ?: ""
                        mData.order_type = response.message?.order_type ?: ""
                        mData.created_type = response.message?.created_type ?: ""
                        mData.bank_account_no = response.message?.bank_account_no ?: ""
                        mData.bank_name = response.message?.bank_name ?: ""
                        // Keeps the unit-type holder equal to the order's unit_type, just as
                        // setUnitType does.
                        unitType.setValue(response.message?.unit_type ?: "")
                    }
                    editOrderData.setValue(response.message)
                }

                override fun onResponseError(
                    errorResponse: TWSErrorHandlingDAO, e: Throwable?
                ) {
                    editOrderDataError.setValue(errorResponse)
                }

                override fun onResponseErrorTimeUnavailable(
                    code: Int,
                    title: String,
                    detail: String
                ) {
                    timeUnavailableError.setValue(TwsHandleBcpDao(code, title, detail))
                }
            })
    }

    /**
     * Does nothing when orderId is null or empty or when no order exists. Otherwise it copies the
     * order's fields into the edit body and submits it. If the edit body is missing,
     * submitEditOrder also does nothing.
     */
    fun prepareEditOrder(orderId: String?) {
        if (orderId != null && orderId.isNotEmpty()) {
            val mData = orderLiveData.value
            if (mData != null) {
                val data = editOrder.value
                if (data != null) {
                    data.order_id = orderId
                    data.user_id = mData.user_id
                    data.agent_account_id = mData.agent_account_id
                    data.agent = mData.agent
                    data.amount = mData.amount
                    data.unit = mData.unit
                    data.unit_type = mData.unit_type
                    data.order_date = mData.order_date
                    data.created_type = mData.created_type
                    data.bank_account_no = mData.bank_account_no
                    data.bank_name = mData.bank_name
                }
                submitEditOrder()
            }
        }
    }

    /**
     * Empty strings are sent in place of any null argument.
     */
    fun fetchFundDetail(uid: String?, orderType: String?, agentAccountId: String?) {
        TWSServiceLegacyManager().fetchFundDetailOrderType(uid ?: "", agentAccountId ?: "", orderType ?: "")
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(rx.schedulers.Schedulers.io())
            .subscribe(object : TWSBaseSubscriber<BaseResponseTWS<TWSFundDetailOrderTypeData>>() {
                override fun onResponseSuccess(response: BaseResponseTWS<TWSFundDetailOrderTypeData>) {
                    // Must be stored before the lines below, because orderDateText, fundUid and
                    // fundName all read fundDetail.
                    fundDetail.setValue(response.message)
                    val mData = orderLiveData.value
                    if (mData != null) {
                        // Keeps a date that is already set, for example one copied by
                        // fetchEditOrder. Only an empty date takes the first active day.
                        mData.order_date = if (mData.order_date.isEmpty()) orderDateText else mData.order_date
                        mData.fund_uid = fundUid
                        mData.fund_name = fundName
                    }
                }

                override fun onResponseError(
                    errorResponse: TWSErrorHandlingDAO, e: Throwable?
                ) {
                    fundDetailError.setValue(errorResponse)
                }

                override fun onResponseErrorTimeUnavailable(
                    code: Int,
                    title: String,
                    detail: String
                ) {
                    timeUnavailableError.setValue(TwsHandleBcpDao(code, title, detail))
                }
            })
    }


    /**
     * "redemption" maps to "sell", and any other value, null included, maps to "buy". fund_uid
     * comes from the loaded fund detail.
     */
    fun fetchMinimumFee(orderType: String?) {
        TWSServiceLegacyManager().fetchFundMinimumFee(
            fundDetail.value?.fund_uid ?: "", if (orderType == "redemption") {
                "sell"
            } else {
                "buy"
            }
        ).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(rx.schedulers.Schedulers.io())
            .subscribe(object : TWSBaseSubscriber<BaseResponseTWS<TWSFundMinimumFee>>() {
                override fun onResponseSuccess(response: BaseResponseTWS<TWSFundMinimumFee>) {
                    minimumFee.setValue(response.message)
                }

                override fun onResponseError(
                    errorResponse: TWSErrorHandlingDAO, e: Throwable?
                ) {
                    minimumFeeError.setValue(errorResponse)
                }

                override fun onResponseErrorTimeUnavailable(
                    code: Int, title: String, detail: String
                ) {
                    timeUnavailableError.setValue(TwsHandleBcpDao(code, title, detail))
                }
            })
    }

    /**
     * Nothing happens without a dao. Otherwise a fresh order body replaces any previous one, with
     * unit_type "baht" and created_type "user".
     */
    fun prepareOrder(dao: TradingTransactionDao?, mode: String?, orderType: String, orderId: String?) {
        if (dao != null) {
            orderLiveData.setValue(
                TWSCreatOrderPostBody().apply {
                    agent = dao.agent ?: "evnovel"
                    user_id = dao.userId ?: ""
                    agent_account_id = dao.agentAccountID ?: ""
                    order_type = orderType
                    unit_type = "baht"
                    created_type = "user"
                }
            )
            // Only the first fund in the list is loaded, and only when its uid is not empty.
            if (dao.fundOrderList != null && dao.fundOrderList?.isNotEmpty() == true) {
                if (dao.fundOrderList?.get(0)?.uid != null && dao.fundOrderList?.get(0)?.uid?.isNotEmpty() == true) {
                    fetchFundDetail(dao.fundOrderList?.get(0)?.uid, orderType, dao.agentAccountID)
                }
            }
            // Runs at the same time as fetchFundDetail. Whichever finishes first, the order ends
            // with the edit's date, because fetchFundDetail keeps a non-empty order_date.
            if (orderId != null && orderId.isNotEmpty() && mode == "EDIT")
                fetchEditOrder(orderId, dao.agentAccountID)
        }
    }

    /**
     * True only for a loaded, non-empty list.
     */
    private fun hasSubscriptionBanks(): Boolean =
        subscriptionBanks.value.let { it != null && it.isNotEmpty() }

    private fun hasRedemptionBanks(): Boolean =
        redemptionBanks.value.let { it != null && it.isNotEmpty() }

    /**
     * Sends the current order body and reports success as true. With no order yet, nothing is
     * sent.
     */
    fun submitCreateOrder() {
        order.value?.let {
            TWSServiceLegacyManager().createOrderResult(it)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(object : TWSBaseSubscriber<BaseResponseTWS<String>>() {
                    override fun onResponseSuccess(response: BaseResponseTWS<String>) {
                        createOrderSuccess.setValue(true)
                    }

                    override fun onResponseError(
                        errorResponse: TWSErrorHandlingDAO, e: Throwable?
                    ) {
                        createOrderError.setValue(errorResponse)
                    }

                    override fun onResponseErrorTimeUnavailable(
                        code: Int, title: String, detail: String
                    ) {
                        timeUnavailableError.setValue(TwsHandleBcpDao(code, title, detail))
                    }
                })
        }
    }

    /**
     * Sends the edit body that prepareEditOrder filled, and reports success as true or the error
     * to editOrderError.
     */
    fun submitEditOrder() {
        editOrder.value?.let {
            TWSServiceLegacyManager().editOrderResult(it)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(object : TWSBaseSubscriber<BaseResponseTWS<String>>() {
                    override fun onResponseSuccess(response: BaseResponseTWS<String>) {
                        editOrderSuccess.setValue(true)
                    }

                    override fun onResponseError(
                        errorResponse: TWSErrorHandlingDAO, e: Throwable?
                    ) {
                        editOrderError.setValue(errorResponse)
                    }

                    override fun onResponseErrorTimeUnavailable(
                        code: Int, title: String, detail: String
                    ) {
                        timeUnavailableError.setValue(TwsHandleBcpDao(code, title, detail))
                    }
                })
        }
    }

}
