/*
 * Drives a form that creates or edits a recurring fund purchase (DCA) order, picked by the "mode"
 * argument ("CREATE" or "EDIT"). onViewCreated attaches the LiveData observers, then loads
 * suitability and bank accounts. The bank-account result triggers loadDcaDetail, and that result
 * fills account and fund fields in dcaFormViewModel.orderTransaction and builds the form in
 * setupForm. Every widget listener then writes its choice into orderTransaction by copying it, so
 * that view-model object is the state the submit buttons validate. A valid order passes a PIN
 * dialog to createDcaOrder or editDcaOrder, and a success response finishes the host activity with
 * a result.
 */
package com.evnovel.evnovel.ui.main.trade.tws.cartdca.orderdca.createedit

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.callback.DialogResultListener
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.callback.ItemViewListener
import com.evnovel.evnovel.callback.TextWatcherListener
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.dialog.AlertDialogFragment
import com.evnovel.evnovel.dialog.DialogListener
import com.evnovel.evnovel.dialog.MessageDialogFragment
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy
import com.evnovel.evnovel.data.api.response.tws.SuitabilityResponseDAO
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerBankData
import com.evnovel.evnovel.data.api.response.tws.TWSFundDataLegacy
import com.evnovel.evnovel.data.api.response.tws.TWSFundDetailOrderTypeData
import com.evnovel.evnovel.data.api.response.tws.TwsDcaOrderDao
import com.evnovel.evnovel.data.internal.TradingTransactionDao
import com.evnovel.evnovel.data.internal.dca.DcaFundDetail
import com.evnovel.evnovel.data.internal.postbody.DcaOrderTransactionDao
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailActivity
import com.evnovel.evnovel.ui.main.trade.tws.checkout.TWSPINResetActivity
import com.evnovel.evnovel.ui.main.trade.tws.pin.PinDialogFragment
import com.evnovel.evnovel.ui.main.webview.WebViewSetting
import com.evnovel.evnovel.util.DateUtils
import com.evnovel.evnovel.util.format.DcaOrderMapper
import com.evnovel.evnovel.util.format.formatAmount
import com.evnovel.evnovel.util.format.formatLongThaiDate
import com.evnovel.evnovel.util.format.setClickableSpan
import com.evnovel.evnovel.util.format.setUnderlineSpan
import com.evnovel.evnovel.util.format.toDisplayDate
import com.evnovel.evnovel.util.format.toFloatNumberComma
import com.evnovel.evnovel.view.form.TitleDropDown
import com.evnovel.evnovel.view.form.TitleEditTextClickable
import com.evnovel.evnovel.view.form.TitleEditTextNumberCommaUnit
import com.evnovel.evnovel.view.form.TitleSegment
import com.layernet.thaidatetimepicker.date.DatePickerDialog
import java.text.ParseException
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_create_and_edit_dca_form.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The arguments Bundle must be set through Factory before any lazy field below is read; each lazy
 * value is read from it once, on first access, and is null when its key is absent.
 */
class CreateAndEditDcaFormFragment : BaseFragment() {

    /**
     * Used as the log tag, as the first analytics value and as the tag for the date-picker and PIN
     * dialogs.
     */
    private val fragmentTag: String = CreateAndEditDcaFormFragment::class.java.simpleName

    private val transactionDao by lazy {
        arguments?.getParcelable<TradingTransactionDao>("trade_transaction")
    }
    private val fundDetail by lazy {
        arguments?.getParcelable<TWSFundDataLegacy>("fundDetail")
    }
    /**
     * Only "CREATE" and "EDIT" are handled. Any other value, or null, makes setupModeLayout change
     * neither submit layout and initDefaultDates set no dates, and endDateClickListener treats it
     * like "CREATE".
     */
    private val mode by lazy {
        arguments?.getString("mode")
    }
    /**
     * Set only by newInstance. Its presence, not mode, decides whether the orderResponse observer
     * finishes with "edit" or "create", and in EDIT it is what initDefaultDates maps into
     * orderTransaction.
     */
    private val dcaOrder by lazy {
        arguments?.getParcelable<TwsDcaOrderDao>("dcaOrder")
    }

    /**
     * Shared by the PIN reset activity and the suitability web view. onActivityResult reloads
     * suitability for this code whatever the result code, so coming back from either screen
     * refreshes the start-date status.
     */
    private val requestCodePin = 1000
    /**
     * Scoped to this fragment through ViewModelProviders.of(this); orderTransaction, the loaded
     * lists and the date flags all live here and are shared by every listener below.
     */
    private val dcaFormViewModel by lazy {
        ViewModelProviders.of(this).get(OrderDcaViewModel::class.java)
    }

    private val fundDetailAdapter by lazy {
        FundDetailAdapter()
    }
    /**
     * Labels come from the month_format_th array; setupSpinners places the adapter in a
     * four-column grid, and its checked-month changes reach monthSelectionListener.
     */
    private val monthAdapter by lazy {
        MonthCheckAdapter(resources.getStringArray(R.array.month_format_th))
    }

