/*
 * Builds the checkout pager: each cart order becomes a review page at its own index, followed by
 * one validation page. Orders are passed to the fragments as Gson JSON strings, not as objects.
 * Only the current page is resumed, because of BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
 */
package com.evnovel.evnovel.ui.main.trade.tws.checkout.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutData
import com.evnovel.evnovel.ui.main.trade.tws.checkout.TWSOrderCheckoutFragment
import com.evnovel.evnovel.ui.main.trade.tws.checkout.TWSOrderCheckoutValidateFragment
import com.google.gson.Gson

/**
 * Checkout pages: one review page per cart order, then the validation page that leads to the PIN.
 */
class CheckoutPagerAdapter(
    fm: FragmentManager,
    private val planId: String,
    private val planType: String,
    private val userId: String,
    private val agentAccountId: String,
    private val agent: String,
    private val checkoutDataList: List<TWSCheckoutData>,
    val tradeOrigin: String
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * One extra page for validation. For example, 3 orders give 4 pages, and an empty list gives
     * only the validation page at position 0.
     */
    override fun getCount(): Int = checkoutDataList.size + 1

    override fun getItem(position: Int): Fragment {
        return if (position < checkoutDataList.size) {
            // Only the last review page gets true. With 3 orders, that is position 2.
            TWSOrderCheckoutFragment.newInstance(
                planId, "checkout", Gson().toJson(checkoutDataList[position]),
                position == checkoutDataList.size - 1
            )
        } else {
            // The validation page gets every order together, serialized as a single JSON array.
            TWSOrderCheckoutValidateFragment.newInstance(
                userId, agentAccountId, agent, Gson().toJson(checkoutDataList), planType
            )
        }
    }
}
