/*
 * Draws a fund's dividend timeline as an MPAndroidChart line chart whose x values are epoch
 * milliseconds. Construction inflates the chart and applies fixed styling once. updateChart then
 * clears old data, builds entries from the sorted NAV and dividend lists, and sets a new data set.
 * The first and last NAV dates become zero-height anchor entries that span the x range, and each
 * dividend inside that range becomes an icon entry carrying its DividendItem. DividendMarkerView
 * reads that item when an entry is highlighted, and AxisDateFormatter turns x values back into
 * Buddhist-calendar date labels.
 */
package com.evnovel.evnovel.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.facebook.FacebookSdk
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.data.api.response.fund.detail.DividendItem
import com.evnovel.evnovel.data.api.response.fund.detail.FundDividendData
import com.evnovel.evnovel.data.api.response.fund.detail.NavItem
import com.evnovel.evnovel.util.AppHelper
import com.evnovel.evnovel.util.format.DateUtils
import com.evnovel.evnovel.util.format.NumberFormatter
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Date

class FundNavDividend @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Found by the same view id as lineChart, so both refer to one chart; updateChart styles axes
     * through this reference and sets data through lineChart.
     */
    private lateinit var fundNavDividend: LineChart
    private var axisFormatter: IAxisValueFormatter? = null
    private var startTime: Long? = 0L

    /**
     * Parses the text returned by AppHelper.formatDate, so that text must be in year-month-day
     * form for parse to succeed.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    var lineChart: LineChart? = null

    var lineData: LineData? = null

    var lineDataSet: LineDataSet? = null

    init {
        inflateChart()
        configureChart()
    }

    private fun inflateChart() {
        View.inflate(context, R.layout.chart_dividend_fund, this)
        fundNavDividend = findViewById<View>(R.id.fund_nav_dividend) as LineChart
    }

    private fun clearChart() {
        // Does nothing until configureChart has assigned lineChart.
        lineChart?.let { chart ->
            chart.clear()
            chart.notifyDataSetChanged()
            chart.invalidate()
        }

    }

    private fun configureChart() {
        lineChart = findViewById<View>(R.id.fund_nav_dividend) as LineChart

        lineChart?.let { chart ->
            chart.setPinchZoom(false)
            chart.setScaleEnabled(false)

            chart.legend.isEnabled = false
            chart.setClickable(false)
            chart.setDoubleTapToZoomEnabled(false)

            chart.description = null
            chart.setMinOffset(0f)

            chart.setExtraTopOffset(5f)
            chart.setExtraBottomOffset(5f)

            chart.setMaxVisibleValueCount(10000000)

            chart.axisLeft.isEnabled = false
            chart.axisRight.isEnabled = false

            chart.xAxis.setDrawGridLines(false)

            chart.xAxis.setXOffset(16f)
            chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
            chart.xAxis.setAvoidFirstLastClipping(true)
            // Forces exactly four evenly spaced x labels, which AxisDateFormatter renders as
            // dates.
            chart.xAxis.setLabelCount(4, true)

            // The marker shows details only for entries whose data is a DividendItem.
            chart.marker = DividendMarkerView(chart.context)
        }
    }

    fun updateChart(
        context: Context, selectedPeriod: String,
        navDataList: List<NavItem>,
        dividend: FundDividendData
    ) {
        clearChart()

        val allEntries = mutableListOf<Entry>()

        // NAV items are ordered by navDate, so first and last give the earliest and latest dates.
        // Dividends are ordered by payDate, and distinctBy keeps only the first item per pay date,
        // so two payouts on one day draw a single icon.
        val navData = navDataList.sortedWith(NavDateComparator())
        val dividendData = dividend.dividend?.sortedWith(PayDateComparator())?.distinctBy { it.payDate }

        val appHelper = AppHelper.getInstance()
        val startDate = dateFormat.parse(appHelper.formatDate(navData.firstOrNull()?.navDate))
        val endDate = dateFormat.parse(AppHelper.getInstance().formatDate(navData.last().navDate))
        // Inclusive millisecond span of the NAV dates, used to drop dividends paid outside the
        // charted period.
        val navRange = startDate.time..endDate.time


        startTime = startDate.time

        // Zero-height anchors at the first and last NAV dates fix the x range even when no
        // dividend is added.
        allEntries.add(Entry(startDate.time.toFloat(),0f))

        // Dividend icons are added only for periods other than 5Y and MAX, compared
        // case-insensitively; for those two periods only the anchors are drawn.
        if (selectedPeriod.uppercase() != "5Y" && selectedPeriod.uppercase() != "MAX") {
            dividendData?.forEach { div ->
                val divDate = dateFormat.parse(AppHelper.getInstance().formatDate(div.payDate))
                if (navRange.contains(divDate.time)) {
                    val drawable = ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.ic_dividend_grey_15)
                    // Each icon sits at y 0.15 against a left-axis maximum of 1.5, which keeps it
                    // near the bottom. The DividendItem goes along as entry data for the marker.
                    allEntries.add(Entry(divDate.time.toFloat(), 0.15f, drawable, div))
                }
            }
        }

        allEntries.add(Entry(endDate.time.toFloat(),0f))

        val leftAxis = fundNavDividend.axisLeft

        leftAxis.setAxisMaxValue(1.5f)

        val uot: LineDataSet
        // Only the 1D period selects the day-month label pattern; every other period shows month
        // and year.
        axisFormatter = AxisDateFormatter(startTime ?: 0L, selectedPeriod.uppercase() == "1D")
        fundNavDividend.xAxis.let {
            it.removeAllLimitLines()
            it.setTextColor(ContextCompat.getColor(context, R.color.light_grey3))
            it.setTextSize(12f)
            val fontRegular = Typeface.createFromAsset(context.assets, "fonts/RSU_Regular.ttf")
            it.setTypeface(fontRegular)
            it.setValueFormatter(axisFormatter)
        }

        if (allEntries.isNotEmpty()) {
            uot = LineDataSet(allEntries, null)
        } else {
            uot = LineDataSet(listOf(Entry()), null)
        }


        this.lineDataSet = uot

        // Icons are drawn while values and circles are hidden, so the dividend icons are the
        // visible points.
        lineDataSet!!.setDrawIcons(true)
        lineDataSet!!.setDrawValues(false)

        lineDataSet!!.setDrawCircles(false)

        lineDataSet!!.setDrawCircleHole(true)
        lineDataSet!!.enableDashedLine(0f, 1f, 0f)

        // Both highlight lines are turned off, which leaves the marker view as the only sign of a
        // selected entry.
        lineDataSet!!.setDrawHorizontalHighlightIndicator(false)
        lineDataSet!!.setDrawVerticalHighlightIndicator(false)

        lineData = LineData(lineDataSet)
        lineChart?.animateX(500)

        lineChart?.data = lineData
        lineChart?.invalidate()
    }

    private class DividendMarkerView(context: Context) : MarkerView(context, R.layout.custom_dividend_box_view) {
        private val screenWidth = resources.displayMetrics.widthPixels
        private var selectedItem: DividendItem? = null
        override fun refreshContent(e: Entry, highlight: Highlight) {
            // Anchor entries carry no DividendItem, so selectedItem becomes null and both the
            // refresh and draw steps are skipped for them. The same happens when payDate is null.
            // Otherwise the labels show the value to four decimals and the XD and pay dates as
            // Buddhist dd/MM/yy.
            selectedItem = e.data as? DividendItem
            selectedItem?.payDate?.let {
                val value = NumberFormatter.toFloatNumberComma(selectedItem?.value, 4)
                val xdDate = DateUtils.formatBuddhistDateFromDate(selectedItem?.xdDate, "dd/MM/yy")
                val payDate = DateUtils.formatBuddhistDateFromDate(selectedItem?.payDate, "dd/MM/yy")

                findViewById<AppCompatTextView>(ViewIds.tvCustomDividendValue).text = "ปันผล : $value ฿"
                findViewById<AppCompatTextView>(ViewIds.tvCustomDividendXDDate).text = "วันที่ปิดสมุด : $xdDate"
                findViewById<AppCompatTextView>(ViewIds.tvCustomDividendPayDate).text = "วันที่ปันผล : $payDate"
                super.refreshContent(e, highlight)
            }
        }

        // Places the marker above the point while keeping it inside the screen width
        override fun draw(canvas: Canvas, posX: Float, posY: Float) {
            if (null != selectedItem) {
                // The box stays on screen with a 30-pixel margin and sits 30 pixels above the
                // point plus its own height. With screenWidth 1080 and width 400, half the box is
                // 200. At posX 100 that is farther than the left-edge distance, so x is 30. At
                // posX 600 the box is centred at 400. At posX 1000 only 80 remains to the right
                // edge, so x is 1080 - 400 - 30 = 650.
                val marginAll = 30
                val centerMarker = width / 2

                val api: Float
                val newPosy: Float

                if (posX < screenWidth / 2) {
                    // This works out to posX, the distance from the left edge.
                    val compare1: Float = screenWidth / 2 - (screenWidth / 2 - posX)
                    if (compare1 < centerMarker) {
                        api = marginAll.toFloat()
                        newPosy = posY - height - api
                    } else {
                        api = posX - centerMarker
                        newPosy = posY - height - marginAll
                    }
                } else {
                    val compare2: Float = screenWidth - posX
                    if (compare2 < centerMarker) {
                        api = screenWidth - width - marginAll.toFloat()
                        newPosy = posY - height - marginAll
                    } else {
                        api = posX - centerMarker
                        newPosy = posY - height - marginAll
                    }
                }
                canvas.translate(api, newPosy)
                // Draws the marker's own view onto the translated canvas.
                draw(canvas)
            }
        }
    }

    class AxisDateFormatter constructor(private val baseTime: Long, private val dayFormat: Boolean) : IAxisValueFormatter {
        /**
         * A single Date instance is reused and mutated for every label.
         */
        private var date: Date
        override fun getFormattedValue(value: Float, axis: AxisBase): String {
            // baseTime cancels out, so the label is the x value itself read as epoch milliseconds.
            val milliSeconds = baseTime + value.toLong() - baseTime
            return formatDate(milliSeconds)
        }

        private fun formatDate(l: Long): String {
            var dateValues = ""
            // Any formatting exception is swallowed and yields an empty label.
            try {
                this.date.time = l
                val pattern = if (dayFormat) "dd MMM" else "MMM yy"
                dateValues = DateUtils.formatBuddhistDateFromDate(this.date, pattern)
            } catch (e: Exception) {
            }

            return dateValues
        }

        init {
            this.date = try {
                Date()
            } catch (e: Exception) {
                Date()
            }
        }
    }

    class PayDateComparator : Comparator<DividendItem?> {
        override fun compare(a: DividendItem?, b: DividendItem?): Int {
            // compareValues orders null items or null pay dates first.
            return compareValues(a?.payDate, b?.payDate)
        }
    }

    class NavDateComparator : Comparator<NavItem?> {
        override fun compare(a: NavItem?, b: NavItem?): Int {
            // Uses the same null-first ordering, by navDate.
            return compareValues(a?.navDate, b?.navDate)
        }
    }
}
