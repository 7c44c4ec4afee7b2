/*
 * Handles a failed load with one shared instance: it shows a fixed toast, then logs the
 * throwable's message, or a fixed note when the throwable is null.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport

import android.util.Log
import com.evnovel.evnovel.util.AppHelper

private class LoadErrorHandler: rx.functions.Action1<Throwable> {

    companion object {
        val instance = LoadErrorHandler()
    }

    override fun call(e: Throwable?) {
        AppHelper.getInstance().showToast("Load Blog Failed")
        Log.e("Load error", if (e != null) e.message else "e is null!")
    }

}
