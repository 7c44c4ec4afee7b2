package com.evnovel.evnovel.ui.main.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.evnovel.evnovel.R
import com.evnovel.evnovel.callback.ProfileFieldCallback
import com.evnovel.evnovel.data.api.response.dashboard.DashboardCrmData

/**
 * The port's report as of its portfolio date: market value, cost and profit of the agent's
 * accounts. Its redemption button is reported as onFieldValidated, which the dashboard answers
 * with the partner's redemption page.
 */
class PortfolioReportDialog : DialogFragment() {

    private var portfolioDate: String? = null
    private var agent: String? = null
    private var crmData: DashboardCrmData? = null
    private var listener: ProfileFieldCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_portfolio_report, container, false)
        view.findViewById<TextView>(R.id.tvPortfolioDate).text = getString(R.string.txt_portfolio_report_date, portfolioDate ?: "")
        view.findViewById<TextView>(R.id.tvAgent).text = agent
        view.findViewById<TextView>(R.id.tvMarketValue).text = getString(R.string.txt_portfolio_report_market_value, crmData?.marketValue ?: 0.0)
        view.findViewById<TextView>(R.id.tvCost).text = getString(R.string.txt_portfolio_report_cost, crmData?.cost ?: 0.0)
        view.findViewById<TextView>(R.id.tvTotalPl).text = getString(R.string.txt_portfolio_report_profit, crmData?.totalPl?.unrealized ?: 0.0)
        view.findViewById<Button>(R.id.btnRedemption).setOnClickListener {
            listener?.onFieldValidated("redemption", null)
            dismiss()
        }
        view.findViewById<Button>(R.id.btnClose).setOnClickListener { dismiss() }
        return view
    }

    class Builder {
        private val dialog = PortfolioReportDialog()

        fun setPortfolioDate(date: String?) = apply { dialog.portfolioDate = date }

        fun setAgent(agent: String?) = apply { dialog.agent = agent }

        fun setCrmData(crmData: DashboardCrmData?) = apply { dialog.crmData = crmData }

        fun setListener(listener: ProfileFieldCallback?) = apply { dialog.listener = listener }

        fun build(): PortfolioReportDialog = dialog
    }
}
