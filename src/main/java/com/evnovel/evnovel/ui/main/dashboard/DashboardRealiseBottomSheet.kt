/*
 * Shows a bottom sheet that sums up realised and unrealised profit and loss for one dashboard
 * portfolio. newInstance packs the plan name, date, agent, account id, goal slot, menu flag and
 * the parcelable data into the fragment arguments, and lazy properties read them back on first
 * use. initViews sets the title, applies the per-agent button and row visibility, wires the info
 * popups and fills each amount text, deriving missing totals from other fields. Taps on the
 * order-history, dividend and detail controls pass the account id and goal slot to the listener
 * given through setListener or the Builder.
 */
package com.evnovel.evnovel.ui.main.dashboard

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseBottomSheet
import com.evnovel.evnovel.callback.ProfileFieldCallback
import com.evnovel.evnovel.data.api.response.dashboard.DashboardCrmData
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.util.AppHelper
import com.evnovel.evnovel.util.format.formatNumber
import com.evnovel.evnovel.util.format.formatOutstandingBathRaw
import com.evnovel.evnovel.util.format.formatSignedNumber
import kotlinx.android.synthetic.main.fragment_bottom_sheet_realise.*

class DashboardRealiseBottomSheet : BaseBottomSheet() {
    // Log tag used only by the catch block in initViews.
    private val TAG = DashboardRealiseBottomSheet::class.java.simpleName

    // Read at tap time through safe calls, so while it is null the buttons and the detail link do
    // nothing.
    private var listener: ProfileFieldCallback? = null

    // A null or absent date becomes "N/A", and initViews shows that text unchanged in
    // tvRealiseDate.
    private val portFolioDate: String by lazy { arguments?.getString("portFolioDate") ?: "N/A" }
    // A null parcelable is replaced by an empty DashboardCrmData, so initViews can read its fields
    // without a null receiver.
    private val realiseData: DashboardCrmData by lazy { arguments?.getParcelable("realiseData") ?: DashboardCrmData() }
    private val agent: String? by lazy { arguments?.getString("agent") }
    private val planName: String? by lazy { arguments?.getString("planName") }

    // Null when no account id was passed, which makes applyAgentVisibility disable both buttons in
    // the evnovel menu case.
    private val agentAccountId: String? by lazy { arguments?.getString("agent_account_id", null) }
    // getInt gives 0 if the key is missing, but newInstance always stores a value; this is null
    // only when the arguments are null.
    private val goalSlot: Int? by lazy { arguments?.getInt("goalSlot") }


    // Never null in practice because of the false fallback; applyAgentVisibility still compares it
    // with true.
    private val showRealiseMenu: Boolean? by lazy { arguments?.getBoolean("showRealiseMenu") ?: false }

    companion object {
        /**
         * A null goalSlot is stored as 1 and a null showRealiseMenu as false; null strings are
         * stored as null and read back as null, except the date, which becomes "N/A".
         */
        fun newInstance(
                planName: String?,
                portFolioDate: String?,
                agent: String?,
                agent_account_id: String?,
                goalSlot: Int?,
                showRealiseMenu: Boolean?,
            realiseData: DashboardCrmData?
        ): DashboardRealiseBottomSheet {
            val fragment = DashboardRealiseBottomSheet()

            val args = Bundle().apply {
                putString("planName", planName)
                putString("portFolioDate", portFolioDate)
                putString("agent", agent)
                putString("agent_account_id", agent_account_id)
                putInt("goalSlot", goalSlot ?: 1)
                putBoolean("showRealiseMenu", showRealiseMenu ?: false)
                putParcelable("realiseData", realiseData)
            }

            fragment.arguments = args
            return fragment
        }
    }

