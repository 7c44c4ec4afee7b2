/*
 * Shows a disclaimer with a checkbox and an accept button, and can submit the plan described by
 * its arguments. newInstance packs the plan option, risk data, goal slot, risk level and plan type
 * into the fragment arguments, and the request builders read them back under the same keys.
 * Ticking the box only recolours the button, while tapping accept with the box ticked sets a flag
 * on the activity-scoped SavePlanViewModel. saveTwsPlan picks one of two save calls by risk level
 * and, on success, swaps the success screen into contentContainer.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.saveplan

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.evnovel.evnovel.R
import com.evnovel.evnovel.ViewIds
import com.evnovel.evnovel.base2.BaseFragment
import com.evnovel.evnovel.data.api.response.plan.SavePlanDAO
import com.evnovel.evnovel.interfaces.PlanOptionInterface
import com.evnovel.evnovel.manager.tws.UserManager
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * Disclaimer screen shown before a plan is saved. Its arguments come from newInstance, and the
 * plan is validated, then saved, only when the accept button is tapped with the checkbox ticked.
 */
class FragmentSubportDisclaimer : BaseFragment(), CompoundButton.OnCheckedChangeListener {

    /**
     * Builds the save call that sends the risk level and plan type instead of risk data, with a
     * null bundle; the work runs on the io scheduler and the result is delivered on the main
     * thread.
     */
    private fun requestSavePlan(): Observable<SavePlanDAO> {
        return UserManager.getInstance().savePlanDiy(arguments!!.getInt("goalSlot"),
                arguments!!.getParcelable("planOption"),
                arguments!!.getInt("riskLevel"),
                arguments!!.getString("plantype"),
                null
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
    }

    /**
     * Builds the save call that sends the parcelled risk data rather than a risk level; it uses
     * the same threading as requestSavePlan.
     */
    private fun requestSavePlanWithRisk(): Observable<SavePlanDAO> {
        return UserManager.getInstance().savePlan(
                arguments!!.getInt("goalSlot"),
                arguments!!.getParcelable("planOption"),
                arguments!!.getParcelable("riskData"),
                null
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
    }

    /**
     * Only subscribing starts the request, so nothing is sent until the last line of the try
     * block; a failed request is logged through the error action and the screen stays as it is.
     */
    fun saveTwsPlan() {
        try {
            var observable: Observable<SavePlanDAO>? = null
            var successAction: Action1<SavePlanDAO>? = null
            var errorAction:Action1<Throwable>? = null
            // A risk level of 0 means the plan is saved together with the passed risk data
            if (arguments!!.getInt("riskLevel") == 0) {
                // Example: newInstance with riskLevel 0 lands here and uses riskData; riskLevel 3
                // takes the else branch and uses riskLevel and plantype.
                observable = requestSavePlanWithRisk()
                successAction = Action1 {
                    val planOptionInterface = arguments?.getParcelable<Parcelable>("planOption") as PlanOptionInterface

                    val transaction = fragmentManager!!.beginTransaction()
                    // Enter from the right and exit to the left, with the reverse pair used when
                    // the back stack pops.
                    transaction.setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right)
                    // The success screen gets the plan option's name and the queueId from the save
                    // response.
                    transaction.replace(R.id.contentContainer, SavePlanSuccessFragment.FACTORY.newInstance(planOptionInterface.name, it.queueId))
                    transaction.commit()
                }
                errorAction = SaveTwsPlanErrorAction
            } else {
                observable = requestSavePlan()
                successAction = Action1 {
                    val planOptionInterface = arguments?.getParcelable<Parcelable>("planOption") as PlanOptionInterface

                    val transaction = fragmentManager!!.beginTransaction()
                    transaction.setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right)
                    transaction.replace(R.id.contentContainer, SavePlanSuccessFragment.FACTORY.newInstance(planOptionInterface.name, it.queueId))
                    transaction.commit()
                }
                errorAction = DiyPlanErrorAction
            }
            observable.subscribe(successAction, errorAction)
        } catch (throwable: Exception) {
            // Catches exceptions thrown while building or subscribing, not errors delivered by the
            // request, which go to the error actions.
            Log.e(TAG, "saveTWSPlan : ${throwable.message}")
        }

    }

    /**
     * Only the accept button's colour follows the checkbox; the button stays clickable, so its
     * click handler checks the box again.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        try {
            if (isChecked) {
                (requireView().findViewById(ViewIds.btn_disclaimer_accept) as Button).setBackgroundColor(ContextCompat.getColor(activity!!, R.color.colorButton))
            } else {
                (requireView().findViewById(ViewIds.btn_disclaimer_accept) as Button).setBackgroundColor(ContextCompat.getColor(activity!!, R.color.grey))
            }
        } catch (throwable: Exception) {
            Log.e(TAG, "onCheckedChanged : ${throwable.message}")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_subport_disclaimer, container, false)
        return view!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's back arrow hands navigation to the activity's back handling.
        requireView().findViewById<Toolbar>(ViewIds.toolbar).apply {
            setNavigationIcon(R.drawable.icon_navigation_arrowleft)
            setNavigationOnClickListener {
                activity!!.onBackPressed()
            }
        }
        // This fragment is the checkbox listener, which is what calls onCheckedChanged.
        requireView().findViewById<CheckBox>(ViewIds.chk_subport_disclaimer).setOnCheckedChangeListener(this)
        requireView().findViewById<Button>(ViewIds.btn_disclaimer_accept).setOnClickListener {
            val chk = requireView().findViewById<CheckBox>(ViewIds.chk_subport_disclaimer)
            // Accepted, the plan is validated first; SavePlanActivity then calls saveTwsPlan.
            if (chk.isChecked) {
                // The ViewModel is taken from the activity, so observers in the activity see this
                // value; an unticked box does nothing.
                ViewModelProviders.of(activity!!).get(SavePlanViewModel::class.java).queryCodeVerifiedLiveData.value = true
            }
        }
    }

    companion object {

        val TAG = FragmentSubportDisclaimer::class.java.simpleName!!

        /**
         * The keys written here must match those read in the request builders; riskData may be
         * null, in which case the risk-data save sends no risk data.
         */
        fun newInstance(planOption: Parcelable, riskData: Parcelable?, goalSlot: Int, riskLevel: Int, plantype: String?): FragmentSubportDisclaimer {
            val fragment = FragmentSubportDisclaimer()
            val args = Bundle()
            args.putParcelable("planOption", planOption)
            args.putParcelable("riskData", riskData)
            args.putInt("goalSlot", goalSlot)
            args.putInt("riskLevel", riskLevel)
            args.putString("plantype", plantype)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * A stateless singleton shared by every instance; only its log prefix differs from
     * DiyPlanErrorAction.
     */
    private object SaveTwsPlanErrorAction : Action1<Throwable> {
        override fun call(throwable: Throwable) {
            Log.e(TAG, "saveTWSPlan : ${throwable.message}")
        }
    }

    private object DiyPlanErrorAction : Action1<Throwable> {
        override fun call(throwable: Throwable) {
            Log.e(TAG, "requestSaveDIYPlanTWS : ${throwable.message}")
        }
    }
}
