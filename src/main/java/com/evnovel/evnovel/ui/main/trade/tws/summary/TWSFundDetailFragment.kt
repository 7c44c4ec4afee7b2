/*
 * Fills the fund-detail part of a fund trading screen in one of three modes, chosen in
 * onViewCreated: a checkout review, or creating or editing a buy, sell or switching order. Each
 * mode reads JSON strings from the fragment arguments and parses them with Gson into response
 * models. It then writes names, prices, fees, cut-off times, minimum amounts and holdings into the
 * views of one inflated layout, and shows or hides the buy/sell and switching containers. The two
 * DecimalFormat fields must be set in onViewCreated before any bind method runs, because every
 * bind method formats money and units through them. Each bind method runs inside one try block, so
 * a parse error or null stops the rest of that binding and is only logged.
 */
package com.evnovel.evnovel.ui.main.trade.tws.summary

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutCartOrder
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutData
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutFundDetail
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutFundDetailMore
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutFundDetailSW
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutNAV
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutOutstanding
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerFundHoldingData
import com.evnovel.evnovel.data.api.response.tws.TWSFundData
import com.evnovel.evnovel.data.api.response.tws.TWSFundDetailOrderTypeData
import com.evnovel.evnovel.data.api.response.tws.TWSSwitchingDetailData
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailActivity
import com.evnovel.evnovel.util.AppHelper
import com.evnovel.evnovel.util.format.formatPercentDefault
import com.google.gson.Gson
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import com.evnovel.evnovel.util.format.DateUtils

/**
 * Built through the companion factories so that its arguments carry the keys read later. Without
 * arguments, onViewCreated throws on arguments!! before anything is bound.
 */
class TWSFundDetailFragment : BaseFragment() {

    /**
     * Parcelable model that only newInstanceWithFundData stores. The other factories never set
     * "twsFundData", so this stays null and bindFundOrderCreate hides the tax-type badge. Being
     * lazy, it is read from arguments once, on first access.
     */
    val fundData: TWSFundData? by lazy {
        this.arguments?.getParcelable<TWSFundData>("twsFundData")
    }

    /**
     * Money format with two decimals and a thousands separator. With RoundingMode.DOWN set in
     * onViewCreated, 1234.567 becomes "1,234.56" instead of rounding up. Being lateinit, it throws
     * if used before onViewCreated.
     */
    lateinit var decFormatMoney: DecimalFormat
    /**
     * Unit format with four decimals, also truncating: 10.12345 becomes "10.1234".
     */
    lateinit var decFormatUnit: DecimalFormat

    companion object {

        /**
         * Exposes the private TAG, the simple class name, to callers outside the class.
         */
        fun getTag(): String {
            return TAG
        }

        /**
         * Sets only actionType and fundData. bindFundOrderReview reads just these two keys, while
         * the create paths also need orderType and outstanding.
         */
        fun newInstance(
            actionType: String,
            fundData: String
        ): TWSFundDetailFragment {
            val fragment = TWSFundDetailFragment()
            val args = Bundle()
            args.putString("actionType", actionType)
            args.putString("fundData", fundData)
            fragment.arguments = args
            return fragment
        }

        /**
         * Arguments for create or edit. orderType selects subscription, redemption or switching,
         * fundData is the fund JSON, and outstanding and outstandingSW are holding JSON for the
         * source and destination fund. Only the switching path parses outstandingSW.
         */
        fun newInstanceWithOrder(
            actionType: String,
            orderType: String,
            fundData: String,
            outstanding: String,
            outstandingSW: String
        ): TWSFundDetailFragment {
            val fragment = TWSFundDetailFragment()
            val args = Bundle()
            args.putString("actionType", actionType)
            args.putString("orderType", orderType)
            args.putString("fundData", fundData)
            args.putString("outstanding", outstanding)
            args.putString("outstandingSW", outstandingSW)
            fragment.arguments = args
            return fragment
        }

        /**
         * Same keys as newInstanceWithOrder plus the parcelable twsFundData, which feeds the lazy
         * fundData property and so the RMF/SSF badge. A null value is stored as null and leaves
         * the badge hidden.
         */
        fun newInstanceWithFundData(
            actionType: String,
            orderType: String,
            fundData: String,
            outstanding: String,
            outstandingSW: String,
            twsFundData: TWSFundData?
        ): TWSFundDetailFragment {
            val fragment = TWSFundDetailFragment()
            val args = Bundle()
            args.putString("actionType", actionType)
            args.putString("orderType", orderType)
            args.putString("fundData", fundData)
            args.putString("outstanding", outstanding)
            args.putString("outstandingSW", outstandingSW)
            args.putParcelable("twsFundData", twsFundData)
            fragment.arguments = args
            return fragment
        }

        /**
         * Used as the log tag and as the first argument of every analytics call in this class.
         */
        private val TAG: String = TWSFundDetailFragment::class.java.simpleName!!
    }

