/*
 * Bottom sheet that shows realised and unrealised portfolio figures for one plan or for all plans,
 * plus buttons that open order history, dividend and other-detail screens. Callers build it
 * through Builder or newInstance, which pack every value except the listener into the fragment's
 * arguments bundle. The lazy properties read those values back on first access. When initViews
 * runs, it sets the title, shows or hides the action buttons for the agent, wires the help popups,
 * then derives totals from RealiseData and writes formatted, colour-coded text. Button taps go
 * only to the ProfileFieldCallback stored by setListener, so a sheet without one ignores them.
 */
package com.evnovel.evnovel.ui.main.realise

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.base2.BaseBottomSheet
import com.evnovel.evnovel.callback.ProfileFieldCallback
import com.evnovel.evnovel.data.api.response.plan.RealiseData
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.util.AppHelper
import com.evnovel.evnovel.util.format.formatAmount
import com.evnovel.evnovel.util.format.formatDecimal
import com.evnovel.evnovel.util.format.formatOutstandingBathRaw
import com.evnovel.evnovel.util.format.formatSignedNumber
import java.util.Locale

class RedemptionSheet : BaseBottomSheet() {
    /**
     * Log tag, used only by the error log in initViews.
     */
    private val tag = RedemptionSheet::class.java.simpleName

    /**
     * Both a missing bundle and a stored null date fall back to "N/A". newInstance always writes
     * the key, so a null date given to it takes the second path.
     */
    private val portFolioDate: String? by lazy {
        arguments?.getString("portFolioDate") ?: "N/A"
    }

    /**
     * The fallback to a no-argument RealiseData() means this property is never null in practice,
     * so the null check in initViews always passes.
     */
    private val realiseData: RealiseData? by lazy {
        arguments?.getParcelable<RealiseData>("realiseData") ?: RealiseData()
    }

    private val agent: String? by lazy {
        arguments?.getString("agent")
    }

    private val planName: String? by lazy {
        arguments?.getString("planName")
    }

    private val agentAccountId: String? by lazy {
        arguments?.getString("agent_account_id", null)
    }

    /**
     * newInstance always stores an Int here, replacing null with 1, so this is null only when the
     * fragment has no arguments at all.
     */
    private val goalSlot: Int? by lazy {
        arguments?.getInt("goalSlot")
    }

    private val showRealiseMenu: Boolean by lazy {
        arguments?.getBoolean("showRealiseMenu") ?: false
    }

    /**
     * This field is kept outside the arguments bundle. A sheet recreated from its arguments alone
     * starts with it null, and then every button tap is a no-op.
     */
    private var listener: ProfileFieldCallback? = null

    fun setListener(_listener: ProfileFieldCallback?) {
        listener = _listener
    }

    companion object Factory {
        /**
         * Fills the bundle from the values as given, nulls included. The exceptions are goalSlot,
         * which defaults to 1, and showRealiseMenu, which defaults to false.
         */
        fun newInstance(
            planName: String?,
            portFolioDate: String?,
            agent: String?,
            agentAccountId: String?,
            goalSlot: Int?,
            showRealiseMenu: Boolean?,
            realiseData: RealiseData?
        ): RedemptionSheet {
            val fragment = RedemptionSheet()
            val args = Bundle()
            args.putString("planName", planName)
            args.putString("portFolioDate", portFolioDate)
            args.putString("agent", agent)
            args.putString("agent_account_id", agentAccountId)
            args.putInt("goalSlot", goalSlot ?: 1)
            args.putBoolean("showRealiseMenu", showRealiseMenu ?: false)
            args.putParcelable("realiseData", realiseData)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_bottom_sheet_realise, container, false)
    }

