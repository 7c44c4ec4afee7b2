/*
 * Shows a number picker with a title and an optional unit label and reports the chosen integer
 * back to the host activity. newInstance stores every setting in the fragment arguments. onCreate
 * copies them into fields, and onCreateView inflates the layout and applies them to the views, so
 * the arguments must be in place before creation. The set button and the not-set button share one
 * listener. That listener logs an analytics event chosen by the key, then emits a bundle of key
 * and value through the activity's result holder.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evnovel.evnovel.R
import com.evnovel.evnovel.callback.ResultHolderProvider
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.util.AppHelper
import com.evnovel.evnovel.manager.Contextor

class OptionFormFactory : Fragment() {

    lateinit var titleTextView: TextView

    private var mode: String? = null

    var key: String? = null
        private set

    lateinit var title: String

    /**
     * Only decides whether the not-set button is shown; a click on that button always emits 0, not
     * this value.
     */
    private var notSetValue: Int = 0
    private var minValue: Int = 0
    private var maxValue: Int = 0
    private var selectedValue: Int = 0
    private var displayValues: Array<String>? = null
    private var unit: String? = null
    private var canType: Boolean = false

    /**
     * Requires the host activity to implement ResultHolderProvider, or the cast below throws.
     */
    private val pickerClickListener = View.OnClickListener { v ->
        val bundle = Bundle()
        // Only the set button reports the picker's value; the not-set button reports 0
        val selectedValue = if (v == btnSetPicker) {
            numberPicker.value
        } else {
            0
        }

        // The timeframe key gets its own events, split on a value of 0: picking 6 logs a
        // timeline-submit event carrying "6", and the not-set button logs a no-timeline event.
        // Every other key logs one submit event with the value, including 0.
        if (key == "timeframe") {
            // Qualified with the class name because an unqualified getTag() inside the fragment
            // resolves to Fragment's own member, not to the companion's.
            val screenName = OptionFormFactory.getTag()
            if (selectedValue != 0) {
                FinalyticHandler.trackTimelineClicked(screenName, "click_submit_timeline", "on_click", "nter_flow", selectedValue.toString())
            } else {
                FinalyticHandler.trackCustomClicked(screenName, "click_no_timeline", "on_click", "nter_flow", null)
            }
        } else {
            FinalyticHandler.trackContributeClickedWithFund(OptionFormFactory.getTag(), "click_submit_risk_level", "on_click", "nter_flow", selectedValue.toString())
        }

        bundle.putString("key", key)
        bundle.putInt("value", selectedValue)
        (activity as ResultHolderProvider).resultHolder.emit(bundle)
    }


    private fun bindViews(view: View) {
        titleTextView = view.findViewById<View>(R.id.title_tv) as TextView
        titleTextView.text = title

        numberPicker = view.findViewById<View>(R.id.number_picker) as NumberPicker
        numberPicker.minValue = minValue
        numberPicker.maxValue = maxValue
        // Assigned after min and max so the value is applied against the range just set.
        numberPicker.value = selectedValue
        // Scrolling stops at the ends instead of wrapping from maxValue back to minValue.
        numberPicker.wrapSelectorWheel = false
        // When given, these labels replace the numbers; NumberPicker needs at least maxValue -
        // minValue + 1 entries, for example 5 labels for the range 1 to 5.
        displayValues?.let {
            numberPicker.displayedValues = it
        }
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values can only be scrolled, not typed.
        if (!canType) {
            numberPicker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
        pickerUnitTextView = view.findViewById<View>(R.id.picker_unit_tv) as TextView
        if (unit != null) {
            pickerUnitTextView.text = unit
        } else {
            pickerUnitTextView.visibility = View.GONE
        }

        btnNotSetPicker = view.findViewById<View>(R.id.btn_not_set_picker) as Button
        // A notSetValue below the range hides the button but keeps its space (INVISIBLE, not
        // GONE); for example, notSetValue 0 with minValue 1 hides it, while minValue 0 shows it.
        if (notSetValue < minValue) {
            btnNotSetPicker.visibility = View.INVISIBLE
        } else {
            btnNotSetPicker.setText(R.string.no_time)
        }
        btnNotSetPicker.setOnClickListener(pickerClickListener)

        btnSetPicker = view.findViewById<View>(R.id.btn_set_picker) as Button
        btnSetPicker.setOnClickListener(pickerClickListener)

        if (mode == "create") {
            btnSetPicker.text = Contextor.getInstance().context.getString(R.string.next)
        } else if (mode == "edit") {
            btnSetPicker.text = Contextor.getInstance().context.getString(R.string.save)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mode = arguments!!.getString("mode")
        key = arguments!!.getString("key")

        // The title is resolved once here from a string resource id passed as an argument.
        title = AppHelper.getInstance().getString(arguments!!.getInt("titleResID"))

        notSetValue = arguments!!.getInt("notSetValue")

        minValue = arguments!!.getInt("minValue")
        maxValue = arguments!!.getInt("maxValue")
        selectedValue = arguments!!.getInt("selectedValue")
        // If displayValue is absent this gives null, and the picker keeps its numeric labels.
        displayValues = arguments?.getStringArray("displayValue")
        unit = arguments!!.getString("unit")
        // Missing int and boolean arguments read as 0 and false.
        canType = arguments!!.getBoolean("canType")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_fill_option_picker, container, false)

        bindViews(view)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

        lateinit var numberPicker: NumberPicker
        lateinit var pickerUnitTextView: TextView
        lateinit var btnNotSetPicker: Button
        lateinit var btnSetPicker: Button

    companion object {
        // Callers reach this companion under this name too.
        @JvmField val NUMBER_FACTORY = this
        /**
         * Simple class name, used as the screen name in analytics events.
         */
        private val TAG = OptionFormFactory::class.java.simpleName!!

        fun getTag(): String {
            return TAG
        }

        /**
         * Packs every argument under the keys onCreate reads; the two must stay in step, including
         * the singular displayValue key for the array.
         */
        fun newInstance(mode: String, key: String, titleResId: Int, notSetValue: Int, minValue: Int, maxValue: Int, selectedValue: Int,
                        displayValues: Array<String>?, unit: String?, canType: Boolean): OptionFormFactory {
            val bundle = Bundle()

            val fragment = OptionFormFactory()
            bundle.putString("mode", mode)
            bundle.putString("key", key)
            bundle.putInt("titleResID", titleResId)

            bundle.putInt("notSetValue", notSetValue)

            bundle.putInt("minValue", minValue)
            bundle.putInt("maxValue", maxValue)
            bundle.putInt("selectedValue", selectedValue)
            bundle.putStringArray("displayValue", displayValues)
            bundle.putString("unit", unit)
            bundle.putBoolean("canType", canType)
            fragment.arguments = bundle

            return fragment

        }
    }
}