    private fun applyAgentVisibility() {
        // Agent matching ignores case. Evnovel with the realise menu sets the buttons and
        // returns early. Evnovel without the menu, and Nomura, fall through and hide both
        // buttons. Any other agent returns at once, so the layout keeps its defaults.
        if (agent?.toLowerCase() == "evnovel") {
            if (showRealiseMenu == true) {
                // Both button clicks pass the account id to the listener, so with no id they stay
                // visible but are disabled and greyed out.
                if (!agentAccountId.isNullOrEmpty()) {
                    btnOrderHistory.let {
                        it.isEnabled = true
                        it.setTextColor(ContextCompat.getColor(it.context, R.color.font_color_dark))
                        it.setOnClickListener {
                            // The order-history tap maps to onFieldCleared, while the dividend tap
                            // below maps to onFieldUpdated; both receive the same id and slot.
                            listener?.onFieldCleared(agentAccountId, goalSlot)
                        }
                    }
                    btnDividend.let {
                        it.isEnabled = true
                        it.setTextColor(ContextCompat.getColor(it.context, R.color.font_color_dark))
                        it.setOnClickListener {
                            listener?.onFieldUpdated(agentAccountId, goalSlot)
                        }
                    }
                    return
                }

                btnOrderHistory.let {
                    it.isEnabled = false
                    it.setTextColor(ContextCompat.getColor(it.context,R.color.font_color_light))
                }
                btnDividend.let {
                    it.isEnabled = false
                    it.setTextColor(ContextCompat.getColor(it.context,R.color.font_color_light))
                }
                return
            }

        } else if(agent?.toLowerCase() == "nomura") {
            // Nomura hides the dividend, auto-redemption and realise-amount rows, then falls
            // through to hide the two buttons as well.
            tvDividendTitle.visibility = View.GONE
            tvDividend.visibility = View.GONE
            tvAutoredempTitle.visibility = View.GONE
            tvAutoredemp.visibility = View.GONE
            tvRealiseAmountTitle.visibility = View.GONE
            tvRealiseAmount.visibility = View.GONE
        } else {
            return
        }

        // Known agents without the realise menu get no order history or dividend buttons
        btnOrderHistory.visibility = View.GONE
        btnDividend.visibility = View.GONE
    }


    // Whether liquidation is null decides if the extra detail block appears; when it does, its
    // link sends the account id and goal slot through onFieldValidated.
    private fun updateDetailOther(liquidation: Double?) {
        if(liquidation != null) {
            constraintDetailOther.visibility = View.VISIBLE
            tvClickDetailMore.setOnClickListener {
                listener?.onFieldValidated(agentAccountId, goalSlot)
            }
        }
        else {
            constraintDetailOther.visibility = View.GONE
        }
    }


    // Builds a new dialog from popup_window_card_display on each call; the transparent window
    // background lets the layout's own shape show, and back, an outside tap or the close icon
    // dismisses it.
    private fun showInfoPopup(
        title: String?,
        description: String?
    ) {
        val dialog: AlertDialog
        val alertBuilder = AlertDialog.Builder(context)
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.popup_window_card_display, null)

        alertBuilder.setView(dialogView)
        alertBuilder.setCancelable(true)
        dialog = alertBuilder.create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val popupTitle =
            dialogView.findViewById<AppCompatTextView>(R.id.popupTitle)
        val popupDesc = dialogView.findViewById<AppCompatTextView>(R.id.popupDesc)
        val popupClose = dialogView.findViewById<AppCompatImageView>(R.id.popupClose)

        popupTitle.text = title
        popupDesc.text = description
        popupClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    // A null or empty plan name selects the total title; otherwise the plan name fills the format
    // argument of the plan title.
    private fun updateRealiseTitle(planName : String?) {
        if(planName.isNullOrEmpty()) {
            tvRealiseTitle.text = resources.getString(R.string.text_total_realise_title)
        } else {
            tvRealiseTitle.text = resources.getString(R.string.text_plan_realise_title, planName)
        }
    }

    override fun initViews() {
        updateRealiseTitle(planName)
        applyAgentVisibility()
        // Lets the sheet close on back or on a tap outside it; btnClose below gives an explicit
        // close as well.
        dialog?.run {
            setCanceledOnTouchOutside(true)
            setCancelable(true)
        }

        btnClose.setOnClickListener { dismiss() }
        tvRealiseDate.text = portFolioDate

        tvRealiseTotalTitle.setOnClickListener {
            showInfoPopup(
                context?.getString(R.string.text_realise_meaning_title),
                context?.getString(R.string.text_realise_meaning_desc)
            )
        }
        tvUnrealiseTotalTitle.setOnClickListener {
            showInfoPopup(
                context?.getString(R.string.text_unrealise_meaning_title),
                context?.getString(R.string.text_unrealise_meaning_desc)
            )
        }

        // Any exception while reading or formatting is only logged, so texts not yet set keep
        // their layout defaults.
        try {
            val totalRealise = realiseData.marketValue ?: 0.0
            val unrealise = realiseData.totalPl?.unrealized ?: 0.0
            val realise = realiseData.totalPl?.realized ?: 0.0
            // With no server total, the total is realised plus unrealised, e.g. 1200.0 + (-200.0)
            // = 1000.0.
            val total = realiseData.totalPl?.total ?: (realise + unrealise)
            val dividend = realiseData.totalPl?.dividend ?: 0.0
            val autoredemp = realiseData.totalPl?.ar ?: 0.0
            // With no trading figure, it is realised minus dividend and auto-redemption, e.g.
            // 500.0 - (120.0 + 80.0) = 300.0.
            val realiseAmount = realiseData.totalPl?.trading ?: (realise - (dividend + autoredemp))
            // Kept nullable, unlike the others, because null is what hides the detail block.
            val liquidationPL = realiseData.totalPl?.liquidation

            // Falls back to a shared context so that ContextCompat.getColor below always receives
            // a non-null context.
            val context = this.context ?: Contextor.getInstance().getContext()

            updateDetailOther(liquidationPL)

            // Market value is shown through formatNumber with no sign formatting and no colour
            // change.
            tvTotalRealise.text = totalRealise.toString().formatNumber()

            tvTotalPort.apply {
                // Each signed amount is formatted to 2 decimals, wrapped by
                // formatOutstandingBathRaw, and coloured by getChangeColorRes from the raw Double,
                // not from the formatted text.
                text = formatOutstandingBathRaw(formatSignedNumber(total.toString(), 2))
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        AppHelper.getInstance().getChangeColorRes(total)
                    )
                )
            }