    /**
     * Each view is looked up again through requireView(), so this must run only after onCreateView
     * has returned a view.
     */
    override fun initViews() {
        updateRealiseTitle(planName)
        updateActionButtons()

        // Both a tap outside the sheet and the back button dismiss it.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)

        val closeButton = requireView().findViewById<AppCompatImageButton>(ViewIds.btnClose)
        closeButton.setOnClickListener {
            dismiss()
        }

        val tvRealiseDate = requireView().findViewById<AppCompatTextView>(ViewIds.tvRealiseDate)
        tvRealiseDate.text = portFolioDate

        val btnRealiseTitle =
            requireView().findViewById<AppCompatTextView>(ViewIds.tvRealiseTotalTitle)
        // Each total's title label opens a popup that explains that figure, using its own title
        // and description strings.
        btnRealiseTitle.setOnClickListener {
            val title = context?.getString(R.string.text_realise_meaning_title)
            val desc = context?.getString(R.string.text_realise_meaning_desc)
            showCardPopup(title, desc)
        }

        val btnUnrealiseTitle =
            requireView().findViewById<AppCompatTextView>(ViewIds.tvUnrealiseTotalTitle)
        btnUnrealiseTitle.setOnClickListener {
            val title = context?.getString(R.string.text_unrealise_meaning_title)
            val desc = context?.getString(R.string.text_unrealise_meaning_desc)
            showCardPopup(title, desc)
        }

        // Copying to a local val lets the compiler smart-cast it to non-null inside the block.
        val data = realiseData
        if (data != null) {
            // Any exception from a lookup, a formatter or a colour call stops the remaining
            // updates. Fields not yet written keep their layout text, and the failure is only
            // logged.
            try {
                val tvTotalRealisePort =
                    requireView().findViewById<AppCompatTextView>(ViewIds.tvTotalRealise)
                val tvToTalPort = requireView().findViewById<AppCompatTextView>(ViewIds.tvTotalPort)
                val tvTotalRealise = requireView().findViewById<AppCompatTextView>(ViewIds.tvRealiseTotal)
                val tvRealise = requireView().findViewById<AppCompatTextView>(ViewIds.tvRealiseAmount)
                val tvUnrealiseTotal = requireView().findViewById<AppCompatTextView>(ViewIds.tvUnrealiseTotal)
                val tvDividend = requireView().findViewById<AppCompatTextView>(ViewIds.tvDividend)
                val tvAutoRedeemp = requireView().findViewById<AppCompatTextView>(ViewIds.tvAutoredemp)
                val tvOther = requireView().findViewById<AppCompatTextView>(ViewIds.tvInfoOther)

                // Worked example: totalRealizedAmount 500, sumOfUnrealizedPL -120,
                // sumOfMarketValue 1000 and sumOfCost 1100 give totalPort 380 and unrealiseAmount
                // -100. A missing PL or cost counts as 0, while a missing realised amount or
                // market value makes the result null.
                val totalRealise = data.unRealizedData?.sumOfMarketValue

                // Realised amount plus the unrealised profit/loss
                val totalPort =
                    if (data.totalRealizedAmount != null) (data.totalRealizedAmount!! + (data.unRealizedData?.sumOfUnrealizedPL
                        ?: 0.0)) else null

                // Market value minus cost of the holdings still open
                val unrealiseAmount =
                    if (data.unRealizedData?.sumOfMarketValue != null) (data.unRealizedData?.sumOfMarketValue!! - (data.unRealizedData?.sumOfCost
                        ?: 0.0)) else null

                val totalRealiseAmount = data.totalRealizedAmount
                val dividend = data.dividendAmount
                val autoRedemp = data.arAmount
                val realise = data.realizedAmount
                val other = data.liquidationAmount
                // When the fragment is detached, context is null, so the context from Contextor is
                // used for colour lookups instead.
                val contexts: Context = context ?: Contextor.getInstance().context

                // Shows or hides the "other" section before any text is written, so the section is
                // already correct if formatting below throws.
                updateDetailOther(other)

                // Kotlin turns a null value into the string "null" here, and that string is what
                // the formatter receives.
                tvTotalRealisePort.text = formatAmount(totalRealise.toString())
                // Signed fields are first passed through formatDecimal with 2 places, then through
                // formatSignedNumber.
                tvToTalPort.text = formatSignedNumber(formatDecimal(totalPort.toString(), 2))
                tvTotalRealise.text = formatSignedNumber(formatDecimal(totalRealiseAmount.toString(), 2))
                tvDividend.text = formatSignedNumber(formatDecimal(dividend.toString(), 2))
                tvAutoRedeemp.text =
                    formatSignedNumber(formatDecimal(autoRedemp.toString(), 2))
                tvRealise.text = formatSignedNumber(formatDecimal(realise.toString(), 2))
                tvUnrealiseTotal.text =
                    formatSignedNumber(formatDecimal(unrealiseAmount.toString(), 2))
                // Unlike the other signed fields, this value skips formatDecimal and is wrapped by
                // formatOutstandingBathRaw after signing.
                tvOther.text = formatOutstandingBathRaw(formatSignedNumber(other.toString()))

                // Each signed field is coloured by the resource that getChangeColorRes returns for
                // its value, with null treated as 0.0. tvTotalRealisePort and tvOther keep their
                // layout colour.
                tvToTalPort.setTextColor(
                    ContextCompat.getColor(
                        contexts,
                        AppHelper.getInstance().getChangeColorRes(
                            totalPort ?: 0.0
                        )
                    )
                )
                tvTotalRealise.setTextColor(
                    ContextCompat.getColor(
                        contexts,
                        AppHelper.getInstance().getChangeColorRes(
                            totalRealiseAmount ?: 0.0
                        )
                    )
                )
                tvDividend.setTextColor(
                    ContextCompat.getColor(
                        contexts,
                        AppHelper.getInstance().getChangeColorRes(
                            dividend ?: 0.0
                        )
                    )
                )
                tvAutoRedeemp.setTextColor(
                    ContextCompat.getColor(
                        contexts,
                        AppHelper.getInstance().getChangeColorRes(
                            autoRedemp ?: 0.0
                        )
                    )
                )
                tvRealise.setTextColor(
                    ContextCompat.getColor(
                        contexts,
                        AppHelper.getInstance().getChangeColorRes(
                            realise ?: 0.0
                        )
                    )
                )
                tvUnrealiseTotal.setTextColor(
                    ContextCompat.getColor(
                        contexts,
                        AppHelper.getInstance().getChangeColorRes(
                            unrealiseAmount ?: 0.0
                        )
                    )
                )
            } catch (ex: Exception) {
                // The message names initInstance, not initViews.
                Log.e(tag, "initInstance : ${ex.message}")
            }
        }
    }

