/*
 * Drives a progress screen that saves a paperless account-opening form. It asks the view model for
 * the user's account status. If no account exists yet, it loads the stored optional, personal,
 * risk and card-photo data through a chain of LiveData observers, uploads ID photos that are not
 * yet uploaded, and submits the account request. When optional data is present, an optional-info
 * request follows. Each observer starts the next view-model call and moves the circular progress
 * view to a fixed percentage. Success, an existing account or any optional-step outcome ends at
 * the main screen in a fresh task, while a create-account error shows a popup whose button closes
 * this screen.
 */
package com.evnovel.evnovel.ui.paperless.form.save;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import at.grabner.circleprogress.CircleProgressView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.dialog.DialogListener;
import com.evnovel.evnovel.dialog.ExplainDetailDialog;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.paperless.OAStatusResponse;
import com.evnovel.evnovel.data.api.response.paperless.PaperlessCreateAccountResponse;
import com.evnovel.evnovel.data.api.response.paperless.PaperlessOpenAccountDao;
import com.evnovel.evnovel.data.api.response.paperless.PaperlessOpenAccountOptionalDao;
import com.evnovel.evnovel.data.api.response.paperless.UploadPhotoResponse;
import com.evnovel.evnovel.data.database.entity.PaperlessOptionalInfoDao;
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalCardPhotoDao;
import com.evnovel.evnovel.data.database.entity.PaperlessPersonalInfoDao;
import com.evnovel.evnovel.data.database.entity.PaperlessRiskAssessmentDao;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.analytics.EventLogger;
import com.evnovel.evnovel.ui.main.MainActivity;
import com.evnovel.evnovel.util.format.PaperlessFormKt;
import com.evnovel.evnovel.util.Logger;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Full-screen dialog-style activity whose whole job is to run the save pipeline once on creation
 * and then leave, either to the main screen or back to the caller.
 */
public final class SaveMandatoryActivity extends BaseDialogActivity {
    /**
     * Holds the view model until first use, so it is only resolved through the ViewModelProvider
     * once the activity exists and then reused by every observer.
     */
    private final Lazy viewModelLazy;
    /**
     * Lazily created map from view id to the View found for it, filled by findCachedView.
     */
    private HashMap viewCache;
    /**
     * Simple class name, used as the fragment tag when the error popup is shown.
     */
    private final String tag;
    /**
     * Set only by showMandatoryPopup; mandatoryErrorPopupOf throws if it is read before that.
     */
    private ExplainDetailDialog mandatoryErrorPopup;

