/*
 * Shows a form that asks for a Thai first and last name, a phone number and, when enabled, an
 * initial amount. One text watcher checks each field as it changes and shows error states. Valid
 * edits are copied into RequestQueueViewModel through submitForm. An observer on that view model's
 * bundle data turns the submit button on or off. The initial amount is also written into the plan
 * option held by the activity-scoped SavePlanViewModel. On submit, the saved values are copied
 * into a Bundle and passed to SavePlanActivity.proceedWithQueue. onActivityCreated registers the
 * observer before it attaches the listeners.
 */
package com.evnovel.evnovel.ui.createplan.requestid

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.callback.InitialAmountItem
import com.evnovel.evnovel.callback.TextWatcherListener
import com.evnovel.evnovel.manager.analytics.EventLogger
import com.evnovel.evnovel.manager.analytics.FinalyticHandler
import com.evnovel.evnovel.ui.createplan.typeselect.saveplan.SavePlanActivity
import com.evnovel.evnovel.ui.createplan.typeselect.saveplan.SavePlanViewModel
import com.evnovel.evnovel.util.format.applyClickableSpan
import com.evnovel.evnovel.util.format.isValidThaiName
import com.evnovel.evnovel.util.format.trimZeroWidth
import kotlinx.android.synthetic.main.fragment_oa_request_id.*

class RequestQueueFragment : BaseFragment() {

    private val tagName = RequestQueueFragment::class.java.simpleName
    // Read once from the argument set by newInstance; this is false when the fragment has no
    // arguments.
    val showInitialAmount: Boolean by lazy { arguments?.getBoolean("isShowInitialAmount") ?: false }
    private val viewModel : RequestQueueViewModel by lazy {
        ViewModelProviders.of(this)
            .get(RequestQueueViewModel::class.java)
    }
    // Scoped to the activity, so it is the same instance the hosting SavePlanActivity and its
    // other fragments see; it is null when the fragment is not attached.
    private val savePlanViewModel : SavePlanViewModel? by lazy {
        activity?.let {
            ViewModelProviders.of(it)
                .get(SavePlanViewModel::class.java)
        }
    }

    private val backClickListener = View.OnClickListener {
        activity!!.onBackPressed()
    }
    private val submitClickListener = View.OnClickListener {
        // canSubmit is checked again at click time instead of relying on the button's enabled
        // state.
        if (viewModel.canSubmit(showInitialAmount, edtInitialAmount.text)) {
            FinalyticHandler
                .trackCustomClicked(tagName, "click_submit_queue", "on_click", "nter_flow", null)
            // Analytics failures are only logged, so they can never stop the hand-off below.
            try {
                EventLogger.logFacebookEvent(activity!!, "create_nter_id_confirmed", null)
                EventLogger.logFirebaseEvent(activity!!, "create_nter_id_confirmed", null)
            } catch (e: Exception) {
                Log.e(tagName, "logger : ${e.message}")
            }
            // A value is null when the view model has no saved bundle; the cast below throws if
            // the host is not a SavePlanActivity.
            val bundle = Bundle().run {
                putString("name", viewModel.getCurrentBundle()?.name)
                putString("lastName", viewModel.getCurrentBundle()?.lastName)
                putString("phone", viewModel.getCurrentBundle()?.phone)
                putString("email", viewModel.getCurrentBundle()?.email)
                this
            }
            (activity as SavePlanActivity).proceedWithQueue(bundle)
        }
    }
    private val formWatcher = object : TextWatcherListener {
        override fun onEditableAfterChanged(view: View, editable: Editable?) {
            when (view.id) {
                edtPhoneNumber.id -> {
                    // The phone error state is recomputed after every edit.
                    edtPhoneNumber.setErrorState(!viewModel.isValidPhone(editable.toString()))
                }
                edtInitialAmount.id -> {
                    // The amount is only checked for emptiness here, not for being numeric.
                    edtInitialAmount.setErrorState(edtInitialAmount.text.isNullOrEmpty())
                }
            }
        }

        // For the name field, previous and new are treated as the first and last name. Zero-width
        // characters are stripped and the cleaned text is written back. The field is flagged if
        // either part fails isValidThaiName.
        override fun onEditableReplaced(view: View, previous: Editable?, new: Editable?) {
            when (view.id) {
                edtFirstLastNameTh.id -> {
                    val cleanFirsName = trimZeroWidth(previous.toString())
                    val cleanLastName = trimZeroWidth(new.toString())

                    edtFirstLastNameTh.setTexts(cleanFirsName, cleanLastName)
                    edtFirstLastNameTh.setErrorState(!cleanFirsName.isValidThaiName() || !cleanLastName.isValidThaiName())
                }
                edtPhoneNumber.id -> {
                    // In this callback, only the previous value of the phone field is validated.
                    if(viewModel.isValidPhone(previous.toString())){
                        edtPhoneNumber.setErrorState(false)
                    }else{
                        edtPhoneNumber.setErrorState(true)
                    }
                }
            }
        }
        override fun onEditableBeforeChanged(view: View, editable: Editable?) {
            super.onEditableBeforeChanged(view, editable)
            when (view.id) {
                edtPhoneNumber.id -> {
                    // Only a valid phone saves the form from here; an invalid one just shows the
                    // error.
                    if(viewModel.isValidPhone(editable.toString())){
                        edtPhoneNumber.setErrorState(false)
                        submitForm()
                    }else{
                        edtPhoneNumber.setErrorState(true)
                    }
                }
                edtInitialAmount.id -> {
                    // The form is saved first, then the amount goes into the shared plan option,
                    // which must be an InitialAmountItem or the cast throws. Text that is not a
                    // number becomes 0, e.g. "" gives 0L and "1500" gives 1500L.
                    submitForm()
                    savePlanViewModel?.planOptionLiveData?.value?.also { optionItem ->
                        (optionItem as InitialAmountItem).setInitial(edtInitialAmount.text.toLongOrNull() ?: 0L)
                    }
                    edtInitialAmount.setErrorState((edtInitialAmount.text?.isNullOrEmpty() ?: true))
                }

            }
        }


        override fun onCharSequenceReplaced(view: View, previous: CharSequence?, new: CharSequence?) {
            when (view.id) {
                edtFirstLastNameTh.id -> {
                    // Any change to the name field saves the form, whether or not the name is
                    // valid.
                    submitForm()
                }
            }
        }
    }

