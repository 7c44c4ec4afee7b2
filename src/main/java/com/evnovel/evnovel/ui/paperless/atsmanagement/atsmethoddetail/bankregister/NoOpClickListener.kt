package com.evnovel.evnovel.ui.paperless.atsmanagement.atsmethoddetail.bankregister

import android.view.View

/**
 * Click Listener that does nothing.  Use it when you don't want any logic
 * to happen when you click on a view
 */
internal object NoOpClickListener : View.OnClickListener {

    /**
     * Holds no state, so one shared instance serves every view.
     */
    override fun onClick(view: View?) { /* No op */
    }
}
