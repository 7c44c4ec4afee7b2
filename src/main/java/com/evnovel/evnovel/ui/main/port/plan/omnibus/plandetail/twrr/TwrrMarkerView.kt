/*
 * Fills and positions the popup that the chart shows over a highlighted point. refreshContent runs
 * first for each highlight: it writes the date, a header with defaultDate, mNav and the y value as
 * a signed percent, and it colours that value by sign. It then hands off to MarkerView. draw then
 * places the popup horizontally, clamped to a fixed pixel band, and always at the top of the
 * canvas.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.twrr

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.util.AppHelper
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TwrrMarkerView(context: Context, val mNav: String, val defaultDate: String, val refTime: Long) : MarkerView(context, R.layout.custom_marker_view) {

    private val dateView = findViewById<View>(R.id.tvDate) as TextView
    private val headView = findViewById<View>(R.id.tvHeadContent) as TextView
    private val contentView = findViewById<View>(R.id.tvContent) as TextView
    private val navView = findViewById<View>(R.id.tvNAV) as TextView
    private val screenWidth = resources.displayMetrics.widthPixels

    override fun refreshContent(e: Entry, highlight: Highlight) {
        navView.text = mNav
        // Zero counts as non-negative, so it is shown in green.
        if (e.y < 0) {
            contentView.setTextColor(0xFFFF0000.toInt())
        } else {
            contentView.setTextColor(0xFF00FF00.toInt())
        }
        headView.text = "${resources.getString(R.string.twrr_until)} $defaultDate"
        // The entry's x is an offset in milliseconds from refTime; for example, refTime 1,000,000
        // with x 500.0 gives 1,000,500.
        val timeStamp = refTime + e.x.toLong()
        val date = Date()
        date.time = timeStamp
        val sdf = SimpleDateFormat("dd MMM yy", Locale("th","TH"))
        val dateText = sdf.format(date)
        dateView.text = dateText
        try {
            val value = e.y
            val valueText = AppHelper.getInstance().formatSignedPercent(value, true, 4)
            contentView.text = valueText
        }catch (e: Exception) {
            contentView.text = "N/A"
        }
        // The base call is made last, so it sees the views with their new text already set.
        super.refreshContent(e, highlight)
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        var xTranslate = posX
        val gap2Right = screenWidth - posX
        // Move the marker to the left of the point when it would not fit on the right
        if (gap2Right - width < width) {
            xTranslate = xTranslate - width
        }
        // These limits run after the shift, so the final x always lies in 45..265 whatever posX
        // is, and posY is never used.
        if (xTranslate < 45) {
            xTranslate = 45.0f
        }
        if(xTranslate > 265) {
            xTranslate = 265.0f
        }
        canvas.translate(xTranslate, 0f)
        draw(canvas)
        // Undoing the translation keeps anything drawn later on the same canvas from being offset.
        canvas.translate(-xTranslate, -0f)
    }
}
