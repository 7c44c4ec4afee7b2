package com.evnovel.evnovel.ui.main.d

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.evnovel.evnovel.R
import com.evnovel.evnovel.callback.FundActionListener
import com.evnovel.evnovel.data.api.response.port.RmfLtfDataDao

/**
 * The RMF, LTF and SSF holdings of the tax-saving plan, with a trade button reported to the click
 * handler as onActionClicked.
 */
class RmfLtfDetailDialog : DialogFragment() {

    private var rlData: RmfLtfDataDao? = null
    private var clickHandler: FundActionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Builder's data and click handler live in fields only, so a dialog rebuilt by the
        // system (on rotation) would show zeros and a dead trade button: it closes instead.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_rmf_ltf_detail, container, false)
        view.findViewById<TextView>(R.id.tvRmfValue).text = getString(R.string.txt_rl_detail_rmf, rlData?.rmf?.marketValue ?: 0.0)
        view.findViewById<TextView>(R.id.tvLtfValue).text = getString(R.string.txt_rl_detail_ltf, rlData?.ltf?.marketValue ?: 0.0)
        view.findViewById<TextView>(R.id.tvSsfValue).text = getString(R.string.txt_rl_detail_ssf, rlData?.ssf?.marketValue ?: 0.0)
        view.findViewById<Button>(R.id.btnTrade).setOnClickListener {
            clickHandler?.onActionClicked(it)
            dismiss()
        }
        view.findViewById<Button>(R.id.btnClose).setOnClickListener { dismiss() }
        return view
    }

    class Builder {
        private val dialog = RmfLtfDetailDialog()

        fun setRlData(data: RmfLtfDataDao?) = apply { dialog.rlData = data }

        fun setClickHandler(handler: FundActionListener?) = apply { dialog.clickHandler = handler }

        fun build(): RmfLtfDetailDialog = dialog
    }
}
