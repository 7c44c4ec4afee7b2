/*
 * Shows the menu of steps, opens the form for a tapped step, and once the step check passes sends
 * the user to sign and then submits. onCreate registers every LiveData observer first, then wires
 * the toolbar, list and send button, and only then asks the step view model for the required info,
 * so its results meet observers already in place. Step forms return under request code 1000 and
 * trigger a fresh info fetch. The signature screen returns under 1001 and, on RESULT_OK, starts
 * the submit chain. That chain uploads each photo path the answers hold, one at a time, passes
 * each returned server path to the submit view model, then posts the answers and moves to the main
 * screen on success.
 */
package com.evnovel.evnovel.ui.paperless.segregate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.base2.ProgressListener;
import com.evnovel.evnovel.data.api.response.paperless.SegregateStepShowMenuDAO;
import com.evnovel.evnovel.data.database.converters.SegregateRequiredInfo;
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalCardPhotoDao;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.ui.main.MainActivity;
import com.evnovel.evnovel.ui.paperless.form.photo.PhotoPaperlessActivity;
import com.evnovel.evnovel.ui.paperless.form.risk.RiskActivity;
import com.evnovel.evnovel.ui.paperless.form.signature.SignatureActivity;
import com.evnovel.evnovel.ui.paperless.segregate.form.child.IncomeCountryAndChildFormActivity;
import com.evnovel.evnovel.ui.paperless.segregate.form.fatca.FatcaActivity;
import com.evnovel.evnovel.ui.paperless.segregate.form.send.SubmitSegregateAccountViewModel;
import com.evnovel.evnovel.util.format.PaperlessFormKt;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SegregateActivity extends BaseDialogActivity {
    /**
     * Simple class name, sent as the screen label with the analytics events.
     */
    private final String tag;
    /**
     * Every step form is started with 1000; the signature screen uses requestCode + 1 (1001),
     * which lets onActivityResult tell them apart.
     */
    private final int requestCode;
    private HashMap viewCache;
    /**
     * Created on first access from the activity-scoped ViewModelProvider, so the same instance
     * outlives configuration changes.
     */
    private final Lazy viewModel;
    private final SegregateViewModel getViewModel() {
        return (SegregateViewModel)this.viewModel.getValue();
    }

    /** Sends the saved answers once the signature step returns done. */
    private SubmitSegregateAccountViewModel getSubmitViewModel() {
        // Not stored: each call asks the activity's ViewModelProvider, which returns the same
        // instance while the activity's ViewModel store lives, so the observers and
        // onActivityResult share one object.
        return ViewModelProviders.of(this).get(SubmitSegregateAccountViewModel.class);
    }

    /**
     * Builds the rows with their completion status from the held menu data and required info,
     * passing this activity along. The sub-header is formatted with the row count, e.g. four rows
     * give the argument "4".
     */
    private final void loadStandardMenu() {
        SegregateStepAdapter stepAdapter = this.adapter;
        SegregateViewModel segregateViewModel = this.getViewModel();
        SegregateStepShowMenuDAO menuData = this.getViewModel().getSegregateDataOrDefault();
        SegregateRequiredInfo requiredInfo = this.getViewModel().getSegregateInfoValue();
        stepAdapter.setItems(segregateViewModel.buildMenuStepsWithStatus(menuData, requiredInfo, this));
        TextView titleView = (AppCompatTextView)this.getCachedView(ViewIds.tvTitleSegregateSubMain);
        titleView.setText(this.getString(R.string.txt_segregate_step_sub_header, String.valueOf(stepAdapter.getItems().size())));
    }

    /**
     * Used on the refresh branch: hides the progress indicator and builds rows straight from the
     * delivered menu data; loadStandardMenu then replaces them with the status-aware rows.
     */
    private final void loadMenuFromDao(SegregateStepShowMenuDAO data) {
        this.dismissProgress();
        SegregateStepAdapter stepAdapter = this.adapter;
        SegregateViewModel segregateViewModel = this.getViewModel();
        stepAdapter.setItems(segregateViewModel.buildMenuSteps(data));
        TextView titleView = (AppCompatTextView)this.getCachedView(ViewIds.tvTitleSegregateSubMain);
        titleView.setText(this.getString(R.string.txt_segregate_step_sub_header, String.valueOf(stepAdapter.getItems().size())));
    }

    /**
     * Builds rows from the held menu data and required info without passing the activity; used on
     * the non-refresh branch right before goNext checks completeness.
     */
    private final void loadMenuFromState() {
        SegregateStepAdapter stepAdapter = this.adapter;
        SegregateViewModel segregateViewModel = this.getViewModel();
        SegregateStepShowMenuDAO menuData = this.getViewModel().getSegregateDataOrDefault();
        SegregateRequiredInfo requiredInfo = this.getViewModel().getSegregateInfoValue();
        stepAdapter.setItems(segregateViewModel.buildMenuStepsFromContext(menuData, requiredInfo));
        TextView titleView = (AppCompatTextView)this.getCachedView(ViewIds.tvTitleSegregateSubMain);
        titleView.setText(this.getString(R.string.txt_segregate_step_sub_header, String.valueOf(stepAdapter.getItems().size())));
    }

    @Override
    public void onDialogAttached() {
        super.onDialogAttached();
        ((Toolbar)this.getCachedView(ViewIds.toolbarSegregateStep)).setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        ((Toolbar)this.getCachedView(ViewIds.toolbarSegregateStep)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                SegregateActivity.this.onBackPressed();
            }
        });
        // The row click handler and the adapter are wired only when the layout has this view;
        // without it the list stays empty and taps go nowhere.
        RecyclerView stepRecyclerView = (RecyclerView)this.getCachedView(ViewIds.rvSegregateStep);
        if (stepRecyclerView != null) {
            stepRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The adapter passes the tapped row's type. Each known type opens its form under
            // requestCode, so returning from any form refetches the required info.
            this.adapter.setOnItemClickListener(new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer value) {
                    // Unboxes the Kotlin function argument and hands it to the int overload below.
                    this.invoke(value.intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(int stepType) {
                    Intent intent;
                    // Types 1, 3 and 4 break to the shared start below; type 2 starts FATCA itself
                    // with no extras; any other type does nothing.
                    switch(stepType) {
                        case 1:
                            intent = new Intent(SegregateActivity.this, IncomeCountryAndChildFormActivity.class);
                            // Both flags are read from the view model's menu data at tap time.
                            intent.putExtra("require_income_form", SegregateActivity.this.getViewModel().getSegregateDataOrDefault().getNeedCountrySourceIncomeInfo());
                            intent.putExtra("require_children", SegregateActivity.this.getViewModel().getSegregateDataOrDefault().getNeedChildrenInfo());
                            break;
                        case 2:
                            intent = new Intent(SegregateActivity.this, FatcaActivity.class);
                            SegregateActivity.this.startActivityForResult(intent, SegregateActivity.this.requestCode);
                            return;
                        case 3:
                            intent = new Intent(SegregateActivity.this, RiskActivity.class);
                            // The same marker extra, whose value repeats its key, also goes to the
                            // photo and signature screens.
                            intent.putExtra("segregate_new_oa_mandatory", "segregate_new_oa_mandatory");
                            break;
                        case 4:
                            intent = new Intent(SegregateActivity.this, PhotoPaperlessActivity.class);
                            intent.putExtra("segregate_new_oa_mandatory", "segregate_new_oa_mandatory");
                            break;
                        default:
                            return;
                    }

                    SegregateActivity.this.startActivityForResult(intent, SegregateActivity.this.requestCode);
                }
            });
            stepRecyclerView.setAdapter(this.adapter);
            // Keeps the list from taking part in nested scrolling with its parent.
            stepRecyclerView.setNestedScrollingEnabled(false);
        }

        ((AppCompatButton)this.getCachedView(ViewIds.btnSendData)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FinalyticHandler.trackCustomClicked(SegregateActivity.this.tag, "click_sent_information", "on_click", "nter_flow", "plan_create_sg_step");
                // The send button asks with false, while start-up asks with true. The
                // segregateData observer picks its branch from getRefreshState, and only the
                // branch where that state is not TRUE reaches goNext.
                SegregateActivity.this.getViewModel().loadSegregateInfo(false);
                SegregateViewModel segregateViewModel = SegregateActivity.this.getViewModel();
                SegregateActivity activity = SegregateActivity.this;
                segregateViewModel.getSegregateInfoData(activity, activity);
            }
        });
    }

    @Override
    public void onDialogDetached() {
        super.onDialogDetached();
        // Initial fetch; the observers from onDialogDestroyed are already registered when its
        // results arrive.
        this.getViewModel().loadSegregateInfo(true);
        this.getViewModel().getSegregateInfoData(this, this);
    }

    @Override
    public void onDialogDestroyed() {
        super.onDialogDestroyed();
        // This is Kotlin's default-argument helper. Mask 1 makes the interface's default replace
        // the first argument, so the false passed here is not the value used. The indicator stays
        // until one of the handlers below calls dismissProgress.
        ProgressListener.DefaultImpls.showProgress$default(this, false, 1, null);
        this.getViewModel().getSegregateData().observe(this, new Observer<SegregateStepShowMenuDAO>() {
            @Override
            public final void onChanged(SegregateStepShowMenuDAO menuData) {
                // Null emissions are ignored. A TRUE refresh state only redraws the rows; FALSE or
                // null rebuilds them and moves on through goNext.
                if (menuData != null) {
                    if (Intrinsics.areEqual((Boolean)SegregateActivity.this.getViewModel().getRefreshState().getValue(), Boolean.TRUE)) {
                        SegregateActivity.this.loadMenuFromDao(menuData);
                        SegregateActivity.this.loadStandardMenu();
                    } else {
                        SegregateActivity.this.loadMenuFromState();
                        SegregateActivity.this.goNext();
                    }
                }

            }
        });
        this.getViewModel().getErrorState().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean failed) {
                SegregateActivity.this.dismissProgress();
                SegregateActivity activity = SegregateActivity.this;
                String header = activity.getString(R.string.txt_segregate_step_menu_dialog__fail_header);
                String detail = SegregateActivity.this.getString(R.string.txt_segregate_step_menu_dialog_fail_detail);
                String close = SegregateActivity.this.getString(R.string.txt_segregate_step_menu_dialog_fail_close);
                activity.showErrorMessageDialogClosePage(header, detail, close, R.drawable.ic_suitability_red_error);
            }
        });
        this.getViewModel().getSegregateInfoLiveData().observe(this, new Observer<SegregateRequiredInfo>() {
            @Override
            public final void onChanged(SegregateRequiredInfo requiredInfo) {
                // loadStandardMenu reads the required info from the view model, not from the
                // emitted value.
                SegregateActivity.this.loadStandardMenu();
            }
        });
        // Submission: the photos taken on the phone are uploaded one after another, their server
        // paths join the saved answers (with the signature), which go to the backend; then the
        // user goes to the main screen; a refusal shows the backend's messages.
        final SubmitSegregateAccountViewModel submit = this.getSubmitViewModel();
        // observeNew keeps values already held in the view model, such as ones kept over a
        // rotation, from restarting the uploads or the submission. When the answers arrive, the
        // scan starts at the front photo.
        observeNew(submit.getSegregateLiveData(), info -> uploadPhotoOrSubmit(submit, 0));
        // Each upload result passes the held answers, the returned server path and its photo type
        // to applyPhotoPath, then resumes the scan at the next index. For example, after the front
        // upload, index 1 checks the back photo.
        observeNew(submit.getIdFrontUpload(), uploaded -> {
            submit.applyPhotoPath(submit.getSegregateValue(), uploaded.getFilePath(), PHOTO_TYPES[0]);
            uploadPhotoOrSubmit(submit, 1);
        });
        observeNew(submit.getIdBackUpload(), uploaded -> {
            submit.applyPhotoPath(submit.getSegregateValue(), uploaded.getFilePath(), PHOTO_TYPES[1]);
            uploadPhotoOrSubmit(submit, 2);
        });
        observeNew(submit.getSelfieUpload(), uploaded -> {
            submit.applyPhotoPath(submit.getSegregateValue(), uploaded.getFilePath(), PHOTO_TYPES[2]);
            uploadPhotoOrSubmit(submit, 3);
        });
        // This handler does not resume the chain. It only dismisses progress and shows the upload
        // failure dialog.
        submit.getUploadErrorLiveData().observe(this, type -> {
            dismissProgress();
            showErrorMessageDialog(getString(R.string.txt_segregate_step_menu_dialog__fail_header),
                    getString(R.string.txt_segregate_step_menu_dialog_upload_fail_detail),
                    getString(R.string.txt_segregate_step_menu_dialog_fail_close), R.drawable.ic_suitability_red_error);
        });
        submit.getSavedSegregateLiveData().observe(this, saved -> {
            dismissProgress();
            // FLAG_ACTIVITY_CLEAR_TASK empties the task, so Back cannot return to the steps after
            // a successful save.
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        });
        submit.getErrorResponseLiveData().observe(this, error -> {
            dismissProgress();
            // The messages returned by parseErrorMessages are joined one per line into the dialog
            // body.
            showErrorMessageDialog(getString(R.string.txt_segregate_step_menu_dialog__fail_header),
                    android.text.TextUtils.join("\n", submit.parseErrorMessages(error)),
                    getString(R.string.txt_segregate_step_menu_dialog_fail_close), R.drawable.ic_suitability_red_error);
        });
    }

    /**
     * The order must match the indexes used in uploadPhotoOrSubmit and in the three upload
     * observers: 0 front, 1 back, 2 selfie.
     */
    private static final String[] PHOTO_TYPES = {"photo_id_front", "photo_id_back", "photo_selfie"};

    /** Observes only values set after this call, skipping the one already held. */
    private <T> void observeNew(LiveData<T> liveData, final Observer<T> observer) {
        // LiveData hands its current value to each new observer, so a value held at registration
        // would fire at once. The one-element array lets the lambda clear the flag after skipping
        // that single delivery. A held null is not skipped.
        final boolean[] skip = {liveData.getValue() != null};
        liveData.observe(this, value -> {
            if (skip[0]) {
                skip[0] = false;
                return;
            }
            observer.onChanged(value);
        });
    }

    /** Uploads the first photo from index on that the phone holds, or sends the answers when none is left. */
    private void uploadPhotoOrSubmit(SubmitSegregateAccountViewModel submit, int index) {
        PaperlessPersonalCardPhotoDao photos = submit.getSegregateValue().getEkyc();
        // Example: at index 0 with the front path empty and the back set, the back photo uploads
        // as photo_id_back. Its observer then calls back with index 2, and with no selfie path the
        // answers are submitted. With a null ekyc record the loop does not run and the answers go
        // out at once. Only one upload is started per call.
        for (int i = index; photos != null && i < PHOTO_TYPES.length; i++) {
            String path = i == 0 ? photos.getOnlineIdPhotoFrontTemp() : i == 1 ? photos.getOnlineIdPhotoBackTemp() : photos.getOnlineSelfieTemp();
            if (path != null && !path.isEmpty()) {
                submit.uploadPhoto(path, PHOTO_TYPES[i]);
                return;
            }
        }
        submit.submitSegregateData(submit.getSegregateValue());
    }

    // Looks a view up once and keeps it by id for later calls.
    public View getCachedView(int resId) {
        if(viewCache == null){
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(resId);
        // A null from findViewById is stored, but it reads back as absent, so that id is searched
        // again on the next call.
        if ( view == null) {
            view = findViewById(resId);
            viewCache.put(resId, view);
        }
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from a step form, even a cancelled one, refetches the required info.
        if (requestCode == this.requestCode) {
            this.getViewModel().getSegregateInfoData(this, this);
        } else if (requestCode == this.requestCode + 1 && resultCode == RESULT_OK) {
            ProgressListener.DefaultImpls.showProgress$default(this, false, 1, null);
            this.getSubmitViewModel().getSegregateInfoData(this, this);
        }

    }

    private final void goNext() {
        Intent intent;
        // An incomplete check shows the dialog in the else branch and stays on the menu.
        if (PaperlessFormKt.isStepComplete(this.getViewModel().getSegregateInfoValue(), this.getViewModel().getSegregateDataOrDefault())) {
            // With an empty menu list, signing is skipped and the user goes straight to the main
            // screen with the task cleared.
            if (this.getViewModel().getMenuList().size() > 0) {
                FinalyticHandler.trackCustomClicked(this.tag, "click_start_oa_signature", "on_click", "nter_flow", null);
                intent = new Intent(this, SignatureActivity.class);
                intent.putExtra("need_ekyc_segregate", getViewModel().isEkycRequired());
                intent.putExtra("segregate_new_oa_mandatory", "segregate_new_oa_mandatory");
                // The signature step returns RESULT_OK once signed; onActivityResult submits.
                this.startActivityForResult(intent, this.requestCode + 1);
                return;
            } else {
                intent = (new Intent(this, MainActivity.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

            this.startActivity(intent);
        } else {
            String header = this.getString(R.string.txt_segregate_step_menu_dialog_header);
            String detail = this.getString(R.string.txt_segregate_step_menu_dialog_detail);
            String close = this.getString(R.string.txt_segregate_step_menu_dialog_close);
            showErrorMessageDialog(header, detail, close, R.drawable.ic_suitability_red_error);
        }

    }

    /**
     * One adapter serves the list and all three loaders; setItems redraws it through its
     * observable delegate.
     */
    private SegregateStepAdapter adapter = new SegregateStepAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_segregate);
        // Observers are registered first so the fetch in onDialogDetached finds them in place;
        // onDialogAttached wires the views in between.
        this.onDialogDestroyed();
        this.onDialogAttached();
        this.onDialogDetached();
    }

    public SegregateActivity() {
        String simpleName = SegregateActivity.class.getSimpleName();
        this.tag = simpleName;
        this.requestCode = 1000;
        // Lazy, so the ViewModelProvider is asked only after the activity is constructed.
        this.viewModel = LazyKt.lazy(new Function0<SegregateViewModel>() {
            @Override
            public final SegregateViewModel invoke() {
                return (SegregateViewModel) ViewModelProviders.of(SegregateActivity.this).get(SegregateViewModel.class);
            }
        });
    }
}
