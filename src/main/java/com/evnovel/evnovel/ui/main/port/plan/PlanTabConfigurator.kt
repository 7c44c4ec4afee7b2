/*
 * Gives TabLayoutMediator one custom tab view per position, built from the PlanTabTitle at the
 * same index of the list the pager adapter receives.
 */
package com.evnovel.evnovel.ui.main.port.plan

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evnovel.evnovel.R
import com.evnovel.evnovel.manager.Contextor
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class PlanTabConfigurator(
        private val tabs: List<PlanTabTitle>,
        private val activity: PlanDetailActivity,
        private val mainData: PlanDetailMainUiData
) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val tabName = tabs[position]
        // Inflated without a parent; setCustomView attaches it to the tab.
        val customTabView = activity.layoutInflater.inflate(R.layout.layout_tab_custom_view, null)

        val tabIcon = customTabView.findViewById<ImageView>(R.id.icon)
        // The icon is shown only when the title has an icon resource and isShowIcon is true.
        // Otherwise the image view is hidden and the tab shows text only.
        val img = if (tabName.getTabIcon() != null && tabName.isShowIcon()) {
            ContextCompat.getDrawable(Contextor.getInstance().getContext(), tabName.getTabIcon()!!)
        } else null
        if (img != null) {
            tabIcon.visibility = View.VISIBLE
            tabIcon.setImageDrawable(img)
        } else {
            tabIcon.visibility = View.GONE
        }

        customTabView.findViewById<TextView>(R.id.text1).text = tabName.getTabTextTitle()

        tab.setCustomView(customTabView)
    }
}
