/*
 * Shows the ATS disclaimer with a checkbox that enables the accept button; on accept it saves the
 * choice and opens BankAtsManagementActivity. onCreate sets the layout and then calls
 * onDialogDestroyed, which registers observers on the view model's three LiveData values. It then
 * calls onDialogAttached, which logs an open event, wires the checkbox, accept and back buttons,
 * and starts the restore and the fetch. The observers are in place before those values are set, so
 * the restored flag, the disclaimer text and any error reach the screen. Views are looked up
 * through a per-activity cache.
 */
package com.evnovel.evnovel.ui.paperless.atsmanagement.termcondition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.paperless.PaperlessDisclaimerDao;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.ui.paperless.atsmanagement.bankmanagement.BankAtsManagementActivity;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class BankTermAndConditionActivity
        extends BaseDialogActivity {

    /**
     * Set in the constructor to the class's simple name, "BankTermAndConditionActivity", and
     * passed as the first argument of each analytics call.
     */
    private final String tag;
    /**
     * Created on first use through getViewModel; ViewModelProviders keeps one instance per
     * activity, and that instance survives configuration changes.
     */
    private final Lazy viewModel =
            LazyKt.lazy(
                    (new Function0<BankTermAndConditionViewModel>() {
                        @Override
                        public BankTermAndConditionViewModel invoke() {
                            return ViewModelProviders.of(BankTermAndConditionActivity.this).get(BankTermAndConditionViewModel.class);
                        }
                    }));
    /**
     * Created lazily by findCachedViewById and keyed by the boxed view id.
     */
    private HashMap viewCache;

    @Override
    public void onDialogAttached() {

        // Logged once per call of onDialogAttached, which onCreate makes once per created
        // activity.
        FinalyticHandler.trackCustomClicked(
                tag,
                "open",
                "on_load",
                "nter_flow",
                "ats_disclaimer");

        ((CheckBox) this.findCachedViewById(ViewIds.checkboxAcceptAts))
                .setOnCheckedChangeListener(
                        (new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public final void onCheckedChanged(CompoundButton button, boolean checked) {
                                Button btnAtsAccept = (AppCompatButton) BankTermAndConditionActivity.this.findCachedViewById(ViewIds.btnAtsAccept);
                                // The accept button follows the checkbox, so unticking disables it
                                // again. This also fires when the acceptedState observer sets the
                                // box, so a restored true enables the button.
                                btnAtsAccept.setEnabled(checked);
                            }
                        }));

        ((AppCompatButton) this.findCachedViewById(ViewIds.btnAtsAccept))
                .setOnClickListener(
                        (new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {

                                // Two events are logged on each accept click, before the choice is
                                // saved.
                                FinalyticHandler.trackCustomClicked(
                                        tag,
                                        "click_submit_ats_disclaimer",
                                        "on_click",
                                        "nter_flow",
                                        null);

                                FinalyticHandler.trackCustomClicked(
                                        tag,
                                        "click_agree_consent",
                                        "on_click",
                                        "nter_flow",
                                        "plan_create_sg_step");

                                BankTermAndConditionViewModel currentViewModel =
                                        BankTermAndConditionActivity.getViewModelFrom(BankTermAndConditionActivity.this);
                                CheckBox checkboxAcceptAts = (CheckBox) BankTermAndConditionActivity.this.findCachedViewById(ViewIds.checkboxAcceptAts);
                                // The value saved is read from the box at click time.
                                currentViewModel.saveAcceptance(checkboxAcceptAts.isChecked());
                                Intent intent = new Intent(BankTermAndConditionActivity.this, BankAtsManagementActivity.class);
                                // No finish call follows, so this screen stays on the back stack
                                // under the management screen.
                                BankTermAndConditionActivity.this.startActivity(intent);
                            }
                        }));

        ((AppCompatImageButton) this.findCachedViewById(ViewIds.btnBack))
                .setOnClickListener(
                        (new View.OnClickListener() {
                            @Override
                            public final void onClick(View it) {
                                // Going back leaves the stored acceptance unchanged.
                                BankTermAndConditionActivity.this.onBackPressed();
                            }
                        }));

        // The stored acceptance is restored first, then the disclaimer text is requested. Both
        // results, and a failed request's error, arrive through the observers registered in
        // onDialogDestroyed.
        this.getViewModel().restoreAcceptance();
        // Each call issues a new request.
        this.getViewModel().fetchDisclaimer();
    }

    @Override
    public void onDialogDestroyed() {

        // Registered with this activity as owner, so updates arrive only while it is at least
        // started, and the observers are removed when it is destroyed.
        getViewModel().getDisclaimerData().observe(
                this,
                (new Observer<PaperlessDisclaimerDao>() {
                    @Override
                    public final void onChanged(PaperlessDisclaimerDao paperlessDisclaimerDao) {
                        TextView tvDisclaimerAts = (TextView) BankTermAndConditionActivity.this.findCachedViewById(ViewIds.tvDisclaimerAts);
                        String description;
                        // A null response or a null description clears the text to an empty
                        // string.
                        tvDisclaimerAts.setText(
                                paperlessDisclaimerDao != null && (description = paperlessDisclaimerDao.getDescription()) != null
                                        ? description : "");
                    }
                }));

        getViewModel().getAcceptedState().observe(
                this,
                (new Observer<Boolean>() {
                    @Override
                    public final void onChanged(Boolean agreed) {
                        CheckBox checkboxAcceptAts = (CheckBox) BankTermAndConditionActivity.this.findCachedViewById(ViewIds.checkboxAcceptAts);
                        // Null counts as unchecked. Setting the box fires the change listener,
                        // which enables or disables the accept button to match.
                        checkboxAcceptAts.setChecked(agreed != null ? agreed.booleanValue() : false);
                    }
                }));

        getViewModel().getErrorData().observe(
                this,
                (new Observer<BaseErrorResponseLegacy>() {
                    @Override
                    public final void onChanged(BaseErrorResponseLegacy errorResponse) {
                        // Each error value is passed to showErrorResponse together with this
                        // activity.
                        showErrorResponse(BankTermAndConditionActivity.this, errorResponse);
                    }
                }));
    }

    // Looks up views by id once and keeps them for later calls.
    public View findCachedViewById(int id) {
        // A hit returns the stored view; a miss calls findViewById and stores the result. A null
        // result is stored too, but it reads as a miss, so it is looked up again on the next call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public final String getTag() {
        return this.tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the observers and onDialogAttached look up views.
        this.setContentView(R.layout.activity_bank_term_and_condition);
        // Observers go first so they are in place before restoreAcceptance and fetchDisclaimer set
        // values.
        this.onDialogDestroyed();
        this.onDialogAttached();
    }

    public BankTermAndConditionActivity() {
        super();
        String simpleName = BankTermAndConditionActivity.class.getSimpleName();
        this.tag = simpleName;
    }

    /**
     * Static accessor that lets the anonymous listener classes reach the private getViewModel.
     */
    public static final BankTermAndConditionViewModel getViewModelFrom(BankTermAndConditionActivity activity) {
        return activity.getViewModel();
    }

    private final BankTermAndConditionViewModel getViewModel() {
        // The first call creates the view model; later calls return the same instance.
        return (BankTermAndConditionViewModel) viewModel.getValue();
    }
}