            tvRealiseTotal.apply {
                text = formatOutstandingBathRaw(formatSignedNumber(realise.toString(), 2))
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        AppHelper.getInstance().getChangeColorRes(realise)
                    )
                )
            }

            tvDividend.apply {
                text = formatOutstandingBathRaw(formatSignedNumber(dividend.toString(), 2))
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        AppHelper.getInstance().getChangeColorRes(dividend)
                    )
                )
            }

            tvAutoredemp.apply {
                text = formatOutstandingBathRaw(formatSignedNumber(autoredemp.toString(), 2))
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        AppHelper.getInstance().getChangeColorRes(autoredemp)
                    )
                )
            }

            tvRealiseAmount.apply {
                text = formatOutstandingBathRaw(formatSignedNumber(realiseAmount.toString(), 2))
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        AppHelper.getInstance().getChangeColorRes(realiseAmount)
                    )
                )
            }

            tvUnrealiseTotal.apply {
                text = formatOutstandingBathRaw(formatSignedNumber(unrealise.toString(), 2))
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        AppHelper.getInstance().getChangeColorRes(unrealise)
                    )
                )
            }

            tvInfoOther.apply {
                // Gets no colour, unlike the other amounts; its container is visible only when
                // liquidationPL is non-null, as set by updateDetailOther.
                text = formatOutstandingBathRaw(formatSignedNumber(liquidationPL.toString(), 2))
            }

        } catch (exception : Exception) {
            Log.e(TAG, "initInstance : ${exception.message}")
        }
    }

    // Can be called before or after the sheet is shown, since clicks read the field when they
    // happen and the latest value wins.
    fun setListener(cb: ProfileFieldCallback?) {
        listener = cb
    }

    // The synthetic view references used in initViews and applyAgentVisibility resolve against the
    // view inflated here.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_bottom_sheet_realise, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Collects values and hands them to newInstance; fields that have no setter stay null and so
    // receive newInstance's defaults (goalSlot 1, showRealiseMenu false).
    class Builder {
        private var agent: String? = null
        private var realiseData: DashboardCrmData? = null
        private var portFolioDate: String? = null
        private var planName: String? = null
        private var listener: ProfileFieldCallback? = null

        private var agentAccountId: String? = null
        private var goalSlot: Int? = null

        private var showRealiseMenu: Boolean? = null

        fun setAgent(agent: String?): Builder {
            this.agent = agent
            return this
        }

        fun setRealiseData(realiseData: DashboardCrmData?): Builder {
            this.realiseData = realiseData
            return this
        }


        fun setListener(listener: ProfileFieldCallback?): Builder {
            this.listener = listener
            return this
        }

        fun setPortFolioDate(portFolioDate : String?): Builder {
            this.portFolioDate = portFolioDate
            return this
        }

        /**
         * The listener is attached directly to the instance rather than stored in the arguments,
         * and setFullScreen(true) is applied before the sheet is returned.
         */
        fun build(): DashboardRealiseBottomSheet {
            return newInstance(
                agent = agent,
                planName = planName,
                portFolioDate = portFolioDate,
                agent_account_id = agentAccountId,
                goalSlot = goalSlot,
                showRealiseMenu = showRealiseMenu,
                realiseData = realiseData
            ).apply { setListener(this@Builder.listener) }
                .apply { setFullScreen(true) }
        }
    }
}
