/*
 * Shows a bottom sheet listing recommended tax-saving funds and hands the item the list reports
 * back to a FundActionListener. RecommendFundBuilder calls newInstance to pack the list, type and
 * tradable flag into the fragment arguments, then attaches the callback directly on the instance.
 * The fragment reads those arguments lazily, fills the list in setupViews once its view exists,
 * and on show expands the sheet over a transparent window. The callback is held only in memory and
 * is not saved with the arguments.
 */
package com.evnovel.evnovel.ui.main.port.plan.fundpicker

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.callback.FlaggedItemListener
import com.evnovel.evnovel.callback.FundActionListener
import com.evnovel.evnovel.data.api.response.plan.segregate.TaxSavingFundRecommendDao
import com.evnovel.evnovel.data.api.response.tws.TWSFundData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RecommendFundBottomSheet() : BottomSheetDialogFragment() {

    /**
     * The argument keys written here must match the ones the lazy properties read; a mismatched
     * key gives that property's default instead of an error.
     */
    companion object RecommendFundFactory {
        fun newInstance(
            taxSavingType: String,
            list: ArrayList<TWSFundData>,
            canTradableFund: Boolean
        ): RecommendFundBottomSheet {
            val instance = RecommendFundBottomSheet()
            val args = Bundle()
            args.putParcelableArrayList("list", list)
            args.putString("taxSavingType", taxSavingType)
            args.putBoolean("canTradableFund", canTradableFund)
            instance.arguments = args
            return instance
        }
    }

    /**
     * Holds the callback until create. If withCallback is never called, the sheet gets a null
     * callback, so every selection is dropped and a recreated sheet closes itself in onCreate.
     */
    class RecommendFundBuilder() {
        private var callback: FundActionListener? = null

        fun withCallback(callback: FundActionListener?): RecommendFundBuilder {
            this.callback = callback
            return this
        }

        fun create(
            taxSavingType: String,
            list: ArrayList<TWSFundData>,
            canTradableFund: Boolean
        ): RecommendFundBottomSheet {
            val instance = newInstance(taxSavingType, list, canTradableFund)
            instance.attachCallback(callback)
            return instance
        }
    }

    private var callback: FundActionListener? = null

    /**
     * Copied out of the arguments on first access; missing arguments give an empty list, so the
     * sheet shows no rows rather than failing.
     */
    private val fundList: List<TWSFundData> by lazy {
        arguments?.getParcelableArrayList<TWSFundData>("list")?.toList() ?: ArrayList()
    }

    /**
     * Falls back to "SSF" when absent; setupViews upper-cases it for the header, so "ssf" also
     * shows as "SSF".
     */
    private val taxSavingType: String by lazy {
        arguments?.getString("taxSavingType") ?: "SSF"
    }
    /**
     * This is null only when the fragment has no arguments at all. When arguments exist but lack
     * the key, getBoolean gives false.
     */
    private val canTradableFlag: Boolean? by lazy {
        arguments?.getBoolean("canTradableFund")
    }

    private val adapter: FundListAdapter by lazy {
        FundListAdapter()
    }

    fun attachCallback(callback: FundActionListener?) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system without a callback attached again, a pick would be lost: close.
        if (savedInstanceState != null && callback == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(DialogShowListener(dialog, this))
        return dialog
    }


    /**
     * Runs after onViewCreated, so requireView in setupViews finds the inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_bottom_sheet_recommend_fund, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isCancelable", isCancelable)
    }

    override fun onStart() {
        super.onStart()
        // The window fills the screen in both directions.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * With setCancelable(false), back presses and touches outside the sheet do not close it; the
     * close button wired in setupViews dismisses it. The transparent background leaves the rounded
     * drawable set on show visible at its corners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent);
        dialog?.setCancelable(false)
    }

    private fun setupViews() {
        val headerTextView: AppCompatTextView =
            requireView().findViewById(ViewIds.tvBottomSheetListFundHeader)
        headerTextView.text = getString(R.string.txt_ssf_bottom_sheet_header, taxSavingType.toUpperCase())
        val recyclerView: RecyclerView? = requireView().findViewById(ViewIds.rvBottomSheetListFund)
        recyclerView?.apply {
            val listAdapter = this@RecommendFundBottomSheet.adapter
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            listAdapter.setBuyEnabled(canTradableFlag)
            listAdapter.setListItems(fundList)
            // Any item the adapter reports through onItemRemoved is handed on as the chosen
            // recommendation. With no callback attached, the event is dropped and the sheet stays
            // open.
            listAdapter.setListener(object: FlaggedItemListener<TaxSavingFundRecommendDao> {
                override fun onItemRemoved(data: TaxSavingFundRecommendDao) {
                    callback?.onRecommendationSelected(data)
                }
            })
            // The adapter is assigned last, after its buy flag, items and listener are set, so the
            // first rows bind with all of them in place.
            adapter = listAdapter
        }

        val closeButton: AppCompatImageButton =
            requireView().findViewById(ViewIds.btnClose)
        closeButton.setOnClickListener {
            dismiss()
        }
    }

    // Gives the sheet its rounded background and opens it fully expanded.
    private class DialogShowListener(private val dialog: Dialog, private val fragment: RecommendFundBottomSheet) : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface?) {
            // Reads the fragment's current dialog rather than di. If that dialog is gone, or
            // design_bottom_sheet is missing or not a FrameLayout, nothing changes.
            fragment.dialog?.let {
                val bottomSheet: View? = it.findViewById(R.id.design_bottom_sheet)
                bottomSheet?.let {
                    val bottomSheetView: FrameLayout? = if(it is FrameLayout) it as FrameLayout else null
                    bottomSheetView?.let {
                        it.background = ContextCompat.getDrawable(dialog.context, R.drawable.box_white_rounded_top_left_right)
                        BottomSheetBehavior.from(bottomSheetView).let {
                            it.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                }
            }

        }

    }
}