    private fun updateSubmitButton(isValid : Boolean) {
        btnSavePlan.isEnabled = isValid
        // The background always matches the enabled state: yellow when the form can be submitted,
        // light grey when it cannot.
        btnSavePlan.background = if (isValid) {
            activity!!.let { ContextCompat.getDrawable(it, R.drawable.button_round_yellow) }
        } else {
            activity!!.let { ContextCompat.getDrawable(it, R.drawable.button_round_light_grey) }
        }
    }


    private fun submitForm() {
        // Saves the current name and phone, with an empty string as the last value; the observer
        // set in onTertiaryAction then re-checks canSubmit when the bundle data changes.
        viewModel.saveBundle(
            edtFirstLastNameTh.firstText,
            edtFirstLastNameTh.secondText,
            edtPhoneNumber.text,
            "")
    }

    override fun onPrimaryAction() {
        FinalyticHandler
            .trackCustomClicked(tagName, "open", "on_load", "nter_flow", "ao_queue")
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft)
        toolbar.setNavigationOnClickListener(backClickListener)

        edtFirstLastNameTh.assignListener(formWatcher)
        edtPhoneNumber.attachListener(formWatcher)
        // The watcher is attached only when the amount is shown, so a hidden amount field never
        // validates or updates the plan option.
        edtInitialAmount.also {
            it.visibility = if (showInitialAmount) {
                it.setNonNullListener(formWatcher)
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        btnSavePlan.setOnClickListener(submitClickListener)
        // The button starts disabled until the bundle observer reports a submittable form.
        updateSubmitButton(false)

        tvSuggestDescLearnMore.also {
            // Appends the policy label to the existing text and makes only that label clickable;
            // tapping it opens the policy URL with an ex_id query added.
            val suggestText = SpannableString("${it.text} ${getString(R.string.suggest_desc_evnovel_policy)}")
            suggestText.applyClickableSpan(getString(R.string.suggest_desc_evnovel_policy)) {
                FinalyticHandler
                    .trackCustomClicked(tagName, "click_privacy_policy", "on_click", "nter_flow", "ao_queue")
                openBlog(getString(R.string.suggest_desc_evnovel_policy), "${getString(R.string.suggest_desc_evnovel_policy_url)}?ex_id=187")
            }
            it.text = suggestText
            // Without LinkMovementMethod the clickable span would not receive taps.
            it.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onTertiaryAction() {
        // Using viewLifecycleOwner removes the observer when the view is destroyed, so it never
        // touches views that are gone.
        viewModel.getBundleData().observe(viewLifecycleOwner, Observer {
            updateSubmitButton(viewModel.canSubmit(showInitialAmount, edtInitialAmount.text))
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The observer is registered before onPrimaryAction attaches the listeners and disables
        // the button.
        onTertiaryAction()
        onPrimaryAction()

    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_oa_request_id, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the flag under the key that showInitialAmount reads.
         */
        fun newInstance(isShowInitialAmount: Boolean) : RequestQueueFragment {
            val fragment = RequestQueueFragment()
            val bundle = Bundle()
            bundle.putBoolean("isShowInitialAmount", isShowInitialAmount)
            fragment.arguments = bundle
            return fragment
        }
    }
}