    /**
     * Only captures the tag and installs the lazy initializer; nothing touches the view model
     * until getViewModel is first called.
     */
    public SaveMandatoryActivity() {
        String simpleName = SaveMandatoryActivity.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "SaveMandatoryActivity::class.java.simpleName");
        this.tag = simpleName;
        // Lazily resolves the view model from the activity's ViewModelProvider
        final class ViewModelInitializer extends Lambda<SaveMandatoryViewModel>
                implements Function0<SaveMandatoryViewModel> {
            ViewModelInitializer() {
                super(0);
            }

            @Override
            public final SaveMandatoryViewModel invoke() {
                return ViewModelProviders.of(SaveMandatoryActivity.this).get(SaveMandatoryViewModel.class);
            }
        }
        // The lambda runs on the first getValue call, which happens after onCreate has attached
        // the activity, so ViewModelProviders.of(this) has a lifecycle to scope to.
        this.viewModelLazy = LazyKt.lazy((Function0) (new ViewModelInitializer()));
    }

    /**
     * Every observer and helper goes through this, so all of them share one view model instance
     * and its LiveData.
     */
    private final SaveMandatoryViewModel getViewModel() {
        return (SaveMandatoryViewModel) this.viewModelLazy.getValue();
    }

    /**
     * Builds a non-cancelable error dialog that lists the view model's current error messages; its
     * only real action dismisses the dialog and ends this activity, returning the user to the form
     * to correct it.
     */
    private final void showMandatoryPopup() {
        ExplainDetailDialog.Builder builder = new ExplainDetailDialog.Builder();
        builder.setTitle("ข้อมูลบางส่วนผิดพลาด");
        builder.setMessage("พบข้อมูลบางส่วนผิดพลาด ดังนี้");
        builder.setButtonText("กลับไปแก้ไข");
        // The list is read when the popup is built, so it reflects the errors present when the
        // create-account error arrives.
        builder.setErrorList(this.getViewModel().getErrorMessages());
        // The user cannot dismiss it with back or outside taps; the button is the only way out,
        // which guarantees finish() runs.
        builder.setCancelable(false);
        builder.setImageSourceWidth(R.drawable.ic_red_circle_error);
        // Only onPositiveClick has custom behavior; every other callback forwards to the
        // interface's default implementations.
        builder.setListener(new DialogListener() {
            @Override
            public void onPositiveClick(View v) {
                Intrinsics.checkParameterIsNotNull(v, "v");
                // Goes through the static accessor because this anonymous class cannot read the
                // private field directly; it throws if the popup was never stored.
                DialogFragment dialogFragment = SaveMandatoryActivity.mandatoryErrorPopupOf(SaveMandatoryActivity.this);
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }

                // Closing the activity after dismissal returns to the screen that started this
                // one.
                SaveMandatoryActivity.this.finish();
            }

            @Override
            public void onCancel(Dialog dialog) {
                DialogListener.DefaultImpls.onCancel(this, dialog);
            }

            @Override
            public void onShow(View v) {
                Intrinsics.checkParameterIsNotNull(v, "v");
                DialogListener.DefaultImpls.onShow(this, v);
            }

            @Override
            public void onNegativeButtonClick(View v, Dialog dialog) {
                Intrinsics.checkParameterIsNotNull(v, "v");
                DialogListener.DefaultImpls.onNegativeButtonClick(this, v, dialog);
            }

            @Override
            public void onPositiveButtonClick(View v, Dialog dialog) {
                Intrinsics.checkParameterIsNotNull(v, "v");
                DialogListener.DefaultImpls.onPositiveButtonClick(this, v, dialog);
            }

            @Override
            public void onNegativeClick(View v) {
                Intrinsics.checkParameterIsNotNull(v, "v");
                DialogListener.DefaultImpls.onNegativeClick(this, v);
            }

            @Override
            public void onItemClick(int position, Dialog dialog) {
                DialogListener.DefaultImpls.onItemClick(this, position, dialog);
            }
        });
        // The built dialog is stored first so the click listener can find it later to dismiss it.
        ExplainDetailDialog popup = builder.build();
        this.mandatoryErrorPopup = popup;
        // A null build throws UninitializedPropertyAccessException here, so execution only reaches
        // show with a non-null popup.
        if (popup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("popupMandatoryError");
        }

        if (popup != null) {
            popup.show(this.getSupportFragmentManager(), this.tag);
        }

    }

    private final void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity becomes the root of a fresh task, and this screen and everything under it
        // leave the back stack, so pressing back from main never returns here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
    }

    /**
     * Sends the create-account request only when all three parts pass their completeness checks
     * and the mapped request object is present; otherwise nothing is sent and no further observer
     * fires, so progress stays where it was.
     */
    private final void submitOpenAccount(PaperlessPersonalInfoDao personalInfo, PaperlessRiskAssessmentDao riskInfo, PaperlessPersonalCardPhotoDao photoDao) {
        // The completeness checks run before the explicit null checks below, so a null input is
        // expected to fail here first; the throwNpe calls only fire if a check passes a null.
        if (PaperlessFormKt.isPersonalInfoComplete(personalInfo) &&
                PaperlessFormKt.isRiskInfoComplete(riskInfo) &&
                PaperlessFormKt.isCardPhotoComplete(photoDao)) {
            PaperlessOpenAccountDao dao = new PaperlessOpenAccountDao();
            if (personalInfo == null) {
                Intrinsics.throwNpe();
            }
            if (riskInfo == null) {
                Intrinsics.throwNpe();
            }
            if (photoDao == null) {
                Intrinsics.throwNpe();
            }
            // Fills the empty request object in place from the personal, risk and photo data.
            PaperlessFormKt.toOpenAccountDao(dao, personalInfo, riskInfo, photoDao);
            // A request that fails this check is only logged; the screen stays open with no error
            // shown.
            if (PaperlessFormKt.isDaoPresent(dao)) {
                this.getViewModel().createPaperlessAccount(dao);
            } else {
                Logger.log("oa is not valid");
            }

        }

    }

    /**
     * Second stage after the main account exists: it either sends the optional data tied to the
     * new account and customer codes or, if that data is incomplete, records a partial-finish
     * event and goes straight to main.
     */
    private final void submitOptionalAccount(String accountCode, String customerCode, PaperlessPersonalInfoDao personalInfo) {
        // Reads the optional info from the view model again rather than taking it as a parameter,
        // so it uses whatever value the LiveData holds at this moment.
        if (PaperlessFormKt.isOptionalInfoComplete((PaperlessOptionalInfoDao) this.getViewModel().getOptionalInfo().getValue())) {
            EventLogger eventLogger = EventLogger.instance;
            Contextor contextor = Contextor.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
            Context context = contextor.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");
            eventLogger.logBrazeEvent(context, "wt_finish_paperless_complete");
            PaperlessOpenAccountOptionalDao dao = new PaperlessOpenAccountOptionalDao();
            // The completeness check above already saw this value, so it is expected to be
            // non-null here; a null still throws NullPointerException.
            Object optionalInfo = this.getViewModel().getOptionalInfo().getValue();
            if (optionalInfo == null) {
                Intrinsics.throwNpe();
            }

            Intrinsics.checkExpressionValueIsNotNull(optionalInfo, "viewModel.paperlessOptionalDao.value!!");
            // The account and customer codes come from the create-account response, which links
            // the optional request to the account just created.
            PaperlessFormKt.toOptionalAccountDao(dao, accountCode, customerCode, personalInfo, (PaperlessOptionalInfoDao) optionalInfo);
            this.getViewModel().createPaperlessAccountOptional(dao);
        } else {
            EventLogger eventLogger = EventLogger.instance;
            Contextor contextor = Contextor.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
            Context context = contextor.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");
            eventLogger.logBrazeEvent(context, "wt_finish_paperless_partial");
            ((CircleProgressView) this.findCachedView(ViewIds.circleView)).setValueAnimated(100.0F);
            // The partial path sets progress to 100 and leaves directly, because no optional
            // request will produce a callback to do it.
            this.navigateToMain();
        }

    }

    /**
     * Starts the pipeline: shows 1% progress and requests the account status, whose result or
     * error is handled by observers that must already be registered.
     */
    @Override
    public void onDialogAttached() {
        super.onDialogAttached();
        ((CircleProgressView) this.findCachedView(ViewIds.circleView)).setValueAnimated(1.0F);
        // The result arrives through getOaStatus or getOaStatusError, both observed in
        // onDialogDestroyed.
        this.getViewModel().getUserOAStatus();
    }

    /**
     * Registers every observer of the pipeline. Each one reacts to one LiveData and starts the
     * next view-model step, so the call order is driven entirely by which result arrives.
     */
    @Override
    public void onDialogDestroyed() {
        super.onDialogDestroyed();
        // A null response, or one with neither a customer reference nor a customer code, means no
        // account yet, so loading of the stored form data begins. Any existing reference or code
        // sends the user straight to main.
        this.getViewModel().getOaStatus().observe(this, new Observer<OAStatusResponse>() {
            @Override
            public final void onChanged(OAStatusResponse it) {
                // Both fields must be null to continue; for example, a response with only a
                // customer code set still goes to main.
                if ((it != null ? it.getCustRef() : null) == null
                        && (it != null ? it.getCustomerCode() : null) == null) {
                    SaveMandatoryActivity activity = SaveMandatoryActivity.this;
                    // Step order from here: optional info, then personal info, then risk
                    // assessment, then card photo, each started by the previous observer.
                    SaveMandatoryActivity.viewModelOf(activity).observeOptionalInfo(activity, activity);
                } else {
                    SaveMandatoryActivity.goToMainScreen(SaveMandatoryActivity.this);
                }
            }
        });
        // Personal info loaded gives 10% and then triggers loading of the risk data.
        this.getViewModel().getPersonalInfo().observe(this, new Observer<PaperlessPersonalInfoDao>() {
            @Override
            public final void onChanged(PaperlessPersonalInfoDao it) {
                ((CircleProgressView) SaveMandatoryActivity.this.findCachedView(ViewIds.circleView)).setValueAnimated(10.0F);
                SaveMandatoryActivity activity = SaveMandatoryActivity.this;
                SaveMandatoryActivity.viewModelOf(activity).getPersonalRiskInfo(activity, activity);
            }
        });
        // The optional value may be null; only its arrival matters here, and its null-ness is
        // checked later when the account result comes back.
        this.getViewModel().getOptionalInfo().observe(this, new Observer<PaperlessOptionalInfoDao>() {
            @Override
            public final void onChanged(PaperlessOptionalInfoDao it) {
                SaveMandatoryActivity activity = SaveMandatoryActivity.this;
                SaveMandatoryActivity.viewModelOf(activity).observePersonalInfo(activity, activity);
            }
        });
        // Risk data loaded gives 20% and then triggers loading of the card photos.
        this.getViewModel().getRiskAssessment().observe(this, new Observer<PaperlessRiskAssessmentDao>() {
            @Override
            public final void onChanged(PaperlessRiskAssessmentDao it) {
                ((CircleProgressView) SaveMandatoryActivity.this.findCachedView(ViewIds.circleView)).setValueAnimated(20.0F);
                SaveMandatoryActivity activity = SaveMandatoryActivity.this;
                SaveMandatoryActivity.viewModelOf(activity).observeCardPhoto(activity, activity);
            }
        });
        // Card photos loaded gives 30%. Already-uploaded photos jump to 50% and submit at once;
        // otherwise the three uploads run in turn (front, back, selfie) before submitting.
        this.getViewModel().getCardPhoto().observe(this, new Observer<PaperlessPersonalCardPhotoDao>() {
            @Override
            public final void onChanged(PaperlessPersonalCardPhotoDao it) {
                ((CircleProgressView) SaveMandatoryActivity.this.findCachedView(ViewIds.circleView)).setValueAnimated(30.0F);
                // Decides between the fast path and the upload chain based only on the photo data
                // just delivered.
                if (PaperlessFormKt.isCardPhotoUploaded(it)) {
                    ((CircleProgressView) SaveMandatoryActivity.this.findCachedView(ViewIds.circleView)).setValueAnimated(50.0F);
                    SaveMandatoryActivity activity = SaveMandatoryActivity.this;
                    // All three parts are read back from the view model, and each must be
                    // non-null, or this throws NullPointerException before submitting.
                    Object personalInfo = SaveMandatoryActivity.viewModelOf(activity).getPersonalInfo().getValue();
                    if (personalInfo == null) {
                        Intrinsics.throwNpe();
                    }

                    Intrinsics.checkExpressionValueIsNotNull(personalInfo, "viewModel.paperlessInfoDao.value!!");
                    Object riskInfo = SaveMandatoryActivity.viewModelOf(SaveMandatoryActivity.this)
                            .getRiskAssessment().getValue();
                    if (riskInfo == null) {
                        Intrinsics.throwNpe();
                    }

                    Intrinsics.checkExpressionValueIsNotNull(riskInfo, "viewModel.paperlessRiskDao.value!!");
                    Object photoDao = SaveMandatoryActivity.viewModelOf(SaveMandatoryActivity.this).getCardPhoto().getValue();
                    if (photoDao == null) {
                        Intrinsics.throwNpe();
                    }

                    Intrinsics.checkExpressionValueIsNotNull(photoDao, "viewModel.paperlessPhotoDao.value!!");
                    // Same submission as after the selfie upload, reached without any uploads when
                    // the photos were already on the server.
                    SaveMandatoryActivity.submitOpenAccountFrom(activity, (PaperlessPersonalInfoDao) personalInfo, (PaperlessRiskAssessmentDao) riskInfo, (PaperlessPersonalCardPhotoDao) photoDao);
                } else {
                    ((CircleProgressView) SaveMandatoryActivity.this.findCachedView(ViewIds.circleView)).setValueAnimated(40.0F);
                    SaveMandatoryViewModel viewModel = SaveMandatoryActivity.viewModelOf(SaveMandatoryActivity.this);
                    PaperlessPersonalCardPhotoDao photoDao = (PaperlessPersonalCardPhotoDao) SaveMandatoryActivity
                            .viewModelOf(SaveMandatoryActivity.this).getCardPhoto().getValue();
                    // Starts the chain at 40% with the front ID photo; a missing photo record
                    // passes null as the file value.
                    viewModel.uploadPhoto(null == photoDao ? null : photoDao.getOnlineIdPhotoFrontTemp(), "photo_id_front");
                }
            }
        });
        // Any front-upload result, whatever its content, moves to 50% and starts the back-photo
        // upload.
        this.getViewModel().getIdFrontUpload().observe(this, new Observer<UploadPhotoResponse>() {
            @Override
            public final void onChanged(UploadPhotoResponse it) {
                ((CircleProgressView) SaveMandatoryActivity.this.findCachedView(ViewIds.circleView)).setValueAnimated(50.0F);
                SaveMandatoryViewModel viewModel = SaveMandatoryActivity.viewModelOf(SaveMandatoryActivity.this);
                PaperlessPersonalCardPhotoDao photoDao = (PaperlessPersonalCardPhotoDao) SaveMandatoryActivity
                        .viewModelOf(SaveMandatoryActivity.this).getCardPhoto().getValue();
                // Each upload is started by the previous upload's observer, so the three never
                // overlap.
                viewModel.uploadPhoto(null == photoDao ? null : photoDao.getOnlineIdPhotoBackTemp(), "photo_id_back");
            }
        });
        // Back-photo result gives 60% and starts the selfie upload.
        this.getViewModel().getIdBackUpload().observe(this, new Observer<UploadPhotoResponse>() {
            @Override
            public final void onChanged(UploadPhotoResponse it) {
                ((CircleProgressView) SaveMandatoryActivity.this.findCachedView(ViewIds.circleView)).setValueAnimated(60.0F);
                SaveMandatoryViewModel viewModel = SaveMandatoryActivity.viewModelOf(SaveMandatoryActivity.this);
                PaperlessPersonalCardPhotoDao photoDao = (PaperlessPersonalCardPhotoDao) SaveMandatoryActivity
                        .viewModelOf(SaveMandatoryActivity.this).getCardPhoto().getValue();
                viewModel.uploadPhoto(null == photoDao ? null : photoDao.getOnlineSelfieTemp(), "photo_selfie");
            }
        });
        // Selfie result gives 70% and submits the account with the current personal, risk and
        // photo values.
        this.getViewModel().getSelfieUpload().observe(this, new Observer<UploadPhotoResponse>() {
            @Override
            public final void onChanged(UploadPhotoResponse it) {
                ((CircleProgressView) SaveMandatoryActivity.this.findCachedView(ViewIds.circleView)).setValueAnimated(70.0F);
                SaveMandatoryActivity activity = SaveMandatoryActivity.this;
                Object personalInfo = SaveMandatoryActivity.viewModelOf(activity).getPersonalInfo().getValue();
                if (personalInfo == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkExpressionValueIsNotNull(personalInfo, "viewModel.paperlessInfoDao.value!!");
                Object riskInfo = SaveMandatoryActivity.viewModelOf(SaveMandatoryActivity.this).getRiskAssessment().getValue();
                if (riskInfo == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkExpressionValueIsNotNull(riskInfo, "viewModel.paperlessRiskDao.value!!");
                Object photoDao = SaveMandatoryActivity.viewModelOf(SaveMandatoryActivity.this).getCardPhoto().getValue();
                if (photoDao == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkExpressionValueIsNotNull(photoDao, "viewModel.paperlessPhotoDao.value!!");
                // Uses the photo record currently held by the view model; any upload results that
                // record may carry come from view-model code.
                SaveMandatoryActivity.submitOpenAccountFrom(activity, (PaperlessPersonalInfoDao) personalInfo, (PaperlessRiskAssessmentDao) riskInfo, (PaperlessPersonalCardPhotoDao) photoDao);
            }
        });
        // Status-request errors go to the base class's error display; the pipeline does not
        // continue.
        this.getViewModel().getOaStatusError().observe(this, new Observer<BaseErrorResponseLegacy>() {
            @Override
            public final void onChanged(BaseErrorResponseLegacy it) {
                SaveMandatoryActivity.this.showErrorResponse(SaveMandatoryActivity.this, it);
            }
        });
        // Any create-account failure shows the error-list popup instead of a raw error message.
        this.getViewModel().getCreateAccountError().observe(this, new Observer<BaseErrorResponseLegacy>() {
            @Override
            public final void onChanged(BaseErrorResponseLegacy it) {
                SaveMandatoryActivity.openMandatoryPopup(SaveMandatoryActivity.this);
            }
        });
        // Successful account creation logs two analytics events, then either sends the optional
        // data (80%) or finishes at 100% when no optional info was loaded.
        this.getViewModel().getCreateAccountResult().observe(this, new Observer<PaperlessCreateAccountResponse>() {
            @Override
            public final void onChanged(PaperlessCreateAccountResponse it) {
                EventLogger.logFacebookEvent(SaveMandatoryActivity.this, "fb_mobile_add_payment_info", null);
                EventLogger.logFirebaseEvent(SaveMandatoryActivity.this, "WT2_PAPERLESS", null);
                // The decision uses whether optional info exists at all; whether it is complete is
                // checked later in submitOptionalAccount.
                if (SaveMandatoryActivity.viewModelOf(SaveMandatoryActivity.this).getOptionalInfo().getValue() != null) {
                    ((CircleProgressView) SaveMandatoryActivity.this.findCachedView(ViewIds.circleView)).setValueAnimated(80.0F);
                    SaveMandatoryActivity activity = SaveMandatoryActivity.this;
                    String accountCode = null == it ? null : it.getAccountCode();
                    // A missing response or account code throws here, as does a missing customer
                    // code below.
                    if (accountCode == null) {
                        Intrinsics.throwNpe();
                    }

                    String customerCode = null == it ? null : it.getCustomerCode();
                    if (customerCode == null) {
                        Intrinsics.throwNpe();
                    }

                    Object personalInfo = SaveMandatoryActivity.viewModelOf(SaveMandatoryActivity.this).getPersonalInfo().getValue();
                    if (personalInfo == null) {
                        Intrinsics.throwNpe();
                    }

                    Intrinsics.checkExpressionValueIsNotNull(personalInfo, "viewModel.paperlessInfoDao.value!!");
                    // From here the flow ends either in the optional-result or optional-error
                    // observer, or directly in submitOptionalAccount's partial branch.
                    SaveMandatoryActivity.submitOptionalAccountFrom(activity, accountCode, customerCode, (PaperlessPersonalInfoDao) personalInfo);
                } else {
                    ((CircleProgressView) SaveMandatoryActivity.this.findCachedView(ViewIds.circleView)).setValueAnimated(100.0F);
                    // No optional data means the main account alone completes the flow.
                    SaveMandatoryActivity.goToMainScreen(SaveMandatoryActivity.this);
                }

            }
        });
        // The optional step's outcome does not change where the user goes: success and failure
        // both set 100% and open main.
        this.getViewModel().getCreateAccountOptionalResult().observe(this, new Observer<PaperlessCreateAccountResponse>() {
            @Override
            public final void onChanged(PaperlessCreateAccountResponse it) {
                ((CircleProgressView) SaveMandatoryActivity.this.findCachedView(ViewIds.circleView)).setValueAnimated(100.0F);
                SaveMandatoryActivity.goToMainScreen(SaveMandatoryActivity.this);
            }
        });
        // An optional-step error is not shown to the user, because the main account already
        // exists.
        this.getViewModel().getCreateAccountOptionalError().observe(this, new Observer<BaseErrorResponseLegacy>() {
            @Override
            public final void onChanged(BaseErrorResponseLegacy it) {
                ((CircleProgressView) SaveMandatoryActivity.this.findCachedView(ViewIds.circleView)).setValueAnimated(100.0F);
                SaveMandatoryActivity.goToMainScreen(SaveMandatoryActivity.this);
            }
        });
    }

    /**
     * Sets the layout before any view lookup, registers all observers, and only then starts the
     * status request, so no result is delivered before its observer exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_save_mandatory);
        // Must run before onDialogAttached; reversing them would start the request before anything
        // listens for the outcome.
        this.onDialogDestroyed();
        this.onDialogAttached();
    }

    /**
     * Memoizes findViewById per id; the map is created on first use.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cachedView = (View) this.viewCache.get(id);
        // A null lookup is stored but found again as null on the next call, so missing views are
        // looked up each time rather than cached.
        if (cachedView == null) {
            cachedView = this.findViewById(id);
            this.viewCache.put(id, cachedView);
        }

        return cachedView;
    }

    /**
     * Accessor for anonymous listeners; throws UninitializedPropertyAccessException if no popup
     * has been built yet.
     */
    public static final ExplainDetailDialog mandatoryErrorPopupOf(SaveMandatoryActivity activity) {
        ExplainDetailDialog popup = activity.mandatoryErrorPopup;
        if (popup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("popupMandatoryError");
        }

        return popup;
    }

    /**
     * Static bridges like this one and those below let the anonymous observers reach private
     * members of the activity.
     */
    public static final SaveMandatoryViewModel viewModelOf(SaveMandatoryActivity activity) {
        return activity.getViewModel();
    }

    public static final void openMandatoryPopup(SaveMandatoryActivity activity) {
        activity.showMandatoryPopup();
    }

    public static final void goToMainScreen(SaveMandatoryActivity activity) {
        activity.navigateToMain();
    }

    public static final void submitOpenAccountFrom(SaveMandatoryActivity activity, PaperlessPersonalInfoDao personalInfo, PaperlessRiskAssessmentDao riskInfo, PaperlessPersonalCardPhotoDao photoDao) {
        activity.submitOpenAccount(personalInfo, riskInfo, photoDao);
    }

    public static final void submitOptionalAccountFrom(SaveMandatoryActivity activity, String accountCode, String customerCode, PaperlessPersonalInfoDao personalInfo) {
        activity.submitOptionalAccount(accountCode, customerCode, personalInfo);
    }

    /**
     * Only request code 1002 closes this screen; any other result is ignored after the base class
     * handles it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1002:
                this.finish();
                break;
            default:
                return;
        }

    }

    /**
     * Back behaves exactly as in the base class; the pipeline keeps no extra state to clean up.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
