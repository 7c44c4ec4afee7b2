/*
 * Shows time-weighted return percentages as a line chart inside a FrameLayout that inflates
 * view_twrr_chart, which holds a LineChart and a no-data text. Callers pass a market value, a
 * period code and coefficients to setChartData. It stores them, turns each coefficient into points
 * whose x is milliseconds since the first navDate, and then calls drawChart. drawChart clears the
 * chart, picks the x-axis formatter, builds the main line plus green and red fill layers split at
 * zero, and attaches a marker. configureChart runs once from init and sets the axis, gesture and
 * label options that later draws keep.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.twrr

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.data.api.response.plan.TWRRCoefficientDAO
import com.evnovel.evnovel.util.AppHelper
import com.evnovel.evnovel.util.HttpLogger
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis.XAxisPosition
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The inflated layout must contain ViewIds.chart and ViewIds.tv_no_graph_data, because every
 * method looks both up by id on each call instead of caching them.
 */
class TWRRChart(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    private val tag = TWRRChart::class.java.simpleName
    /**
     * Both formats are built from a pattern alone, so they use the default locale and time zone,
     * and navDate values parse to local midnights.
     */
    private val isoDateFormat = SimpleDateFormat("yyyy-MM-dd")
    private val displayDateFormat = SimpleDateFormat("dd/MM/yy")
    /**
     * Epoch milliseconds of the first coefficient's navDate; every x value is an offset from it,
     * and it is passed to the axis formatter and to the marker.
     */
    var twrrRefTime: Long = 0L
    var marketValue = 0.0
    /**
     * The last non-empty list given to setChartData; drawChart reads its first and last percent
     * for the line colour and its first navDate for the marker.
     */
    private var coefficients: List<TWRRCoefficientDAO?>? = null
    private var xAxisFormatter: IAxisValueFormatter? = null
    var selectedPeriod: String = ""

    /**
     * Rebuilt on each setChartData: the first list is the plotted line; the second holds the same
     * points plus a trailing padding point for 1D/1W; the third holds values at or above zero with
     * 0 elsewhere; the fourth holds values below zero with 0 elsewhere.
     */
    var twrrLineEntry: ArrayList<Entry> = ArrayList()
    var twrrLineEntry2: ArrayList<Entry> = ArrayList()
    var twrrLineEntry3: ArrayList<Entry> = ArrayList()
    var twrrLineEntry4: ArrayList<Entry> = ArrayList()

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // The layout is inflated with attachToRoot true, so its views become children of this
        // FrameLayout and findViewById on this view reaches the chart.
        LayoutInflater.from(context)
            .inflate(R.layout.view_twrr_chart, this, true)

        initAttributes(context, attrs)
        configureChart()

    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {

    }

    fun resetChart() {
        val chart = findViewById<LineChart>(ViewIds.chart)
        // clear() removes the current data, so the next draw starts from an empty chart.
        chart.invalidate()
        chart.clear()
    }

    fun setChartData(marketValue: Double, period: String, coefficients: List<TWRRCoefficientDAO?>?) {
        // Null or empty input only swaps the chart for the no-data text and leaves every stored
        // field and entry list as it was. INVISIBLE keeps the chart's space in the layout.
        if (coefficients == null || coefficients.isEmpty()){
            val chart = findViewById<LineChart>(ViewIds.chart)
            chart.visibility = View.INVISIBLE
            val tvNoData = findViewById<AppCompatTextView>(ViewIds.tv_no_graph_data)
            tvNoData.visibility = View.VISIBLE
            return
        }
        val tvNoData = findViewById<AppCompatTextView>(ViewIds.tv_no_graph_data)
        tvNoData.visibility = View.GONE
        
        val chart = findViewById<LineChart>(ViewIds.chart)
        chart.visibility = View.VISIBLE
        
        this.coefficients = coefficients
        this.selectedPeriod = period
        this.marketValue = marketValue
        // A new list instance is made on each call, so lists already handed to an earlier
        // LineDataSet are not changed.
        twrrLineEntry = ArrayList()
        twrrLineEntry2 = ArrayList()
        twrrLineEntry3 = ArrayList()
        twrrLineEntry4 = ArrayList()

        val percents: ArrayList<Float?> = ArrayList()

        // set twrr ref time
        val refDate = isoDateFormat.parse(coefficients[0]?.navDate)
        twrrRefTime = refDate.time

        // For 1D and 1W the range 0..size is inclusive, so the loop makes one extra pass after the
        // last coefficient.
        if (selectedPeriod == "1D" || selectedPeriod == "1W") {
            for (percenti in 0..coefficients.size) {
                if (percenti < coefficients.size){
                    // A null coefficient or percent throws NullPointerException out of
                    // setChartData, because it has no try, and the lists are left partly filled. A
                    // navDate that is not yyyy-MM-dd likewise makes parse throw.
                    val percent = coefficients[percenti]?.percent?.toFloat() ?: throw NullPointerException()
                    percents.add(percent)
                    val entryTimestamp = isoDateFormat.parse(coefficients[percenti]?.navDate)
                    // The first coefficient always gives x = 0. One dated a day later gives x =
                    // 86,400,000 when no clock change falls between the two dates.
                    val x = (entryTimestamp.time - twrrRefTime).toFloat()
                    twrrLineEntry.add(Entry(x , percent))
                    twrrLineEntry2.add(Entry(x , percent))
                    // Split at zero for the fill layers. A percent of -1.5 gives 0 in the third
                    // list and -1.5 in the fourth, and 2 gives 2 and 0. Exactly 0 goes to the
                    // third list.
                    if (percent < 0){
                        twrrLineEntry3.add(Entry(x , 0f))
                        twrrLineEntry4.add(Entry(x , percent))
                    }else{
                        twrrLineEntry3.add(Entry(x , percent))
                        twrrLineEntry4.add(Entry(x , 0f))
                    }
                }else{
                    // transparent trailing points that extend the x-axis past the last date
                    val previousDate = isoDateFormat.parse(coefficients[coefficients.size-1 ]?.navDate)
                    val transperentEndTimeCal = Calendar.getInstance()
                    transperentEndTimeCal.time = previousDate
                    // The extra pass has percenti == size, so this branch places the padding point
                    // one day after the last navDate.
                    if (percenti == coefficients.size){
                        transperentEndTimeCal.add(Calendar.DATE, 1)
                    } else if (percenti == coefficients.size +1){
                        transperentEndTimeCal.add(Calendar.DATE, 2)
                    } else {
                        transperentEndTimeCal.add(Calendar.DATE, 3)
                    }
                    val transperentEndTime = transperentEndTimeCal.time
                    // Only the second list gets the padding point, with y 0. It feeds a hidden
                    // data set that stretches the x range without drawing anything.
                    twrrLineEntry2.add(Entry((transperentEndTime.time - twrrRefTime).toFloat(), 0f))
                }
            }
        }else{
            // Longer periods add no padding point, so twrrLineEntry2 stays empty on this path.
            for (percenti in coefficients.indices) {
                val percent = coefficients[percenti]?.percent?.toFloat() ?: throw NullPointerException()
                percents.add(percent)
                val entryTimestamp = isoDateFormat.parse(coefficients[percenti]?.navDate!!)
                val x = (entryTimestamp.time - twrrRefTime).toFloat()
                if (percent < 0){
                    twrrLineEntry3.add(Entry(x , 0f))
                    twrrLineEntry4.add(Entry(x , percent))
                }else{
                    twrrLineEntry3.add(Entry(x , percent))
                    twrrLineEntry4.add(Entry(x , 0f))
                }
                twrrLineEntry.add(Entry(x , percent))
            }
        }

        drawChart()
    }

    /**
     * Called from init before any data exists. It sets only axis, gesture and legend options,
     * which drawChart does not repeat.
     */
    fun configureChart() {
        val chart = findViewById<LineChart>(ViewIds.chart)
        chart.invalidate()
        chart.clear()

        // enable/disable all gestures (pinch, drag ...)
        chart.setDrawGridBackground(false)
        chart.setTouchEnabled(true)
        chart.setScaleEnabled(true)
        chart.setDescription(null)

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(true)
        chart.setDragEnabled(true)

        // Only the right axis is shown. setLabelCount with force true asks for exactly four evenly
        // spaced labels on each axis.
        chart.axisRight.setEnabled(true)
        chart.axisLeft.setEnabled(false)
        chart.xAxis.setDrawGridLines(false)
        chart.axisLeft.setLabelCount(4, true)
        chart.axisRight.setLabelCount(4, true)
        chart.xAxis.setLabelCount(4, true)

        // get the legend
        val l = chart.legend
        // modify the legend ...
        l.setEnabled(false)
        val xAxis = chart.xAxis
        xAxis.position = XAxisPosition.BOTTOM
        chart.axisRight.valueFormatter = PercentAxisFormatter()
    }

    private fun drawChart() {
        // All drawing sits in one try, so any failure here, such as an unparsable date, is only
        // logged and the chart stays as far as it got.
        try {
            resetChart()

            // 1D, 1W and 1M get a formatter built with true and other periods one built with
            // false. Both use twrrRefTime as the origin.
            xAxisFormatter = if (selectedPeriod == "1D" || selectedPeriod == "1W" || selectedPeriod == "1M"){
                DateAxisFormatter(twrrRefTime, true)
            }else{
                DateAxisFormatter(twrrRefTime, false)
            }
            val chart = findViewById<LineChart>(ViewIds.chart)
            chart.xAxis.valueFormatter = xAxisFormatter

            // When data is already attached, the existing data sets get new values and the method
            // returns before the marker step.
            if (chart.data != null && chart.data.dataSetCount > 0) {
                val lineDataSet1 = chart.data.getDataSetByIndex(0) as LineDataSet
                lineDataSet1.values = twrrLineEntry
                val lineDataSet = chart.data.getDataSetByIndex(1) as LineDataSet
                lineDataSet.values = twrrLineEntry
                val lineDataSet2 = chart.data.getDataSetByIndex(2) as LineDataSet
                lineDataSet2.values = twrrLineEntry
                chart.data.notifyDataChanged()
                chart.notifyDataSetChanged()
                return
            } else {
                // create a dataset
                val set1 = LineDataSet(twrrLineEntry, "DataSet 1")
                set1.setLineWidth(1.5f)
                set1.setDrawCircleHole(false)
                set1.setDrawFilled(false)
                set1.setDrawCircles(false)

                // create a dataset
                val set3 = LineDataSet(twrrLineEntry3, "DataSet 3")
                set3.setLineWidth(0f)
                set3.setDrawCircleHole(false)
                set3.setDrawFilled(true)
                set3.setDrawCircles(false)

                // create a dataset
                val set4 = LineDataSet(twrrLineEntry4, "DataSet 4")
                set4.setLineWidth(0f)
                set4.setDrawCircleHole(false)
                set4.setDrawFilled(true)
                set4.setDrawCircles(false)

                // The main line's colour compares the last percent with the first, and a null
                // percent counts as 0. For example, a first of 1.0 and a last of -0.5 give red
                // with the fade_red fill, while equal values give green.
                val lastPercent = coefficients?.let {
                    val lastCoeffIdx = coefficients!!.size - 1
                    coefficients!!.get(lastCoeffIdx)?.percent?.toFloat() ?: 0f
                } ?: 0f

                val firstPercent = coefficients?.get(0)?.percent?.toFloat() ?: 0f

                // red when the last percent is below the first, green otherwise
                val chartDrawable: Drawable?
                if (lastPercent < firstPercent){
                    set1.setColor(Color.RED)
                    chartDrawable = ContextCompat.getDrawable(context, R.drawable.fade_red)
                }else{
                    set1.setColor(Color.GREEN)
                    chartDrawable = ContextCompat.getDrawable(context, R.drawable.fade_green)
                }

                set1.fillDrawable = chartDrawable
                // The fill layers keep fixed colours: the layer of values above zero fills green
                // and the layer below zero fills red.
                set3.fillDrawable = ContextCompat.getDrawable(context, R.drawable.fade_green)
                set4.fillDrawable = ContextCompat.getDrawable(context, R.drawable.fade_red)

                set1.setDrawValues(false)
                set3.setDrawValues(false)
                set4.setDrawValues(false)

                // Create a list of colors dynamically based on the line data set entries
                val colors = IntArray(set1.entryCount)

                for (i in 0 until set1.entryCount) {
                    val ent: Entry = set1.getEntryForIndex(i)
                    colors[i] = if (ent.y < 0) Color.RED else Color.GREEN
                }

                set1.label = ""

                val dataSets: ArrayList<ILineDataSet> = ArrayList()

                set3.setLineWidth(0f)
                set3.setHighlightEnabled(false)
                set3.setDrawCircleHole(false)
                set3.label = ""
                set3.setDrawCircles(false)

                set4.setLineWidth(0f)
                set4.setHighlightEnabled(false)
                set4.setDrawCircleHole(false)
                set4.label = ""
                set4.setDrawCircles(false)

                // The order in dataSets is the main line, then the hidden padding set for 1D/1W,
                // then the red layer, then the green layer.
                dataSets.add(set1)

                if (selectedPeriod == "1D" || selectedPeriod == "1W"){
                    val set2 = LineDataSet(twrrLineEntry2, "DataSet 2")
                    set2.setLineWidth(0f)
                    set2.setVisible(false)
                    set2.setHighlightEnabled(false)
                    set2.setDrawCircleHole(false)
                    set2.label = ""
                    set2.setDrawCircles(false)
                    set2.setDrawFilled(false)
                    set2.setDrawValues(false)
                    dataSets.add(set2)
                }

                // A fill layer is added only if it has a non-zero point. All-positive data leaves
                // out the red layer, and all-zero data leaves out both.
                val set4Not0EntryList = twrrLineEntry4.filter { entry -> entry.y != 0f }
                if (!set4Not0EntryList.isNullOrEmpty()) dataSets.add(set4)
                val set3Not0EntryList = twrrLineEntry3.filter { entry -> entry.y != 0f }
                if (!set3Not0EntryList.isNullOrEmpty()) dataSets.add(set3)

                // create a data object with the data sets
                val data = LineData(dataSets)

                // set data
                chart.data = data
            }

            // update marker
            val firstTwrr = coefficients?.get(0)
            // The marker gets the market value formatted by AppHelper, the first navDate
            // reformatted from yyyy-MM-dd to dd/MM/yy, and twrrRefTime.
            val firstFormatedDate = displayDateFormat.format(isoDateFormat.parse(firstTwrr?.navDate))
            context!!.let { nnContext ->
                val mv = TwrrMarkerView(nnContext, AppHelper.getInstance().formatAmount(marketValue, true, 2), firstFormatedDate, twrrRefTime)
                chart.setMarkerView(mv)
            }

        } catch (e: Exception) {
            HttpLogger.logDebugWithTag(tag, "drawChart : ${e.message}")
        }
    }

    /**
     * Labels the right axis by passing each raw axis value, which is already a percent, to
     * AppHelper.formatSignedPercent. configureChart installs it.
     */
    class PercentAxisFormatter : IAxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase): String {
            return AppHelper.getInstance().formatSignedPercent(value, false, 2)
        }
    }
}
