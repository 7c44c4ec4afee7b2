/*
 * Chooses what the start screen shows once the activity is created: a web page for an incoming
 * link, onboarding for users without an account, or, for signed-in users, the main screen or a
 * plan check first. The plan check runs through AuthManager on an IO thread. onPlanLoaded stores
 * its result, and on completion the user is routed to the main screen. Request, error and login
 * callbacks lead to a no-network screen (request 9999), which restarts this activity when it
 * returns. A login result (request 1111) is saved in pendingAction and queryCode, and onPostResume
 * later uses it to load the user's info.
 */
package com.evnovel.evnovel.ui.main.introduction;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.activity.NoNetworkActivity;
import com.evnovel.evnovel.blog.WebViewFragment;
import com.evnovel.evnovel.notification.LoadingFragment;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.data.api.response.plan.ValidatePlanDAO;
import com.evnovel.evnovel.data.api.response.user.UserInfoDetailDao;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.manager.tws.AuthManager;
import com.evnovel.evnovel.ui.main.MainActivity;
import com.evnovel.evnovel.util.Logger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class IntroductionOnBoardActivity extends BaseDialogActivity {
    /**
     * Set to "login" in onActivityResult and reset to "" in onPostResume, so the fragment swap and
     * the login request wait until the activity has resumed.
     */
    private String pendingAction;
    /**
     * Taken from the login result's extras; cleared right after loginWithQueryCode subscribes,
     * since the request has already captured it.
     */
    private String queryCode;
    /**
     * Written by onPlanLoaded and read by the plan check's completion callback; it stays null if
     * the request emitted nothing.
     */
    private ValidatePlanDAO validatePlan;

    private final String tag;

    /**
     * Lazy because an activity's intent is not yet attached while the constructor runs; it is read
     * on first use in showContent.
     */
    private final Lazy dataUri;
    /**
     * Lazy so ViewModelProviders runs only after the activity exists, on the first getViewModel
     * call in onCreate.
     */
    private final Lazy viewModel;

    private final rx.functions.Action1<ValidatePlanDAO> onPlanLoaded;
    private final rx.functions.Action1<Throwable> onDataError;
    private final rx.functions.Action1<Throwable> onPlanError;

    /**
     * True swaps the content for OnBoardFragment. False opens MainActivity and finishes this one
     * without the fade that openMainScreen adds. Every call shown passes false.
     */
    private final void routeOnBoardOrMain(boolean hasOnBoard) {
        if (hasOnBoard) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.contentContainer, OnBoardFragment.Factory.newInstance(false));
            transaction.commit();
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private final void startNoNetworkActivity() {
        // 9999 is matched in onActivityResult to restart this screen.
        startActivityForResult(new Intent(this, NoNetworkActivity.class), 9999);
    }

    private final void showContent() {
        try {
            if (getDataUri() != null) {
                Uri dataUri = getDataUri();
                String uriPath = dataUri != null ? dataUri.getPath() : null;
                String linkPath = uriPath != null ? StringsKt.replace(uriPath, "/open-in-app/&uri=", "", false) : null;
                String path = "https://auth.fundportal.example"
                        + (linkPath != null && !linkPath.startsWith("/") ? "/" + linkPath : linkPath);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.contentContainer, WebViewFragment.newInstanceWithTitle(path, "blog", "auth.fundportal.example"));
                transaction.commit();
            } else if (AuthManager.getInstance().hasAccount()) {
                // With notifications subscribed and no first plan, this falls through to the plan
                // check without a loading fragment. Only the unsubscribed case adds
                // LoadingFragment before checking.
                if (MemoryCard.INSTANCE.getSubscribeNotification()) {
                    if (MemoryCard.INSTANCE.isHaveFirstPlan()) {
                        openMainScreen();
                        return;
                    }
                } else if (MemoryCard.INSTANCE.isHaveFirstPlan()) {
                    openMainScreen();
                    return;
                } else {
                    FragmentTransaction loadingTransaction = getSupportFragmentManager().beginTransaction();
                    loadingTransaction.add(R.id.contentContainer, LoadingFragment.newInstance());
                    loadingTransaction.commit();
                }
                // Reached only when an account exists but no first plan has been recorded.
                loadValidatePlan();

            } else {
                // No link and no account: show onboarding.
                FragmentTransaction onBoardTransaction = getSupportFragmentManager().beginTransaction();
                onBoardTransaction.replace(R.id.contentContainer, OnBoardFragment.Factory.newInstance(false));
                onBoardTransaction.commit();
            }
        } catch (Exception e) {
            // Any failure is only logged, and the screen keeps whatever content it had.
            Log.e(tag, "showContent : " + e.getMessage());
        }
    }

    public final void loadValidatePlan() {
        // Retries once on error, works on the IO scheduler and delivers on the main thread. An
        // error goes to onPlanError, and under Rx rules the completion callback then never runs.
        AuthManager.getInstance().validatePlan(1).retry(1L).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(onPlanLoaded, onPlanError, new rx.functions.Action0() {
            @Override
            public final void call() {
                if (getValidatePlan() != null) {
                    ValidatePlanDAO validatePlan = getValidatePlan();
                    if (validatePlan != null && validatePlan.isHavePlan()) {
                        // Recording the plan lets later launches skip the network check in
                        // showContent.
                        MemoryCard.INSTANCE.setHaveFirstPlan(true);
                        openMainScreen();
                        return;
                    }
                }

                // No plan, or no value emitted, still leads to MainActivity.
                routeOnBoardOrMain(false);
            }
        });
    }

    private final Uri getDataUri() {
        return (Uri) this.dataUri.getValue();
    }

    public IntroductionOnBoardActivity() {
        String simpleName = IntroductionOnBoardActivity.class.getSimpleName();
        tag = simpleName;
        // An empty string means no action is pending.
        this.pendingAction = "";
        this.dataUri = LazyKt.lazy(new Function0<Uri>() {
            @Override
            public Uri invoke() {
                Intent intent = IntroductionOnBoardActivity.this.getIntent();
                return intent.getData();
            }
        });

        this.viewModel = LazyKt.lazy(new Function0<IntroductionViewModel>() {
            @Override
            public IntroductionViewModel invoke() {
                return ViewModelProviders.of(IntroductionOnBoardActivity.this).get(IntroductionViewModel.class);
            }
        });

        this.onPlanLoaded = new rx.functions.Action1<ValidatePlanDAO>() {
            @Override
            public final void call(ValidatePlanDAO it) {
                setValidatePlan(it);
            }
        };

        // Error handler for the user-info request in loginWithQueryCode.
        this.onDataError = new rx.functions.Action1<Throwable>() {
            @Override
            public final void call(Throwable e) {
                try {
                    String tag = getTag();
                    // A null error fails here and is reported by the catch block.
                    Log.e(tag, "getDataError : " + e.getMessage());
                    startNoNetworkActivity();

                } catch (Throwable ex) {
                    String tag = getTag();
                    // Reaching here with a non-null error means logging or starting the no-network
                    // screen failed, so ex's message is logged and that screen is not opened.
                    if (e != null) {
                        tag = IntroductionOnBoardActivity.this.getTag();
                        Log.e(tag, "getDataError : " + ex.getMessage());
                    } else {
                        tag = IntroductionOnBoardActivity.this.getTag();
                        Log.e(tag, "e is null!");
                    }
                    return;
                }
            }
        };

        // Same handling as onDataError, used for the plan check, with its own log prefix.
        this.onPlanError = new rx.functions.Action1<Throwable>() {
            @Override
            public final void call(Throwable e) {
                try {
                    String tag = getTag();
                    // A null error fails here and is reported by the catch block.
                    Log.e(tag, "getDataPlanError : " + e.getMessage());
                    startNoNetworkActivity();

                } catch (Throwable ex) {
                    String tag = getTag();
                    if (e != null) {
                        tag = IntroductionOnBoardActivity.this.getTag();
                        Log.e(tag, "getDataPlanError : " + ex.getMessage());
                    } else {
                        tag = IntroductionOnBoardActivity.this.getTag();
                        Log.e(tag, "e is null!");
                    }
                    return;
                }
            }
        };
    }

    @Override
    public void onDialogAttached() {
        showContent();
    }

    @Override
    public void onDialogDestroyed() {
        // Registered in onCreate before showContent. Each value the view model's state emits,
        // including one already held when observing starts, allows notifications and opens
        // MainActivity. The observer is tied to this activity's lifecycle.
        getViewModel().getState().observe(this, new Observer<Object>() {
            @Override
            public final void onChanged(Object it) {
                MemoryCard.INSTANCE.setAllowNotification(true);
                routeOnBoardOrMain(false);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    public final ValidatePlanDAO getValidatePlan() {
        return this.validatePlan;
    }

    public final String getTag() {
        return this.tag;
    }

    public final IntroductionViewModel getViewModel() {
        return (IntroductionViewModel) this.viewModel.getValue();
    }

    public final void loginWithQueryCode() {
        // Retries the user-info load once. On success it opens MainActivity and then calls
        // updateTermsAndConditions; errors go to onDataError.
        AuthManager.getInstance().loadUserInfo(this.queryCode).retry(1L).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<UserInfoDetailDao>() {
            @Override
            public final void call(UserInfoDetailDao it) {
                routeOnBoardOrMain(false);
                updateTermsAndConditions();
            }
        }, onDataError);
        this.queryCode = null;
    }

    public final void openMainScreen() {
        startActivity(new Intent(this, MainActivity.class));
        // Fades between screens, unlike the plain switch in routeOnBoardOrMain.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    public final void setValidatePlan(ValidatePlanDAO validatePlanDAO) {
        this.validatePlan = validatePlanDAO;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only an OK result that carries data schedules a login. The request itself starts in
            // onPostResume, which runs after this callback.
            if (requestCode == 1111) {
                if (resultCode != RESULT_OK || data == null) {
                    return;
                }
                this.pendingAction = "login";
                this.queryCode = data.getStringExtra("queryCode");
            } else if (requestCode == 9999) {
                // Back from the no-network screen: restart this screen.
                startActivity(getIntent());
                finish();
            }
        } catch (Exception e) {
            Log.e(this.tag, "onActivityResult : " + e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // FragmentActivity's back handling may only pop a fragment, so finish makes back always
        // leave this screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_on_board);
        try {
            // The state observer is attached before content is chosen, so emissions are not missed
            // during routing.
            onDialogDestroyed();
            onDialogAttached();
        } catch (Exception e) {
            Logger.logDebugWithTag(this.tag, "onCreate : " + e.getMessage());
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // A null pendingAction simply counts as no login.
        if ("login".equals(this.pendingAction)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.contentContainer, LoadingFragment.newInstance());
            transaction.commit();
            loginWithQueryCode();
        }
        // Reset on every resume so a login runs only once per result.
        this.pendingAction = "";
    }
}
