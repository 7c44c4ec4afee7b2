/*
 * Shows a screen for entering a money amount, configured by the argument bundle that newInstance
 * builds and the lazy properties read back. Once the view exists, onViewCreated first fetches the
 * activity-scoped CreatePlanFormViewModel in onTertiaryAction, then onPrimaryAction fills in the
 * labels and attaches listeners. A text watcher regroups the typed digits and enables the
 * set-amount button only when the amount reaches the minimum. Either button strips the commas and
 * passes the number to the view model's setPlanId.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.money

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.CreatePlanFormViewModel
import com.evnovel.evnovel.util.AppHelper

class InitialFragmentFactory : BaseFragment() {
    private val TAG = InitialFragmentFactory::class.java.simpleName

    /**
     * Each argument is read once, on first access; a missing string falls back to an empty string
     * and a missing Long to 0.
     */
    private val mode: String by lazy {
        arguments?.getString("mode") ?: ""
    }

    private val title: String by lazy {
        arguments?.getString("title") ?: ""
    }

    private val value: Long by lazy {
        arguments?.getLong("value") ?: 0L
    }
    /**
     * Only minimumShow is displayed in the hint, while minimum is the value the watcher checks the
     * typed amount against.
     */
    private val minimumShow: Long by lazy {
        arguments?.getLong("minimumShow") ?: 0L
    }
    private val minimum: Long by lazy {
        arguments?.getLong("minimum") ?: 0L
    }

    /**
     * When this is null, the not-set button is hidden, so the user cannot skip entering an amount.
     */
    private val notSetLabel: String? by lazy {
        arguments?.getString("notSetLabel")
    }

    /**
     * Assigned in onTertiaryAction; the click listeners read it, so it must be assigned before
     * either button is tapped.
     */
    lateinit var activityViewModel: CreatePlanFormViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_fill_option_money, container, false)

    override fun onDestroyView() = super.onDestroyView()

    override fun onTertiaryAction() {
        super.onTertiaryAction()
        activity?.run {
            activityViewModel = ViewModelProviders.of(this).get(CreatePlanFormViewModel::class.java)
        }
    }

    override fun onPrimaryAction() {
        super.onPrimaryAction()
        // The button starts disabled and only the watcher can enable it.
        updateSetAmountButton(false)
        view?.findViewById<TextView?>(ViewIds.title_tv)?.run {
            text = title
        }
        view?.findViewById<EditText?>(ViewIds.et_money)?.let {
            it.addTextChangedListener(moneyWatcher)
            it.requestFocus()
        }
        view?.findViewById<TextView?>(ViewIds.minimum_value)?.run {
            text = StringBuilder().apply {
                // A minimum of 2 or more shows the formatted minimumShow; a minimum of 1 or less
                // shows the fixed plan_min_initial_value text instead.
                if (minimum > 1) {
                    append(AppHelper.getInstance().getString(R.string.minimum))
                    append(" ")
                    append(AppHelper.getInstance().formatWholeNumber(minimumShow, true))
                } else {
                    append(AppHelper.getInstance().getString(R.string.minimum))
                    append(" ")
                    append(AppHelper.getInstance().getString(R.string.plan_min_initial_value))
                }
            }.toString()
        }

        view?.findViewById<Button?>(ViewIds.btn_set_amount)?.run {
            // Only the exact mode "edit" labels the button Save; any other mode, including an
            // empty one, shows Next.
            val textBtn = if (mode == "edit") {
                Contextor.getInstance().context.getString(R.string.save)
            } else {
                Contextor.getInstance().context.getString(R.string.next)
            }
            text = textBtn

            setOnClickListener {
                hideKeyboard()
                (view?.findViewById<EditText?>(ViewIds.et_money))?.run {
                    // An empty field sends nothing; otherwise grouping commas are removed before
                    // parsing, so "12,500" becomes 12500.
                    if (text.isNotEmpty()) {
                        activityViewModel.setPlanId(this.text.toString().replace(",".toRegex(), "").toLong())
                    }
                }
            }
        }

        view?.findViewById<Button?>(ViewIds.btn_not_set_amount)?.run {
            // INVISIBLE keeps the button's space in the layout, so the other views do not shift.
            visibility = if (notSetLabel == null) View.INVISIBLE else View.VISIBLE
            text = notSetLabel ?: ""
            setOnClickListener {
                hideKeyboard()
                view?.findViewById<EditText?>(ViewIds.et_money)?.apply {
                    activityViewModel.setPlanId(this.text.toString().replace(",".toRegex(), "").toLong())
                }
            }
        }
        // Tapping the background closes the keyboard.
        view?.findViewById<LinearLayout?>(ViewIds.parentLayout)?.setOnClickListener {
            hideKeyboard()
        }
    }

    // Reformats the typed amount with grouping separators, keeping at most 10 digits.
    private val moneyWatcher = object : TextWatcher {
        // Holds the text the watcher last wrote, so text that already matches it is not formatted
        // again.
        private var lastFormatted = ""

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Clearing the field resets the stored text and disables the button.
            if (s.toString().isEmpty()) {
                lastFormatted = ""
                updateSetAmountButton(false)
            } else if (s.toString() != lastFormatted) {
                // The watcher is detached while it calls setText and reattached after, so its own
                // change does not trigger onTextChanged again.
                view?.findViewById<EditText?>(ViewIds.et_money)?.removeTextChangedListener(this)
                // At most 10 digits are kept; "123,456,789,012" becomes "123456789012" and then
                // 1234567890, which fits in a Long.
                val cleanString = s.toString().replace(",".toRegex(), "").let {
                    it.substring(0, if (it.length > 10) 10 else it.length)
                }.toLong()
                val formatted = AppHelper.getInstance()
                    .formatWholeNumber(cleanString!!, false)
                lastFormatted = formatted
                view?.findViewById<EditText?>(ViewIds.et_money)?.setText(formatted)
                // setText resets the cursor, so it is placed at the end to let typing continue.
                view?.findViewById<EditText?>(ViewIds.et_money)?.setSelection(formatted.length)
                view?.findViewById<EditText?>(ViewIds.et_money)?.addTextChangedListener(this)
                // With minimum 5000, 4,999 keeps the button disabled and 5,000 enables it; a
                // minimum of 0 or less keeps it disabled whatever is typed.
                updateSetAmountButton(if (minimum <= 0) {
                    false
                } else if (cleanString >= minimum) {
                    true
                } else {
                    false
                })
            }
        }

        override fun afterTextChanged(s: Editable) {

        }
    }

    /**
     * A disabled button is drawn at 0.3 opacity and an enabled one at full opacity.
     */
    fun updateSetAmountButton(state: Boolean) {
        view?.findViewById<Button?>(ViewIds.btn_set_amount)?.apply {
            isEnabled = state
            alpha = if (state) {
                1.0f
            } else {
                0.3f
            }
        }
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is fetched before the listeners that use it are attached.
        onTertiaryAction()
        onPrimaryAction()
    }

    companion object {
        /**
         * The three Long parameters are asserted non-null with !!, so passing null throws
         * NullPointerException; label may be null.
         */
        fun newInstance(
            mode: String,
            title: String,
            value: Long?,
            minimumShow: Long?,
            minimum: Long?,
            label: String?
        ) =
            InitialFragmentFactory().apply {
                arguments = Bundle().apply {
                    putString("mode", mode)
                    putString("title", title)
                    putLong("value", value!!)
                    putLong("minimumShow", minimumShow!!)
                    putLong("minimum", minimum!!)
                    putString("notSetLabel", label)
                }
            }
    }
}
