package com.evnovel.evnovel.ui.main.trade.tws.cartdca.orderdca.createedit

import androidx.lifecycle.s

import com.evnovel.evnovel.base.BaseViewModel
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.base.BaseResponse
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy
import com.evnovel.evnovel.data.api.response.base.TWSBaseSubscriber
import com.evnovel.evnovel.data.api.response.base.TWSBaseSubscriber2
import com.evnovel.evnovel.data.api.response.tws.SuitabilityResponseDAO
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerBankData
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerFundHoldingData
import com.evnovel.evnovel.data.api.response.tws.TWSFundDetailOrderTypeData
import com.evnovel.evnovel.data.api.response.tws.TWSFundMinimumFee
import com.evnovel.evnovel.data.api.response.tws.TwsDcaBaseMinimumFeeDao
import com.evnovel.evnovel.data.api.response.tws.TwsDcaOrderResponseDao
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorHandlingDAO
import com.evnovel.evnovel.data.internal.postbody.DcaOrderTransactionDao
import com.evnovel.evnovel.data.internal.dao.MasterDataDcaOrderDao
import com.evnovel.evnovel.manager.tws.TWSServiceLegacyManager
import com.evnovel.evnovel.util.DateUtils
import com.evnovel.evnovel.util.Logger
import com.evnovel.evnovel.util.TimeHelper

import g.f.b.f_2

import p.d_2
import p.l.b.a
import p.n.h_2
import p.s.Schedulers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import kotlin.math.max

class OrderDcaViewModel : BaseViewModel() {


    private val dcaEnabled = s<Boolean>()
    private val generalError = s<TWSErrorHandlingDAO>()
    private val modalError = s<TWSErrorHandlingDAO>()
    private val orderTransaction = s<DcaOrderTransactionDao>()
    private val orderResponse = s<TwsDcaOrderResponseDao>()
    private val dcaDetail = s<MasterDataDcaOrderDao>()
    private val orderError = s<TWSErrorHandlingDAO>()
    private val legacyError = s<BaseErrorResponseLegacy>()
    private val bankAccounts = s<List<TWSCustomerBankData>>()
    private val suitability = s<SuitabilityResponseDAO>()

    private fun fetchFundDetail(
        fundId: String,
        agentAccountId: String,
        orderType: String
    ): d_2<BaseResponseTWS<TWSFundDetailOrderTypeData>> {
        return TWSServiceLegacyManager().fetchFundDetailOrderType(fundId, agentAccountId, orderType)
            .r(a.b())
            .subscribeOn(Schedulers.io())
    }

    private fun fetchCustomerHolding(
        fundId: String,
        agentAccountId: String
    ): d_2<BaseResponseTWS<TWSCustomerFundHoldingData>> {
        return TWSServiceLegacyManager().fetchCustomerFundHoldingData(agentAccountId, fundId)
            .r(a.b())
            .subscribeOn(Schedulers.io())
    }

    private fun fetchMinimumFee(
        fundId: String,
        orderType: String
    ): d_2<BaseResponseTWS<TWSFundMinimumFee>> {
        // Only "redemption" maps to "sell". Every other order type, including unknown ones, is
        // treated as "buy".
        val orderCondition = if (orderType == "redemption") "sell" else "buy"
        return TWSServiceLegacyManager().fetchFundMinimumFee(fundId, orderCondition)
            .r(a.b())
            .subscribeOn(Schedulers.io())
    }

    private fun fetchDcaMinimumFee(): d_2<TwsDcaBaseMinimumFeeDao> {
        return TWSServiceLegacyManager().fetchDcaBaseMinimumFee()
            .r(a.b())
            .subscribeOn(Schedulers.io())
    }

    fun isDcaEnabled(): Boolean {
        return dcaEnabled.e() ?: false
    }

    fun getFundDetail(): TWSFundDetailOrderTypeData? {
        return dcaDetail.e()?.fundDetail
    }

    fun isSuitabilityWarning(): Boolean {
        return suitability.e()?.isWarning ?: false
    }

    fun getDcaDetail() = dcaDetail

