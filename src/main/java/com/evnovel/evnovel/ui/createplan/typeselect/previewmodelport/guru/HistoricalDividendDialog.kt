/*
 * Shows a full-screen dialog with a plan's historical performance. The plan type and a
 * PortRiskHistPerfDAO travel in the arguments bundle that newInstance writes, and the Builder also
 * builds through newInstance. Once the activity is created, initInstance logs an analytics event
 * and chooses a disclaimer from the plan type. For some plan types it also fills the min, average
 * and max summary lines. It then binds a non-scrolling RecyclerView to a BarAdapter built from the
 * data points in reversed order. onViewCreated and onStart size the window to match its parent,
 * and the toolbar's navigation icon dismisses the dialog.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.guru

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.evnovel.evnovel.R
import com.evnovel.evnovel.callback.DialogResultListener
import com.evnovel.evnovel.adapter.BarAdapter
import com.evnovel.evnovel.data.api.response.port.PortRiskHistPerfDAO
import com.evnovel.evnovel.decoration.DividerItemDecoration
import com.evnovel.evnovel.goal.GoalValueItem
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import kotlinx.android.synthetic.main.fragment_historical.*

class HistoricalDividendDialog : DialogFragment() {
    // Assigned only inside initInstance, so reading it before onActivityCreated has run throws
    // UninitializedPropertyAccessException.
    lateinit var listBarAdapter: BarAdapter
    private val tag = HistoricalDividendDialog::class.java.simpleName
    // Read once from the arguments on first access, falling back to an empty string when the
    // arguments or the key are missing.
    val planType: String by lazy {
        arguments?.getString("planType") ?: ""
    }
    // May be null, so every read below uses a safe call. A missing object then prints "null"
    // through the string templates and uses color 0.
    val portRiskHistPerf: PortRiskHistPerfDAO? by lazy {
        arguments?.getParcelable<PortRiskHistPerfDAO>("portRiskHistPerf")
    }

    private fun initInstance() {

        FinalyticHandler.trackCustomClicked(tag,
                "open",
                "on_load",
                "nter_flow",
                "historical_performance")

        toolbar.setNavigationIcon(R.drawable.icon_navigation_times)
        toolbar.setNavigationOnClickListener(navigationClickListener)

        // Private wealth and BIC plans show only a disclaimer; other plans show min / average / max performance
        when {
            // Branch order matters: a type that matches both rules, such as "gcp-bic-1", takes
            // this branch. Only this check lowercases the type, so it matches "GAR" but the next
            // branch's "bic-" test is case-sensitive.
            planType.toLowerCase() == "gar" ||  planType.toLowerCase() == "gif"|| planType.toLowerCase().contains("gcp") || planType.toLowerCase().contains("guruport") -> {
                goal_hist_perf.visibility = View.GONE
                txt_disclaimer.setText(R.string.txt_disclamier_his_pref_private_wealth)
            }
            planType.contains("bic-") || planType.contains("theme-immunity") -> {
                goal_hist_perf.visibility = View.GONE
                txt_disclaimer.setText(R.string.txt_disclamier_his_pref_bic)
            }
            else -> {
                txt_disclaimer.setText(R.string.txt_disclamier_his_pref_goal_based)
                val histPerfMinLabel = Contextor.getInstance().context.getString(R.string.historical_performance_min,portRiskHistPerf?.histPerfMinYearDisplay)
                val histPerfMinLabelTxt = "$histPerfMinLabel ${portRiskHistPerf?.histPerfMinDisplay}"
                val spanText = SpannableString(histPerfMinLabelTxt)
                // The span starts at the label's length, so only the text after the label is
                // colored. For example, a 10-character label and value "-5%" give a 14-character
                // string, and the span 10..14 colors the space plus the value. A missing color
                // falls back to 0, which is fully transparent in ARGB.
                spanText.setSpan(ForegroundColorSpan(portRiskHistPerf?.histPerfMinColor ?: 0), histPerfMinLabel.length, histPerfMinLabelTxt.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                hist_pref_min_tv.setText(spanText, TextView.BufferType.SPANNABLE);

                val histPerfAverageLabel =  Contextor.getInstance().context.getString(R.string.historical_performance_average)
                val histPerfAverageLabelTxt = "$histPerfAverageLabel ${portRiskHistPerf?.histPerfAverageDisplay}"
                val spanTextHistPerfAvg = SpannableString(histPerfAverageLabelTxt)
                spanTextHistPerfAvg.setSpan(ForegroundColorSpan(portRiskHistPerf?.histPerfAverageColor ?: 0), histPerfAverageLabel.length, histPerfAverageLabelTxt.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                hist_pref_avg_tv.setText(spanTextHistPerfAvg, TextView.BufferType.SPANNABLE);

                val histPerfMaxLabel = Contextor.getInstance().context.getString(R.string.historical_performance_max,portRiskHistPerf?.histPerfMaxYearDisplay)
                val histPerfMaxLabelTxt = "$histPerfMaxLabel ${portRiskHistPerf?.histPerfMaxDisplay}"
                val spanTextHistPerMax = SpannableString(histPerfMaxLabelTxt)
                spanTextHistPerMax.setSpan(ForegroundColorSpan(portRiskHistPerf?.histPerfMaxColor ?: 0), histPerfMaxLabel.length, histPerfMaxLabelTxt.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                hist_pref_max_tv.setText(spanTextHistPerMax, TextView.BufferType.SPANNABLE);
            }
        }
        // reverse() has no result used here and reorders the collection in place, so the adapter
        // receives the points in the opposite order from how the DAO held them.
        val dataPointPair = portRiskHistPerf?.dataPointPair
        dataPointPair?.reverse()
        // When the DAO is null, both the max and min bounds fall back to 0F.
        listBarAdapter = BarAdapter(dataPointPair,portRiskHistPerf?.dataPointMax ?: 0F,portRiskHistPerf?.dataPointMin ?: 0F)
        // The update date text comes from the adapter rather than straight from the DAO.
        txt_updateDate.setText(listBarAdapter.dateLabel)
        val mLayoutManager = object : LinearLayoutManager(Contextor.getInstance().context) {
            // Returning false stops the list from scrolling vertically by itself.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        hist_bar_recycler_view.layoutManager = mLayoutManager
        hist_bar_recycler_view.itemAnimator = DefaultItemAnimator()
        hist_bar_recycler_view.addItemDecoration(DividerItemDecoration(activity, R.drawable.shape_divider))
        hist_bar_recycler_view.setAdapter(listBarAdapter)

    }

    fun setListener(listener: DialogResultListener<GoalValueItem>?) {

    }

    // This runs after onCreateView and onViewCreated, so the synthetic view references used by
    // initInstance are already inflated.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initInstance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_historical, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    // Applies the match-parent size again once the dialog starts, in addition to the call in
    // onViewCreated.
    override fun onStart() {
        super.onStart()

        with(dialog) {
            this?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
    }

    companion object Factory {
        /**
         * Both parameters may be null. A null plan type is stored as null, and the planType
         * property then falls back to its default.
         */
        fun newInstance(planType: String?, portRiskHistPerf: PortRiskHistPerfDAO?): HistoricalDividendDialog {
            val historicalDividendDialog = HistoricalDividendDialog()
            val args = Bundle()
            args.putString("planType", planType)
            args.putParcelable("portRiskHistPerf", portRiskHistPerf)
            historicalDividendDialog.arguments = args
            return historicalDividendDialog
        }

    }
    // Collects the plan type and performance data and builds through newInstance, so both ways of
    // creating the dialog write the same argument keys.
    class Builder {
        private var listener: DialogResultListener<GoalValueItem>? = null
        private var planType: String? = null
        private var portRiskHistPerf: PortRiskHistPerfDAO? = null
        fun setPlanType(planType: String?): Builder {
            this.planType = planType
            return this
        }
        fun setPortRiskHistPerf(portRiskHistPerf: PortRiskHistPerfDAO?): Builder {
            this.portRiskHistPerf = portRiskHistPerf
            return this
        }
        fun build(): HistoricalDividendDialog {
            val dialog = newInstance(planType,portRiskHistPerf)
            dialog.setListener(listener)
            return dialog
        }
    }

    // Created with the fragment and attached to the toolbar in initInstance; it dismisses the
    // dialog when it exists.
    private var navigationClickListener = View.OnClickListener {
        dialog?.dismiss()
    }


}
