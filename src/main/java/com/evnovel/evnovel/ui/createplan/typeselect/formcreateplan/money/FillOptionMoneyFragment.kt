/*
 * Lets the user enter an amount of money, or optionally choose a "not set" button, and reports the
 * number to the host activity. Settings come from the arguments in onCreate: title resource,
 * starting value, display minimum, enforced minimum, not-set label and mode. bindViews then builds
 * the screen and attaches a TextWatcher. The watcher keeps the field formatted, caps it at 10
 * digits and enables submit only when the typed number meets the minimum. A click logs an
 * analytics event chosen by key and amount, then emits a Bundle with the value and key through the
 * host's RxBus.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evnovel.evnovel.R
import com.evnovel.evnovel.interfaces.RxBusActivity
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.util.Util

class FillOptionMoneyFragment : Fragment() {
    companion object {
        // Callers reach this companion under these names too.
        @JvmField val FACTORY = this
        @JvmField val InitialFragmentFactory = this

        private val TAG = FillOptionMoneyFragment::class.java.simpleName!!

        val tag: String
            get() = TAG

        /**
         * The value, minimumShow and minimum arguments are force-unwrapped, so passing null for
         * any of them throws here.
         */
        fun newInstance(
            mode: String, key: String,
            titleResId: Int,
            value: Long?,
            minimumShow: Long?,
            minimum: Long?,
            notSetLabel: String?
        ): FillOptionMoneyFragment {
            val fragment = FillOptionMoneyFragment()
            val args = Bundle()
            args.putString("mode", mode)
            args.putString("key", key)
            args.putInt("titleResID", titleResId)
            args.putLong("value", value!!)

            args.putLong("minimumShow", minimumShow!!)
            args.putLong("minimum", minimum!!)
            args.putString("notSetLabel", notSetLabel)
            fragment.arguments = args
            return fragment
        }
    }

    lateinit var title: String
    private var value: Long = 0
    /**
     * minimumShow is only displayed in the minimum label, while minimum is what the watcher
     * compares against.
     */
    private var minimumShow: Long = 0
    var minimum: Long = 0
        private set
    var key: String? = null
        private set
    private var mode: String? = null
    lateinit var moneyField: EditText
    lateinit var setAmountButton: Button
    lateinit var notSetAmountButton: Button
    lateinit var minimumView:TextView
    lateinit var titleView:TextView
    private var notSetLabel: String? = null

    /**
     * The not-set button emits 0, because number is parsed only when the submit button was the
     * source.
     */
    private val clickListener = View.OnClickListener { v ->
        val bundle = Bundle()
        var number: Long = 0
        if (v == setAmountButton) {
            val txt = moneyField.text.toString()
            // Strips the separators added by the watcher, for example "1,250,000" becomes 1250000.
            number = txt.replace(",".toRegex(), "").toLong()
        }
        // The analytics event is chosen here: every initial-key click is tracked as an initial
        // submit, and for other keys a nonzero amount counts as a contribution, while 0 counts as
        // no contribution.
        if (key.equals("initial")) {
            FinalyticHandler.trackInitialClicked(FillOptionMoneyFragment.tag, "click_submit_initial", "on_click", "nter_flow", number.toString())
        } else {
            if (number != 0L) {
                FinalyticHandler.trackContributeClicked(FillOptionMoneyFragment.tag, "click_submit_contribution", "on_click", "nter_flow", number.toString())
            } else {
                FinalyticHandler.trackCustomClicked(FillOptionMoneyFragment.tag, "click_no_contribution", "on_click", "nter_flow", null)
            }
        }
        bundle.putLong("value", number)
        bundle.putString("key", key)
        val activity = activity as RxBusActivity
        activity.getResultHolder().emit(bundle)
    }

    private fun bindViews(view: View) {
        titleView = view.findViewById<View>(R.id.title_tv) as TextView
        // title is assigned in onCreate, which runs before onCreateView, so the lateinit property
        // is ready here.
        titleView.setText(title)
        moneyField = view.findViewById<View>(R.id.et_money) as EditText
        moneyField!!.requestFocus()
        // With ADJUST_PAN the window shifts rather than resizes when the keyboard opens for the
        // focused field.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)


        // The watcher is attached before the prefill at the end of this method, so a starting
        // value is also formatted and checked against the minimum.
        moneyField!!.addTextChangedListener(textWatcher)
        minimumView = view.findViewById<View>(R.id.minimum_value) as TextView
        // A minimum above 1 shows the formatted minimumShow; otherwise a fixed string resource is
        // shown instead.
        if (minimum > 1) {
            minimumView!!.text =
                "${Util.getInstance().getString(R.string.minimum)} ${Util.getInstance().formatWholeNumber(minimumShow, true)}"
        } else {
            minimumView!!.text =
                "${Util.getInstance().getString(R.string.minimum)} ${Util.getInstance().getString(R.string.plan_min_initial_value)}"
        }
        notSetAmountButton = view.findViewById<View>(R.id.btn_not_set_amount) as Button
        // Without a label the button stays in the layout but hidden, and no listener is attached.
        if (notSetLabel == null) {
            notSetAmountButton!!.visibility = View.INVISIBLE
        } else {
            notSetAmountButton!!.text = notSetLabel
            notSetAmountButton!!.setOnClickListener(clickListener)
        }

        setAmountButton = view.findViewById<View>(R.id.btn_set_amount) as Button
        // Submit starts disabled, and only the watcher enables it, so setAmountButton must be
        // assigned before any text is set.
        setSubmitDisabled()

        setAmountButton!!.setOnClickListener(clickListener)
        if (mode == "create") {
            setAmountButton!!.text = Contextor.getInstance().context.getString(R.string.next)
        } else if (mode == "edit") {
            setAmountButton!!.text = Contextor.getInstance().context.getString(R.string.save)
        }

        // Only a positive starting value is written into the field, and doing so fires the
        // watcher.
        if (value > 0) {
            moneyField!!.setText("" + value)
        }
    }


    // Formats the typed amount with separators (at most 10 digits) and enables submit once the minimum is reached.
    private val textWatcher = object : TextWatcher {
        // Holds the last formatted text the watcher wrote, used to skip repeated callbacks with
        // identical text.
        private var previousText = ""
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            // Clearing the field resets the stored text and disables submit.
            if(charSequence.toString().length == 0){
                previousText = ""
                setSubmitDisabled()
                return
            }else if(charSequence.toString() == previousText){
                return
            }
            // The listener is detached while rewriting the field so that setText does not re-enter
            // onTextChanged.
            moneyField!!.removeTextChangedListener(this)
            var digits = charSequence.toString().replace(",".toRegex(), "")
            // Input is capped at 10 digits, which always fits in a Long. For example,
            // "12345678901" becomes 1234567890.
            if(digits.length > 10) {
                digits = digits.substring(0, 10)
            }
            val number = digits.toLong()
            val formatNumber = Util.getInstance().formatWholeNumber(number, false)
            previousText = formatNumber
            moneyField!!.setText(formatNumber)
            // The cursor moves to the end, since formatting changes the text length.
            moneyField!!.setSelection(formatNumber.length)
            moneyField!!.addTextChangedListener(this)
            // With minimum 5000, typing 4999 keeps submit disabled and 5000 enables it. A minimum
            // of 0 or less enables submit for any non-empty entry.
            if (minimum > 0) {
                if (number >= minimum) {
                    setSubmitEnabled()
                } else {
                    setSubmitDisabled()
                }
            } else {
                setSubmitEnabled()
            }
        }

        override fun afterTextChanged(editable: Editable) {

        }
    }

    private fun setSubmitDisabled(){
        setAmountButton!!.setEnabled(false)
        setAmountButton!!.alpha = 0.3f
    }

    private fun setSubmitEnabled(){
        setAmountButton!!.setEnabled(true)
        setAmountButton!!.alpha = 1f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.mode = arguments!!.getString("mode")
        this.key = arguments!!.getString("key")
        // The title is resolved from the resource id passed to newInstance.
        this.title = Util.getInstance().getString(arguments!!.getInt("titleResID"))
        this.value = arguments!!.getLong("value")
        this.minimumShow = arguments!!.getLong("minimumShow")
        this.minimum = arguments!!.getLong("minimum")
        this.notSetLabel = arguments!!.getString("notSetLabel")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_fill_option_money, container, false)
        bindViews(rootView)
        return rootView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