    fun loadDcaDetail(fundId: String, agentAccountId: String, orderType: String) {
        // Each of the four requests must succeed before the combiner runs, and one failure goes to
        // legacyError. The combiner's arguments follow the order of these sources.
        d_2.O(
            fetchFundDetail(fundId, agentAccountId, orderType),
            fetchCustomerHolding(fundId, agentAccountId),
            fetchMinimumFee(fundId, orderType),
            fetchDcaMinimumFee(),
            OrderDataCombiner
        )
            .r(a.b())
            .subscribeOn(Schedulers.io())
            .B(object : BaseSubscriberLegacy<MasterDataDcaOrderDao>() {
                override fun onResponseSuccess(response: MasterDataDcaOrderDao) {
                    // The transaction is reset before the detail is published, so anything
                    // reacting to the new detail reads a blank form, not one from an earlier load.
                    setOrderTransaction(DcaOrderTransactionDao())
                    this@OrderDcaViewModel.dcaDetail.l(response)
                }

                override fun onResponseError(errorResponse: BaseErrorResponseLegacy, throwable: Throwable?) {
                    this@OrderDcaViewModel.legacyError.l(errorResponse)
                }
            })
    }

    /**
     * Changes and returns the same Calendar it is given, so the caller's object moves too. With a
     * lenient calendar an overflowing day rolls over: 29 Feb 2024 becomes 1 Mar 2025 after the
     * year step, then 2 Mar 2025.
     */
    fun addYearAndDay(startDate: Calendar): Calendar {
        var newDate = startDate
        newDate.set(Calendar.YEAR, newDate.get(Calendar.YEAR) + 1)
        newDate.set(Calendar.DAY_OF_MONTH, newDate.get(Calendar.DAY_OF_MONTH) + 1)
        return newDate
    }

    fun addOneYear(now: Calendar): Calendar {
        var newDate = now
        newDate.set(Calendar.YEAR, newDate.get(Calendar.YEAR) + 1)
        return newDate
    }

    /**
     * Changes and returns the argument itself. A lenient calendar rolls the day over, so 31 Dec
     * becomes 1 Jan of the next year.
     */
    fun addOneDay(startDate: Calendar): Calendar {
        var newDate = startDate
        newDate.set(Calendar.DAY_OF_MONTH, newDate.get(Calendar.DAY_OF_MONTH) + 1)
        return newDate
    }

    fun addTwoDays(now: Calendar): Calendar {
        var newDate = now
        newDate.set(Calendar.DAY_OF_MONTH, newDate.get(Calendar.DAY_OF_MONTH) + 2)
        return newDate
    }

    fun getMinAmount(): String? {
        return dcaDetail.e()?.fundDetail?.min_amount
    }

    fun getMinDcaAmount(amount: String?): Double {
        return max(
            dcaDetail.e()?.baseMinimumFee?.dcaMin?.toDouble() ?: 200.00,
            amount?.toDouble() ?: 0.0
        )
    }

    fun getErrorResponse() = legacyError

    fun getNoEndDate(): Boolean? {
        return orderTransaction.e()?.noEndDate
    }

    fun loadSuitability(accountCode: String) {
        fetchSuitability(accountCode)
            .subscribeOn(Schedulers.io())
            .r(a.b())
            .B(object : TWSBaseSubscriber2<BaseResponse<SuitabilityResponseDAO>>() {
                override fun onResponseSuccess(response: BaseResponse<SuitabilityResponseDAO>) {
                    this@OrderDcaViewModel.suitability.l(response.data)
                }
                override fun onResponseGeneralError(errorResponse: TWSErrorHandlingDAO, throwable: Throwable?) {
                }
                override fun onResponseModalError(errorResponse: TWSErrorHandlingDAO, throwable: Throwable?) {
                }
            })
    }

    fun getDcaStartCalendar(): Calendar? {
        return orderTransaction.e()?.dcaStartDate?.let {
            DateUtils.parseCalendarWithLocale(it, "yyyy-MM-dd", "TH")
        }
    }

    fun fetchSuitability(accountCode: String): d_2<BaseResponse<SuitabilityResponseDAO>> {
        return TWSServiceLegacyManager().requestSuitability(accountCode)
            .r(a.b())
            .subscribeOn(Schedulers.io())
    }