    /**
     * A null or unrecognised agent leaves the layout untouched. For "evnovel" with the menu
     * enabled, the buttons stay visible and return early. For "evnovel" without the menu, and
     * for "nomura", the code falls through to hide both buttons.
     */
    private fun updateActionButtons() {
        if (agent == null) return
        // Matching is case-insensitive, so "Evnovel" and "EVNOVEL" both select the first
        // branch.
        when (agent?.lowercase(Locale.getDefault())) {
            "evnovel" -> {
                if (showRealiseMenu) {
                    val btnOrderHistory =
                        requireView().findViewById<AppCompatButton>(ViewIds.btnOrderHistory)
                    val btnDividend = requireView().findViewById<AppCompatButton>(ViewIds.btnDividend)

                    // A null or empty account id leaves both buttons disabled in the light font
                    // colour, and no click handlers are attached.
                    if (agentAccountId.isNullOrEmpty() == true) {
                        btnOrderHistory.isEnabled = false
                        btnOrderHistory.setTextColor(
                            ContextCompat.getColor(
                                btnOrderHistory.context,
                                R.color.font_color_light
                            )
                        )
                        btnDividend.isEnabled = false
                        btnDividend.setTextColor(
                            ContextCompat.getColor(
                                btnDividend.context,
                                R.color.font_color_light
                            )
                        )

                    } else {
                        btnOrderHistory.isEnabled = true
                        btnOrderHistory.setTextColor(
                            ContextCompat.getColor(
                                btnOrderHistory.context,
                                R.color.font_color_dark
                            )
                        )
                        // Order History taps call onFieldCleared and Dividend taps call
                        // onFieldUpdated, each with the account id and goal slot.
                        btnOrderHistory.setOnClickListener {
                            listener?.onFieldCleared(agentAccountId, goalSlot)
                        }

                        btnDividend.isEnabled = true
                        btnDividend.setTextColor(
                            ContextCompat.getColor(
                                btnDividend.context,
                                R.color.font_color_dark
                            )
                        )
                        btnDividend.setOnClickListener {
                            listener?.onFieldUpdated(agentAccountId, goalSlot)
                        }
                    }
                    // Returning here skips the hiding step at the end, so these buttons stay
                    // visible.
                    return
                }
            }
            "nomura" -> {
                // Hides the title and value rows for dividend, auto-redemption and realised
                // amount. Execution then falls through to hide both action buttons as well.
                requireView().findViewById<AppCompatTextView>(ViewIds.tvDividendTitle).visibility =
                    View.GONE
                requireView().findViewById<AppCompatTextView>(ViewIds.tvDividend).visibility =
                    View.GONE
                requireView().findViewById<AppCompatTextView>(ViewIds.tvAutoredempTitle).visibility =
                    View.GONE
                requireView().findViewById<AppCompatTextView>(ViewIds.tvAutoredemp).visibility =
                    View.GONE
                requireView().findViewById<AppCompatTextView>(ViewIds.tvRealiseAmountTitle).visibility =
                    View.GONE
                requireView().findViewById<AppCompatTextView>(ViewIds.tvRealiseAmount).visibility =
                    View.GONE
            }
            else -> {
                // Any other agent string changes nothing, so the buttons keep their layout
                // visibility.
                return
            }
        }

        // Without the realise menu the action buttons are hidden
        requireView().findViewById<AppCompatButton>(ViewIds.btnOrderHistory).visibility = View.GONE
        requireView().findViewById<AppCompatButton>(ViewIds.btnDividend).visibility = View.GONE
    }

