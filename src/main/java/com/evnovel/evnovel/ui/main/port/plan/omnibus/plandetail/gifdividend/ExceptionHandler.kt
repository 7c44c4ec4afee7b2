/*
 * Coroutine context element that handles uncaught coroutine exceptions by logging each one with
 * its stack trace; the caller chooses the key it is registered under.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.gifdividend

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Uncaught coroutine exceptions are logged.
        Log.e("ExceptionHandler", "Uncaught coroutine exception", exception)
    }
}
