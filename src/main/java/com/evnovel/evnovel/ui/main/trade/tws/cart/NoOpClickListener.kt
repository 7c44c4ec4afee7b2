/*
 * Singleton click listener whose onClick ignores every click.
 */
package com.evnovel.evnovel.ui.main.trade.tws.cart

import android.view.View

object NoOpClickListener : View.OnClickListener {

    override fun onClick(v: View?) {

    }

}
