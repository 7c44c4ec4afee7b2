/*
 * Hosts the profile menu in a dialog-style activity and links the user through a query code
 * returned by another screen. On creation it subscribes to user info and toggle-state updates,
 * sets the linked flag on a new view model, and adds the menu fragment on a fresh start. A result
 * carrying a query code shows progress and passes the code to the view model; the progress is
 * dismissed on any user info update. Pressing back reports RESULT_OK when the user is linked, then
 * closes with custom transition animations.
 */
package com.evnovel.evnovel.ui.profile;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.data.api.response.user.UserInfoDetailDao;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.base2.ProgressListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProfileMenuActivity extends BaseDialogActivity {
    /**
     * Looked up on the first getViewModel call; ViewModelProviders keeps the same instance across
     * configuration changes.
     */
    private final Lazy viewModel;

    public ProfileMenuActivity() {
        String simpleName = ProfileMenuActivity.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "ProfileMenuActivity::class.java.simpleName");
        this.viewModel = LazyKt.lazy(new ViewModelInitializer());
    }

    @Override
    public void onDialogAttached() {
        super.onDialogAttached();
        // A new view model starts unlinked. One kept across a recreation keeps its flag, so
        // onBackPressed still reports RESULT_OK for a user linked before the recreation.
        if (getViewModel().getUserLinkedLiveData().getValue() == null) {
            getViewModel().setUserLinked(false);
        }
    }

    @Override
    public void onDialogDestroyed() {
        super.onDialogDestroyed();
        getViewModel().getUserInfo().observe(this, new UserInfoObserver());
        getViewModel().getToggleState().observe(this, new ToggleStateObserver());
    }

    public final ProfileMenuViewModel getViewModel() {
        return (ProfileMenuViewModel) this.viewModel.getValue();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs request code 1111, RESULT_OK and a non-null intent that holds the queryCode extra;
        // any other result is ignored and no progress is shown.
        if (requestCode == 1111 && data != null && resultCode == RESULT_OK && data.hasExtra("queryCode")) {
            ProgressListener.DefaultImpls.showProgress$default(this, false, 1, null);
            ProfileMenuViewModel profileViewModel = getViewModel();
            String queryCode = data.getStringExtra("queryCode");
            Intrinsics.checkExpressionValueIsNotNull(queryCode, "data.getStringExtra(\"queryCode\")");
            // The progress shown above stays until UserInfoObserver receives a user info update.
            profileViewModel.linkUser(queryCode);
        }
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before the activity starts finishing.
        if (getViewModel().isUserLinked()) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
        finish();
        // Replaces the default exit animation with the side_top pair.
        overridePendingTransition(R.anim.side_top_in, R.anim.side_top_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_menu);
        onDialogDestroyed();
        onDialogAttached();
        // On recreation the fragment manager restores the menu fragment, so adding it again would
        // put a second copy in the container.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentContainer, ProfileMenuFragment.companion.newInstance());
            transaction.commit();
        }
    }

    // Lazily resolves the view model bound to this activity.
    final class ViewModelInitializer extends Lambda<ProfileMenuViewModel> implements Function0<ProfileMenuViewModel> {
        ViewModelInitializer() {
            super(0);
        }

        @Override
        public final ProfileMenuViewModel invoke() {
            return ViewModelProviders.of(ProfileMenuActivity.this).get(ProfileMenuViewModel.class);
        }
    }

    final class UserInfoObserver implements Observer<UserInfoDetailDao> {
        UserInfoObserver() {
        }

        @Override
        public final void onChanged(UserInfoDetailDao userInfoDetailDao) {
            ProfileMenuActivity.this.dismissProgress();
        }
    }

    final class ToggleStateObserver implements Observer<Boolean> {
        ToggleStateObserver() {
        }

        @Override
        public final void onChanged(Boolean flag) {
            // A null flag fails this check; only true refreshes the terms and conditions, and
            // false does nothing.
            Intrinsics.checkExpressionValueIsNotNull(flag, "flag");
            if (flag) {
                ProfileMenuActivity.this.updateTermsAndConditions();
            }
        }
    }
}