    /**
     * A non-null amount, 0.0 included, shows the section and sends "detail more" taps to
     * onFieldValidated. Only null hides the section.
     */
    private fun updateDetailOther(other: Double?) {
        if (other != null) {
            val view = requireView().findViewById<ConstraintLayout>(ViewIds.constraintDetailOther)
            view.visibility = View.VISIBLE
            val btnClickDetail =
                requireView().findViewById<AppCompatTextView>(ViewIds.tvClickDetailMore)
            btnClickDetail.setOnClickListener {
                listener?.onFieldValidated(agentAccountId, goalSlot)
            }
        } else {
            val view = requireView().findViewById<ConstraintLayout>(ViewIds.constraintDetailOther)
            view.visibility = View.GONE
        }
    }

    /**
     * Builds a fresh dialog on each call from the card layout, and no reference to it is kept
     * after it is shown.
     */
    private fun showCardPopup(title: String?, desc: String?) {
        val builder = AlertDialog.Builder(context)
        val inflater =
            context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.popup_window_card_display, null)
        builder.setView(popupView)
        builder.setCancelable(true)
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        // A transparent window background lets only the inflated card's own shape show instead of
        // the default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val popupTitle = popupView.findViewById<AppCompatTextView>(R.id.popupTitle)
        popupTitle.text = title
        val popupDesc = popupView.findViewById<AppCompatTextView>(R.id.popupDesc)
        popupDesc.text = desc

        val btnClose = popupView.findViewById<AppCompatImageView>(R.id.popupClose)
        // The close icon dismisses the dialog, and outside taps or the back button also cancel it
        // because of the settings above.
        btnClose.setOnClickListener(
            DismissClickListener(
                title,
                popupView,
                desc,
                dialog
            )
        )

        dialog.show()
    }


    /**
     * A null or empty plan name uses the generic title. Otherwise the plan name fills the format
     * argument of text_plan_realise_title.
     */
    private fun updateRealiseTitle(planName: String?) {
        val tvRealiseTitle = requireView().findViewById<AppCompatTextView>(ViewIds.tvRealiseTitle)
        if (planName.isNullOrEmpty()) {
            tvRealiseTitle.text = resources.getString(R.string.text_total_realise_title)
        } else {
            tvRealiseTitle.text =
                resources.getString(R.string.text_plan_realise_title, planName)
        }
    }

    /**
     * Setters can be called in any order or skipped, since unset values pass through newInstance
     * and its defaults. build() also attaches the listener and calls setFullScreen(true).
     */
    class Builder {
        private var agent: String? = null
        private var realiseData: RealiseData? = null
        private var planName: String? = null
        private var portFolioDate: String? = null
        private var goalSlot: Int? = null
        private var agentAccountId: String? = null
        private var listener: ProfileFieldCallback? = null
        private var showRealiseMenu: Boolean? = null

        fun setRealiseData(realiseData: RealiseData?) = apply { this.realiseData = realiseData }

        fun setAgent(agent: String?) = apply { this.agent = agent }

        fun setListener(listener: ProfileFieldCallback?) = apply { this.listener = listener }

        fun setAgentAccountId(agentAccountId: String?) = apply { this.agentAccountId = agentAccountId }

        fun setGoalSlot(goalSlot: Int?) = apply { this.goalSlot = goalSlot }

        fun setPlanName(planName: String?) = apply { this.planName = planName }

        fun setShowRealiseMenu(showRealiseMenu: Boolean?) = apply { this.showRealiseMenu = showRealiseMenu }

        fun setPortFolioDate(portFolioDate: String?) = apply { this.portFolioDate = portFolioDate }

        fun build() = newInstance(
            planName,
            portFolioDate,
            agent,
            agentAccountId,
            goalSlot,
            showRealiseMenu,
            realiseData
        ).apply {
            // Inside apply the receiver is the sheet, so a bare listener would resolve to the
            // sheet's own field. The this@Builder qualifier selects the builder's value.
            this.setListener(this@Builder.listener)
            setFullScreen(true)
        }
    }

    /**
     * Only delegates to the superclass. No view references are stored in fields, so there is
     * nothing to release here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
