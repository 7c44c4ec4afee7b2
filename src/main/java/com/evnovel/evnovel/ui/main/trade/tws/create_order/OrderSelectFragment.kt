/*
 * A chooser fragment that replaces itself in the parent's content container with the buy, sell or
 * switch create fragment. The trade transaction arrives through newInstance's arguments and is
 * passed unchanged to whichever fragment is opened. Each choice uses the CREATE action.
 */
package com.evnovel.evnovel.ui.main.trade.tws.create_order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.data.internal.TradingTransactionDao
import com.evnovel.evnovel.ui.main.trade.tws.create_order.switching.TWSOrderSwitchingCreateFragment
import com.evnovel.evnovel.ui.main.trade.tws.create_order.viewmodel.TWSOrderCreateFragment

/**
 * Shown by TWSCreateOrderActivity when it is started with no order to create or edit: the user
 * picks buy, sell or switch, and the matching create fragment takes this one's place.
 */
class OrderSelectFragment : BaseFragment() {

    companion object FACTORY {
        fun newInstance(transaction: TradingTransactionDao?) = OrderSelectFragment().apply {
            arguments = Bundle().apply { putParcelable("trade_transaction", transaction) }
        }
    }

    /**
     * Null when no transaction was passed; the create fragments then receive null.
     */
    private val transaction by lazy { arguments?.getParcelable<TradingTransactionDao>("trade_transaction") }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_order_select, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Buy and sell open the same create fragment and differ only in the order type,
        // subscription or redemption.
        view.findViewById<View>(R.id.btnBuy).setOnClickListener { open(TWSOrderCreateFragment.newInstance("CREATE", "subscription", transaction)) }
        view.findViewById<View>(R.id.btnSell).setOnClickListener { open(TWSOrderCreateFragment.newInstance("CREATE", "redemption", transaction)) }
        view.findViewById<View>(R.id.btnSwitch).setOnClickListener { open(TWSOrderSwitchingCreateFragment.createWithActionType("CREATE", transaction)) }
    }

    private fun open(fragment: BaseFragment) {
        // The replace is not added to the back stack, so Back does not return to this chooser.
        parentFragmentManager.beginTransaction().replace(R.id.contentContainer, fragment).commit()
    }
}
