/*
 * Shows the paperless form steps as a timeline list and sends the user into each step's screen.
 * The view model's step data is observed, and once everything is loaded it becomes (position,
 * state) pairs that applyStatus writes into the adapter rows. Tapping a row starts the matching
 * step activity for a result. When that activity returns, the risk score info is reloaded. The
 * sign button moves on to the signature screen only when the required steps are valid; otherwise a
 * dialog appears whose OK re-applies the statuses with validation, so unfinished rows are marked.
 */
package com.evnovel.evnovel.ui.paperless.form;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.dialog.DialogListener;
import com.evnovel.evnovel.dialog.ExplainDetailDialog;
import com.evnovel.evnovel.data.internal.TimeLine;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.ui.main.MainActivity;
import com.evnovel.evnovel.ui.paperless.form.info.PersonalFormActivity;
import com.evnovel.evnovel.ui.paperless.form.optional.OptionalFormActivity;
import com.evnovel.evnovel.ui.paperless.form.photo.PhotoPaperlessActivity;
import com.evnovel.evnovel.ui.paperless.form.risk.RiskActivity;
import com.evnovel.evnovel.ui.paperless.form.signature.SignatureActivity;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

public final class FormStatusActivity extends BaseDialogActivity {
    /**
     * Holds the last not-complete dialog built, so that its OK listener can dismiss it.
     */
    private ExplainDetailDialog dialog;
    /**
     * Created lazily by findCachedViewById; it maps view id to view.
     */
    private HashMap<Integer, View> viewCache;
    private final String tag;
    /**
     * Shared by every step launch, so that onActivityResult can tell those results apart from
     * others.
     */
    private final int requestCode;
    /**
     * Resolved on first getValue, which happens in onCreate once the activity exists and can own
     * the ViewModel.
     */
    private final Lazy<FormStatusViewModel> viewModel;
    private final Lazy<FormStatusAdapter> adapter;

    public FormStatusActivity() {
        String simpleName = FormStatusActivity.class.getSimpleName();
        tag = simpleName;
        requestCode = 1000;
        viewModel = LazyKt.lazy(() -> ViewModelProviders.of(FormStatusActivity.this).get(FormStatusViewModel.class));
        // Built on first use, and buildMainMenu supplies the row list only then. Only
        // onItemUpdated has its own behaviour; the other callbacks go to the interface defaults.
        adapter = LazyKt.lazy(() -> new FormStatusAdapter(FormStatusActivity.this,
                getViewModel().buildMainMenu(),
                new FlaggedItemListener<TimeLine>() {
                    @Override
                    public void onFlagChanged(String flag, TimeLine item) {
                        FlaggedItemListener.DefaultImpls.onFlagChanged(this, flag, item);
                    }

                    @Override
                    public void onFlaggedItemChanged(String flag, TimeLine item, int position) {
                        FlaggedItemListener.DefaultImpls.onFlaggedItemChanged(this, flag, item, position);
                    }

                    @Override
                    public void onItemUpdated(int position, TimeLine data) {
                        // The adapter passes the tapped row's position, which startFormByIndex
                        // maps to a step screen.
                        FormStatusActivity.this.startFormByIndex(position);
                    }

                    @Override
                    public void onItemRemoved(TimeLine data) {
                        FlaggedItemListener.DefaultImpls.onItemRemoved(this, data);
                    }

                    @Override
                    public void onFlagRangeChanged(String flag, int start, int end, TimeLine item) {
                        FlaggedItemListener.DefaultImpls.onFlagRangeChanged(this, flag, start, end, item);
                    }

                    @Override
                    public void onItemInserted(int position, TimeLine item) {
                        FlaggedItemListener.DefaultImpls.onItemInserted(this, position, item);
                    }
                }));
    }

    private FormStatusAdapter getAdapter() {
        return adapter.getValue();
    }

    private FormStatusViewModel getViewModel() {
        return viewModel.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paperless_form);

