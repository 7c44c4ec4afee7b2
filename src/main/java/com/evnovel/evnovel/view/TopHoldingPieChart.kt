/*
 * Draws a pie chart of holding proportions whose slices are scaled to add up to 100. Construction
 * inflates the layout, finds the PieChart and turns off entry labels, legend, description,
 * rotation and tap highlighting. setChartData then builds one color and one slice for each
 * ElementsProportion and redraws. The view's height is always two thirds of its width.
 */
package com.evnovel.evnovel.view

import android.content.Context
import android.graphics.Color
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import com.evnovel.evnovel.R
import com.evnovel.evnovel.data.api.response.fund.detail.proportion.ElementsProportion
import com.evnovel.evnovel.util.HttpLogger
import com.evnovel.evnovel.view.state.BundleSavedState
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

class TopHoldingPieChart(context: Context?, attrs: AttributeSet) : StateSavingFrameLayout(context, attrs) {
    /**
     * Assigned in initChart during construction; later methods dereference it with !!, so they
     * rely on the constructor having run.
     */
    var topHoldingPieChart: PieChart? = null

    init {
        // Inflation must come first, or initChart cannot find the chart view.
        this.inflateChart()
        this.initChart()
        this.applyAttributes(attrs, 0, 0)
    }

    private fun inflateChart() {
        inflate(context, R.layout.chart_pie_topholding, this)
    }

    private fun initChart() {
        topHoldingPieChart = findViewById<View>(R.id.top_holding_chart) as PieChart

        // General
        topHoldingPieChart!!.setDrawEntryLabels(false)
        topHoldingPieChart!!.setUsePercentValues(false)
        topHoldingPieChart!!.isRotationEnabled = false
        topHoldingPieChart!!.description = null

        topHoldingPieChart!!.legend.setEnabled(false)
        topHoldingPieChart!!.setHighlightPerTapEnabled(false)
    }

    private fun applyAttributes(attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height comes from the width, e.g. a width of 900 px gives an exact height of 600 px.
        val height = MeasureSpec.makeMeasureSpec(
            MeasureSpec.getSize(widthMeasureSpec) * 2/3,
            MeasureSpec.EXACTLY
        )

        super.onMeasure(widthMeasureSpec, height)
        setMeasuredDimension(widthMeasureSpec, height)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()

        val ss = BundleSavedState(superState)

        return ss
    }
    override fun onRestoreInstanceState(state: Parcelable) {
        val ss = state as BundleSavedState
        super.onRestoreInstanceState(ss.superState)

        ss.bundle
    }

    fun setChartData(dataProportion: List<ElementsProportion>) {
        val data = ArrayList<PieEntry>()
        val dataSet = PieDataSet(data, null)
        val pieData = PieData(dataSet)
        val colors = ArrayList<Int>(dataProportion.size)

        for(item in dataProportion){
            val color = try {
                // A null color uses the fixed fallback; a string that parseColor rejects throws,
                // is logged, and also falls back.
                Color.parseColor(item?.color ?: "#d8d8d8")
            }catch (ex: Exception){
                HttpLogger.logger.log("PieChart : Unknown color : ${ex.message}")
                Color.parseColor("#d8d8d8")
            }
            colors.add(color)
        }

        var sumPercent = 0.0f
        val size = dataProportion.size
        for (i in 0 until size ) {
            // Empty percents count as 0; any other text must parse as a float.
            sumPercent += if (dataProportion.get(i).percent != "") java.lang.Float.valueOf(dataProportion.get(i).percent!!) else 0.0f
        }

        for (i in 0 until size ) {
            val p: Float = if (dataProportion.get(i).percent != "") java.lang.Float.valueOf(dataProportion.get(i).percent!!) else 0.0f
            // Each slice is its share of the sum, e.g. "30" and "10" give 75 and 25; a zero sum
            // makes every slice 0.
            data.add(PieEntry(if (sumPercent != 0.0f) p * 100 / sumPercent else 0.0f))
        }


        // Colors are added in the same order as the entries, so index i colors slice i.
        dataSet.colors = colors
        pieData.setDrawValues(false)

        topHoldingPieChart!!.data = pieData
        topHoldingPieChart!!.invalidate()
    }

}
