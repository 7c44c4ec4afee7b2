/*
 * Shows six goal buttons, and a tap on any of them reports the choice to the host activity. The
 * click sends a Bundle holding a fixed value string for the tapped button plus the key taken from
 * the fragment arguments, emitted through the RxBus from getResultHolder. The host activity must
 * implement RxBusActivity. The key is read in onCreate, and the buttons are bound in onCreateView,
 * so both are set before any click can happen.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.evnovel.evnovel.R
import com.evnovel.evnovel.interfaces.RxBusActivity

class FillOptionGoalFragment : Fragment() {
    companion object {
        // Callers reach this companion under these names too.
        @JvmField val FACTORY = this

        /**
         * Inputs go into the arguments Bundle so the framework restores them when the fragment is
         * recreated.
         */
        fun newInstance(mode: String, key: String): FillOptionGoalFragment {
            val fragment = FillOptionGoalFragment()
            val args = Bundle()
            args.putString("mode", mode)
            args.putString("key", key)
            fragment.arguments = args
            return fragment
        }
    }

     var key: String? = null
         private set
    lateinit var retireButton: Button
    lateinit var carButton: Button
    lateinit var houseButton: Button
    lateinit var shoppingButton: Button
    lateinit var kidButton: Button
    lateinit var savingButton: Button

    /**
     * A single listener serves every button, which is told apart by comparing the view reference;
     * any other view would emit a null value.
     */
    private val clickListener = View.OnClickListener { v ->
        var value:String? = null
        when (v) {
            retireButton -> value = "retire"
            carButton -> value = "car"
            houseButton -> value = "house"
            shoppingButton -> value = "shoppingbag"
            kidButton -> value = "kid"
            savingButton -> value = "piggybank"
        }
        val bundle = Bundle()
        bundle.putString("value", value)
        bundle.putString("key", key)
        // The cast throws if the host activity does not implement RxBusActivity.
        val activity = activity as RxBusActivity
        activity.getResultHolder().emit(bundle)
    }

    private fun bindViews(view:View) {
        // The lateinit button fields must be assigned here before clickListener can compare
        // against them, so bindViews has to run from onCreateView.
        retireButton = view.findViewById<View>(R.id.btn_goal_retire) as Button
        carButton = view.findViewById<View>(R.id.btn_goal_car) as Button
        houseButton = view.findViewById<View>(R.id.btn_goal_house) as Button
        shoppingButton = view.findViewById<View>(R.id.btn_goal_shopping) as Button
        kidButton = view.findViewById<View>(R.id.btn_goal_kid) as Button
        savingButton = view.findViewById<View>(R.id.btn_goal_saving) as Button

        retireButton.setOnClickListener(clickListener)
        carButton.setOnClickListener(clickListener)
        houseButton.setOnClickListener(clickListener)
        shoppingButton.setOnClickListener(clickListener)
        kidButton.setOnClickListener(clickListener)
        savingButton.setOnClickListener(clickListener)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mode = arguments!!.getString("mode")
        // The key is read in onCreate, which runs before onCreateView, so it is already set when a
        // click builds the Bundle.
        key = arguments!!.getString("key")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_fill_option_goal, container, false)
        bindViews(rootView)
        return rootView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

    }

    override fun onStart() {
        super.onStart()

    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
