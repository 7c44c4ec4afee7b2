/*
 * A banner that starts hidden and becomes visible once either setter fills its header and
 * description. The warning and expired setters differ only in the header string. The new-test
 * button calls whatever callback was last set.
 */
package com.evnovel.evnovel.ui.main.trade.tws.cart.suitability

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evnovel.evnovel.R

/**
 * Banner on the cart that tells the user the suitability test is about to expire or has expired,
 * with a button that starts a new test.
 */
class CustomLayoutSuitabilityExpired @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Null until setCallbackOnClickNewSuit is called; a tap before that does nothing.
     */
    private var callbackOnClickNewSuit: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_suitability_expired, this, true)
        findViewById<View>(R.id.btnNewSuitability).setOnClickListener { callbackOnClickNewSuit?.invoke() }
        // Hidden from the start, so the banner takes no space until one of the two setters runs.
        visibility = View.GONE
    }

    fun setWarningSuitLayout(expiryDateDesc: String?) {
        show(context.getString(R.string.txt_warning_header_suitability), expiryDateDesc)
    }

    fun setExpiredSuitLayout(expiryDateDesc: String?) {
        show(context.getString(R.string.txt_expired_header_suitability), expiryDateDesc)
    }

    fun setCallbackOnClickNewSuit(callback: () -> Unit) {
        callbackOnClickNewSuit = callback
    }

    private fun show(header: String, expiryDateDesc: String?) {
        findViewById<TextView>(R.id.tvSuitabilityHeader).text = header
        // A null expiry text is formatted as an empty string into the description.
        findViewById<TextView>(R.id.tvSuitabilityDesc).text =
            context.getString(R.string.txt_desc_suitability, expiryDateDesc ?: "")
        visibility = View.VISIBLE
    }
}
