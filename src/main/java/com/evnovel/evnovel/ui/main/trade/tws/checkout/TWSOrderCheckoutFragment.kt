/*
 * Shows the review screen for one fund order in a checkout cart, built from the arguments packed
 * by newInstance. onViewCreated hides the content behind a loading indicator and embeds
 * TWSFundDetailFragment with the same actionType and fundDetail values. Only when actionType is
 * "checkout" does bindOrderReview parse fundDetail as JSON into TWSCheckoutData and fill the
 * labels, amounts, warnings and agreement list. The next button stays disabled until every
 * agreement is checked, and the agreement adapter reports changes back through a listener that
 * re-runs updateNextButton. Edit, delete and proceed actions hand the cart order's order_id to the
 * host activity, which must be a TWSOrderCheckoutActivity.
 */
package com.evnovel.evnovel.ui.main.trade.tws.checkout

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutAgreement
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutData
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.ui.main.trade.tws.checkout.adapter.TWSOrderAgreementAdapter
import com.evnovel.evnovel.ui.main.trade.tws.summary.TWSFundDetailFragment
import androidx.core.content.ContextCompat
import com.evnovel.evnovel.util.DateUtils
import com.wang.avi.AVLoadingIndicatorView
import com.google.gson.Gson
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TWSOrderCheckoutFragment : Fragment() {
    companion object {
        private val TAG: String = TWSOrderCheckoutFragment::class.java.simpleName!!

        /**
         * Stores the four values under the keys that onViewCreated, bindOrderReview and
         * updateNextButton read back; fundDetail is a JSON string parsed as TWSCheckoutData only
         * for the "checkout" action, and isLastOrder only changes the next button's text.
         */
        fun newInstance(
            planID: String,
            actionType: String,
            fundDetail: String,
            isLastOrder: Boolean
        ): TWSOrderCheckoutFragment {
            return TWSOrderCheckoutFragment().apply {
                arguments = Bundle().apply {
                    putString("planID", planID)
                    putString("actionType", actionType)
                    putString("fundDetail", fundDetail)
                    putBoolean(
                        "isLastOrder",
                        isLastOrder
                    )
                }
            }
        }
    }


    private var agreementAdapter: TWSOrderAgreementAdapter? = null
    /**
     * Set by bindOrderReview and read later by proceedVerify and the click listeners through
     * getCheckoutData; it stays null when actionType is not "checkout" or when parsing fails
     * before the assignment.
     */
    private var checkoutData: TWSCheckoutData? = null

    /**
     * Both formats are created in onViewCreated before bindOrderReview uses them; reading either
     * one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var decFormatMoney: DecimalFormat
    lateinit var decFormatUnit: DecimalFormat

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tws_cart_checkout, container, false)!!
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }



    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The content starts transparent with the spinner showing; either the else branch below or
        // the finally block in bindOrderReview reverses this.
        requireView().findViewById<AVLoadingIndicatorView>(ViewIds.aviProgress).smoothToShow()
        requireView().findViewById<LinearLayout>(ViewIds.layout_contain).animate().alpha(0F)

        decFormatMoney = DecimalFormat("#,###,##0.00")
        decFormatUnit = DecimalFormat("#,###,##0.0000")

        // DOWN truncates instead of rounding, so 1234.5678 shows as "1,234.56" with the money
        // format, and 0.12345 shows as "0.1234" with the unit format.
        decFormatMoney.roundingMode = RoundingMode.DOWN
        decFormatUnit.roundingMode = RoundingMode.DOWN

        // fund detail
        childFragmentManager.beginTransaction().apply {
            // Missing arguments reach the child fragment as empty strings.
            replace(R.id.detail_container, TWSFundDetailFragment.newInstance(
                arguments?.getString("actionType") ?: "",
                arguments?.getString("fundDetail") ?: ""
            ))
            commit()
        }

        // Any other actionType skips the order review, so the views keep their layout defaults,
        // and the loading state is cleared right here.
        if (arguments!!.getString("actionType") == "checkout") {
            bindOrderReview()
        } else {
            requireView().findViewById<AVLoadingIndicatorView>(ViewIds.aviProgress).smoothToHide()
            requireView().findViewById<LinearLayout>(ViewIds.layout_contain).animate().alpha(1F)
        }
    }

    /**
     * Every step runs inside one try, so invalid JSON, a null cart_order or fund_detail hitting
     * !!, or a bad order_date logs the message and leaves the views filled only up to that step;
     * the finally block still reveals the content.
     */
    private fun bindOrderReview() {
        try {
            val gson = Gson()
            checkoutData =
                gson.fromJson(arguments!!.getString("fundDetail"), TWSCheckoutData::class.java)

            // Gson returns null for null or empty input; this return still passes through finally,
            // so the spinner is hidden.
            if (checkoutData == null) return

            FinalyticHandler.trackCustomWithIdClicked(
                TAG,
                "open",
                "on_load",
                "verify_flow",
                "verify_order",
                checkoutData?.cart_order!!.order_id
            )

            requireView().findViewById<TextView>(ViewIds.txt_order_type).text =
                getOrderTypeLabel(checkoutData?.cart_order!!.order_type)
            requireView().findViewById<TextView>(ViewIds.txt_order_type).background =
                getOrderTypeBackground(checkoutData?.cart_order!!.order_type)

            // A switching order shows source and target funds as "fund_name > sw_in_fund_name" and
            // hides the specific-fund warning.
            if (checkoutData?.cart_order!!.order_type == "switching") {
                requireView().findViewById<TextView>(ViewIds.txt_order_fund_name).text =
                    "${checkoutData?.cart_order!!.fund_name} > ${checkoutData?.cart_order!!.sw_in_fund_name}"
                requireView().findViewById<LinearLayout>(ViewIds.layout_warning_specific).visibility =
                    View.GONE

            } else {
                requireView().findViewById<TextView>(ViewIds.txt_order_fund_name).text =
                    checkoutData?.cart_order!!.fund_name

                // For a redemption the warning is shown only when the lowercased amc_name equals
                // one fixed value; every other case hides it.
                if (checkoutData?.cart_order!!.order_type == "redemption") {
                    if (checkoutData?.fund_detail!!.amc_name.toLowerCase() == "tiscoasset") {
                        requireView().findViewById<LinearLayout>(ViewIds.layout_warning_specific).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<LinearLayout>(ViewIds.layout_warning_specific).visibility =
                            View.GONE
                    }
                } else {
                    requireView().findViewById<LinearLayout>(ViewIds.layout_warning_specific).visibility =
                        View.GONE
                }
            }

            // order_date must follow yyyy-MM-dd, for example "2024-03-05"; otherwise parse throws
            // ParseException, the catch logs it, and every later field stays unfilled.
            val gregorianDateTime = SimpleDateFormat("yyyy-MM-dd")
            val calendarGregorian = Calendar.getInstance()
            calendarGregorian.time = gregorianDateTime.parse(checkoutData?.cart_order!!.order_date)
            // Shown in the Buddhist Era year in two digits: a year of 2024 becomes 2567 and is
            // shown as "67".
            requireView().findViewById<TextView>(ViewIds.txt_orderdate).text =
                com.evnovel.evnovel.util.format.DateUtils.formatBuddhistDateFromDate(calendarGregorian.time, "dd MMM yy")

            // Switching hides both bank views and puts the outgoing fund's name into the amount
            // title; other types show "bank_name (bank_account_no)".
            if (checkoutData?.cart_order!!.order_type == "switching") {
                requireView().findViewById<TextView>(ViewIds.txt_amount_title).text =
                    "${checkoutData?.cart_order!!.fund_name} จำนวนที่ต้องการสับเปลี่ยนออก"
                requireView().findViewById<TextView>(ViewIds.txt_bank_title).visibility =
                    View.GONE
                requireView().findViewById<TextView>(ViewIds.txt_bank).visibility =
                    View.GONE
            } else {
                requireView().findViewById<TextView>(ViewIds.txt_bank_title).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.txt_bank).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.txt_bank).text =
                    "${checkoutData?.cart_order!!.bank_name} (${checkoutData?.cart_order!!.bank_account_no})"
                // Order types other than subscription and redemption leave the amount title as the
                // layout sets it.
                if (checkoutData!!.cart_order!!.order_type == "subscription") {
                    requireView().findViewById<TextView>(ViewIds.txt_amount_title).text =
                        "จำนวนที่ต้องการซื้อ"
                } else if (checkoutData!!.cart_order!!.order_type == "redemption") {
                    requireView().findViewById<TextView>(ViewIds.txt_amount_title).text =
                        "จำนวนที่ต้องการขาย"
                    // The receive-date row is only ever made visible here; when the date is null
                    // or empty the row keeps whatever visibility the layout gives it.
                    if (checkoutData?.fund_detail_more?.actual_payment_date?.isNotEmpty() == true) {
                        requireView().findViewById<LinearLayout>(ViewIds.layout_receive_actual).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(ViewIds.txt_receive_actual).text =
                        DateUtils.INSTANCE.formatApiToThai(checkoutData?.fund_detail_more?.actual_payment_date!!)
                    }
                }
            }

            // This runs after the order-type branches, so a non-empty disclaimer overrides the
            // earlier decision and shows the warning block even for switching orders.
            checkoutData?.fund_detail_more?.let {
                if (!it.disclaimer.isNullOrEmpty()  ) {
                    requireView().findViewById<LinearLayout>(ViewIds.layout_warning_specific).visibility =
                        View.VISIBLE
                        requireView().findViewById<AppCompatTextView>(ViewIds.txt_receive_actual_notice).visibility =
                            View.VISIBLE
                        requireView().findViewById<ImageView>(ViewIds.img_disclaimer_amc_circle).visibility =
                        View.GONE
                        requireView().findViewById<AppCompatTextView>(ViewIds.tv_disclaimer_amc_note).visibility =
                        View.VISIBLE
                        requireView().findViewById<TextView>(ViewIds.txt_warning_specific_amc).text =
                            it.disclaimer
                }
            }

            // "baht" formats amount with two decimals and "unit" formats unit with four; any other
            // unit_type leaves txt_amount untouched.
            if (checkoutData?.cart_order!!.unit_type == "baht") {
                requireView().findViewById<TextView>(ViewIds.txt_amount).text =
                    "${decFormatMoney.format(checkoutData?.cart_order!!.amount.toDouble())} บาท"
            } else if (checkoutData?.cart_order!!.unit_type == "unit") {
                requireView().findViewById<TextView>(ViewIds.txt_amount).text =
                    "${decFormatUnit.format(checkoutData?.cart_order!!.unit.toDouble())} หน่วย"
            }

            // all returns true for an empty list, so an order with no agreements enables the
            // button at once; a null list yields false and keeps it disabled.
            updateNextButton(checkoutData?.agreement?.all { it.checked } ?: false)

            // run returns the configured adapter through the final this. The listener recomputes
            // from checkoutData's agreement list, so it reflects a change only if the adapter
            // updates the checked flags on those same objects.
            agreementAdapter = TWSOrderAgreementAdapter().run {
                setAgreementList(checkoutData?.agreement ?: listOf())
                setCheckoutFragment(this@TWSOrderCheckoutFragment)
                setListener(object : FlaggedItemListener<TWSCheckoutAgreement> {
                    override fun onItemInserted(position: Int, data: TWSCheckoutAgreement?) {
                        val checkoutData = getCheckoutData()
                        updateNextButton(checkoutData?.agreement?.all { it.checked } ?: false)
                    }
                })
                this
            }
            requireView().findViewById<RecyclerView>(ViewIds.rvAgreement).adapter = agreementAdapter

            // Both buttons read the order id at click time through getCheckoutData rather than
            // capturing it now.
            requireView().findViewById<TextView>(ViewIds.btn_edit_order).setOnClickListener {
                (activity as TWSOrderCheckoutActivity).onEditFund(getCheckoutData()!!.cart_order!!.order_id)
            }

            requireView().findViewById<TextView>(ViewIds.btn_delete_order).setOnClickListener {
                (activity as TWSOrderCheckoutActivity).onRemoveFund(getCheckoutData()!!.cart_order!!.order_id)
            }
        } catch (e: Exception) {
            Log.e(TAG, "bindOrderReview : ${e.message}")
        } finally {
            // end loading
            if (requireView().findViewById<AVLoadingIndicatorView>(ViewIds.aviProgress).isShown) {
                requireView().findViewById<AVLoadingIndicatorView>(ViewIds.aviProgress).smoothToHide()
                requireView().findViewById<LinearLayout>(ViewIds.layout_contain).animate().alpha(1F)
            }
        }
    }

    /**
     * This is reached from the next-button listener that updateNextButton sets while every
     * agreement is checked; it logs the click, then asks the activity to move past this order by
     * its order_id.
     */
    fun proceedVerify() {
        FinalyticHandler.trackCustomClicked(
            TAG,
            "click_processed_verify",
            "on_click",
            "verify_flow",
            null
        )

        (activity!! as TWSOrderCheckoutActivity).requestNextOrder(checkoutData!!.cart_order!!.order_id)
    }

    fun getCheckoutData(): TWSCheckoutData? {
        return checkoutData
    }

    /**
     * Unknown order types fall back to the buy drawable, while getOrderTypeLabel returns an empty
     * string for them.
     */
    fun getOrderTypeBackground(mText: String): Drawable? {
        return ContextCompat.getDrawable(activity!!, when (mText) {
            "subscription" -> R.drawable.button_tws_buy
            "redemption" -> R.drawable.button_tws_sell
            "switching" -> R.drawable.button_tws_switching
            else -> R.drawable.button_tws_buy
        }
        )
    }

    fun getOrderTypeLabel(mText: String): String {
        return when (mText) {
            "subscription" -> "ซื้อ"
            "redemption" -> "ขาย"
            "switching" -> "สับเปลี่ยน"
            else -> ""
        }
    }

    /**
     * The text comes from isLastOrder on every call, then the style and enabled state follow
     * isValid. Failures, such as requireView throwing after the view is destroyed, are logged and
     * swallowed.
     */
    fun updateNextButton(isValid: Boolean) {
        try {
            val txt = arguments!!
            if (txt.getBoolean("isLastOrder")) {
                requireView().findViewById<Button>(ViewIds.btn_next_review).text = "ตรวจสอบข้อมูลซื้อขาย"
            } else {
                requireView().findViewById<Button>(ViewIds.btn_next_review).text = "กองต่อไป"
            }

            if (isValid) {
                requireView().findViewById<Button>(ViewIds.btn_next_review).background =
                    resources.getDrawable(
                        R.drawable.button_round_yellow,
                        null
                    )
                requireView().findViewById<Button>(ViewIds.btn_next_review).isEnabled = true
                requireView().findViewById<Button>(ViewIds.btn_next_review).setOnClickListener {
                    proceedVerify()
                }
            } else {
                requireView().findViewById<Button>(ViewIds.btn_next_review).background =
                    resources.getDrawable(
                        R.drawable.button_round_grey,
                        null
                    )
                requireView().findViewById<Button>(ViewIds.btn_next_review).isEnabled = false
                // Replacing the listener with an empty one, on top of disabling the button, stops
                // a proceedVerify listener left from an earlier valid state from firing.
                requireView().findViewById<Button>(ViewIds.btn_next_review).setOnClickListener { }
            }
        } catch (e: Exception) {
            Log.e(TAG, "updateButton : ${e.message}")
        }
    }
}
