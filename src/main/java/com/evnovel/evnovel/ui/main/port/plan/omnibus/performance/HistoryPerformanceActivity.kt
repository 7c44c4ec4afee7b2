/*
 * Shows a dialog-style screen of a plan's historical performance, built from a plan type string
 * and a PortRiskHistPerfDAO passed as intent extras. onCreate sets the layout, closes the screen
 * early if either extra is missing, and otherwise runs initControl, which reads both extras
 * lazily. initControl picks a disclaimer by plan type. It then fills the min, average and max
 * lines with the value part colored, or hides that panel when all three are "0". Finally it feeds
 * the DAO's data points to a BarAdapter in a non-scrolling list, and the footer shows either a
 * fixed disclaimer or the adapter's date label.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.performance

import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Pair
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.R
import com.evnovel.evnovel.adapter.BarAdapter
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.data.api.response.port.PortRiskHistPerfDAO
import com.evnovel.evnovel.decoration.DividerItemDecoration
import com.evnovel.evnovel.manager.Contextor

class HistoryPerformanceActivity : BaseDialogActivity() {

    /**
     * Intent extra keys; callers must put both, or onCreate closes the screen.
     */
    companion object {
        const val PLAN_TYPE: String = "planType"
        const val PORT_RISK_HIST_PERF: String = "PortRiskHistPerfDAO"
    }

    /**
     * Read on first use, after onCreate has checked that the extra exists; a missing extra would
     * make the non-null String getter throw, since getStringExtra returns null.
     */
    private val planTypeLazy = lazy { intent.getStringExtra(PLAN_TYPE) }
    private val planType: String
        get() = planTypeLazy.value
    /**
     * The non-null cast fails if the extra is absent or holds another Parcelable type.
     */
    private val histPerfDaoLazy = lazy { intent.getParcelableExtra<Parcelable>(PORT_RISK_HIST_PERF) as PortRiskHistPerfDAO }
    private val histPerfDao: PortRiskHistPerfDAO
        get() = histPerfDaoLazy.value

    private val viewModel: PerformanceViewModel by lazy {
        ViewModelProviders.of(this).get(PerformanceViewModel::class.java)
    }
    private var adapter: BarAdapter? = null

    override fun initControl() {
        super.initControl()
        findViewById<Toolbar>(ViewIds.toolbar).apply {
            setNavigationIcon(R.drawable.icon_navigation_times)
            setNavigationOnClickListener {
                finish()
            }
        }
        findViewById<TextView>(ViewIds.txt_disclaimer).setText(
                if (planType == "1stm" || planType == "goal-based") {
                    R.string.txt_disclamier_his_pref_goal_based
                } else {
                    R.string.txt_disclamier_his_pref_private_wealth
                }
        )
        // These fields are compared as strings, so the panel hides only when all three equal
        // exactly "0".
        if (histPerfDao.histPerfAverage == "0" && histPerfDao.histPerfMinYear == "0" && histPerfDao.histPerfMaxYear == "0") {
            findViewById<LinearLayout>(ViewIds.goal_hist_perf).visibility = View.GONE
        } else {
            // The color span starts at the label's length, so it covers the space and the value:
            // for a 5-char label and the value "-3.2%", the text is 11 chars and indices 5 to 11
            // are colored.
            val fmtMin = getString(R.string.historical_performance_min, histPerfDao.histPerfMinYearDisplay)
            val strOmnibusRiskHistPerfMin: String = fmtMin + " " + histPerfDao.histPerfMinDisplay
            val spanTxtRiskMin = SpannableString(strOmnibusRiskHistPerfMin)
            val histPerMinColor = histPerfDao.histPerfMinColor
            spanTxtRiskMin.setSpan(
                    ForegroundColorSpan(histPerMinColor),
                    fmtMin.length,
                    strOmnibusRiskHistPerfMin.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            findViewById<TextView>(ViewIds.hist_pref_min_tv).setText(spanTxtRiskMin, TextView.BufferType.SPANNABLE)

            // The average label takes no year argument but is colored the same way.
            val fmtAvg = getString(R.string.historical_performance_average)
            val strOmnibusRiskHistPerfAvg: String = fmtAvg + " " + histPerfDao.histPerfAverageDisplay
            val spanTxtHistPerfAvg = SpannableString(strOmnibusRiskHistPerfAvg)
            val histPerfAverageColor = histPerfDao.histPerfAverageColor
            spanTxtHistPerfAvg.setSpan(
                    ForegroundColorSpan(histPerfAverageColor),
                    fmtAvg.length,
                    strOmnibusRiskHistPerfAvg.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            findViewById<TextView>(ViewIds.hist_pref_avg_tv).setText(spanTxtHistPerfAvg, TextView.BufferType.SPANNABLE)

            val fmtMax = getString(R.string.historical_performance_max, histPerfDao.histPerfMaxYearDisplay)
            val strOmnibusRiskHistPerfMax: String = fmtMax + " " + histPerfDao.histPerfMaxDisplay
            val spanTxtHistPerfMax = SpannableString(strOmnibusRiskHistPerfMax)
            val histPerfMaxColor = histPerfDao.histPerfMaxColor
            spanTxtHistPerfMax.setSpan(
                    ForegroundColorSpan(histPerfMaxColor),
                    fmtMax.length,
                    strOmnibusRiskHistPerfMax.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            findViewById<TextView>(ViewIds.hist_pref_max_tv).setText(spanTxtHistPerfMax, TextView.BufferType.SPANNABLE)
        }

        // reverse() works in place on the DAO's own list, so the adapter receives that same list
        // in reversed order.
        val arrHistPerf: List<Pair<Pair<String, Float>, String>> = histPerfDao.dataPointPair.apply { reverse() }
        val maxData: Float = histPerfDao.dataPointMax
        val minData: Float = histPerfDao.dataPointMin

        adapter = BarAdapter(arrHistPerf, maxData, minData)
        findViewById<RecyclerView>(ViewIds.hist_bar_recycler_view).apply {
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(DividerItemDecoration(this@HistoryPerformanceActivity, R.drawable.shape_divider))
            // Vertical scrolling is switched off for this list, so it never scrolls by itself.
            layoutManager = object : LinearLayoutManager(Contextor.getInstance().context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            adapter = this@HistoryPerformanceActivity.adapter
        }

        // Plan types starting with "bic-" or "theme-immunity" show a fixed disclaimer; all others
        // show the date label from the adapter built above.
        if (planType.startsWith("bic-") || planType.startsWith("theme-immunity")) {
            findViewById<TextView>(ViewIds.txt_updateDate).text = getString(R.string.txt_disclamier_his_pref_bic)
        } else {
            findViewById<TextView>(ViewIds.txt_updateDate).text = adapter?.getDateLabel()
        }
    }

    override fun onDialogDestroyed() {
        super.onDialogDestroyed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_performance)
        // Without both extras the lazy getters used in initControl would fail, so the screen
        // closes before they are read.
        if (!intent.hasExtra(PLAN_TYPE) || !intent.hasExtra(PORT_RISK_HIST_PERF)) {
            finish()
            return
        }
        onDialogDestroyed()
        initControl()
    }

}
