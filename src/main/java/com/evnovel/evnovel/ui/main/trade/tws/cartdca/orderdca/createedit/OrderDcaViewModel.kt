/*
 * Backs a screen for creating or editing a DCA order. It loads a fund's order detail, the
 * customer's holding, the fund minimum fee and the base DCA minimum together, then publishes the
 * combined MasterDataDcaOrderDao through LiveData. The form's state lives in one
 * DcaOrderTransactionDao that the screen reads and replaces through orderTransaction. The
 * validators check that form against the loaded detail for minimum amount, schedule fields,
 * consents and required account fields. Bank accounts and suitability load separately into their
 * own LiveData, and create or edit results go to a shared orderResponse while their failures go to
 * different error streams. Network work is subscribed on the io scheduler and delivered on the
 * main thread, where LiveData.setValue has to be called.
 */
package com.evnovel.evnovel.ui.main.trade.tws.cartdca.orderdca.createedit

import androidx.lifecycle.MutableLiveData as s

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
import com.evnovel.evnovel.util.format.DateUtils
import com.evnovel.evnovel.util.Logger
import com.evnovel.evnovel.util.TimeHelper

import com.google.gson.Gson

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func4
import rx.schedulers.Schedulers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import kotlin.math.max

class OrderDcaViewModel : BaseViewModel() {


    /**
     * Stays unset, and so reads as false in isDcaEnabled, until setDcaEnabled is called.
     */
    private val _dcaEnabled = s<Boolean>()
    /**
     * Set only when loadBankAccounts fails.
     */
    private val _generalError = s<TWSErrorHandlingDAO>()
    /**
     * Set only when createDcaOrder fails.
     */
    private val _modalError = s<TWSErrorHandlingDAO>()
    /**
     * Holds the form being edited; it is written through the orderTransaction setter, which logs
     * each value.
     */
    private val _orderTransaction = s<DcaOrderTransactionDao>()
    /**
     * Receives the message of a successful create and of a successful edit alike, so an observer
     * cannot tell which call produced it.
     */
    private val _orderResponse = s<TwsDcaOrderResponseDao>()
    private val _dcaDetail = s<MasterDataDcaOrderDao>()
    /**
     * Set only when editDcaOrder fails.
     */
    private val _orderError = s<TWSErrorHandlingDAO>()
    /**
     * Set only when the combined load in loadDcaDetail fails.
     */
    private val _legacyError = s<BaseErrorResponseLegacy>()
    private val _bankAccounts = s<List<TWSCustomerBankData>>()
    /**
     * Filled by loadSuitability; its failures leave the previous value in place.
     */
    private val _suitability = s<SuitabilityResponseDAO>()