    fun getSuitability() = suitability

    fun getOrderResponse() = orderResponse

    fun getSuitabilityUrl(): String? {
        return suitability.e()?.url
    }

    fun isConsentAccepted(
        orderData: DcaOrderTransactionDao?,
        fundType: String?
    ): Boolean {
        // The fact sheet is always required. FX risk is required only for dynamic funds, and high
        // risk only when isRiskTooHigh holds for the loaded fund detail.
        return (orderData?.acceptFundFactSheet ?: false) &&
                (if (isDynamic(fundType)) orderData?.acceptFxRisk ?: false else true) &&
                (if (isRiskTooHigh(dcaDetail.e()?.fundDetail)) orderData?.acceptHighRisk ?: false else true)
    }

    fun isAmountValid(
        orderData: DcaOrderTransactionDao?,
        amount: String?
    ): Boolean {
        val dcaBuyValue = orderData?.dcaBuyValue ?: 0.0
        // The positive check still rejects 0 when the minimum itself comes out as 0.
        return dcaBuyValue >= getMinDcaAmount(amount) && dcaBuyValue > 0
    }

    fun isDateValid(orderData: DcaOrderTransactionDao?): Boolean {
        val noDcaStartDate = orderData?.dcaStartDate.isNullOrEmpty()
        if (noDcaStartDate) return false

        // A null day value falls back to 0, which fails the 1..31 range. An unknown or null
        // dcaType is invalid.
        val dcaOptionSelectValid = when (orderData?.dcaType) {
            0 -> !orderData.dayOfWeek.isNullOrEmpty()
            1 -> (orderData.dateOfMonth ?: 0) in 1..31
            2 -> (orderData.customDate ?: 0) in 1..31
                    && !orderData.customMonth.isNullOrEmpty()
            else -> false
        }

        if (dcaOptionSelectValid) {
            // An end date is required only when noEndDate is exactly false. A null noEndDate needs
            // none.
            return if (orderData?.noEndDate == false) {
                !orderData?.dcaEndDate.isNullOrEmpty()
            } else true
        }
        return false
    }

    /**
     * A null value counts as 0, which is below any positive minimum. The minimum also takes the
     * fund's min_amount into account.
     */
    fun isBelowMinAmount(value: Double?): Boolean{
        val value = value ?: 0.0
        val minAmount = getMinDcaAmount(this.getMinAmount())
        return value < minAmount
    }

    fun setOrderTransaction(value: DcaOrderTransactionDao?) {
        Logger.d("dca_log", "dca type = ${value?.dcaType}\n")
        Logger.d("dca_log", "form dca order = ${f_2().r(value)}\n")
        orderTransaction.l(value)
    }

    fun setDcaEnabled(value: Boolean) {
        this.dcaEnabled.l(value)
    }

    fun isOrderValid(
        orderData: DcaOrderTransactionDao?,
        amount: String?,
        fundType: String?
    ): Boolean {
        if (orderData == null) return false

        // All four checks run before they are combined, so each result is logged even when an
        // earlier one fails.
        val isAmountValid = isAmountValid(orderData, amount)
        val isDateValid = isDateValid(orderData)
        val isAcceptAllConsent = isConsentAccepted(orderData, fundType)
        val isOrderDataValid = !orderData.accountCode.isNullOrEmpty()
                && !orderData.agentAccountId.isNullOrEmpty()
                && !orderData.planId.isNullOrEmpty()
                && !orderData.bankName.isNullOrEmpty()
                && !orderData.bankAccountNo.isNullOrEmpty()
                && !orderData.agent.isNullOrEmpty()

        Logger.d("dca_log", "isAmountValid = $isAmountValid")
        Logger.d("dca_log", "isDateValid = $isDateValid")
        Logger.d("dca_log", "isAcceptAllConsent = $isAcceptAllConsent")
        Logger.d("dca_log", "isOrderDataValid = $isOrderDataValid")

        return (isAmountValid && isDateValid && isAcceptAllConsent && isOrderDataValid)
    }

