@file:JvmName("ViewClickExtensionsKt")

package com.evnovel.evnovel.scroll

import android.os.SystemClock
import android.view.View

private const val SINGLE_CLICK_INTERVAL_MS = 1000L

/** A click listener that ignores taps coming less than a second after the last one it passed on. */
fun View.setOnSingleClickListener(onClicked: (View) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= SINGLE_CLICK_INTERVAL_MS) {
            lastClickTime = now
            onClicked(view)
        }
    }
}
