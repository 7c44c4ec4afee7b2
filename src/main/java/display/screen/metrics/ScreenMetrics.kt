/*
 * Two Context extensions that read the current display metrics from resources.
 */
package display.screen.metrics

import android.content.Context

/** Screen size in pixels. */
fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels

fun Context.getScreenHeight(): Int = resources.displayMetrics.heightPixels