    /**
     * Inflates without attaching to the container. Binding waits for onViewCreated because the
     * bind methods find their views through requireView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tws_fund_detail_fragment, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The formatters are built here, before the dispatch below, because every bind method uses
        // them. Both truncate with RoundingMode.DOWN, so a displayed balance never exceeds the raw
        // value.
        decFormatMoney = DecimalFormat("#,###,##0.00")
        decFormatUnit = DecimalFormat("#,###,##0.0000")
        decFormatMoney.roundingMode = RoundingMode.DOWN
        decFormatUnit.roundingMode = RoundingMode.DOWN

        // "checkout" binds the review from one checkout payload. "CREATE" and "EDIT" bind from
        // separate fund and holding JSON and use the switching layout only when orderType is
        // "switching". Any other value, null included, binds nothing, and the layout keeps its XML
        // state.
        val actionType = arguments!!.getString("actionType")
        when (actionType) {
            "checkout" -> bindFundOrderReview()
            "CREATE", "EDIT" -> {
                if (arguments!!.getString("orderType") == "switching") {
                    bindFundOrderCreateSwitching()
                } else {
                    bindFundOrderCreate()
                    // Set again after binding so the buy/sell container is visible even when
                    // orderType is neither subscription nor redemption. In that case
                    // bindFundOrderCreate sets no containers itself.
                    view.findViewById<LinearLayout>(R.id.layout_buysell).visibility = View.VISIBLE
                    view.findViewById<LinearLayout>(R.id.layout_switching).visibility = View.GONE
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // PRIVATE

    private fun bindFundOrderCreate() {
        // Binds a buy or sell order being created or edited. Gson returns null for a null string,
        // so the early return below leaves every view untouched when either argument is missing.
        // The shared header, tax badge, NAV date, fee and tap handlers are bound first. Then the
        // orderType branch fills the cut-off, minimum and holdings rows.
        try {
            val view : View = this.requireView()
            val fundData: TWSFundDetailOrderTypeData? =
                Gson().fromJson(arguments!!.getString("fundData"), TWSFundDetailOrderTypeData::class.java)
            val outstanding: TWSCustomerFundHoldingData? =
                Gson().fromJson(arguments!!.getString("outstanding"), TWSCustomerFundHoldingData::class.java)
            if (fundData == null || outstanding == null) return

            view.findViewById<TextView>(R.id.txt_fund_code).text = fundData.fund_name
            view.findViewById<TextView>(R.id.txt_fund_name).text = fundData.full_name_th
            view.findViewById<TextView>(R.id.txt_bank).text = fundData.amc_name
            // The risk level is shown as the raw level id after a fixed Thai prefix.
            view.findViewById<TextView>(R.id.txt_risk).text = "ระดับ " + fundData.risk_level_id

            // Reads the class property, which is the parcelable from newInstanceWithFundData, and
            // not the local fundData parsed above. "RMF" and "SSF" each show a coloured badge; any
            // other value, null included, hides it.
            val fundTaxType = this.fundData?.fundTaxType
            val twsFundTaxTypeTxtView = view.findViewById<TextView>(R.id.tvFundTaxType)
            when(fundTaxType){
                "RMF" -> {
                    twsFundTaxTypeTxtView.visibility = View.VISIBLE
                    twsFundTaxTypeTxtView.text = "RMF"
                    // The colour is resolved through Contextor's context, not through the
                    // fragment's own context.
                    twsFundTaxTypeTxtView.setTextColor( ContextCompat.getColor(Contextor.getInstance().context, R.color.green_1))
                }
                "SSF" -> {
                    twsFundTaxTypeTxtView.visibility = View.VISIBLE
                    twsFundTaxTypeTxtView.text = "SSF"
                    twsFundTaxTypeTxtView.setTextColor( ContextCompat.getColor(Contextor.getInstance().context, R.color.purple_1))
                }
                else -> {
                    twsFundTaxTypeTxtView.visibility = View.GONE
                }
            }
            // An empty nav_date skips the suffix. A non-empty value must parse as yyyy-MM-dd; if
            // parsing fails it throws, the catch logs it, and every later binding in this method
            // is skipped. The suffix is appended to the title text from the layout, which expects
            // a freshly inflated view, as it is when this runs from onViewCreated.
            if (fundData.nav_date != "") {
                val formatPatternNavDate = "yyyy-MM-dd"
                val calendarNavDate = Calendar.getInstance()
                val sdfNavDate = SimpleDateFormat(formatPatternNavDate)
                val date = sdfNavDate.parse(fundData.nav_date)
                calendarNavDate.time = date!!
                // Buddhist-era year
                val navDatePostfix = " (" + DateUtils.formatBuddhistDateFromDate(calendarNavDate.time, "dd MMM yy") + ")"

                view.findViewById<TextView>(R.id.txt_nav_title).append(navDatePostfix)
            }
            // unit_price is shown as received, without the truncating DecimalFormat used for
            // amounts.
            view.findViewById<TextView>(R.id.txt_nav).text = fundData.unit_price

            // Subscription shows the front-end fee; any other orderType, redemption included,
            // shows the back-end fee. For example, a fee_back_end of "1.00" is shown as "1.00%".
            view.findViewById<TextView>(R.id.txt_fee).text =
                (if (arguments!!.getString("orderType") == "subscription") fundData.fee_front_end else fundData.fee_back_end) + "%"

            // Factsheet tap logs a buy or sell click event only for subscription or redemption. It
            // then opens fund_fact_sheet through AppHelper in every case.
            view.findViewById<TextView>(R.id.txt_factsheet).setOnClickListener {
                var trackingEvent = ""
                if (arguments!!.getString("orderType") == "subscription") {
                    trackingEvent += "click_open_fund_factsheet_buy"
                    FinalyticHandler.trackCustomClicked(
                        TAG,
                        trackingEvent,
                        "on_click",
                        "buy_flow",
                        fundData.fund_name
                    )
                } else if (arguments!!.getString("orderType") == "redemption") {
                    trackingEvent += "click_open_fund_factsheet_sell"
                    FinalyticHandler.trackCustomClicked(
                        TAG,
                        trackingEvent,
                        "on_click",
                        "sell_flow",
                        fundData.fund_name
                    )
                }

                AppHelper.getInstance()
                    .openUrl(fundData.fund_fact_sheet)
            }
            // Fund-detail tap under EDIT logs one verify_flow event; otherwise the event depends
            // on orderType, as in the factsheet handler. It then starts FundDetailActivity with
            // the fund name and fromSpace false. actionType and orderType are read again from
            // arguments at tap time.
            view.findViewById<TextView>(R.id.txt_fund_detail_more).setOnClickListener {
                val actionType = arguments!!.getString("actionType")
                when (actionType) {
                    "EDIT" -> {
                        var trackingEvent = ""
                        trackingEvent += "click_fund_detail"
                        FinalyticHandler.trackFundCustomClicked(
                            TAG,
                            trackingEvent,
                            "on_click",
                            "verify_flow",
                            fundData.fund_name
                        )
                    }
                    else -> {
                        var trackingEvent = ""
                        if (arguments!!.getString("orderType") == "subscription") {
                            trackingEvent += "click_fund_detail_buy"
                            FinalyticHandler.trackFundCustomClicked(
                                TAG,
                                trackingEvent,
                                "on_click",
                                "buy_flow",
                                fundData.fund_name
                            )
                        } else if (arguments!!.getString("orderType") == "redemption") {
                            trackingEvent += "click_fund_detail_sell"
                            FinalyticHandler.trackFundCustomClicked(
                                TAG,
                                trackingEvent,
                                "on_click",
                                "sell_flow",
                                fundData.fund_name
                            )
                        }
                    }
                }
                val intent = Intent(
                    activity,
                    FundDetailActivity::class.java
                )
                intent.putExtra("fundName", fundData.fund_name)
                intent.putExtra("fromSpace", false)
                activity!!.startActivity(intent)
            }

            // At most one of these is true. If neither is, the when below binds no cut-off,
            // minimum or holdings, and those rows keep their layout values.
            val isSubscription = arguments!!.getString("orderType") == "subscription"
            val isRedemption = arguments!!.getString("orderType") == "redemption"
            when {
                isSubscription -> {
                    view.findViewById<LinearLayout>(R.id.layout_buysell).visibility = View.VISIBLE
                    view.findViewById<LinearLayout>(R.id.layout_switching).visibility = View.GONE
                    view.findViewById<LinearLayout>(R.id.layout_fund_switching_detail).visibility = View.GONE

                    view.findViewById<TextView>(R.id.txt_fee_title).text = context?.getText(R.string.backend_fee_estimate)


                    val txtReceive: TextView = view.findViewById(R.id.txt_receive)
                    // The receive days come from the first orderInformations entry. For example,
                    // an effective_in of 3 shows "3" followed by the business-day suffix. An empty
                    // or null list, or an effective_in of 0, shows the suffix alone.
                    if (!fundData.orderInformations.isNullOrEmpty() && fundData.orderInformations?.get(0)?.effective_in != 0) {
                        txtReceive.text =
                            fundData.orderInformations?.get(0)?.effective_in.toString() + " วันทำการกอง"
                    } else {
                        txtReceive.text = "วันทำการกอง"
                    }

                    // The cut-off is cut to its first five characters: "15:30:00" shows "15:30",
                    // while "1530", with length 4, is shown unchanged.
                    var fundBuyCutoffTime = fundData.system_buy_cut_off
                    fundBuyCutoffTime =
                        if (fundBuyCutoffTime.length > 4) fundBuyCutoffTime.substring(0, 5) else fundBuyCutoffTime
                    view.findViewById<TextView>(R.id.txt_time).text = fundBuyCutoffTime

                    view.findViewById<TextView>(R.id.txt_min).text = decFormatMoney.format(fundData.min_amount!!.toDouble()) + " บาท"
                    // A buy shows only the current-holding row; the sell-available and switch-unit
                    // rows are hidden.
                    view.findViewById<LinearLayout>(R.id.layout_fund_unit_total).visibility = View.VISIBLE
                    view.findViewById<LinearLayout>(R.id.layout_fund_unit_sell_total).visibility = View.GONE
                    view.findViewById<LinearLayout>(R.id.layout_fund_unit_sw_unit).visibility = View.GONE

                    view.findViewById<TextView>(R.id.txt_fund_in_port_title).text = fundData.fund_name + " ในพอร์ตปัจจุบัน"
                    // The holding cost and units come from the outstanding JSON and are truncated,
                    // not rounded: a cost of 1234.567 shows "1,234.56" and 10.12345 units show
                    // "10.1234".
                    view.findViewById<TextView>(R.id.txt_fund_in_port_baht).text = decFormatMoney.format(outstanding.current_cost) + " บาท"
                    view.findViewById<TextView>(R.id.txt_fund_in_port_unit).text = decFormatUnit.format(outstanding.current_unit_balance) + " หน่วย"

                }
                isRedemption -> {
                    view.findViewById<LinearLayout>(R.id.layout_buysell).visibility = View.VISIBLE
                    view.findViewById<LinearLayout>(R.id.layout_switching).visibility = View.GONE
                    view.findViewById<LinearLayout>(R.id.layout_fund_switching_detail).visibility = View.GONE

                    // show the receive notice for tiscoasset funds
                    val amcIdLowerCase = fundData.amc_name.lowercase(Locale.getDefault())
                    // The AMC name is lower-cased with the device locale before the comparison, so
                    // the match ignores case. Only this one fixed AMC name shows the receive
                    // notice; for any other, the notice keeps its layout visibility.
                    if (amcIdLowerCase == "tiscoasset") {
                        view.findViewById<TextView>(R.id.txt_receive_notice).visibility = View.VISIBLE
                    }

                    view.findViewById<TextView>(R.id.txt_fee_title).text = context?.getText(R.string.backend_fee_estimate)


                    val txtReceive: TextView = view.findViewById(R.id.txt_receive)
                    if (!fundData.orderInformations.isNullOrEmpty() && fundData.orderInformations?.get(0)?.effective_in != 0) {
                        txtReceive.text =
                            fundData.orderInformations?.get(0)?.effective_in.toString() + " วันทำการกอง"
                    } else {
                        txtReceive.text = "วันทำการกอง"
                    }

                    // A sell uses the sell cut-off with the same five-character cut. The >= 5 test
                    // here matches the > 4 test on the buy side.
                    var fundSellCutoffTime = fundData.system_sell_cut_off
                    if (fundSellCutoffTime.length >= 5) fundSellCutoffTime = fundSellCutoffTime.substring(0, 5)
                    view.findViewById<TextView>(R.id.txt_time).text = fundSellCutoffTime

                    if (outstanding.has_user_ever_had_this_fund == true) {
                        view.findViewById<TextView>(R.id.txt_min).text = decFormatMoney.format(fundData.min_amount!!.toDouble()) + " บาท"
                    } else {
                        view.findViewById<TextView>(R.id.txt_min).text = decFormatMoney.format(fundData.min_amount!!.toDouble()) + " บาท"
                    }
                    view.findViewById<LinearLayout>(R.id.layout_fund_unit_total).visibility = View.VISIBLE
                    // A sell also shows the sell-available row, filled from available_cost and
                    // available_unit_balance, next to the current holding.
                    view.findViewById<LinearLayout>(R.id.layout_fund_unit_sell_total).visibility = View.VISIBLE
                    view.findViewById<LinearLayout>(R.id.layout_fund_unit_sw_unit).visibility = View.GONE

                    view.findViewById<TextView>(R.id.txt_fund_in_port_title).text = fundData.fund_name + " ในพอร์ตปัจจุบัน"
                    view.findViewById<TextView>(R.id.txt_fund_in_port_baht).text = decFormatMoney.format(outstanding.current_cost) + " บาท"
                    view.findViewById<TextView>(R.id.txt_fund_in_port_unit).text = decFormatUnit.format(outstanding.current_unit_balance) + " หน่วย"
                    view.findViewById<TextView>(R.id.txt_fund_sell_in_port_title).text = fundData.fund_name + " ที่ขายได้"
                    view.findViewById<TextView>(R.id.txt_fund_sell_in_port_baht).text = decFormatMoney.format(outstanding.available_cost) + " บาท"
                    view.findViewById<TextView>(R.id.txt_fund_sell_in_port_unit).text = decFormatUnit.format(outstanding.available_unit_balance) + " หน่วย"
                }
            }

        } catch (e: Exception) {
            Log.e(TAG, "bindFundOrderCreate : " + e.message)
        }
    }

    /**
     * Binds a switching order being created or edited. fundData parses into a switching model
     * whose sw_from is the fund switched out and whose sw_to is the fund switched in. outstanding
     * holds the source holding and outstandingSW the destination holding. There is no early null
     * return here: a missing payload or side throws, the catch logs it, and views bound before
     * that point keep their values.
     */
    private fun bindFundOrderCreateSwitching() {
        try {
            val view : View = this.requireView()
            val fundData = Gson().fromJson(arguments!!.getString("fundData"), TWSSwitchingDetailData::class.java)
            val fundDataFrom = fundData.sw_from
            val fundDataTo = fundData.sw_to
            val outstanding = Gson().fromJson(arguments!!.getString("outstanding"), TWSCustomerFundHoldingData::class.java)
            val outstandingSW = Gson().fromJson(arguments!!.getString("outstandingSW"), TWSCustomerFundHoldingData::class.java)

            // All three holding rows are shown, and the switching containers replace the buy/sell
            // one.
            view.findViewById<LinearLayout>(R.id.layout_fund_unit_total).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.layout_fund_unit_sell_total).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.layout_fund_unit_sw_unit).visibility = View.VISIBLE