        // init views
        onDialogDestroyed();
        initControl();
        onDialogDetached();
    }

    @Override
    public void initControl() {
        // Logs the screen open to analytics.
        FinalyticHandler.trackCustomClicked(tag, "open", "on_load", "nter_flow", "main_oa");
        ((Toolbar) findCachedViewById(ViewIds.toolbar)).setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        ((Toolbar) findCachedViewById(ViewIds.toolbar)).setNavigationOnClickListener(view -> finish());

        RecyclerView listStatus = (RecyclerView) findCachedViewById(ViewIds.list_status);
        if (listStatus != null) {
            listStatus.setAdapter(getAdapter());
            // Vertical list with its own scrolling disabled
            listStatus.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }

        ((AppCompatButton) findCachedViewById(ViewIds.btnSignSignature)).setOnClickListener(view -> {
            // Required steps must all be valid before signing can start.
            if (getViewModel().isRequiredValid()) {
                FinalyticHandler.trackCustomClicked(tag, "click_start_oa_signature", "on_click", "nter_flow", null);
                Intent signature = new Intent(this, SignatureActivity.class);
                startActivity(signature);
            } else {
                showNotCompleteDialog();
            }
        });

        ((AppCompatButton) findCachedViewById(ViewIds.btnSaveClose)).setOnClickListener(view -> {
            FinalyticHandler.trackCustomClicked(tag, "click_save_and_close_at_main_oa", "on_click", "nter_flow", null);
            Intent mainActivity = new Intent(this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK clears the back stack, so pressing back from the
            // main screen cannot return to this form.
            mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainActivity);
        });
    }

    @Override
    public void onDialogDetached() {
        // Starts the load whose results reach the observer registered in onDialogDestroyed.
        getViewModel().loadData(this, this);
    }

    @Override
    public void onDialogDestroyed() {
        getViewModel().getStepData().observe(this, status -> {
            // Updates before the load finishes are ignored, so rows are only painted from complete
            // data. Validation is off here, so rows show their stored states without error
            // marking.
            if (getViewModel().isAllLoaded()) {
                applyStatus(status, false);
            }
        });
    }

    // Caches views looked up by id
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final ExplainDetailDialog getDialog() {
        return dialog;
    }

    /**
     * Row positions 0 to 3 map to personal info, risk, ID photo and optional work details, and
     * each launch is logged first. For example, tapping the third row (index 2) opens
     * PhotoPaperlessActivity.
     */
    public final void startFormByIndex(int index) {
        Intent intent = new Intent();
        switch (index) {
            case 0:
                FinalyticHandler.trackCustomClicked(tag, "click_start_oa_info", "on_click", "nter_flow", null);
                intent = new Intent(this, PersonalFormActivity.class);
                break;
            case 1:
                FinalyticHandler.trackCustomClicked(tag, "click_start_oa_risk", "on_click", "nter_flow", null);
                intent = new Intent(this, RiskActivity.class);
                break;
            case 2:
                FinalyticHandler.trackCustomClicked(tag, "click_start_oa_idcard", "on_click", "nter_flow", null);
                intent = new Intent(this, PhotoPaperlessActivity.class);
                break;
            case 3:
                FinalyticHandler.trackCustomClicked(tag, "click_start_oa_work", "on_click", "nter_flow", null);
                intent = new Intent(this, OptionalFormActivity.class);
                break;
            default:
                break;
        }

        // Started for a result so that onActivityResult can refresh the data when the step screen
        // closes.
        this.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code, cancel included, triggers the reload when the request code matches.
        // Other request codes only reach super.
        if (requestCode == this.requestCode) {
            // Reloads the risk score info after a step screen returns.
            getViewModel().loadRiskScoreInfo(this, this);
        }
    }

    private void showNotCompleteDialog() {
        ExplainDetailDialog.Builder builder = new ExplainDetailDialog.Builder();
        // The strings come from the context held by Contextor, not from this activity.
        builder.setTitle(Contextor.getInstance().getContext().getString(R.string.txt_error_title_not_complete_form));
        builder.setMessage(Contextor.getInstance().getContext().getString(R.string.txt_error_message_not_complete_form));
        builder.setImageSource(0);
        builder.setImageSourceWidth(R.drawable.ic_red_circle_error);
        builder.setButtonText(Contextor.getInstance().getContext().getString(R.string.btn_txt_ok));
        builder.setListener(new DialogListener() {
            @Override
            public void onNegativeClick(View v) {
                DialogListener.DefaultImpls.onNegativeClick(this, v);
            }

            @Override
            public void onNegativeClickWithDialog(View v, Dialog dialog) {
                DialogListener.DefaultImpls.onNegativeClickWithDialog(this, v, dialog);
            }

            @Override
            public void onPositiveClick(View v) {
                // Re-applies the current step data with validation on, so that incomplete steps
                // get their flagged state, and then closes the dialog.
                applyStatus(getViewModel().getCurrentStepData(), true);
                ExplainDetailDialog current = getDialog();
                if (current != null) {
                    current.dismiss();
                }
            }

            @Override
            public void onPositiveClickWithDialog(View v, Dialog dialog) {
                DialogListener.DefaultImpls.onPositiveClickWithDialog(this, v, dialog);
            }

            @Override
            public void onNeutralClick(View v) {
                DialogListener.DefaultImpls.onNeutralClick(this, v);
            }

            @Override
            public void onDismiss(Dialog dialog) {
                DialogListener.DefaultImpls.onDismiss(this, dialog);
            }

            @Override
            public void onItemSelected(int position, Dialog dialog) {
                DialogListener.DefaultImpls.onItemSelected(this, position, dialog);
            }
        });
        ExplainDetailDialog explainDialog = builder.build();

        // Stored before show so that the OK listener can reach and dismiss this dialog.
        this.dialog = explainDialog;
        if (explainDialog != null) {
            // The string is only the fragment tag that the dialog is shown under.
            explainDialog.show(this.getSupportFragmentManager(), "back_personal_id_code");
        }
    }

    private void applyStatus(FormStatusViewModel.OAStepData stepData, boolean isNeedToValidate) {
        // Each pair holds a row position and a state string. Every setItemDetail call refreshes
        // the whole list, so n pairs cause n full rebinds.
        for (Pair<Integer, String> updated : getViewModel().buildStatusItems(stepData, isNeedToValidate)) {
            getAdapter().setItemDetail(updated.getFirst(), updated.getSecond());
        }
    }
}
