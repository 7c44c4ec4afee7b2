/*
 * The disclaimer comes from TwsDisclaimerViewModel and is accepted once the check box is ticked.
 * fetchDisclaimer publishes on disclaimer. If the view model already counts that disclaimer as
 * accepted, openTrade runs at once; otherwise the HTML description is shown. Accepting marks the
 * current disclaimer accepted and saves it. After that, status triggers openTrade and errors shows
 * an error dialog, and both first hide the progress that the click showed.
 */
package com.evnovel.evnovel.ui.main.trade.tws.disclaimer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.activity.DCAActivity
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.data.database.AppDatabase
import com.evnovel.evnovel.data.internal.TradingTransactionDao
import com.evnovel.evnovel.ui.main.trade.tws.cart.CartFragment

/**
 * TWS trading disclaimer shown by TradeActivity before the cart. The newest revision (server or
 * local copy) must be accepted once; an accepted revision goes straight on to the cart, or to the
 * DCA list for a DCA trade.
 */
class TWSDisclaimerFragment : BaseFragment() {

    companion object {
        fun newInstance(data: TradingTransactionDao?) = TWSDisclaimerFragment().apply {
            arguments = Bundle().apply { putParcelable("trade_transaction", data) }
        }
    }

    /**
     * This is read lazily from the arguments set by newInstance and may be null. A null
     * transaction sends null to the cart, or goal slot 1 to DCAActivity.
     */
    private val tradeTransaction by lazy {
        arguments?.getParcelable<TradingTransactionDao>("trade_transaction")
    }

    private val viewModel: TwsDisclaimerViewModel by lazy {
        ViewModelProviders.of(this).get(TwsDisclaimerViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tws_disclaimer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val accept = view.findViewById<Button>(R.id.btnDisclaimerAccept)
        val check = view.findViewById<CheckBox>(R.id.cbDisclaimerAccept)
        // Accept starts disabled and follows the check box, so a click on it always comes with the
        // box ticked.
        accept.isEnabled = false
        check.setOnCheckedChangeListener { _, checked -> accept.isEnabled = checked }
        view.findViewById<View>(R.id.btnDisclaimerBack).setOnClickListener { activity?.finish() }
        accept.setOnClickListener {
            // If no disclaimer has been published yet, the click does nothing and no progress is
            // shown.
            viewModel.disclaimer.value?.let {
                it.isAccept = true
                showProgress(true)
                viewModel.saveTwsDisclaimer(AppDatabase.getInstance(requireContext()), it)
            }
        }

        viewModel.disclaimer.observe(viewLifecycleOwner, Observer {
            if (viewModel.isAccepted()) {
                openTrade()
            } else {
                // A null disclaimer or a null description shows empty text.
                view.findViewById<TextView>(R.id.tvDisclaimerDescription).text =
                    HtmlCompat.fromHtml(it?.description ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
            }
        })
        // Any status value counts as saved, whatever its content, and moves on to the trade.
        viewModel.status.observe(viewLifecycleOwner, Observer {
            dismissProgress()
            openTrade()
        })
        viewModel.errors.observe(viewLifecycleOwner, Observer {
            dismissProgress()
            showErrorDialog()
        })
        viewModel.fetchDisclaimer(requireContext())
    }

    private fun openTrade() {
        // The cart replaces this fragment in contentContainer. A DCA trade instead starts
        // DCAActivity with the goal slot, or 1 if it is unknown, and finishes the host activity,
        // so Back does not return to the disclaimer.
        if (viewModel.isNotDca(tradeTransaction?.transactionType)) {
            parentFragmentManager.beginTransaction()
                .replace(R.id.contentContainer, CartFragment.newInstance(tradeTransaction))
                .commit()
        } else {
            startActivity(Intent(activity, DCAActivity::class.java).putExtra("goalSlot", tradeTransaction?.goalSlot ?: 1))
            activity?.finish()
        }
    }
}
