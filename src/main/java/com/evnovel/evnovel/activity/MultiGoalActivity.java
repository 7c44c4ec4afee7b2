/*
 * Runs the multi-goal account flow inside a dialog-style activity. onCreate reads the goal slot,
 * plan name, status and express flag from the intent, shows a loading screen and requests the
 * unbound accounts. accountListener then picks the first real screen from the status. Fragments
 * call openAoBindFragment to show the mapping screen and bindAccount to bind the chosen account; a
 * successful bind swaps in the finish screen. Any request error opens NoNetworkActivity under
 * request code 99, and its return restarts this activity with the same intent. Both subscriptions
 * are released in onDestroy.
 */
package com.evnovel.evnovel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.data.api.response.plan.BindAccountDAO;
import com.evnovel.evnovel.data.api.response.plan.GetAccountDAO;
import com.evnovel.evnovel.data.api.response.plan.MultigoalStatusDAO;
import com.evnovel.evnovel.delivery.DocumentReceptionFragment;
import com.evnovel.evnovel.delivery.MultigoalFinishFragment;
import com.evnovel.evnovel.delivery.MultigoalIntroFragment;
import com.evnovel.evnovel.delivery.MultigoalMappingFragment;
import com.evnovel.evnovel.delivery.WaitingDocumentFragment;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.manager.tws.UserManager;
import com.evnovel.evnovel.notification.LoadingFragment;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MultiGoalActivity extends BaseDialogActivity {
    private String tag = MultiGoalActivity.class.getSimpleName();
    /**
     * Sent to the bind request and passed to every step fragment; it is 0 when the intent has no
     * "goalSlot" extra.
     */
    int goalSlot;
    String planName;
    /**
     * Set by accountListener or restored from saved state. openAoBindFragment hands it to the
     * mapping fragment, so that call relies on the account request having finished.
     */
    GetAccountDAO accountInfo;
    /**
     * The account last passed to bindAccount. The finish screen shows it, and it is saved across
     * recreation; it is null if no bind has started.
     */
    String accountNumber;
    /**
     * Comes only from the intent and is not written to the saved bundle, but onCreate reads the
     * intent again on every creation, so it is set before either listener runs.
     */
    MultigoalStatusDAO multigoalStatus;
    /**
     * Boxed, but always set in onCreate from the intent with a false default, so it is never null
     * when the fragments receive it.
     */
    Boolean isExpress;
    private Subscription accountSubscription;
    private Subscription bindSubscription;

    /**
     * Runs on the main thread once the unbound-account list arrives. It stores the list and
     * replaces the loading screen, choosing the fragment from the OA status and, for "OA_CREATED",
     * from the delivery method. Every fragment gets whether the list is non-empty: an empty list
     * passes false, three accounts pass true.
     */
    private Action1<GetAccountDAO> accountListener = new Action1<GetAccountDAO>() {
        @Override
        public void call(GetAccountDAO getAccountDAO) {
            accountInfo = getAccountDAO;
            FragmentTransaction transaction;

            switch (multigoalStatus.getOaStatus()) {
                case "OA_CREATED":
                    // Inside "OA_CREATED", "postal" goes to the intro screen and "express" goes to
                    // document reception.
                    switch (multigoalStatus.getFilledFormDeliver()) {
                        case "postal":
                            transaction = getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                            transaction.replace(R.id.contentContainer, MultigoalIntroFragment.newInstance(accountInfo.getAccountData().size() > 0, multigoalStatus, isExpress, goalSlot));
                            transaction.commit();
                            break;
                        case "express":
                            transaction = getSupportFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                            transaction.replace(R.id.contentContainer, DocumentReceptionFragment.newInstance(accountInfo.getAccountData().size() > 0, multigoalStatus, isExpress, goalSlot));
                            transaction.commit();
                            break;
                        // Any other delivery value commits nothing, so the loading fragment from
                        // onCreate stays on screen.
                        default:
                            break;
                    }
                    break;
                case "OA_DELIVER_CUS":
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    transaction.replace(R.id.contentContainer, WaitingDocumentFragment.newInstance(accountInfo.getAccountData().size() > 0, multigoalStatus, isExpress, goalSlot));
                    transaction.commit();
                    break;
                case "OA_NONE":
                case "OA_CANCELED":
                // "OA_NONE", "OA_CANCELED" and any unrecognised status all fall through to the
                // intro screen.
                default:
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    transaction.replace(R.id.contentContainer, MultigoalIntroFragment.newInstance(accountInfo.getAccountData().size() > 0, multigoalStatus, isExpress, goalSlot));
                    transaction.commit();
                    break;
            }
        }
    };

    /**
     * Replaces the loading screen with the finish screen only when the bind reports success. A
     * failed bind that still arrives as a normal result leaves the loading fragment shown.
     */
    private Action1<BindAccountDAO> bindListener = new Action1<BindAccountDAO>() {
        @Override
        public void call(BindAccountDAO bindAccountDAO) {
            if (bindAccountDAO.isSuccess()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right);
                transaction.replace(R.id.contentContainer, MultigoalFinishFragment.newInstance(planName, accountNumber));
                transaction.commit();
            }
        }
    };

    /**
     * Shared by the account and bind requests. It opens the no-network screen, and logs the
     * original error only if starting that activity itself throws.
     */
    private Action1<Throwable> errorListener = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
            try {
                startNoNetworkActivity();
            } catch (Throwable t) {
                Log.e("Load error", e != null ? e.getMessage() : "e is null!");
            }
        }
    };

    private void startNoNetworkActivity() {
        Intent intent = new Intent(this, NoNetworkActivity.class);
        // Request code 99 is the value onActivityResult checks to restart this activity.
        startActivityForResult(intent, 99);
    }

    /**
     * Records the account number first, so the finish screen and saved state both see it. It then
     * shows loading and starts the bind. Calling it again overwrites bindSubscription without
     * unsubscribing the earlier request.
     */
    public void bindAccount(String accountNumber) {
        this.accountNumber = accountNumber;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right);
        transaction.replace(R.id.contentContainer, LoadingFragment.newInstance());
        transaction.commit();
        // In RxJava the position of subscribeOn does not matter: the request runs on the io
        // scheduler, and results still reach the listeners on the main thread through observeOn.
        bindSubscription = UserManager.getInstance()
                .bindAccount(goalSlot, accountNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bindListener, errorListener);
    }

    /**
     * Logs the click event, then slides in the mapping screen with the goal slot and the fetched
     * account list.
     */
    public void openAoBindFragment() {
        FinalyticHandler.trackCustomClicked(tag, "click_multigoal_ao_bind", "on_click", "nter_flow", null);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.from_right, R.anim.to_left, R.anim.from_left, R.anim.to_right);
        transaction.replace(R.id.contentContainer, MultigoalMappingFragment.newInstance(goalSlot, accountInfo));
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result under code 99, whatever the result code, finishes this instance and
        // relaunches it with the same intent. The relaunch re-runs onCreate with no saved state
        // and fetches the accounts again.
        if (requestCode == 99) {
            finish();
            startActivity(getIntent());
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_goal);

        // On recreation these intent values are read first and then overwritten by
        // onRestoreInstanceState, which Android calls after onCreate.
        goalSlot = getIntent().getIntExtra("goalSlot", 0);
        planName = getIntent().getStringExtra("planName");
        multigoalStatus = getIntent().getParcelableExtra("multigoalData");
        isExpress = getIntent().getBooleanExtra("isExpress",false);

        // A fresh start, or a recreation before the account list arrived (the earlier request is
        // released with the earlier instance), shows loading and fetches accounts. Otherwise the
        // restored fragment stays and accountInfo comes from onRestoreInstanceState.
        if (savedInstanceState == null || savedInstanceState.getParcelable("nomuraList") == null) {
            // Uses replace rather than add, so a fragment restored after a recreation without
            // account data is also swapped for loading.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.contentContainer, LoadingFragment.newInstance());
            transaction.commit();
            accountSubscription = UserManager.getInstance()
                    .getUnbindAccount()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(accountListener, errorListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both requests stops their listeners from committing fragment transactions
        // after the activity is gone.
        if (accountSubscription != null && !accountSubscription.isUnsubscribed()) {
            accountSubscription.unsubscribe();
        }
        if (bindSubscription != null && !bindSubscription.isUnsubscribed()) {
            bindSubscription.unsubscribe();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Runs after onCreate, so these saved values take precedence over the ones read from the
        // intent. accountInfo is null here if the list never arrived, and that case matches the
        // refetch condition in onCreate.
        goalSlot = savedInstanceState.getInt("goalSlot");
        planName = savedInstanceState.getString("planName");
        accountInfo = savedInstanceState.getParcelable("nomuraList");
        accountNumber = savedInstanceState.getString("nomuraAcct");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The keys must match the ones read in onRestoreInstanceState and the account-list check
        // in onCreate.
        outState.putInt("goalSlot", goalSlot);
        outState.putString("planName", planName);
        outState.putParcelable("nomuraList", accountInfo);
        outState.putString("nomuraAcct", accountNumber);
    }
}