    // Returns "expired", "showDialog" or "normal" from the plan's start and end dates
    fun checkDcaDateStatus(startDate: String?, endDate: String?,
                           isNoEndDate: Boolean, actionType: String, isExisted: Boolean): String{

        // selectedDate is overwritten on every call, even when the result is "normal".
        selectedDate = startDate
        // Dates are compared only when isNoEndDate is true and both dates are present. Any other
        // input, or an action other than "EDIT" or "CREATE", gives "normal".
        if (isNoEndDate && !startDate.isNullOrEmpty() && !endDate.isNullOrEmpty()) {
            when(actionType){
                "EDIT" -> {
                    if(isExisted) {
                        if (TimeHelper.daysBetween(startDate, endDate, "yyyy-MM-dd", "EN") >= 0) return "expired"
                    } else {
                        // For a plan not yet saved, the end date is compared with today rather
                        // than with the start date.
                        val dateNow = SimpleDateFormat("yyyy-MM-dd").format(TimeHelper.getNow().time)
                        if (TimeHelper.daysBetween(dateNow, endDate, "yyyy-MM-dd", "EN") >= 0) return "showDialog"
                    }
                }
                "CREATE" -> {
                    if(TimeHelper.daysBetween(startDate, endDate, "yyyy-MM-dd", "EN") >= 0) return "expired"
                }
            }
        }
        return "normal"
    }

    fun isDynamic(fundType: String?): Boolean {
        // The comparison ignores case, so "Dynamic" also matches.
        return fundType?.toLowerCase() == "dynamic"
    }


    fun isRiskTooHigh(data: TWSFundDetailOrderTypeData?): Boolean {
        // Missing levels count as 0, so a missing account_risk_level with any positive
        // risk_level_id counts as too high.
        val fundRisk = data?.account_risk_level ?: 0
        val customerRisk = data?.risk_level_id ?: 0
        return fundRisk < customerRisk
    }

    fun createDcaOrder(data: DcaOrderTransactionDao?) {
        TWSServiceLegacyManager().createDcaOrder(data)
            .r(a.b())
            .subscribeOn(Schedulers.io())
            .B(object : TWSBaseSubscriber<BaseResponseTWS<TwsDcaOrderResponseDao>>() {

                override fun onResponseSuccess(response: BaseResponseTWS<TwsDcaOrderResponseDao>) {
                    this@OrderDcaViewModel.orderResponse.l(response.message)
                }

                // Create failures go to modalError, while edit failures go to orderError.
                override fun onResponseError(errorResponse: TWSErrorHandlingDAO, throwable: Throwable?) {
                    this@OrderDcaViewModel.modalError.l(errorResponse)
                }
            })
    }

    fun editDcaOrder(data: DcaOrderTransactionDao?) {
        TWSServiceLegacyManager().submitDcaOrder(data)
            .r(a.b())
            .subscribeOn(Schedulers.io())
            .B(object : TWSBaseSubscriber<BaseResponseTWS<TwsDcaOrderResponseDao>>() {

                override fun onResponseSuccess(response: BaseResponseTWS<TwsDcaOrderResponseDao>) {
                    this@OrderDcaViewModel.orderResponse.l(response.message)
                }

                override fun onResponseError(errorResponse: TWSErrorHandlingDAO, throwable: Throwable?) {
                    this@OrderDcaViewModel.orderError.l(errorResponse)
                }
            })
    }

    /**
     * This never throws. An out-of-range index or a missing list gives an empty
     * TWSCustomerBankData.
     */
    fun getBankAccount(index: Int): TWSCustomerBankData {
        return bankAccounts.e()?.let {
            val size = it.size
            if (index !in 0 until size) {
                return TWSCustomerBankData()
            }
            it[index]
        } ?: TWSCustomerBankData()
    }

    fun indexOfBankAccount(accountNo: String?): Int {
        // This returns -1 when no account matches and 0 when no list is loaded. getBankAccount
        // turns -1 into an empty account.
        return bankAccounts.e()?.indexOfFirst { it.bank_account_no == accountNo } ?: 0
    }

    fun getModalError() = modalError

    fun getGeneralError() = generalError

