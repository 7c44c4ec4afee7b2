/*
 * Shows a full-screen dialog that edits one field of a GoalValueItem, either the plan name or the
 * initial amount, depending on the optionType argument. newInstance or EditPlanOptionDialogBuilder
 * pack the option type, the item and a PortInitial into the arguments Bundle, and the lazy
 * properties read them back. Once the activity is created, setUpViews shows only the widgets for
 * that option type, fills them in and attaches text watchers. The watchers write edits straight
 * into createPlanOption and switch the save button through updateSaveButton. Close dismisses the
 * dialog, and save passes createPlanOption to the listener's onDialogCancelled.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.guru

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.callback.DialogResultListener
import com.evnovel.evnovel.data.api.response.plan.PortInitial
import com.evnovel.evnovel.goal.GoalValueItem
import com.evnovel.evnovel.manager.Contextor
import com.evnovel.evnovel.util.AppHelper
import com.evnovel.evnovel.util.format.formatWholeNumber

@Suppress("NAME_SHADOWING")
class EditPlanOptionDialog : DialogFragment() {
    /**
     * This is not kept in the arguments Bundle, so it is set only when it is assigned directly or
     * when the dialog is built through EditPlanOptionDialogBuilder.
     */
    var listener: DialogResultListener<GoalValueItem>? = null

    /**
     * If the argument is missing this falls back to an empty string, which matches no case in
     * setUpViews, so the dialog dismisses itself.
     */
    val optionType: String by lazy {
        arguments?.getString("optionType") ?: ""
    }
    /**
     * Both text watchers change this instance in place, and the save button passes this same
     * instance to the listener.
     */
    val createPlanOption: GoalValueItem? by lazy {
        arguments?.getParcelable("createPlanOption")
    }
    val planInitial: PortInitial? by lazy {
        arguments?.getParcelable("planInitial")
    }

    /**
     * The three Bundle keys written here must match the keys the lazy properties above read, or
     * those properties come back empty or null.
     */
    companion object Factory {
        fun newInstance(optionType: String?, option: GoalValueItem?, initial: PortInitial?): EditPlanOptionDialog {
            val bundle = Bundle()
            bundle.putString("optionType", optionType)
            bundle.putParcelable("createPlanOption", option)
            bundle.putParcelable("planInitial", initial)

            return EditPlanOptionDialog().apply {
                arguments = bundle
            }
        }
    }

    private fun setUpViews() {
        requireView().findViewById<AppCompatImageButton>(ViewIds.btnClose).setOnClickListener {
            dialog?.dismiss()
        }
        // Save hands over the already edited createPlanOption and does not dismiss the dialog
        // itself.
        requireView().findViewById<AppCompatButton>(ViewIds.btnSave)?.setOnClickListener {
            listener?.onDialogCancelled(dialog, createPlanOption)
        }
        // Each known option type shows exactly one of the two input fields, edtPlanName or
        // edtInitialAmount, and hides the widgets that belong to the other.
        when(optionType) {
            "plan_name" -> {
                requireView().findViewById<AppCompatTextView>(ViewIds.tvTitle).apply {
                    text = Contextor.getInstance().context.getString(R.string.fill_option_name_title)
                }
                requireView().findViewById<AppCompatEditText>(ViewIds.edtPlanName).apply {
                    visibility = View.VISIBLE
                    setText(createPlanOption?.name)
                    addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(editable: Editable) {
                        }

                        override fun beforeTextChanged(
                            charSequence: CharSequence,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                            // Clearing the field disables save but leaves the last non-empty name
                            // in createPlanOption.
                            if (charSequence.toString().isEmpty()) {
                                updateSaveButton(false)
                            } else {
                                createPlanOption?.name = charSequence.toString()
                                updateSaveButton(true)
                            }
                        }

                    })
                }
                requireView().findViewById<AppCompatEditText>(ViewIds.edtInitialAmount).apply {
                    visibility = View.GONE
                }
                requireView().findViewById<AppCompatTextView>(ViewIds.tvUnit)?.apply {
                    visibility = View.GONE
                }
                requireView().findViewById<AppCompatTextView>(ViewIds.tvMinimumValue)?.apply {
                    visibility = View.GONE
                }
                requireView().findViewById<AppCompatButton>(ViewIds.btnNotSetAmount)?.apply {
                    visibility = View.GONE
                }
            }
            "initial_amount" -> {
                requireView().findViewById<AppCompatTextView>(ViewIds.tvTitle).apply {
                    text = Contextor.getInstance().context.getString(R.string.fill_option_gar_initial_title)
                }
                requireView().findViewById<AppCompatEditText>(ViewIds.edtPlanName).apply {
                    visibility = View.GONE
                }
                requireView().findViewById<AppCompatEditText>(ViewIds.edtInitialAmount).apply {
                    visibility = View.VISIBLE
                    // The stored initial is shown formatted here, and from then on
                    // InitialAmountWatcher reformats and checks each edit.
                    setText(createPlanOption?.initial.toString().formatWholeNumber())
                    addTextChangedListener(InitialAmountWatcher(this@apply, this@EditPlanOptionDialog))
                }
                requireView().findViewById<AppCompatTextView>(ViewIds.tvUnit)?.apply {
                    visibility = View.VISIBLE
                }
                requireView().findViewById<AppCompatTextView>(ViewIds.tvMinimumValue)?.apply {
                    // With an initialMinimum of 500 the label reads the minimum text followed by
                    // 500 formatted. With 0, 1 or no PortInitial it shows the
                    // plan_min_initial_value string instead.
                    val minimum = planInitial?.initialMinimum ?: 0L
                    text = "${AppHelper.getInstance().getString(R.string.minimum)} ${
                        if (minimum > 1) AppHelper.getInstance()
                            .formatWholeNumber(planInitial?.initialMinimum ?: 0L, true)
                        else AppHelper.getInstance().getString(R.string.plan_min_initial_value)
                    }"
                    visibility = View.VISIBLE
                }
                requireView().findViewById<AppCompatButton>(ViewIds.btnNotSetAmount)?.apply {
                    visibility = View.VISIBLE
                }
            }
            else -> {
                dialog?.dismiss()
            }
        }
    }

    /**
     * Both text watchers call this. A disabled button is dimmed to 30% opacity and an enabled one
     * is shown fully opaque.
     */
    fun updateSaveButton(enabled: Boolean) {
        requireView().findViewById<AppCompatButton>(ViewIds.btnSave)?.apply {
            isEnabled = enabled
            alpha = if (enabled) 1f else 0.3f
        }
    }

    /**
     * setUpViews runs here, after onCreateView and onViewCreated, because it needs requireView()
     * to find the widgets.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setUpViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_edit_create_plan_detail, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // The full-screen size is applied again once the dialog window is showing.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This removes the title bar and makes the window background transparent, so only the
        // inflated layout is visible.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
    }

    /**
     * Collects the dialog's arguments and its listener before building it, and each setter returns
     * the builder so calls can be chained.
     */
    class EditPlanOptionDialogBuilder {
        private var optionType: String? = null
        private var option: GoalValueItem? = null
        private var initial: PortInitial? = null
        private var listener: DialogResultListener<GoalValueItem>? = null

        fun setOptionType(optionType: String) = apply {
            this.optionType = optionType
        }

        fun setOption(option: GoalValueItem?) = apply {
            this.option = option
        }

        fun setInitial(initial: PortInitial?) = apply {
            this.initial = initial
        }

        fun setListener(listener: DialogResultListener<GoalValueItem>?) = apply {
            this.listener = listener
        }

        /**
         * This delegates to newInstance and then attaches the listener, because newInstance takes
         * no listener parameter.
         */
        fun build() : EditPlanOptionDialog {
            return EditPlanOptionDialog.Factory.newInstance(optionType,option, initial).apply {
                this.listener = this@EditPlanOptionDialogBuilder.listener
            }
        }
    }
}
