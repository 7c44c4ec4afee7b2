/*
 * Runs a two-step email change dialog whose state lives in ChangeEmailViewModel, with LiveData
 * observers registered in onCreate driving the screen. The step value picks the fragment that
 * fills contentContainer, the menu items feed the horizontal timeline adapter, and the OTP
 * success, failure and message streams each set an activity result and finish. Observers are
 * registered first, then the view model is set to step 0 and asked to load its menu items.
 * Pressing back or the close button asks the view model to request an OTP.
 */
package com.evnovel.evnovel.ui.paperless.form.info.changeemail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.data.api.response.paperless.ChangeEmailResponse;
import com.evnovel.evnovel.data.internal.TimeLineDao;
import com.evnovel.evnovel.ui.paperless.form.info.changeemail.newemail.EnterNewEmailFragment;
import com.evnovel.evnovel.ui.paperless.form.info.changeemail.otp.EnterOtpFragment;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class ChangeEmailActivity extends BaseDialogActivity {
    /**
     * Map from view id to found View; it is created on the first findViewCached call.
     */
    private HashMap viewCache;
    /**
     * Read once, on first access. Falls back to "" when the intent or its "email" extra is
     * missing, so getEmail never returns null.
     */
    private final Lazy email = LazyKt.lazy(new Function0<String>() {
        @Override
        public final String invoke() {
            Intent intent = ChangeEmailActivity.this.getIntent();
            if (intent != null) {
                String extraEmail = intent.getStringExtra("email");
                if (extraEmail != null) {
                    return extraEmail;
                }
            }

            return "";
        }
    });
    /**
     * Built on first use, so listener, which is declared below and set after this field, is
     * already assigned when the adapter is created.
     */
    private final Lazy adapter = LazyKt.lazy(new Function0<ChangeEmailTimelineAdapter>() {
        @Override
        public final ChangeEmailTimelineAdapter invoke() {
            return new ChangeEmailTimelineAdapter(ChangeEmailActivity.this, ChangeEmailActivity.this.listener);
        }
    });
    /**
     * Scoped to this activity through ViewModelProviders, so the same instance is returned for the
     * activity's lifetime.
     */
    private final Lazy viewModel = LazyKt.lazy(new Function0<ChangeEmailViewModel>() {
        @Override
        public final ChangeEmailViewModel invoke() {
            return ViewModelProviders.of(ChangeEmailActivity.this).get(ChangeEmailViewModel.class);
        }
    });
    private final EmailChangeListener listener = new EmailChangeListener();

    private final ChangeEmailTimelineAdapter getTimelineAdapter() {
        return (ChangeEmailTimelineAdapter) this.adapter.getValue();
    }

    private final ChangeEmailViewModel getViewModel() {
        return (ChangeEmailViewModel) this.viewModel.getValue();
    }

    /**
     * Step 1 shows the OTP entry fragment, and 0 or any other value shows the new-email fragment
     * seeded with getEmail(). replace discards whatever fragment the container held before.
     */
    private final void showStep(int step) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        Fragment fragment;
        switch(step) {
            case 1:
                fragment = EnterOtpFragment.Companion.newInstance();
                break;
            default:
                fragment = EnterNewEmailFragment.Companion.newInstance(this.getEmail());
        }

        transaction.replace(R.id.contentContainer, fragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_change_email);
        // Observers go first. LiveData holds them inactive until the activity starts, then
        // delivers the latest values, including the step 0 set next.
        this.onDialogDestroyed();
        this.onDialogAttached();
    }

    @Override
    public void onDialogAttached() {
        this.getViewModel().setStep(0);
        RecyclerView recyclerView = (RecyclerView) this.findViewCached(ViewIds.recyclerInfoStep);
        // Horizontal, matching the horizontal item layout.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(this.getTimelineAdapter());
        // Passing null removes any fling listener attached to the list.
        recyclerView.setOnFlingListener(null);
        AppCompatImageButton closeButton = (AppCompatImageButton) this.findViewCached(ViewIds.btn_close_cancel);
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ChangeEmailActivity.this.onBackPressed();
            }
        };
        closeButton.setOnClickListener(closeListener);

        // Results arrive through the menu items observer registered in onDialogDestroyed, which
        // hands them to the adapter's setItems.
        this.getViewModel().loadMenuItems();
    }

    @Override
    public void onDialogDestroyed() {
        this.getViewModel().getMenuItems().observe(this, new Observer<TimeLineDao>() {
            @Override
            public final void onChanged(TimeLineDao timeLineDao) {
                // A null TimeLineDao passes null to setItems, which empties the list because
                // getItemCount counts null as zero rows.
                ChangeEmailActivity.this.getTimelineAdapter().setItems(timeLineDao != null ? timeLineDao.getTimeLineList() : null);
            }
        });
        this.getViewModel().getStep().observe(this, new Observer<Integer>() {
            @Override
            public final void onChanged(Integer step) {
                // A null step is treated as 0, the new-email step.
                ChangeEmailActivity.this.showStep(step != null ? step.intValue() : 0);
            }
        });

        // The success path finishes with RESULT_OK and the failure path with RESULT_CANCELED,
        // both with no extras.
        // Only the OTP message path returns "new_email".
        this.getViewModel().getRequestOtpSuccess().observe(this, new Observer<ChangeEmailResponse>() {
            @Override
            public final void onChanged(ChangeEmailResponse response) {
                Intent intent = new Intent();
                ChangeEmailActivity.this.setResult(RESULT_OK, intent);
                ChangeEmailActivity.this.finish();
            }
        });

        this.getViewModel().getRequestOtpFailure().observe(this, new Observer<ChangeEmailResponse>() {
            @Override
            public final void onChanged(ChangeEmailResponse response) {
                Intent intent = new Intent();
                ChangeEmailActivity.this.setResult(RESULT_CANCELED, intent);
                ChangeEmailActivity.this.finish();
            }
        });

        this.getViewModel().getOtpMessage().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(String message) {
                Intent intent = new Intent();
                // Reads the view model's current email value at the moment the message arrives, so
                // the extra is null if that value was never set.
                intent.putExtra("new_email", (String) ChangeEmailActivity.this.getViewModel().getCurrentEmail().getValue());
                ChangeEmailActivity.this.setResult(RESULT_OK, intent);
                ChangeEmailActivity.this.finish();
            }
        });

        // Error messages are consumed with no visible effect.
        this.getViewModel().getErrorMessage().observe(this, NoOpObserver.INSTANCE);
    }

    /**
     * Looks the id up once with findViewById and returns the stored View on later calls. A null
     * result is stored but reads back as null, so such an id is searched again on each call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cached = (View) this.viewCache.get(id);
        View view;
        if (cached == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        } else {
            view = cached;
        }

        return view;
    }

    public final String getEmail() {
        return (String) this.email.getValue();
    }

    @Override
    public void onBackPressed() {
        // The super call runs first, then the keyboard is hidden and the view model is asked to
        // request an OTP. The close button reaches this same path.
        super.onBackPressed();

        this.hideKeyboard(this);
        this.getViewModel().requestOtp();
    }
}
