/*
 * Shows the unit holder numbers for the account id in the "agent_account_id" extra and turns
 * tapped web, email or phone values into the matching system intent. onCreate wires the list and
 * its action listener, shows progress and starts the fetch. Both success and error dismiss the
 * progress and set the empty view. The fetch's Subscription is kept so that onDestroy can
 * unsubscribe it.
 */
package com.evnovel.evnovel.ui.main.port.plan.taxsaving.unitholder

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseDialogActivity
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse
import com.evnovel.evnovel.data.api.response.base.BaseResponse
import com.evnovel.evnovel.data.api.response.base.BaseSubscriber
import com.evnovel.evnovel.data.api.response.plan.UnitHolderDetailDao
import com.evnovel.evnovel.manager.tws.PortAggregatedManager
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The unit holder numbers of a tax-saving account, one row per fund house. Links in a row open the
 * browser, the mail app or the dialer.
 */
class UnitHolderActivity : BaseDialogActivity() {
    private val adapter = UnitHolderAdapter()
    /**
     * Held only so onDestroy can cancel a fetch that is still running.
     */
    private var subscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unit_holder)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.rvUnitHolder).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        adapter.setActionListener(object : FlaggedItemListener<String> {
            override fun onFlaggedItemChanged(flag: String, item: String?, payload: Int) {
                // Only three flags are handled. An email gets a mailto: scheme and a phone a tel:
                // scheme, and any other flag returns without starting anything.
                val uri = when (flag) {
                    "web" -> Uri.parse(item)
                    "email" -> Uri.parse("mailto:$item")
                    "phone" -> Uri.parse("tel:$item")
                    else -> return
                }
                // A phone uses ACTION_DIAL, which opens the dialer with the number filled in
                // rather than placing the call.
                startActivity(Intent(if (flag == "phone") Intent.ACTION_DIAL else Intent.ACTION_VIEW, uri))
            }

            override fun onItemInserted(position: Int, item: String?) {}
            override fun onItemUpdated(position: Int, item: String?) {}
            override fun onFlagRangeChanged(flag: String, start: Int, end: Int, item: String?) {}
            override fun onFlagChanged(flag: String, item: String?) {}
            override fun onItemRemoved(item: String?) {}
        })

        showProgress()
        // A missing extra is sent as an empty account id.
        subscription = PortAggregatedManager().getCustomerUnitHolders(intent?.getStringExtra("agent_account_id") ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriber<BaseResponse<List<UnitHolderDetailDao>>>() {
                    override fun onResponseSuccess(response: BaseResponse<List<UnitHolderDetailDao>>) {
                        dismissProgress()
                        // Null data counts as an empty list, so the empty view is shown.
                        val list = response.data ?: emptyList()
                        adapter.unitHolderList = list
                        findViewById<View>(R.id.tvEmpty).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                    }

                    override fun onResponseError(errorResponse: BaseErrorResponse?, e: Throwable?) {
                        dismissProgress()
                        // On error the adapter keeps whatever list it had, and only the empty view
                        // is made visible.
                        findViewById<View>(R.id.tvEmpty).visibility = View.VISIBLE
                    }
                })
    }

    override fun onDestroy() {
        // Unsubscribing here keeps a late response from touching the views of a destroyed
        // activity.
        subscription?.unsubscribe()
        super.onDestroy()
    }
}