            view.findViewById<LinearLayout>(R.id.layout_buysell).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.layout_switching).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.layout_fund_switching_detail).visibility = View.VISIBLE

            // switch-out fund info
            view.findViewById<TextView>(R.id.txt_fund_code_sw_out).text = fundDataFrom!!.fund_name
            // The source header repeats the buy/sell header using the sw_out views. fundDataFrom!!
            // above throws if sw_from is absent, before any text is set.
            view.findViewById<TextView>(R.id.txt_fund_name_sw_out).text = fundDataFrom.full_name_th
            view.findViewById<TextView>(R.id.txt_bank_sw_out).text = fundDataFrom.amc_name
            view.findViewById<TextView>(R.id.txt_risk_sw_out).text = "ระดับ " + fundDataFrom.risk_level_id

            // The source fund's as_of_date supplies the date suffix for both the switch-out and
            // switch-in NAV titles, so the destination title shows the source date. An empty date
            // skips both titles; a date that cannot be parsed throws and ends the binding.
            if (fundDataFrom.as_of_date != "") {
                val formatPatternNavDate = "yyyy-MM-dd"
                val calendarNavDate = Calendar.getInstance()
                val sdfNavDate = SimpleDateFormat(formatPatternNavDate)
                val date = sdfNavDate.parse(fundDataFrom.as_of_date)
                calendarNavDate.time = date!!
                // Buddhist-era year
                val navDatePostfix = " (" + DateUtils.formatBuddhistDateFromDate(calendarNavDate.time, "dd MMM yy") + ")"

                view.findViewById<TextView>(R.id.txt_nav_title_sw_out).append(navDatePostfix)
                view.findViewById<TextView>(R.id.txt_nav_title_sw_in).append(navDatePostfix)
            }
            view.findViewById<TextView>(R.id.txt_nav_sw_out).text = fundDataFrom.unit_price

            // A tap on the source factsheet opens the link without logging any analytics event.
            view.findViewById<TextView>(R.id.txt_factsheet_sw_out).setOnClickListener {
                AppHelper.getInstance()
                    .openUrl(fundDataFrom.fund_fact_sheet)
            }
            view.findViewById<TextView>(R.id.txt_fund_detail_more_sw_out).setOnClickListener {
                val actionType = arguments!!.getString("actionType")
                // EDIT logs "click_fund_detail" and any other actionType logs the switch-out
                // event, both under switch_flow, before the detail screen opens.
                FinalyticHandler.trackFundCustomClicked(
                    TAG,
                    if (actionType == "EDIT") "click_fund_detail" else "click_fund_detail_switch_out",
                    "on_click",
                    "switch_flow",
                    fundDataFrom.fund_name
                )
                val intent = Intent(
                    activity,
                    FundDetailActivity::class.java
                )
                intent.putExtra("fundName", fundDataFrom.fund_name)
                intent.putExtra("fromSpace", false)
                activity!!.startActivity(intent)
            }

            // destination info
            view.findViewById<TextView>(R.id.txt_fund_code_sw_in).text = fundDataTo!!.fund_name
            // The destination header uses sw_to; fundDataTo!! on the line above throws if sw_to is
            // absent.
            view.findViewById<TextView>(R.id.txt_fund_name_sw_in).text = fundDataTo.full_name_th
            view.findViewById<TextView>(R.id.txt_bank_sw_in).text = fundDataTo.amc_name
            view.findViewById<TextView>(R.id.txt_risk_sw_in).text = "ระดับ " + fundDataTo.risk_level_id
            view.findViewById<TextView>(R.id.txt_nav_sw_in).text = fundDataTo.unit_price

            // Under EDIT, logs a verify_flow fund event with the destination name. Otherwise it
            // logs a switch-in factsheet event with null in place of the fund name. Both cases
            // then open the destination factsheet.
            view.findViewById<TextView>(R.id.txt_factsheet_sw_in).setOnClickListener {
                val actionType = arguments!!.getString("actionType")
                if (actionType == "EDIT") {
                    FinalyticHandler.trackFundCustomClicked(
                        TAG,
                        "click_fund_detail",
                        "on_click",
                        "verify_flow",
                        fundDataTo.fund_name
                    )
                } else {
                    FinalyticHandler.trackCustomClicked(
                        TAG,
                        "click_open_fund_factsheet_switch_in",
                        "on_click",
                        "switch_flow",
                        null
                    )
                }
                AppHelper.getInstance()
                    .openUrl(fundDataTo.fund_fact_sheet)
            }
            // Always logs the switch-in detail event, then opens FundDetailActivity for the
            // destination fund.
            view.findViewById<TextView>(R.id.txt_fund_detail_more_sw_in).setOnClickListener {
                FinalyticHandler.trackFundCustomClicked(
                    TAG,
                    "click_fund_detail_switch_in",
                    "on_click",
                    "switch_flow",
                    fundDataTo.fund_name
                )
                val intent = Intent(
                    activity,
                    FundDetailActivity::class.java
                )
                intent.putExtra("fundName", fundDataTo.fund_name)
                intent.putExtra("fromSpace", false)
                activity!!.startActivity(intent)
            }

            // fee cutoff receive info
            view.findViewById<TextView>(R.id.tvSwitchInFee).text = fundDataTo.fee_front_end + "%"
            // The switch-out fee is the source's back-end fee and the switch-in fee is the
            // destination's front-end fee. The total adds the two and counts text that cannot be
            // parsed as 0.0, so "1.5" and "abc" give 1.5. formatPercentDefault then formats it
            // with a four-decimal pattern.
            view.findViewById<TextView>(R.id.tvSwitchOutFee).text = fundDataFrom.fee_back_end + "%"
            view.findViewById<TextView>(R.id.txt_fee_sw).text = (
                (fundDataFrom.fee_back_end.toDoubleOrNull() ?: 0.0)
                        + (fundDataTo.fee_front_end.toDoubleOrNull() ?: 0.0)
            ).formatPercentDefault(decimal = "#,###,##0.0000")

            // The switching cut-off is the source fund's sell cut-off, cut to five characters like
            // the sell path.
            var fundSwitchCutoffTime = fundDataFrom.system_sell_cut_off
            if (fundSwitchCutoffTime.length >= 5) fundSwitchCutoffTime = fundSwitchCutoffTime.substring(0, 5)
            view.findViewById<TextView>(R.id.txt_time_sw).text = fundSwitchCutoffTime

            // orderInformations!! throws on null, which ends the binding before the receive,
            // minimum and holdings rows. Here an effective_in of 0 is still printed as "0" before
            // the suffix, unlike on the buy/sell paths.
            val infos = fundDataFrom.orderInformations!!

            view.findViewById<TextView>(R.id.txt_receive_sw).text =
                if (infos.isNotEmpty()) infos[0].effective_in
                    .toString() + " วันทำการกอง"
                else "วันทำการกอง"

            // outstanding balance
            view.findViewById<TextView>(R.id.txt_min_sw).text = decFormatMoney.format(fundData.min_amount) + " บาท"
            // The minimum amount above is the switching model's own min_amount, formatted with the
            // truncating money format. The current-holding row describes the source fund from
            // outstanding.
            view.findViewById<TextView>(R.id.txt_fund_in_port_title).text = fundDataFrom.fund_name + " ในพอร์ตปัจจุบัน"
            view.findViewById<TextView>(R.id.txt_fund_in_port_baht).text = decFormatMoney.format(outstanding.current_cost) + " บาท"
            view.findViewById<TextView>(R.id.txt_fund_in_port_unit).text = decFormatUnit.format(outstanding.current_unit_balance) + " หน่วย"

            // The sell-available title is only the fixed switch-out label, with no fund name in
            // front. Its values are the source's available cost and units.
            view.findViewById<TextView>(R.id.txt_fund_sell_in_port_title).text = " ที่สับเปลี่ยนออกได้"
            view.findViewById<TextView>(R.id.txt_fund_sell_in_port_baht).text = decFormatMoney.format(outstanding.available_cost) + " บาท"
            view.findViewById<TextView>(R.id.txt_fund_sell_in_port_unit).text = decFormatUnit.format(outstanding.available_unit_balance) + " หน่วย"

            // The destination row is titled with sw_to's name and filled from outstandingSW's
            // available cost and units.
            view.findViewById<TextView>(R.id.txt_fund_sw_in_port_title).text = fundDataTo.fund_name + " ในพอร์ตปัจจุบัน"
            view.findViewById<TextView>(R.id.txt_fund_sw_in_port_baht).text = decFormatMoney.format(outstandingSW.available_cost) + " บาท"
            view.findViewById<TextView>(R.id.txt_fund_sw_in_port_unit).text = decFormatUnit.format(outstandingSW.available_unit_balance) + " หน่วย"

        } catch (e: Exception) {
            Log.e(TAG, "bindFundOrderCreateSwitching : " + e.message)
        }
    }

    /**
     * Binds the checkout review from one checkout JSON that holds the cart order, fund detail,
     * switch-side detail, both NAVs and both holdings. Every section is unwrapped with !! before
     * any view is touched, so each must be present even for a buy or sell; a missing one throws,
     * the catch logs it, and nothing is bound. cart_order.order_type then picks the subscription,
     * redemption or switching layout, and any other value leaves those rows unbound.
     */
    private fun bindFundOrderReview() {
        try {
            val fundData: TWSCheckoutData? = Gson().fromJson(arguments!!.getString("fundData"), TWSCheckoutData::class.java)
            if (fundData == null) return
            val cartOrder: TWSCheckoutCartOrder = fundData.cart_order!!
            val fundDetail: TWSCheckoutFundDetail = fundData.fund_detail!!
            val fundDetailSW: TWSCheckoutFundDetailSW = fundData.fund_detail_sw!!
            val nav: TWSCheckoutNAV = fundData.nav!!
            val navSW: TWSCheckoutNAV = fundData.nav_sw!!
            val outstanding: TWSCheckoutOutstanding = fundData.outstanding!!
            val outstandingSW: TWSCheckoutOutstanding = fundData.outstanding_sw!!
            val view : View = this.requireView()

            view.findViewById<TextView>(R.id.txt_fund_code).text = fundDetail.fund_name
            view.findViewById<TextView>(R.id.txt_fund_name).text = fundDetail.full_name_th
            view.findViewById<TextView>(R.id.txt_bank).text = fundDetail.amc_name
            view.findViewById<TextView>(R.id.txt_risk).text = "ระดับ " + fundDetail.risk_level_id
            // The NAV price here comes from the separate nav section, not from the fund detail.
            view.findViewById<TextView>(R.id.txt_nav).text = nav.unit_price

            // Same fee rule as the create path, but keyed on the cart's order_type: the front-end
            // fee for subscription, the back-end fee otherwise.
            view.findViewById<TextView>(R.id.txt_fee).text =
                (if (cartOrder.order_type == "subscription") fundDetail.fee_front_end else fundDetail.fee_back_end) + "%"

            // A factsheet tap in the review logs no event. The detail tap below logs a verify_flow
            // event that carries the cart's order_id.
            view.findViewById<TextView>(R.id.txt_factsheet).setOnClickListener {
                AppHelper.getInstance()
                    .openUrl(fundDetail.fund_fact_sheet)
            }
            view.findViewById<TextView>(R.id.txt_fund_detail_more).setOnClickListener {
                FinalyticHandler.trackCustomWithIdClicked(
                    TAG,
                    "click_fund_detail_verify",
                    "on_click",
                    "verify_flow",
                    null,cartOrder.order_id
                )
                val intent = Intent(
                    activity,
                    FundDetailActivity::class.java
                )
                intent.putExtra("fundName", fundDetail.fund_name)
                intent.putExtra("fromSpace", false)
                activity!!.startActivity(intent)
            }

            if (cartOrder.order_type == "subscription") {
                view.findViewById<LinearLayout>(R.id.layout_buysell).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.layout_switching).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.layout_fund_switching_detail).visibility = View.GONE

                view.findViewById<TextView>(R.id.txt_fee_title).text = context?.getText(R.string.backend_fee_estimate)

                var fundBuyCutoffTime = fundDetail.system_buy_cut_off
                fundBuyCutoffTime = if (fundBuyCutoffTime.length > 4) fundBuyCutoffTime.substring(0, 5) else fundBuyCutoffTime
                view.findViewById<TextView>(R.id.txt_time).text = fundBuyCutoffTime

                // min_amount is read from the top-level checkout data, not from fundDetail.
                view.findViewById<TextView>(R.id.txt_min).text = decFormatMoney.format( fundData.min_amount ) + " บาท"
                view.findViewById<LinearLayout>(R.id.layout_fund_unit_total).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.layout_fund_unit_sell_total).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.layout_fund_unit_sw_unit).visibility = View.GONE

                view.findViewById<TextView>(R.id.txt_fund_in_port_title).text = fundDetail.fund_name + " ในพอร์ตปัจจุบัน"
                view.findViewById<TextView>(R.id.txt_fund_in_port_baht).text = decFormatMoney.format(outstanding.current_cost.toDouble()) + " บาท"
                view.findViewById<TextView>(R.id.txt_fund_in_port_unit).text = decFormatUnit.format(outstanding.current_unit_balance.toDouble()) + " หน่วย"

                val txtReceive: TextView = view.findViewById(R.id.txt_receive)
                // fund_detail_more!! is required here. Its effective_in is text: an empty string
                // shows only the business-day suffix, and any other value, "0" included, is
                // printed before it.
                val fundDetailMore: TWSCheckoutFundDetailMore = fundData.fund_detail_more!!
                if (fundDetailMore.effective_in != "") {
                    txtReceive.text = fundDetailMore.effective_in + " วันทำการกอง"
                } else {
                    txtReceive.text = "วันทำการกอง"
                }

                // The NAV date suffix is built from nav.as_of_date and appended to the single
                // buy/sell NAV title.
                if (nav.as_of_date != "") {
                    val formatPatternNavDate = "yyyy-MM-dd"
                    val calendarNavDate = Calendar.getInstance()
                    val sdfNavDate = SimpleDateFormat(formatPatternNavDate)
                    val date = sdfNavDate.parse(nav.as_of_date)
                    calendarNavDate.time = date!!
                    // Buddhist-era year
                    val navDatePostfix = " (" + DateUtils.formatBuddhistDateFromDate(calendarNavDate.time, "dd MMM yy") + ")"

                    view.findViewById<TextView>(R.id.txt_nav_title).append(navDatePostfix)
                }
            } else if (cartOrder.order_type == "redemption") {

                // show the receive notice for tiscoasset funds
                val amcIdLowerCase = fundDetail.amc_name.lowercase(Locale.getDefault())
                // The same case-insensitive AMC check as on the create path shows the receive
                // notice.
                if (amcIdLowerCase == "tiscoasset") {
                    view.findViewById<TextView>(R.id.txt_receive_notice).visibility = View.VISIBLE
                }

                view.findViewById<LinearLayout>(R.id.layout_buysell).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.layout_switching).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.layout_fund_switching_detail).visibility = View.GONE

                view.findViewById<TextView>(R.id.txt_fee_title).text = context?.getText(R.string.backend_fee_estimate)

                // system sell cut off time
                var fundSellCutoffTime = fundDetail.system_sell_cut_off
                if (fundSellCutoffTime.length >= 5) fundSellCutoffTime = fundSellCutoffTime.substring(0, 5)
                view.findViewById<TextView>(R.id.txt_time).text = fundSellCutoffTime

                if (outstanding.has_user_ever_had_this_fund == true) {
                    view.findViewById<TextView>(R.id.txt_min).text = decFormatMoney.format(fundData.min_amount) + " บาท"
                } else {
                    view.findViewById<TextView>(R.id.txt_min).text = decFormatMoney.format(fundData.min_amount) + " บาท"
                }
                view.findViewById<LinearLayout>(R.id.layout_fund_unit_total).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.layout_fund_unit_sell_total).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.layout_fund_unit_sw_unit).visibility = View.GONE

                view.findViewById<TextView>(R.id.txt_fund_in_port_title).text = fundDetail.fund_name + " ในพอร์ตปัจจุบัน"
                view.findViewById<TextView>(R.id.txt_fund_in_port_baht).text = decFormatMoney.format(outstanding.current_cost.toDouble()) + " บาท"
                view.findViewById<TextView>(R.id.txt_fund_in_port_unit).text = decFormatUnit.format(outstanding.current_unit_balance.toDouble()) + " หน่วย"

                view.findViewById<TextView>(R.id.txt_fund_sell_in_port_title).text = fundDetail.fund_name + " ที่ขายได้"
                // The sell-available row uses available_cost and available_unit_balance from the
                // checkout holding.
                view.findViewById<TextView>(R.id.txt_fund_sell_in_port_baht).text = decFormatMoney.format(outstanding.available_cost.toDouble()) + " บาท"
                view.findViewById<TextView>(R.id.txt_fund_sell_in_port_unit).text = decFormatUnit.format(outstanding.available_unit_balance.toDouble()) + " หน่วย"

                val txtReceive: TextView = view.findViewById(R.id.txt_receive)
                val fundDetailMore: TWSCheckoutFundDetailMore = fundData.fund_detail_more!!
                if (fundDetailMore.effective_in != "") {
                    txtReceive.text = fundDetailMore.effective_in + " วันทำการกอง"
                } else {
                    txtReceive.text = "วันทำการกอง"
                }

                if (nav.as_of_date != "") {
                    val formatPatternNavDate = "yyyy-MM-dd"
                    val calendarNavDate = Calendar.getInstance()
                    val sdfNavDate = SimpleDateFormat(formatPatternNavDate)
                    val date = sdfNavDate.parse(nav.as_of_date)
                    calendarNavDate.time = date!!
                    // Buddhist-era year
                    val navDatePostfix = " (" + DateUtils.formatBuddhistDateFromDate(calendarNavDate.time, "dd MMM yy") + ")"

                    view.findViewById<TextView>(R.id.txt_nav_title).append(navDatePostfix)
                }

            } else if (cartOrder.order_type == "switching") {
                // The switching review takes source data from fund_detail, nav and outstanding,
                // and destination data from fund_detail_sw, nav_sw and outstanding_sw.
                view.findViewById<LinearLayout>(R.id.layout_fund_unit_total).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.layout_fund_unit_sell_total).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.layout_fund_unit_sw_unit).visibility = View.VISIBLE

                view.findViewById<LinearLayout>(R.id.layout_buysell).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.layout_switching).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.layout_fund_switching_detail).visibility = View.VISIBLE

                // switch-out fund info
                view.findViewById<TextView>(R.id.txt_fund_code_sw_out).text = fundDetail.fund_name
                view.findViewById<TextView>(R.id.txt_fund_name_sw_out).text = fundDetail.full_name_th
                view.findViewById<TextView>(R.id.txt_bank_sw_out).text = fundDetail.amc_name
                view.findViewById<TextView>(R.id.txt_risk_sw_out).text = "ระดับ " + fundDetail.risk_level_id
                view.findViewById<TextView>(R.id.txt_nav_sw_out).text = nav.unit_price

                // Unlike the create path, the review's switch taps log no analytics and only open
                // the factsheet or FundDetailActivity.
                view.findViewById<TextView>(R.id.txt_factsheet_sw_out).setOnClickListener {
                    AppHelper.getInstance()
                        .openUrl(fundDetail.fund_fact_sheet)
                }
                view.findViewById<TextView>(R.id.txt_fund_detail_more_sw_out).setOnClickListener {
                    val intent = Intent(
                        activity,
                        FundDetailActivity::class.java
                    )
                    intent.putExtra("fundName", fundDetail.fund_name)
                    intent.putExtra("fromSpace", false)
                    activity!!.startActivity(intent)
                }

                // destination info
                view.findViewById<TextView>(R.id.txt_fund_code_sw_in).text = fundDetailSW.fund_name
                view.findViewById<TextView>(R.id.txt_fund_name_sw_in).text = fundDetailSW.full_name_th
                view.findViewById<TextView>(R.id.txt_bank_sw_in).text = fundDetailSW.amc_name
                view.findViewById<TextView>(R.id.txt_risk_sw_in).text = "ระดับ " + fundDetailSW.risk_level_id
                view.findViewById<TextView>(R.id.txt_nav_sw_in).text = navSW.unit_price

                view.findViewById<TextView>(R.id.txt_factsheet_sw_in).setOnClickListener {
                    AppHelper.getInstance()
                        .openUrl(fundDetailSW.fund_fact_sheet)
                }
                view.findViewById<TextView>(R.id.txt_fund_detail_more_sw_in).setOnClickListener {
                    val intent = Intent(
                        activity,
                        FundDetailActivity::class.java
                    )
                    intent.putExtra("fundName", fundDetailSW.fund_name)
                    intent.putExtra("fromSpace", false)
                    activity!!.startActivity(intent)
                }

                // fee cutoff receive info
                view.findViewById<TextView>(R.id.tvSwitchInFee).text = fundDetailSW.fee_front_end + "%"
                view.findViewById<TextView>(R.id.tvSwitchOutFee).text = fundDetail.fee_back_end + "%"
                // The total fee adds the source back-end fee and the destination front-end fee,
                // counting text that cannot be parsed as 0.0. For example, "1.0" plus "0.5" gives
                // 1.5 before percent formatting.
                view.findViewById<TextView>(R.id.txt_fee_sw).text = (
                    (fundDetail.fee_back_end.toDoubleOrNull() ?: 0.0)
                            + (fundDetailSW.fee_front_end.toDoubleOrNull() ?: 0.0)
                ).formatPercentDefault(decimal = "#,###,##0.0000")

                // system sell cut off time
                var fundSwitchCutoffTime = fundDetail.system_sell_cut_off
                if (fundSwitchCutoffTime.length >= 5) fundSwitchCutoffTime = fundSwitchCutoffTime.substring(0, 5)
                view.findViewById<TextView>(R.id.txt_time_sw).text = fundSwitchCutoffTime

                view.findViewById<TextView>(R.id.txt_min_sw).text = decFormatMoney.format(fundData.min_amount) + " บาท"
                view.findViewById<TextView>(R.id.txt_fund_in_port_title).text = fundDetail.fund_name + " ในพอร์ตปัจจุบัน"
                view.findViewById<TextView>(R.id.txt_fund_in_port_baht).text = decFormatMoney.format(outstanding.current_cost.toDouble()) + " บาท"
                view.findViewById<TextView>(R.id.txt_fund_in_port_unit).text = decFormatUnit.format(outstanding.current_unit_balance.toDouble()) + " หน่วย"

                view.findViewById<TextView>(R.id.txt_fund_sell_in_port_title).text = " ที่สับเปลี่ยนออกได้"
                view.findViewById<TextView>(R.id.txt_fund_sell_in_port_baht).text = decFormatMoney.format(outstanding.available_cost.toDouble()) + " บาท"
                view.findViewById<TextView>(R.id.txt_fund_sell_in_port_unit).text = decFormatUnit.format(outstanding.available_unit_balance.toDouble()) + " หน่วย"

                view.findViewById<TextView>(R.id.txt_fund_sw_in_port_title).text = fundDetailSW.fund_name + " ในพอร์ตปัจจุบัน"
                view.findViewById<TextView>(R.id.txt_fund_sw_in_port_baht).text = decFormatMoney.format(outstandingSW.available_cost.toDouble()) + " บาท"
                view.findViewById<TextView>(R.id.txt_fund_sw_in_port_unit).text = decFormatUnit.format(outstandingSW.available_unit_balance.toDouble()) + " หน่วย"

                // The receive days go to the switching receive view, using the same effective_in
                // text rule as the buy and sell reviews.
                val txtReceive: TextView = view.findViewById(R.id.txt_receive_sw)
                val fundDetailMore: TWSCheckoutFundDetailMore = fundData.fund_detail_more!!
                if (fundDetailMore.effective_in != "") {
                    txtReceive.text = fundDetailMore.effective_in + " วันทำการกอง"
                } else {
                    txtReceive.text = "วันทำการกอง"
                }

                // Only the source NAV's as_of_date is used. Its suffix is appended to both the
                // switch-out and switch-in titles, and navSW's date is not read.
                if (nav.as_of_date != "") {
                    val formatPatternNavDate = "yyyy-MM-dd"
                    val calendarNavDate = Calendar.getInstance()
                    val sdfNavDate = SimpleDateFormat(formatPatternNavDate)
                    val date = sdfNavDate.parse(nav.as_of_date)
                    calendarNavDate.time = date!!
                    // Buddhist-era year
                    val navDatePostfix = " (" + DateUtils.formatBuddhistDateFromDate(calendarNavDate.time, "dd MMM yy") + ")"

                    view.findViewById<TextView>(R.id.txt_nav_title_sw_out).append(navDatePostfix)
                    view.findViewById<TextView>(R.id.txt_nav_title_sw_in).append(navDatePostfix)
                }
            }
        } catch (e: Exception) {
            // Logs only the exception message under TAG; views bound before the failure keep their
            // values.
            Log.e(TAG, "bindFundOrderReview : " + e.message)
        }
    }

}