    private fun fetchFundDetail(
        fundId: String,
        agentAccountId: String,
        orderType: String
    ): Observable<BaseResponseTWS<TWSFundDetailOrderTypeData>> {
        // Each fetch builds a new TWSServiceLegacyManager, subscribes on the io scheduler and
        // delivers on the main thread.
        return TWSServiceLegacyManager().fetchFundDetailOrderType(fundId, agentAccountId, orderType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    private fun fetchCustomerHolding(
        fundId: String,
        agentAccountId: String
    ): Observable<BaseResponseTWS<TWSCustomerFundHoldingData>> {
        return TWSServiceLegacyManager().fetchCustomerFundHoldingData(agentAccountId, fundId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    private fun fetchMinimumFee(
        fundId: String,
        orderType: String
    ): Observable<BaseResponseTWS<TWSFundMinimumFee>> {
        // Only the exact value "redemption" asks for the sell-side fee; every other order type
        // asks for buy.
        val orderCondition = if (orderType == "redemption") "sell" else "buy"
        return TWSServiceLegacyManager().fetchFundMinimumFee(fundId, orderCondition)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    private fun fetchDcaMinimumFee(): Observable<TwsDcaBaseMinimumFeeDao> {
        return TWSServiceLegacyManager().fetchDcaBaseMinimumFee()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    val isDcaEnabled: Boolean get() {
        return _dcaEnabled.value ?: false
    }

    /**
     * Null until loadDcaDetail has succeeded.
     */
    val fundDetail: TWSFundDetailOrderTypeData? get() {
        return _dcaDetail.value?.fundDetail
    }

    val isSuitabilityWarning: Boolean get() {
        return _suitability.value?.isWarning ?: false
    }

    /**
     * Exposes the mutable LiveData itself, so callers can also set it.
     */
    val dcaDetail get() = _dcaDetail

    fun loadDcaDetail(fundId: String, agentAccountId: String, orderType: String) {
        // Each of the four requests must succeed before the combiner runs, and one failure goes to
        // _legacyError. The combiner's arguments follow the order of these sources.
        Observable.zip(
            fetchFundDetail(fundId, agentAccountId, orderType),
            fetchCustomerHolding(fundId, agentAccountId),
            fetchMinimumFee(fundId, orderType),
            fetchDcaMinimumFee(),
            OrderDataCombiner
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : BaseSubscriberLegacy<MasterDataDcaOrderDao>() {
                // The form is reset before the detail is published, so an observer of dcaDetail
                // that reads orderTransaction finds a blank form rather than one left from an
                // earlier load.
                override fun onResponseSuccess(response: MasterDataDcaOrderDao) {
                    orderTransaction = DcaOrderTransactionDao()
                    this@OrderDcaViewModel._dcaDetail.setValue(response)
                }

                override fun onResponseError(errorResponse: BaseErrorResponseLegacy, throwable: Throwable?) {
                    this@OrderDcaViewModel._legacyError.setValue(errorResponse)
                }
            })
    }

    /**
     * Changes the passed Calendar in place and returns the same object, so the caller's instance
     * moves too. On a lenient calendar the day overflows into the next month: the 31st of January
     * becomes the 1st of February of the following year.
     */
    fun addYearAndDay(startDate: Calendar): Calendar {
        var newDate = startDate
        newDate.set(Calendar.YEAR, newDate.get(Calendar.YEAR) + 1)
        newDate.set(Calendar.DAY_OF_MONTH, newDate.get(Calendar.DAY_OF_MONTH) + 1)
        return newDate
    }

    /**
     * Also mutates its argument; on a lenient calendar the 29th of February moves to the 1st of
     * March when the next year is not a leap year.
     */
    fun addOneYear(now: Calendar): Calendar {
        var newDate = now
        newDate.set(Calendar.YEAR, newDate.get(Calendar.YEAR) + 1)
        return newDate
    }

    /**
     * Mutates its argument; on a lenient calendar the last day of a month rolls into the first day
     * of the next.
     */
    fun addOneDay(startDate: Calendar): Calendar {
        var newDate = startDate
        newDate.set(Calendar.DAY_OF_MONTH, newDate.get(Calendar.DAY_OF_MONTH) + 1)
        return newDate
    }

    /**
     * Mutates its argument; on a lenient calendar the 31st of December becomes the 2nd of January
     * of the next year.
     */
    fun addTwoDays(now: Calendar): Calendar {
        var newDate = now
        newDate.set(Calendar.DAY_OF_MONTH, newDate.get(Calendar.DAY_OF_MONTH) + 2)
        return newDate
    }

    val minAmount: String? get() {
        return _dcaDetail.value?.fundDetail?.min_amount
    }

    fun getMinDcaAmount(amount: String?): Double {
        return max(
            _dcaDetail.value?.baseMinimumFee?.dcaMin?.toDouble() ?: 200.00,
            amount?.toDouble() ?: 0.0
        )
    }

    val errorResponse get() = _legacyError

    val noEndDate: Boolean? get() {
        return _orderTransaction.value?.noEndDate
    }

    /**
     * Both kinds of error are ignored, so _suitability keeps whatever it held before.
     */
    fun loadSuitability(accountCode: String) {
        fetchSuitability(accountCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : TWSBaseSubscriber2<BaseResponse<SuitabilityResponseDAO>>() {
                override fun onResponseSuccess(response: BaseResponse<SuitabilityResponseDAO>) {
                    this@OrderDcaViewModel._suitability.setValue(response.data)
                }
                override fun onResponseGeneralError(errorResponse: TWSErrorHandlingDAO, throwable: Throwable?) {
                }
                override fun onResponseModalError(errorResponse: TWSErrorHandlingDAO, throwable: Throwable?) {
                }
            })
    }

    val dcaStartCalendar: Calendar? get() {
        return _orderTransaction.value?.dcaStartDate?.let {
            // Null when there is no form or no start date; the yyyy-MM-dd text is parsed with the
            // locale code "TH".
            DateUtils.parseCalendarWithLocale(it, "yyyy-MM-dd", "TH")
        }
    }

    fun fetchSuitability(accountCode: String): Observable<BaseResponse<SuitabilityResponseDAO>> {
        return TWSServiceLegacyManager().requestSuitability(accountCode)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
    }

    val suitability get() = _suitability

    val orderResponse get() = _orderResponse

    val suitabilityUrl: String? get() {
        return _suitability.value?.url
    }

    fun isConsentAccepted(
        orderData: DcaOrderTransactionDao?,
        fundType: String?
    ): Boolean {
        // The fact-sheet consent is always required. The FX-risk consent is required only for a
        // fund type matching "dynamic", and the high-risk consent only when isRiskTooHigh holds
        // for the loaded fund detail. A null form fails.
        return (orderData?.acceptFundFactSheet ?: false) &&
                (if (isDynamic(fundType)) orderData?.acceptFxRisk ?: false else true) &&
                (if (isRiskTooHigh(_dcaDetail.value?.fundDetail)) orderData?.acceptHighRisk ?: false else true)
    }

    fun isAmountValid(
        orderData: DcaOrderTransactionDao?,
        amount: String?
    ): Boolean {
        val dcaBuyValue = orderData?.dcaBuyValue ?: 0.0
        // With no form or no buy value the value is 0.0, which fails; the > 0 check only matters
        // when the minimum is itself zero or below. Example: a minimum of 200.0 and a buy value of
        // 150.0 give false.
        return dcaBuyValue >= getMinDcaAmount(amount) && dcaBuyValue > 0
    }

    fun isDateValid(orderData: DcaOrderTransactionDao?): Boolean {
        val noDcaStartDate = orderData?.dcaStartDate.isNullOrEmpty()
        if (noDcaStartDate) return false

        // dcaType 0 needs a non-empty dayOfWeek, 1 needs a dateOfMonth in 1..31, and 2 needs a
        // customDate in 1..31 plus a non-empty customMonth; any other type, or null, is invalid.
        val dcaOptionSelectValid = when (orderData?.dcaType) {
            0 -> !orderData.dayOfWeek.isNullOrEmpty()
            1 -> (orderData.dateOfMonth ?: 0) in 1..31
            2 -> (orderData.customDate ?: 0) in 1..31
                    && !orderData.customMonth.isNullOrEmpty()
            else -> false
        }

        if (dcaOptionSelectValid) {
            // Only an explicit noEndDate of false demands an end date; null counts the same as
            // true.
            return if (orderData?.noEndDate == false) {
                !orderData?.dcaEndDate.isNullOrEmpty()
            } else true
        }
        return false
    }

    fun isBelowMinAmount(value: Double?): Boolean{
        // A null value counts as 0.0 and so is below any positive minimum; the fund's min_amount
        // is the other candidate passed to getMinDcaAmount.
        val value = value ?: 0.0
        val minAmount = getMinDcaAmount(this.minAmount)
        return value < minAmount
    }

    var orderTransaction: DcaOrderTransactionDao?
        get() = _orderTransaction.value
        set(value) {
        // Each assignment logs the plan type and the whole form as JSON before storing it, and
        // setValue here requires the main thread.
        Logger.d("dca_log", "dca type = ${value?.dcaType}\n")
        Logger.d("dca_log", "form dca order = ${Gson().toJson(value)}\n")
        _orderTransaction.setValue(value)
    }

    fun setDcaEnabled(value: Boolean) {
        this._dcaEnabled.setValue(value)
    }

    fun isOrderValid(
        orderData: DcaOrderTransactionDao?,
        amount: String?,
        fundType: String?
    ): Boolean {
        if (orderData == null) return false

        // All four checks run even when an earlier one fails, so each result gets logged below.
        val isAmountValid = isAmountValid(orderData, amount)
        val isDateValid = isDateValid(orderData)
        val isAcceptAllConsent = isConsentAccepted(orderData, fundType)
        // Every listed account, plan, bank and agent field must be non-null and non-empty; a field
        // holding only spaces still passes.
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

        // Records the start date in selectedDate as a side effect, even when the result is
        // "normal".
        selectedDate = startDate
        // Only a plan flagged isNoEndDate that still has both dates non-empty is checked; action
        // types other than "EDIT" and "CREATE" also fall through to "normal".
        if (isNoEndDate && !startDate.isNullOrEmpty() && !endDate.isNullOrEmpty()) {
            when(actionType){
                "EDIT" -> {
                    // For an existing plan the start date is compared with the end date. For one
                    // not yet existing, today's date is compared instead, and the result is
                    // "showDialog" rather than "expired".
                    if(isExisted) {
                        if (TimeHelper.daysBetween(startDate, endDate, "yyyy-MM-dd", "EN") >= 0) return "expired"
                    } else {
                        val dateNow = SimpleDateFormat("yyyy-MM-dd").format(TimeHelper.getNow().time)
                        if (TimeHelper.daysBetween(dateNow, endDate, "yyyy-MM-dd", "EN") >= 0) return "showDialog"
                    }
                }
                "CREATE" -> {
                    // A new plan counts as expired when TimeHelper.daysBetween from its start date
                    // to its end date is zero or more.
                    if(TimeHelper.daysBetween(startDate, endDate, "yyyy-MM-dd", "EN") >= 0) return "expired"
                }
            }
        }
        return "normal"
    }

    fun isDynamic(fundType: String?): Boolean {
        // Case-insensitive match; null gives false.
        return fundType?.toLowerCase() == "dynamic"
    }


    fun isRiskTooHigh(data: TWSFundDetailOrderTypeData?): Boolean {
        val fundRisk = data?.account_risk_level ?: 0
        val customerRisk = data?.risk_level_id ?: 0
        // Missing values count as 0, so null data gives 0 < 0, which is false; an
        // account_risk_level of 3 against a risk_level_id of 5 gives true.
        return fundRisk < customerRisk
    }

    fun createDcaOrder(data: DcaOrderTransactionDao?) {
        // Success publishes response.message to the shared _orderResponse, which editDcaOrder also
        // uses.
        TWSServiceLegacyManager().createDcaOrder(data)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : TWSBaseSubscriber<BaseResponseTWS<TwsDcaOrderResponseDao>>() {

                override fun onResponseSuccess(response: BaseResponseTWS<TwsDcaOrderResponseDao>) {
                    this@OrderDcaViewModel._orderResponse.setValue(response.message)
                }

                // Create failures go to _modalError, while edit failures go to _orderError.
                override fun onResponseError(errorResponse: TWSErrorHandlingDAO, throwable: Throwable?) {
                    this@OrderDcaViewModel._modalError.setValue(errorResponse)
                }
            })
    }

    fun editDcaOrder(data: DcaOrderTransactionDao?) {
        // Same flow as createDcaOrder, but through submitDcaOrder, and failures go to _orderError
        // instead of _modalError.
        TWSServiceLegacyManager().submitDcaOrder(data)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : TWSBaseSubscriber<BaseResponseTWS<TwsDcaOrderResponseDao>>() {

                override fun onResponseSuccess(response: BaseResponseTWS<TwsDcaOrderResponseDao>) {
                    this@OrderDcaViewModel._orderResponse.setValue(response.message)
                }

                override fun onResponseError(errorResponse: TWSErrorHandlingDAO, throwable: Throwable?) {
                    this@OrderDcaViewModel._orderError.setValue(errorResponse)
                }
            })
    }

    /**
     * Returns a new empty TWSCustomerBankData when accounts are not loaded or the index is outside
     * the list. The inner return leaves the whole function, which works because let is inline.
     */
    fun getBankAccount(index: Int): TWSCustomerBankData {
        return _bankAccounts.value?.let {
            val size = it.size
            if (index !in 0 until size) {
                return TWSCustomerBankData()
            }
            it[index]
        } ?: TWSCustomerBankData()
    }

    fun indexOfBankAccount(accountNo: String?): Int {
        // indexOfFirst gives -1 when no account matches, and getBankAccount turns -1 into an empty
        // account; a list that is not loaded gives 0 instead.
        return _bankAccounts.value?.indexOfFirst { it.bank_account_no == accountNo } ?: 0
    }

    val modalError get() = _modalError

    val generalError get() = _generalError

    fun selectedDaysToString(selectedDays: ArrayList<Boolean>?): String {
        // Turns flags into one-based positions, so [true, false, true] gives "1,3". joinToString
        // separates with ", " and the spaces are then stripped; null or all-false input gives an
        // empty string.
        return arrayListOf<Int>().also { list ->
            selectedDays?.forEachIndexed { index, selected ->
                if (selected) list.add(index + 1)
            }
        }.joinToString().replace(" ", "")
    }

    fun loadBankAccounts(agentAccountId: String) {
        TWSServiceLegacyManager().fetchCustomerBankData(agentAccountId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : TWSBaseSubscriber<BaseResponseTWS<List<TWSCustomerBankData>>>() {

                override fun onResponseSuccess(response: BaseResponseTWS<List<TWSCustomerBankData>>) {
                    // The new list replaces any earlier one.
                    this@OrderDcaViewModel._bankAccounts.setValue(response.message)
                }

                override fun onResponseError(errorResponse: TWSErrorHandlingDAO, throwable: Throwable?) {
                    this@OrderDcaViewModel._generalError.setValue(errorResponse)
                }
            })
    }

    val bankAccounts get() = _bankAccounts

    // Zero-based index of the chosen day for monthly and custom plans
    fun getDcaDayIndex(orderData: DcaOrderTransactionDao?): Int? {
        return when (orderData?.dcaType) {
            // For type 1, a dateOfMonth of 15 gives 14. A missing or zero dateOfMonth gives null
            // here, while type 2 falls back to 0.
            1 -> (orderData.dateOfMonth ?: 0).takeIf { it > 0 }?.minus(1)
            2 -> (orderData.customDate ?: 0).takeIf { it > 0 }?.minus(1) ?: 0
            else -> 0
        }
    }

    fun formatDate(year: Int, month: Int, day: Int): String {
        return try {
            // Calendar months are zero-based, so month 11 with day 31 formats as the year followed
            // by -12-31. The calendar is lenient, so day 30 of month 1 rolls into March.
            val dcaStartDateCalendar = Calendar.getInstance().apply {
                set(year, month, day)
            }
            val dateFormatter = SimpleDateFormat("yyyy-MM-dd")
            dateFormatter.format(dcaStartDateCalendar.time)
        } catch (e: ParseException) {
            "$year-$month-$day"
        }
    }

    fun parseDcaOptionIndex(value: String?): Int {
        // Maps "2" through "5" onto 1 through 4, one less than the value; "1", null and anything
        // else give 0.
        return when (value) {
            "2" -> 1
            "3" -> 2
            "4" -> 3
            "5" -> 4
            else -> 0
        }
    }


    val orderError get() = _orderError

    /**
     * Builds MasterDataDcaOrderDao from the message of each of the first three responses and from
     * the fourth response as a whole. They go to the constructor in zip order: fund detail,
     * holding, fund minimum fee, base DCA minimum.
     */
    object OrderDataCombiner : Func4<
            BaseResponseTWS<TWSFundDetailOrderTypeData>, BaseResponseTWS<TWSCustomerFundHoldingData>,
            BaseResponseTWS<TWSFundMinimumFee>, TwsDcaBaseMinimumFeeDao, MasterDataDcaOrderDao> {

        override fun call(
            t1: BaseResponseTWS<TWSFundDetailOrderTypeData>,
            t2: BaseResponseTWS<TWSCustomerFundHoldingData>,
            t3: BaseResponseTWS<TWSFundMinimumFee>,
            t4: TwsDcaBaseMinimumFeeDao
        ): MasterDataDcaOrderDao {
            return MasterDataDcaOrderDao(t1.message, t2.message, t3.message, t4)
        }
    }

    // Months, January first, in which the given day of the month exists
    fun getMonthDayMask(monthIndex: Int): ArrayList<Boolean> {
        // The argument is a day of the month despite its name. 29 and 30 clear only February, even
        // in leap years; 31 also clears April, June, September and November; any other day leaves
        // all twelve months set.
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

    val expiryDate: String get() {
        // With no _suitability or no expiry date, this returns the text "null", not a null value.
        return _suitability.value?.expirySuitabilityDate.toString()
    }
    /**
     * Written by checkDcaDateStatus with the start date it was given.
     */
    var selectedDate : String? = null
}
