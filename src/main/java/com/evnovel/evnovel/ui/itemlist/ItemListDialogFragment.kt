package com.evnovel.evnovel.ui.itemlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.evnovel.evnovel.R
import com.evnovel.evnovel.dialog.DialogListener

/**
 * A titled list of choices with a cancel button. A choice is reported to the listener as
 * onItemSelected and onButtonAction with its index; cancel only closes the dialog.
 */
class ItemListDialogFragment : DialogFragment() {

    private var title: String? = null
    private var negativeButtonText: String? = null
    private var items: Array<String> = emptyArray()
    private var listener: DialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Builder's title, items and listener live in fields only, so a dialog rebuilt by the
        // system (on rotation) would come back empty with dead choices: it closes instead.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_item_list, container, false)
        view.findViewById<TextView>(R.id.tvTitle).text = title
        val layoutItems = view.findViewById<LinearLayout>(R.id.layoutItems)
        items.forEachIndexed { index, item ->
            val row = inflater.inflate(R.layout.view_holder_item_list, layoutItems, false) as TextView
            row.text = item
            row.setOnClickListener {
                listener?.onItemSelected(index, dialog)
                listener?.onButtonAction(index, dialog)
                dismiss()
            }
            layoutItems.addView(row)
        }
        view.findViewById<Button>(R.id.btnNegative).let {
            it.text = negativeButtonText
            it.visibility = if (negativeButtonText == null) View.GONE else View.VISIBLE
            it.setOnClickListener { dismiss() }
        }
        return view
    }

    class Builder {
        private val fragment = ItemListDialogFragment()

        fun setTitle(title: String?) = apply { fragment.title = title }

        fun setNegativeButtonText(text: String?) = apply { fragment.negativeButtonText = text }

        fun setCancelText(text: String?) = setNegativeButtonText(text)

        fun setItemList(items: Array<String>) = apply { fragment.items = items }

        fun setItems(items: Array<String>) = setItemList(items)

        fun setCancelable(cancelable: Boolean) = apply { fragment.isCancelable = cancelable }

        fun setItemSelectedListener(listener: DialogListener?) = apply { fragment.listener = listener }

        fun setListener(listener: DialogListener?) = setItemSelectedListener(listener)

        fun build(): ItemListDialogFragment = fragment
    }
}