    /**
     * Positions are one-based. For example, [false, true, true] gives "2,3", and a null or
     * all-false list gives "".
     */
    fun selectedDaysToString(selectedDays: ArrayList<Boolean>?): String {
        return arrayListOf<Int>().also { list ->
            selectedDays?.forEachIndexed { index, selected ->
                if (selected) list.add(index + 1)
            }
        }.joinToString().replace(" ", "")
    }

    fun loadBankAccounts(agentAccountId: String) {
        TWSServiceLegacyManager().fetchCustomerBankData(agentAccountId)
            .r(a.b())
            .subscribeOn(Schedulers.io())
            .B(object : TWSBaseSubscriber<BaseResponseTWS<List<TWSCustomerBankData>>>() {

                override fun onResponseSuccess(response: BaseResponseTWS<List<TWSCustomerBankData>>) {
                    this@OrderDcaViewModel.bankAccounts.l(response.message)
                }

                override fun onResponseError(errorResponse: TWSErrorHandlingDAO, throwable: Throwable?) {
                    this@OrderDcaViewModel.generalError.l(errorResponse)
                }
            })
    }

    fun getBankAccounts() = bankAccounts

    // Zero-based index of the chosen day for monthly and custom plans
    fun getDcaDayIndex(orderData: DcaOrderTransactionDao?): Int? {
        return when (orderData?.dcaType) {
            // Type 1 without a valid day gives null, while type 2 falls back to 0.
            1 -> (orderData.dateOfMonth ?: 0).takeIf { it > 0 }?.minus(1)
            2 -> (orderData.customDate ?: 0).takeIf { it > 0 }?.minus(1) ?: 0
            else -> 0
        }
    }

    /**
     * The month is zero-based as in Calendar, so (2024, 0, 5) gives "2024-01-05". An overflowing
     * day rolls into the next month.
     */
    fun formatDate(year: Int, month: Int, day: Int): String {
        return try {
            val dcaStartDateCalendar = Calendar.getInstance().apply {
                set(year, month, day)
            }
            val dateFormatter = SimpleDateFormat("yyyy-MM-dd")
            dateFormatter.format(dcaStartDateCalendar.time)
        } catch (e: ParseException) {
            "$year-$month-$day"
        }
    }

    /**
     * "2" to "5" map to 1 to 4. Null, "1" and any other value give 0.
     */
    fun parseDcaOptionIndex(value: String?): Int {
        return when (value) {
            "2" -> 1
            "3" -> 2
            "4" -> 3
            "5" -> 4
            else -> 0
        }
    }

    fun getOrderTransaction(): DcaOrderTransactionDao? {
        return orderTransaction.e()
    }

    fun getOrderError() = orderError

    object OrderDataCombiner : h_2<
            BaseResponseTWS<TWSFundDetailOrderTypeData>, BaseResponseTWS<TWSCustomerFundHoldingData>,
            BaseResponseTWS<TWSFundMinimumFee>, TwsDcaBaseMinimumFeeDao, MasterDataDcaOrderDao> {

        override fun a(
            t1: BaseResponseTWS<TWSFundDetailOrderTypeData>,
            t2: BaseResponseTWS<TWSCustomerFundHoldingData>,
            t3: BaseResponseTWS<TWSFundMinimumFee>,
            t4: TwsDcaBaseMinimumFeeDao
        ): MasterDataDcaOrderDao {
            // The first three responses are unwrapped to their message, and the DCA minimum fee is
            // passed as it is.
            return MasterDataDcaOrderDao(t1.message, t2.message, t3.message, t4)
        }
    }

    // Months, January first, in which the given day of the month exists
    fun getMonthDayMask(monthIndex: Int): ArrayList<Boolean> {
        return when (monthIndex) {
            29, 30 -> arrayListOf(
                true, false, true, true,
                true, true, true, true,
                true, true, true, true
            )
            31 -> arrayListOf(
                true, false, true, false,
                true, false, true, true,
                false, true, false, true
            )
            else -> arrayListOf(
                true, true, true, true,
                true, true, true, true,
                true, true, true, true
            )
        }
    }

    fun getExpiryDate(): String {
        // With no suitability or no expiry date, this returns the text "null", not a null value.
        return suitability.e()?.expirySuitabilityDate.toString()
    }
    var selectedDate : String? = null
}