    /**
     * Called with the date-type segment's position: selectDateType treats 0 as a monthly order
     * (dcaType 1 or 2) and 1 as a weekly one (dcaType 0).
     */
    private val dateTypeListener = object : ItemViewListener<Int> {
        override fun onItemViewClicked(view: View) {}
        override fun onItemBound(item: Int) {
            selectDateType(item)
        }
    }
    /**
     * Position 0 means no end date: the field is hidden, dcaEndDate cleared and noEndDate set.
     * Position 1 defaults the end date to one year after the stored start calendar, or after today
     * when none is stored. For example, a start of 15 March 2024 (month index 2) shows
     * "15/03/2568" and stores formatDate(2025, 2, 15).
     */
    private val endDateTypeListener = object : ItemViewListener<Int> {
        override fun onItemViewClicked(view: View) {}
        override fun onItemBound(item: Int) {
            when (item) {
                0 -> {
                    edtEndDate.visibility = View.GONE
                    dcaFormViewModel.orderTransaction = dcaFormViewModel.orderTransaction?.copy(
                        dcaEndDate = null,
                        noEndDate = true
                    )
                }
                1 -> {
                    val calendar = dcaFormViewModel.dcaStartCalendar ?: thaiCalendar
                    val year = calendar.get(Calendar.YEAR)
                    val month = calendar.get(Calendar.MONTH)
                    val day = calendar.get(Calendar.DAY_OF_MONTH)
                    edtEndDate.text = formatBuddhistDate(year + 1, month, day)
                    edtEndDate.visibility = View.VISIBLE
                    dcaFormViewModel.orderTransaction = dcaFormViewModel.orderTransaction?.copy(
                        dcaEndDate = dcaFormViewModel.formatDate(year + 1, month, day),
                        noEndDate = false
                    )
                }
            }
        }
    }
    /**
     * Commas are stripped before parsing, so "1,500.50" becomes 1500.5. The amount reaches
     * orderTransaction only when isBelowMinAmount is false. An empty or too-small entry shows an
     * error and leaves the last accepted dcaBuyValue in the order.
     */
    private val amountTextWatcher = object : TextWatcherListener {
        override fun onEditableAfterChanged(v: View, s: Editable?) {
            if (s.toString().isNotEmpty()) {
                val amount = s.toString().replace(",", "").toDoubleOrNull()
                if (!dcaFormViewModel.isBelowMinAmount(amount)) {
                    edtDcaAmount.setErrorState(false)
                    dcaFormViewModel.orderTransaction = dcaFormViewModel.orderTransaction?.copy(dcaBuyValue = amount)
                    // The early return skips the setErrorState(true) at the end, which both error
                    // branches share.
                    return
                }
                edtDcaAmount.setErrorMessage(Contextor.getInstance().getContext().getString(
                    R.string.text_dca_amount_error_minimum_fee,
                    dcaFormViewModel.getMinDcaAmount(dcaFormViewModel.minAmount).toString().toFloatNumberComma()
                ))
            } else {
                edtDcaAmount.setErrorMessage(Contextor.getInstance().getContext().getString(R.string.text_dca_amount_error_empty))
            }
            edtDcaAmount.setErrorState(true)
        }
    }
    /**
     * selectedDaysToString turns the adapter's checked-month flags into the customMonth string,
     * rewritten on every change.
     */
    private val monthSelectionListener = object : FlaggedItemListener<ArrayList<Boolean>> {
        override fun onItemInserted(position: Int, item: ArrayList<Boolean>?) {
            dcaFormViewModel.orderTransaction = dcaFormViewModel.orderTransaction?.copy(
                customMonth = dcaFormViewModel.selectedDaysToString(item)
            )
        }
    }
    private val dayOfMonthListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {}
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Spinner positions are 0-based, so position 0 is day 1.
            val selectedDay = position + 1
            // dcaType 1 stores the day in dateOfMonth; dcaType 2 stores it in customDate. Exactly
            // one of the two is set. Weekly orders (dcaType 0) ignore this spinner.
            when (dcaFormViewModel.orderTransaction?.dcaType) {
                1 -> {
                    dcaFormViewModel.orderTransaction = dcaFormViewModel.orderTransaction?.copy(
                        customDate = null,
                        dateOfMonth = selectedDay
                    )
                }
                2 -> {
                    dcaFormViewModel.orderTransaction = dcaFormViewModel.orderTransaction?.copy(
                        customDate = selectedDay,
                        dateOfMonth = null
                    )
                    // For a chosen-months order the month grid is refreshed from getMonthDayMask
                    // for the new day, and any month-selection error is cleared.
                    monthAdapter.setSelectedMonths(dcaFormViewModel.getMonthDayMask(selectedDay))
                    setMonthSelectionError(false)
                }
            }
        }
    }
    /**
     * Position 1 means chosen months (dcaType 2) and shows the month grid; position 0 and any
     * other position mean every month (dcaType 1). The day always comes from the day-of-month
     * spinner as position + 1, so switching type keeps the chosen day.
     */
    private val monthTypeListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {}
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            recyclerSelectedMonth.visibility = if (position == 1) View.VISIBLE else View.GONE
            when (position) {
                0 -> {
                    // Position 0 also turns off month checking in the adapter, and customMonth is
                    // cleared so no month list stays on a dcaType 1 order.
                    monthAdapter.setMonthsEnabled(false)
                    dcaFormViewModel.orderTransaction = dcaFormViewModel.orderTransaction?.copy(
                        customDate = null,
                        customMonth = null,
                        dateOfMonth = dropdownDateOfMonth.selectedItemPosition + 1,
                        dcaType = 1
                    )
                }
                1 -> {
                    dcaFormViewModel.orderTransaction = dcaFormViewModel.orderTransaction?.copy(
                        customDate = dropdownDateOfMonth.selectedItemPosition + 1,
                        dateOfMonth = null,
                        dcaType = 2
                    )
                    // On entering this type the grid is set up from getMonthDayMask for the
                    // current day; later day changes go through setSelectedMonths in
                    // dayOfMonthListener.
                    monthAdapter.initSelectedMonths(
                        dcaFormViewModel.getMonthDayMask(dropdownDateOfMonth.selectedItemPosition + 1)
                    )
                }
                else -> {
                    dcaFormViewModel.orderTransaction = dcaFormViewModel.orderTransaction?.copy(
                        customDate = null,
                        customMonth = null,
                        dateOfMonth = dropdownDateOfMonth.selectedItemPosition + 1,
                        dcaType = 1
                    )
                }
            }
        }
    }
    /**
     * dayOfWeek is stored as text: position 0 gives "1", position 2 gives "3".
     */
    private val dayOfWeekListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {}
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            dcaFormViewModel.orderTransaction = dcaFormViewModel.orderTransaction?.copy(dayOfWeek = (position + 1).toString())
        }
    }
    private val bankAccountListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {}
        // The position is handed to getBankAccount, while the spinner is filled from
        // dcaFormViewModel.bankAccounts.value; the two line up as long as getBankAccount indexes
        // that same list. The order gets both the account number and the bank name.
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val account = dcaFormViewModel.getBankAccount(position)
            dcaFormViewModel.orderTransaction = dcaFormViewModel.orderTransaction?.copy(
                bankAccountNo = account.bank_account_no,
                bankName = account.bank_name
            )
        }
    }
    private val startDateClickListener = object : ItemViewListener<String> {
        override fun onItemBound(item: String) {}
        override fun onItemViewClicked(v: View) {
            // thaiCalendar returns a new Calendar on each read, so dateCalendar and afterToday
            // move independently. The picker opens at today moved by addTwoDays and cannot go
            // before it, and it cannot go past today moved by addOneYear.
            val dateCalendar = thaiCalendar
            dcaFormViewModel.addTwoDays(dateCalendar)
            val afterToday = thaiCalendar
            startDatePickerDialog = DatePickerDialog.newInstance(
                startDateSetListener,
                dateCalendar.get(Calendar.YEAR),
                dateCalendar.get(Calendar.MONTH),
                dateCalendar.get(Calendar.DAY_OF_MONTH)
            )
            startDatePickerDialog.setMinDate(dateCalendar)
            dcaFormViewModel.addOneYear(afterToday)
            startDatePickerDialog.setMaxDate(afterToday)
            // The picker is shown through the activity's platform fragmentManager, not
            // childFragmentManager.
            startDatePickerDialog.show(activity!!.fragmentManager, fragmentTag)
        }
    }
    private val endDateClickListener = object : ItemViewListener<String> {
        override fun onItemBound(item: String) {}
        override fun onItemViewClicked(v: View) {
            // The earliest end date is the start calendar moved by addOneDay: the stored start in
            // EDIT, or today otherwise or whenever no start calendar is stored.
            val startCalendar = when (mode) {
                "EDIT" -> dcaFormViewModel.dcaStartCalendar ?: thaiCalendar
                else -> thaiCalendar
            }
            dcaFormViewModel.addOneDay(startCalendar)

            // The latest end date is the stored start calendar, or today, moved by addYearAndDay.
            val afterStartCalendar = dcaFormViewModel.dcaStartCalendar ?: thaiCalendar
            dcaFormViewModel.addYearAndDay(afterStartCalendar)
            endDatePickerDialog = DatePickerDialog.newInstance(
                endDateSetListener,
                afterStartCalendar.get(Calendar.YEAR),
                afterStartCalendar.get(Calendar.MONTH),
                afterStartCalendar.get(Calendar.DAY_OF_MONTH) - 1
            )
            endDatePickerDialog.setMinDate(startCalendar)
            endDatePickerDialog.setMaxDate(afterStartCalendar)
            endDatePickerDialog.show(activity!!.fragmentManager, fragmentTag)
        }
    }
    private val startDateSetListener = object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            // Nothing is stored when the dialog reference is null.
            if (view != null) {
                try {
                    // isDcaEnabled is set false by loadInitialData and true only here, and
                    // checkDcaDateStatus receives it as its last argument.
                    dcaFormViewModel.setDcaEnabled(true)
                    dcaFormViewModel.orderTransaction = dcaFormViewModel.orderTransaction?.copy(
                        dcaStartDate = dcaFormViewModel.formatDate(year, monthOfYear, dayOfMonth)
                    )
                    // The field shows the Buddhist-year text, e.g. 2024, 4, 9 gives "09/05/2567",
                    // while formatDate builds the value stored in the order.
                    edtStartDate.text = formatBuddhistDate(year, monthOfYear, dayOfMonth)
                    edtStartDate.setErrorState(edtStartDate.text.isEmpty())
                    updateStartDateStatus(dcaFormViewModel.formatDate(year, monthOfYear, dayOfMonth), dcaFormViewModel.suitability.value)

                    // When an end date is in use (noEndDate exactly false, not null), it follows
                    // the start and lands one year later, so an end date picked earlier is
                    // overwritten.
                    if (dcaFormViewModel.noEndDate == false) {
                        dcaFormViewModel.orderTransaction = dcaFormViewModel.orderTransaction?.copy(
                            dcaEndDate = dcaFormViewModel.formatDate(year + 1, monthOfYear, dayOfMonth)
                        )
                        edtEndDate.text = formatBuddhistDate(year + 1, monthOfYear, dayOfMonth)
                        edtEndDate.setErrorState(edtEndDate.text.isEmpty())
                        updateStartDateStatus(dcaFormViewModel.formatDate(year + 1, monthOfYear, dayOfMonth), dcaFormViewModel.suitability.value)
                    }
                } catch (e: ParseException) {
                    // A ParseException is only logged; fields updated before it stay updated.
                    Log.e(fragmentTag, "selectStartDateListener : ${e.message}")
                }
            }
        }
    }
    private val endDateSetListener = object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            if (view != null) {
                try {
                    dcaFormViewModel.orderTransaction = dcaFormViewModel.orderTransaction?.copy(
                        dcaEndDate = dcaFormViewModel.formatDate(year, monthOfYear, dayOfMonth)
                    )
                    edtEndDate.text = formatBuddhistDate(year, monthOfYear, dayOfMonth)
                    edtEndDate.setErrorState(edtEndDate.text.isEmpty())
                } catch (e: ParseException) {
                    Log.e(fragmentTag, "selectEndDateListener : ${e.message}")
                }
            }
        }
    }

    /**
     * Both pickers are created anew in their click listeners just before being shown, so they are
     * assigned before any read.
     */
    private lateinit var startDatePickerDialog: DatePickerDialog
    private lateinit var endDatePickerDialog: DatePickerDialog

    /**
     * Missing suitability data counts as no expiry date and no warning. Only "expired" and
     * "normal" change the view: "expired" shows the error box with the expiry date and an
     * underlined part and marks the start field, and "normal" hides the box; other statuses leave
     * it as it was. The click listener is set again on every call and opens the suitability web
     * view with requestCodePin. onActivityResult then reloads suitability, and the suitability
     * observer calls this method again.
     */
    private fun updateStartDateStatus(startDate: String?, suitability: SuitabilityResponseDAO?) {
        val expiryDate = suitability?.expirySuitabilityDate ?: ""
        val isWarning = suitability?.isWarning ?: false

        val status = dcaFormViewModel.checkDcaDateStatus(startDate, expiryDate, isWarning, mode ?: "", dcaFormViewModel.isDcaEnabled)
        when (status) {
            "expired" -> {
                startDateLayout.visibility = View.VISIBLE
                with(tvErrorStartDate) {
                    val errorText = SpannableString(resources.getString(
                        R.string.text_dca_start_date_error,
                        dcaFormViewModel.expiryDate.toDisplayDate()
                    ))
                    val underlineText = resources.getString(R.string.text_dca_start_date_error_underline)
                    errorText.setUnderlineSpan(underlineText, true) { }
                    text = errorText
                }
                edtStartDate.setErrorState(true)
            }
            "normal" -> {
                startDateLayout.visibility = View.GONE
                edtStartDate.setErrorState(false)
            }
        }
        tvErrorStartDate.setOnClickListener {
            openWebViewForResult(WebViewSetting.NormalSetting(
                getString(R.string.txt_expired_header_suitability),
                dcaFormViewModel.suitabilityUrl,
                true,
                false, false, null, false, null, 240, null), requestCodePin
            )
        }
    }

    /**
     * Position 0 (monthly) takes the order kind from the month-type spinner (position 1 gives
     * dcaType 2, anything else dcaType 1), resets the day to the first entry and lays out the
     * monthly controls. Position 1 (weekly) sets dcaType 0, takes dayOfWeek from the weekly
     * spinner and clears the monthly fields, leaving customMonth as an empty string rather than
     * null.
     */
    private fun selectDateType(type: Int) {
        when (type) {
            0 -> {
                dcaFormViewModel.orderTransaction = dcaFormViewModel.orderTransaction?.copy(
                    dcaType = when (dropdownMonthTypeSelected.selectedItemPosition) {
                        0 -> 1
                        1 -> 2
                        else -> 1
                    }
                )
                // Switching to monthly always restarts at the first day, so customDate or
                // dateOfMonth becomes 1 whatever day was chosen before.
                dropdownDateOfMonth.selectedItemPosition = 0
                if (dcaFormViewModel.orderTransaction?.dcaType == 2) {
                    setupDateTypeLayout(2)
                    dcaFormViewModel.orderTransaction = dcaFormViewModel.orderTransaction?.copy(
                        customDate = dropdownDateOfMonth.selectedItemPosition + 1,
                        dateOfMonth = null,
                        dayOfWeek = null,
                        dcaType = 2
                    )
                    // getDcaDayIndex is also used as a spinner position in bindDaoToForm, so + 1
                    // turns it into the day; when it returns null, the mask is built for day 1.
                    monthAdapter.setSelectedMonths(dcaFormViewModel.getMonthDayMask(
                        (dcaFormViewModel.getDcaDayIndex(dcaFormViewModel.orderTransaction) ?: 0) + 1
                    ))
                    return
                }
                setupDateTypeLayout(1)
                dcaFormViewModel.orderTransaction = dcaFormViewModel.orderTransaction?.copy(
                    customDate = null,
                    dateOfMonth = dropdownDateOfMonth.selectedItemPosition + 1,
                    dayOfWeek = null,
                    dcaType = 1
                )
            }
            1 -> {
                setupDateTypeLayout(0)
                dcaFormViewModel.orderTransaction = dcaFormViewModel.orderTransaction?.copy(
                    customDate = null,
                    customMonth = "",
                    dateOfMonth = null,
                    dayOfWeek = (dropdownDayOfWeek.selectedItemPosition + 1).toString(),
                    dcaType = 0
                )
            }
        }
    }
    /**
     * Type 2 shows the monthly layout with the month grid and returns early. Type 1 shows the
     * monthly layout, and any other value, including 0 and null, shows the weekly one; both of
     * these then hide the month grid and its error.
     */
    private fun setupDateTypeLayout(type: Int?) {
        when(type) {
            1 -> {
                weeklyLayout.visibility = View.GONE
                monthlyLayout.visibility = View.VISIBLE
            }
            2 -> {
                weeklyLayout.visibility = View.GONE
                monthlyLayout.visibility = View.VISIBLE
                recyclerSelectedMonth.visibility = View.VISIBLE
                tvErrorMonthSelected.visibility = View.GONE
                return
            }
            else -> {
                monthlyLayout.visibility = View.GONE
                weeklyLayout.visibility = View.VISIBLE
            }
        }
        recyclerSelectedMonth.visibility = View.GONE
        tvErrorMonthSelected.visibility = View.GONE
    }

    /**
     * Each check touches its fields only when it fails. Inside the date check, each field's error
     * state is then set from its own value: start is marked when empty, end when an end date is in
     * use but empty, and the month grid for dcaType 2 when isSingleSelect is false. Inside the
     * consent check, each unchecked box turns red: the hedging box only when isDynamic holds for
     * the fund's hedging value, and the risk box only when isRiskTooHigh holds for the view
     * model's fundDetail.
     */
    private fun showValidationErrors(order: DcaOrderTransactionDao?, minAmount: String?) {
        if (!dcaFormViewModel.isAmountValid(order, minAmount)) {
            edtDcaAmount.setErrorMessage(Contextor.getInstance().getContext().getString(
                R.string.text_dca_amount_error_minimum_fee,
                dcaFormViewModel.getMinDcaAmount(dcaFormViewModel.minAmount).toString().toFloatNumberComma()
            ))
            edtDcaAmount.setErrorState(true)
        }
        if (!dcaFormViewModel.isDateValid(order)) {
            edtStartDate.setErrorState(order?.dcaStartDate.isNullOrEmpty())
            edtEndDate.setErrorState(order?.noEndDate == false && order?.dcaEndDate.isNullOrEmpty())
            if (order?.dcaType == 2) setMonthSelectionError(monthAdapter.isSingleSelect().not())
        }
        if (!dcaFormViewModel.isConsentAccepted(order, fundDetail?.hedging)) {
            applyFundFactSheetTint(!checkboxFundFactSheet.isChecked)
            if (dcaFormViewModel.isDynamic(fundDetail?.hedging)) applyHedgingTint(!checkboxHedging.isChecked)
            if (dcaFormViewModel.isRiskTooHigh(dcaFormViewModel.fundDetail)) applyRiskLevelTint(!checkboxRiskLevel.isChecked)
        }
    }

    /**
     * CREATE starts the order as dcaType 1 at today moved by addTwoDays, and checks that date
     * against suitability. EDIT replaces orderTransaction as a whole with DcaOrderMapper's result
     * for dao, so fields the dcaDetail observer copied in just before are kept only if the mapper
     * sets them too. It then binds the result to the widgets. EDIT with a null dao changes
     * nothing.
     */
    private fun initDefaultDates(dao: TwsDcaOrderDao?) {
        when (mode) {
            "CREATE" -> {
                val date = thaiCalendar
                dcaFormViewModel.addTwoDays(date)
                val day = date.get(Calendar.DAY_OF_MONTH)
                val month = date.get(Calendar.MONTH)
                val year = date.get(Calendar.YEAR)
                dcaFormViewModel.orderTransaction = dcaFormViewModel.orderTransaction?.copy(
                    dcaStartDate = dcaFormViewModel.formatDate(year, month, day), dcaType = 1
                )
                edtStartDate.text = formatBuddhistDate(year, month, day)
                updateStartDateStatus(dcaFormViewModel.formatDate(year, month, day), dcaFormViewModel.suitability.value)
            }
            "EDIT" -> {
                if (dao != null) {
                    dcaFormViewModel.orderTransaction = DcaOrderMapper.toDcaOrderTransaction(dao, transactionDao, "ACMEFUND")
                    bindDaoToForm(dcaFormViewModel.orderTransaction)
                }
            }
        }
    }

    /**
     * Unknown modes leave both submit layouts at the visibility they have in the layout.
     */
    private fun setupModeLayout() {
        when (mode) {
            "CREATE" -> {
                btnSubmitCreateDcaOrder.visibility = View.VISIBLE
                layoutSubmitEditDcaOrder.visibility = View.GONE
            }
            "EDIT" -> {
                btnSubmitCreateDcaOrder.visibility = View.GONE
                layoutSubmitEditDcaOrder.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Sets isDcaEnabled to false before any date is picked. Starts the suitability and
     * bank-account loads, using an empty account id when no transaction was passed. Hides the form
     * behind the progress indicator until the dcaDetail observer calls setupForm.
     */
    private fun loadInitialData() {
        dcaFormViewModel.setDcaEnabled(false)
        dcaFormViewModel.loadSuitability(transactionDao?.agentAccountID ?: "")
        parentLayout.visibility = View.GONE
        showProgress(true)
        dcaFormViewModel.loadBankAccounts(transactionDao?.agentAccountID ?: "")
    }

    /**
     * The result carries the same transaction back with "create" or "edit"; nothing happens when
     * the fragment has no activity.
     */
    private fun finishWithResult(actionType: String) {
        activity?.also {
            it.setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("trade_transaction", transactionDao)
                putExtra("dcaActionType", actionType)
            })
            it.finish()
        }
    }

    private fun openFundDetailActivity(fundName: String) {
        activity?.also {
            it.startActivity(Intent(it, FundDetailActivity::class.java).also {
                it.putExtra("fundName", fundName)
                it.putExtra("fromSpace", false)
            })
        }
    }

    /**
     * Hands the URL to any app that can view PDFs through a chooser. FLAG_ACTIVITY_NO_HISTORY
     * keeps the viewer out of the back stack once it is left, and the chooser itself starts as a
     * new task.
     */
    private fun openFundFactSheet(url: String) {
        FinalyticHandler.trackCustomClickedWithExtras(
            fragmentTag,
            "click_open_fund_factsheet_dca",
            "on_click",
            "dca_flow",
            "dca_fund_detail",
            fundDetail?.fund_name ?: "",
            transactionDao?.userId.toString()
        )
        val target = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(Uri.parse(url), "application/pdf")
            flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        }
        val intent = Intent.createChooser(target, "ACMEFUND").apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    /**
     * Kept so the order observers can dismiss it, or show an error in it, after the request
     * returns.
     */
    private var pinDialog: PinDialogFragment? = null
    private fun showPinVerification(create: Boolean, order: DcaOrderTransactionDao?) {
        FinalyticHandler.trackCustomClickedWithCode(
            fragmentTag,
            "open",
            "on_load",
            "dca_flow",
            "dca_pin",
            transactionDao?.userId.toString()
        )
        // A second tap while the dialog is showing opens nothing new. On confirm, the entered PIN
        // is set on the order and the create or edit call starts; the reply arrives through
        // orderResponse, modalError or orderError in onTertiaryAction. A "record not found"
        // message leads to the set-PIN prompt and any other message to the error screen, and the
        // dialog is closed either way.
        if (pinDialog?.dialog?.isShowing != true) {
            pinDialog = PinDialogFragment.Builder()
                .setUserId(transactionDao?.userId)
                .setCallback(object : DialogResultListener<String> {
                    override fun onDialogConfirmed(dialog: Dialog?, item: String?) {
                        showProgress(true)
                        if (create) {
                            dcaFormViewModel.createDcaOrder(order?.apply { pin = item })
                        } else {
                            dcaFormViewModel.editDcaOrder(order?.apply { pin = item })
                        }
                    }
                    override fun onDialogMessage(dialog: Dialog?, title: String?, message: String?) {
                        if (message == "record not found") {
                            showRequirePinDialog()
                        } else {
                            activity?.also { openErrorActivity(it, BaseErrorResponseLegacy(success = false, message = message)) }
                        }
                        dialog?.dismiss()
                    }
                }).build()
            pinDialog?.show(childFragmentManager, fragmentTag)
        }
    }

    /**
     * The positive button opens the PIN reset screen with requestCodePin, so coming back reloads
     * suitability; onShowWithDialog only dismisses the dialog.
     */
    private var requirePinDialog: MessageDialogFragment? = null
    private fun showRequirePinDialog() {
        requirePinDialog = MessageDialogFragment.Builder().apply {
            setImageTitle(R.drawable.ic_require_pin)
            setTitle(getString(R.string.txt_require_set_pin_title))
            setMessage(getString(R.string.txt_require_set_pin_detail))
            setPositiveButtonText(getString(R.string.txt_require_set_pin_button))
            setNegativeText(getString(R.string.btn_txt_cancel))
            setCancelable(true)
            setListener(object : DialogListener {
                override fun onPositiveClickWithDialog(v: View, dialog: Dialog?) {
                    super.onPositiveClickWithDialog(v, dialog)
                    startActivityForResult(Intent(activity!!, TWSPINResetActivity::class.java), requestCodePin)
                    dialog?.dismiss()
                }
                override fun onShowWithDialog(v: View, dialog: Dialog?) {
                    super.onShowWithDialog(v, dialog)
                    dialog?.dismiss()
                }
            })
        }.build()
        fragmentManager?.also { requirePinDialog?.show(it, "requestPIN") }
    }

    private var suitabilityDialog: AlertDialogFragment? = null
    /**
     * Scrolls the start-date field into view first. The dialog cannot be cancelled: its positive
     * button opens the suitability web view with requestCodePin, while onShowWithDialog closes the
     * whole activity.
     */
    private fun showSuitabilityDialog() {
        scrollViewDCA.smoothScrollTo(edtStartDate.left, edtStartDate.top)
        suitabilityDialog = AlertDialogFragment.Builder().apply {
            setTitle(Contextor.getInstance().getContext().getString(R.string.txt_expired_header_suitability))
            setMessage(Contextor.getInstance().getContext().getString(R.string.txt_expire_suitability_desc, dcaFormViewModel.expiryDate.toDisplayDate() ?: ""))
            setPositiveButtonText(Contextor.getInstance().getContext().getString(R.string.txt_btn_submit_suitability))
            setNegativeButtonText(Contextor.getInstance().getContext().getString(R.string.txt_btn_negative_dialog_suitability))
            setCancelable(false)
            setListener(object : DialogListener {
                override fun onPositiveClickWithDialog(v: View, dialog: Dialog?) {
                    dialog?.dismiss()
                    openWebViewForResult(WebViewSetting.NormalSetting(
                        getString(R.string.txt_expired_header_suitability),
                        dcaFormViewModel.suitabilityUrl,
                        true,
                        false, false, null, false, null, 240, null), requestCodePin)
                }
                override fun onShowWithDialog(v: View, dialog: Dialog?) {
                    dialog?.dismiss()
                    activity?.finish()
                }
            })
        }.build()
        fragmentManager?.also { suitabilityDialog?.show(it, "suitability_checkout_dialog") }
    }

    private fun applyFundFactSheetTint(isError: Boolean) {
        checkboxFundFactSheet.supportButtonTintList = buildTint(isError, R.color.light_grey15)
    }

    private fun applyHedgingTint(isError: Boolean) {
        checkboxHedging.supportButtonTintList = buildTint(isError, R.color.light_grey15)
    }

    private fun applyRiskLevelTint(isError: Boolean) {
        checkboxRiskLevel.supportButtonTintList = buildTint(isError, R.color.light_grey15)
    }

    /**
     * There are two states. Unchecked takes red_error when isError is true and the given colour
     * otherwise; checked is always orange_exclusive. E.g. buildTint(true, R.color.light_grey15)
     * draws an unchecked box red and a checked one orange.
     */
    private fun buildTint(isError: Boolean, color: Int): ColorStateList {
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )
        val colors = intArrayOf(
            ContextCompat.getColor(Contextor.getInstance().getContext(), if (isError) R.color.red_error else color),
            ContextCompat.getColor(Contextor.getInstance().getContext(), R.color.orange_exclusive)
        )
        return ColorStateList(states, colors)
    }

    /**
     * The adapter's error flag and the error text below the grid are always switched together.
     */
    fun setMonthSelectionError(show: Boolean) {
        if (show) {
            monthAdapter.setShowError(true)
            tvErrorMonthSelected.visibility = View.VISIBLE
        } else {
            monthAdapter.setShowError(false)
            tvErrorMonthSelected.visibility = View.GONE
        }
    }

    /**
     * Each checkbox label gets a clickable span on its highlight text, and LinkMovementMethod is
     * what lets the span receive taps. Ticking or unticking a box clears its red tint and copies
     * the matching accept flag into orderTransaction. The hedging box is visible only when
     * isDynamic holds for the fund's hedging value, and the risk box only when isRiskTooHigh holds
     * for the order-type data. The fact-sheet box's visibility is not changed here.
     */
    private fun bindConsentCheckboxes(data: DcaFundDetail?) {
        with(checkboxFundFactSheet) {
            val consentText = SpannableString(Contextor.getInstance().getContext().getString(R.string.text_dca_consent_fund_fact_sheet))
            val highlightText = Contextor.getInstance().getContext().getString(R.string.text_dca_consent_fund_fact_sheet_high_light)
            consentText.setClickableSpan(highlightText) {
                openFundFactSheet(data?.orderTypeData?.fund_fact_sheet ?: "")
            }
            text = consentText
            movementMethod = LinkMovementMethod.getInstance()
            setOnCheckedChangeListener { _, isChecked ->
                applyFundFactSheetTint(false)
                dcaFormViewModel.orderTransaction = dcaFormViewModel.orderTransaction?.copy(acceptFundFactSheet = isChecked)
            }
        }
        with(checkboxHedging) {
            visibility = if (dcaFormViewModel.isDynamic(fundDetail?.hedging)) View.VISIBLE else View.GONE
            val consentText = SpannableString(Contextor.getInstance().getContext().getString(R.string.text_dca_consent_hedging))
            val highlightText = Contextor.getInstance().getContext().getString(R.string.text_dca_consent_hedging_high_light)
            consentText.setClickableSpan(highlightText) {
                openUrl("https://www.broker.example/disclaimer/#fx")
            }
            text = consentText
            movementMethod = LinkMovementMethod.getInstance()
            setOnCheckedChangeListener { _, isChecked ->
                applyHedgingTint(false)
                dcaFormViewModel.orderTransaction = dcaFormViewModel.orderTransaction?.copy(acceptFxRisk = isChecked)
            }
        }
        // Both levels are inserted with toString, so a missing level appears as the text "null".
        val riskLevel = data?.orderTypeData?.risk_level_id
        val accountRiskLevel = data?.orderTypeData?.account_risk_level
        with(checkboxRiskLevel) {
            visibility = if (dcaFormViewModel.isRiskTooHigh(data?.orderTypeData)) View.VISIBLE else View.GONE
            val consentText = SpannableString(Contextor.getInstance().getContext().getString(
                R.string.text_dca_consent_risk_level, riskLevel.toString(), accountRiskLevel.toString()
            ))
            val highlightText = Contextor.getInstance().getContext().getString(
                R.string.text_dca_consent_risk_level_high_light, accountRiskLevel.toString()
            )
            consentText.setClickableSpan(highlightText) {
                openUrl("https://www.broker.example/disclaimer/#over-risk")
            }
            text = consentText
            movementMethod = LinkMovementMethod.getInstance()
            setOnCheckedChangeListener { _, isChecked ->
                applyRiskLevelTint(false)
                dcaFormViewModel.orderTransaction = dcaFormViewModel.orderTransaction?.copy(acceptHighRisk = isChecked)
            }
        }
    }

    /**
     * Wires every input widget: the date fields, the amount, the two segments, the month grid and
     * the four spinners. Each spinner is the AppCompatSpinner with id dropdown inside its form
     * widget. The bank spinner gets an adapter and listener only when the account list is
     * non-null, and ArrayAdapter labels each TWSCustomerBankData with its toString. The spinner
     * listeners above turn positions into values as position + 1.
     */
    private fun setupSpinners(bankAccounts: List<TWSCustomerBankData>?) {
        edtStartDate.setOnClick(startDateClickListener)
        edtEndDate.setOnClick(endDateClickListener)
        edtDcaAmount.setNonNullListener(amountTextWatcher)
        btnSegmentDateType.setOnCustomViewListener(dateTypeListener)
        with(recyclerSelectedMonth) {
            // Months are laid out four per row.
            layoutManager = GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false)
            monthAdapter.setSelectionListener(monthSelectionListener)
            adapter = monthAdapter
        }
        btnSegmentEndDateType.setOnCustomViewListener(endDateTypeListener)
        val accountSpinner = dropdownBankAccount.findViewById<AppCompatSpinner>(R.id.dropdown)
        if (bankAccounts != null) {
            val accountAdapter = ArrayAdapter(accountSpinner.context, android.R.layout.simple_spinner_item, bankAccounts)
            accountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            accountSpinner.adapter = accountAdapter
            accountSpinner.onItemSelectedListener = bankAccountListener
        }

        val dayMonthSpinner = dropdownDateOfMonth.findViewById<AppCompatSpinner>(R.id.dropdown)
        val dayMonthAdapter = ArrayAdapter(dayMonthSpinner.context, android.R.layout.simple_spinner_item,
            dayMonthSpinner.resources.getStringArray(R.array.day_of_month_list))
        dayMonthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        dayMonthSpinner.adapter = dayMonthAdapter
        dayMonthSpinner.onItemSelectedListener = dayOfMonthListener

        val monthTypeSpinner = dropdownMonthTypeSelected.findViewById<AppCompatSpinner>(R.id.dropdown)
        val monthTypeAdapter = ArrayAdapter(monthTypeSpinner.context, android.R.layout.simple_spinner_item,
            monthTypeSpinner.resources.getStringArray(R.array.dca_month_type_selected))
        monthTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        monthTypeSpinner.adapter = monthTypeAdapter
        monthTypeSpinner.onItemSelectedListener = monthTypeListener

        val dayWeekSpinner = dropdownDayOfWeek.findViewById<AppCompatSpinner>(R.id.dropdown)
        val dayWeekAdapter = ArrayAdapter(dayWeekSpinner.context, android.R.layout.simple_spinner_item,
            dayWeekSpinner.resources.getStringArray(R.array.day_of_week_list))
        dayWeekAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        dayWeekSpinner.adapter = dayWeekAdapter
        dayWeekSpinner.onItemSelectedListener = dayOfWeekListener
    }

    /**
     * Fills the header from the fragment's fundDetail argument and the holding figures from the
     * loaded detail, formatting current_cost with 2 decimals and current_unit_balance with 4. The
     * fund-detail grid uses two columns, and a tap on its fact-sheet button opens the fact sheet
     * through onItemUpdated.
     */
    private fun bindFundInfo(dca: DcaFundDetail?) {
        tvFundName.text = fundDetail?.fund_name
        tvFundFullNameTh.text = fundDetail?.full_name_th
        tvFundInPresentPort.text = Contextor.getInstance().getContext().getString(R.string.txt_fund_in_plan, fundDetail?.fund_name)
        tvTotalAmountBath.text = Contextor.getInstance().getContext().getString(R.string.text_bath_th_value, formatAmount(dca?.fundHolding?.current_cost.toString(), 2))
        tvTotalAmountUnit.text = Contextor.getInstance().getContext().getString(R.string.text_unit_value, formatAmount(dca?.fundHolding?.current_unit_balance.toString(), 4))
        btnShowFundDetail.setOnClickListener {
            FinalyticHandler.trackCustomClickedWithExtras(
                fragmentTag,
                "click_open_fund_dca",
                "on_click",
                "dca_flow",
                "dca_fund_detail",
                fundDetail?.fund_name ?: "",
                transactionDao?.userId.toString()
            )

            openFundDetailActivity(fundDetail?.fund_name ?: "")
        }
        with (recyclerFundDetail) {
            layoutManager = GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)
            fundDetailAdapter.setListener(object : FlaggedItemListener<TWSFundDetailOrderTypeData> {
                override fun onItemUpdated(position: Int, item: TWSFundDetailOrderTypeData?) {
                    super.onItemUpdated(position, item)
                    openFundFactSheet(item?.fund_fact_sheet ?: "")
                }
            })
            adapter = fundDetailAdapter
        }
        // setOrderTypeData redraws every grid row with the new data.
        fundDetailAdapter.setOrderTypeData(dca?.orderTypeData)
    }

    /**
     * Create acts only when checkDcaDateStatus returns "normal"; any other status makes the tap do
     * nothing. Edit acts on "normal" the same way, shows the suitability dialog for "expired" or
     * "showDialog", and ignores any other status.
     */
    private fun bindSubmitButtons() {
        btnSubmitCreateDcaOrder.setOnClickListener {
            if (dcaFormViewModel.checkDcaDateStatus(
                    dcaFormViewModel.selectedDate,
                    dcaFormViewModel.expiryDate,
                    dcaFormViewModel.isSuitabilityWarning,
                    mode ?: "",
                    dcaFormViewModel.isDcaEnabled) == "normal"
            ) {
                // The order is read on the main thread only after a 500 ms wait, so changes that
                // listeners write into orderTransaction within that time are included in
                // validation.
                GlobalScope.launch(Dispatchers.Default) {
                    delay(500)
                    GlobalScope.launch(Dispatchers.Main) {
                        val order = dcaFormViewModel.orderTransaction
                        val minAmount = dcaFormViewModel.minAmount
                        if (dcaFormViewModel.isOrderValid(order, minAmount, fundDetail?.hedging)) {
                            FinalyticHandler.trackCustomClickedWithExtras(
                                fragmentTag,
                                "click_create_dca_order",
                                "on_click",
                                "dca_flow",
                                "dca_fund_detail",
                                fundDetail?.fund_name ?: "",
                                transactionDao?.userId.toString()
                            )

                            showPinVerification(true, order)
                        } else showValidationErrors(order, minAmount)
                    }
                }
            }
        }
        // Unlike create, the order is read and validated at once, with no wait.
        btnSubmitEditDcaOrder.setOnClickListener {
            when (dcaFormViewModel.checkDcaDateStatus(
                dcaFormViewModel.selectedDate,
                dcaFormViewModel.expiryDate,
                dcaFormViewModel.isSuitabilityWarning,
                mode ?: "",
                dcaFormViewModel.isDcaEnabled)
            ) {
                "normal" -> {
                    val order = dcaFormViewModel.orderTransaction
                    val minAmount = dcaFormViewModel.minAmount
                    if (dcaFormViewModel.isOrderValid(order, minAmount, fundDetail?.hedging)) {
                        FinalyticHandler.trackCustomClickedWithExtras(
                            fragmentTag,
                            "click_create_dca_order",
                            "on_click",
                            "dca_flow",
                            "dca_fund_detail",
                            fundDetail?.fund_name ?: "",
                            transactionDao?.userId.toString()
                        )
                        showPinVerification(false, order)
                    } else showValidationErrors(order, minAmount)
                }
                "expired" -> showSuitabilityDialog()
                "showDialog" -> showSuitabilityDialog()
            }
        }
        // Leaves without setting a result.
        btnCancelEditDcaOrder.setOnClickListener { activity?.finish() }
    }

    /**
     * Order matters. Tints are reset, widgets and their listeners attached, and the consent
     * checkboxes and buttons bound. Only then are the default or edited values written into the
     * widgets, so the listeners already receive those changes; the form becomes visible last. This
     * runs again on every dcaDetail emission.
     */
    private fun setupForm(bankAccounts: List<TWSCustomerBankData>?, dca: DcaFundDetail?) {
        applyFundFactSheetTint(false)
        applyHedgingTint(false)
        applyRiskLevelTint(false)
        bindFundInfo(dca)

        setupSpinners(bankAccounts)
        bindConsentCheckboxes(dca)
        bindSubmitButtons()
        initDefaultDates(dcaOrder)

        parentLayout.visibility = View.VISIBLE
    }

    /**
     * Maps the order back onto the widgets. dcaType 0 selects weekly (segment 1) and the day of
     * week. dcaType 1 or 2 selects monthly (segment 0), the day from getDcaDayIndex (first entry
     * when null) and the month type. Anything else falls back to weekly.
     */
    private fun bindDaoToForm(dao: DcaOrderTransactionDao?) {
        dropdownBankAccount.selectedItemPosition = dcaFormViewModel.indexOfBankAccount(dao?.bankAccountNo)
        when (dao?.dcaType) {
            0 -> {
                btnSegmentDateType.setSelectedPosition(1)
                dropdownDayOfWeek.selectedItemPosition =
                    dcaFormViewModel.parseDcaOptionIndex(dao.dayOfWeek)
            }
            1, 2 -> {
                btnSegmentDateType.setSelectedPosition(0)
                val selectedDate = dcaFormViewModel.getDcaDayIndex(dao)
                dropdownDateOfMonth.selectedItemPosition = selectedDate ?: 0
                dropdownMonthTypeSelected.selectedItemPosition = if (dao.dcaType == 2) 1 else 0
                if (dao.dcaType == 2) {
                    // E.g. "1,3,12" sets flags 0, 2 and 11. Numbers outside 1..12 are skipped, and
                    // a non-numeric entry makes toInt throw NumberFormatException.
                    val months = dao.customMonth?.split(",")?.map { it.toInt() }
                    val days = arrayListOf(
                        false, false, false, false, false, false,
                        false, false, false, false, false, false
                    )
                    // customMonth holds 1-based month numbers
                    months?.forEach {
                        if (it in 1..12) days[it - 1] = true
                    }
                    monthAdapter.setCheckedMonths(days)
                    monthAdapter.setSelectedMonths(dcaFormViewModel.getMonthDayMask((selectedDate ?: 0) + 1))
                }
            }
            else -> {
                btnSegmentDateType.setSelectedPosition(1)
            }
        }

        // Checks the stored start date against suitability before showing it in long date form; a
        // null date shows an empty field.
        updateStartDateStatus(dao?.dcaStartDate, dcaFormViewModel.suitability.value)
        edtStartDate.text = dao?.dcaStartDate?.formatLongThaiDate() ?: ""
        // Segment 0 is the no-end-date choice, as in endDateTypeListener.
        btnSegmentEndDateType.setSelectedPosition(if (dao?.noEndDate == true) 0 else 1)
        edtEndDate.text = dao?.dcaEndDate?.formatLongThaiDate() ?: ""
        // A null amount is written as the text "null".
        edtDcaAmount.setText(dao?.dcaBuyValue.toString())

        // The checkbox listeners are already attached, so each change made here also writes its
        // accept flag into orderTransaction and clears the tint. The fact-sheet consent is always
        // ticked, and the other two default to ticked when the saved order has no value.
        checkboxFundFactSheet.isChecked = true
        checkboxHedging.isChecked = dao?.acceptFxRisk ?: true
        checkboxRiskLevel.isChecked = dao?.acceptHighRisk ?: true
    }

    /**
     * Runs after onTertiaryAction. It logs the screen open, picks the submit layout for the mode
     * and starts the loads whose results the observers handle.
     */
    override fun onPrimaryAction() {
        FinalyticHandler.trackCustomClickedWithExtras(
            fragmentTag,
            "open",
            "on_load",
            "dca_flow",
            "dca_fund_detail",
            fundDetail?.fund_name ?: "",
            transactionDao?.userId.toString()
        )
        setupModeLayout()
        loadInitialData()
    }

    /**
     * Sets up the load chain: each bank-account emission starts loadDcaDetail for the fund's uid
     * and account as a "subscription" order, and each detail emission rebuilds the form. A
     * successful order response finishes with a result, both error streams show their message
     * inside the PIN dialog if one exists, and suitability changes re-check the selected start
     * date.
     */
    override fun onTertiaryAction() {
        dcaFormViewModel.bankAccounts.observe(this, Observer {
            dcaFormViewModel.loadDcaDetail(fundDetail?.fund_uid ?: "", transactionDao?.agentAccountID ?: "", "subscription")
        })
        dcaFormViewModel.dcaDetail.observe(this, Observer { data ->
            showProgress(false)
            // Every copy in this form goes through ?., so none of these fields are set while
            // orderTransaction is null. dcaProfileId stays an empty string for a new order.
            dcaFormViewModel.orderTransaction = dcaFormViewModel.orderTransaction?.copy(
                accountCode = transactionDao?.agentAccountID,
                agent = "acmefund".toUpperCase(),
                agentAccountId = transactionDao?.agentAccountID,
                planId = transactionDao?.userId,
                fundName = data.orderTypeData?.fund_name ?: "",
                amcName = data?.orderTypeData?.amc_name ?: "",
                dcaProfileId = dcaOrder?.dcaProfileId?.toString() ?: ""
            )
            setupForm(dcaFormViewModel.bankAccounts.value, data)
        })
        dcaFormViewModel.orderResponse.observe(this, Observer {
            showProgress(false)
            pinDialog?.dismiss()
            finishWithResult(if (dcaOrder != null) "edit" else "create")
        })
        dcaFormViewModel.modalError.observe(this, Observer {
            showProgress(false)
            pinDialog?.showPinError(true, it.message)
        })
        dcaFormViewModel.orderError.observe(this, Observer {
            showProgress(false)
            pinDialog?.showPinError(true, it.message)
        })
        dcaFormViewModel.suitability.observe(this, Observer {
            updateStartDateStatus(dcaFormViewModel.selectedDate, it)
        })
    }

    /**
     * The result code and data are ignored; only the request code matters.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCodePin) {
            dcaFormViewModel.loadSuitability(transactionDao?.agentAccountID ?: "")
        }
    }

    /**
     * Kept so the exit item can be added or removed later, outside the menu callbacks.
     */
    protected var currentMenu: Menu? = null

    /**
     * The bottom navigation of the hosting screen: only the main screen has one (R.id.nav_view),
     * and onDestroy releases it.
     */
    private var bottomNavigationView: BottomNavigationView? = null

    /**
     * A do-nothing callback for clearBottomNavigationItemSelection.
     */
    object EmptyAction : () -> Unit {
        override fun invoke() {
        }
    }

    /**
     * setHasOptionsMenu(true) is needed for the menu callbacks below to be called for this
     * fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Bottom navigation is only attached when the host has one, and onDestroy releases it.
        activity?.findViewById<BottomNavigationView>(R.id.nav_view)?.let { setBottomNavigationView(it) }
    }

    /**
     * Each time the form comes back to the front, the bottom tabs lose their selection, the title
     * is blanked and the exit item is re-evaluated.
     */
    override fun onResume() {
        super.onResume()
        clearBottomNavigationItemSelection(EmptyAction)
        changeTitleBar("")
        addOrRemoveExitMenu()
    }

    override fun onDestroy() {
        super.onDestroy()
        setBottomNavigationToNull()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Stored so addOrRemoveExitMenu can reach the menu from onResume as well.
        currentMenu = menu
        inflater.inflate(R.menu.top_bar_menu_exit, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        addOrRemoveExitMenu()
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Today, as a new Calendar on every read, so callers may move it freely.
     */
    private val thaiCalendar: Calendar
        get() = Calendar.getInstance()

    /**
     * A Gregorian date (month 0-based) shown as dd/MM/yyyy in the Buddhist year, e.g. 2024, 0, 5
     * gives "05/01/2567".
     */
    private fun formatBuddhistDate(year: Int, month: Int, day: Int): String =
        String.format(java.util.Locale.US, "%02d/%02d/%04d", day, month + 1, year + 543)

    private fun setBottomNavigationView(view: BottomNavigationView) {
        bottomNavigationView = view
    }

    private fun setBottomNavigationToNull() {
        bottomNavigationView = null
    }

    /**
     * No tab stays selected while the form is shown; onCleared runs afterwards.
     */
    private fun clearBottomNavigationItemSelection(onCleared: () -> Unit) {
        // Exclusive checking is switched off while every item is unchecked, then switched back on.
        bottomNavigationView?.menu?.let { menu ->
            menu.setGroupCheckable(0, true, false)
            for (i in 0 until menu.size()) menu.getItem(i).isChecked = false
            menu.setGroupCheckable(0, true, true)
        }
        onCleared()
    }

    private fun changeTitleBar(title: String) {
        activity?.title = title
    }

    /**
     * The exit item shows only when the form is shown inside the main screen (with a bottom
     * navigation); elsewhere the screen's own back navigation closes it.
     */
    private fun addOrRemoveExitMenu() {
        currentMenu?.findItem(R.id.menuExit)?.isVisible = bottomNavigationView != null
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        // The exit item acts like the host activity's back button.
        if (item.itemId == R.id.menuExit) {
            activity?.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_create_and_edit_dca_form, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers go first, since the bank-account observer is what starts loadDcaDetail after
        // loadInitialData.
        onTertiaryAction()
        onPrimaryAction()
    }

    /**
     * newInstance is for editing an existing order. newInstanceWithoutOrder leaves "dcaOrder" out,
     * so dcaOrder is null, the EDIT branch of initDefaultDates binds nothing, and a successful
     * order finishes as "create" whatever mode says.
     */
    companion object Factory {
        fun newInstance(
            transaction: TradingTransactionDao?,
            data: TWSFundDataLegacy?,
            dcaOrder: TwsDcaOrderDao?,
            mode: String?
        ): CreateAndEditDcaFormFragment {
            return CreateAndEditDcaFormFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("trade_transaction", transaction)
                    putParcelable("fundDetail", data)
                    putString("mode", mode)
                    putParcelable("dcaOrder", dcaOrder)
                }
            }
        }
        fun newInstanceWithoutOrder(transaction: TradingTransactionDao?, data: TWSFundDataLegacy?, mode: String?): CreateAndEditDcaFormFragment {
            return CreateAndEditDcaFormFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("trade_transaction", transaction)
                    putParcelable("fundDetail", data)
                    putString("mode", mode)
                }
            }
        }
    }
}
