/*
 * Handles notification subscription right after login. On a fresh start it proceeds at once if
 * MemoryCard says notifications are allowed, and otherwise shows NotificationFragment. Proceeding
 * subscribes only when the user has an account, and marks the subscription in MemoryCard only on
 * completion. Both outcomes then either finish this activity, when launched with in_app_login
 * true, or open MainActivity as a fresh task. A request failure opens NoNetworkActivity under code
 * 99, and its return relaunches this activity with the same intent.
 */
package com.evnovel.evnovel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.manager.tws.UserManager;
import com.evnovel.evnovel.ui.main.notification.NotificationFragment;
import com.evnovel.evnovel.ui.main.MainActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SubscribeNotificationActivity extends BaseDialogActivity {
    private String tag = SubscribeNotificationActivity.class.getSimpleName();

    /**
     * Stays false unless the intent carries "in_app_login"; it picks between simply finishing and
     * opening MainActivity.
     */
    private Boolean inAppLogin = false;

    private Subscription subscription;

    /**
     * Emitted items are ignored; only completion, handled in loadSubscriptionData, moves the flow
     * on.
     */
    Action1<Object> dataListener = new Action1<Object>() {
        @Override
        public void call(Object data) {
        }
    };

    private Action1<Throwable> errorListener = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
            try {
                Log.e(tag, "getDataError : " + e.getMessage());
                startNoNetworkActivity();
            } catch (Throwable t) {
                // When e is not null this logs the message of t, the error from starting the
                // no-network screen, not the original request error.
                Log.e(tag, e != null ? "getDataError exception : " + t.getMessage() : "e is null!");
            }
        }
    };

    private void openMainActivity() {
        Intent i = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK drops the existing task stack so MainActivity becomes its root.
        // finish then also removes this activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    private void startNoNetworkActivity() {
        Intent i = new Intent(this, NoNetworkActivity.class);
        startActivityForResult(i, 99);
    }

    private void loadSubscriptionData() {
        // retry(1L) resubscribes once after the first error; only a second failure reaches
        // errorListener. Completion runs the Action0, which is the only place the subscribed flag
        // is set.
        subscription = UserManager.getInstance().subscribeNotification()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(1L)
                .subscribe(dataListener, errorListener, new Action0() {
                    @Override
                    public void call() {
                        MemoryCard.INSTANCE.setSubscribeNotification(true);
                        if (inAppLogin) {
                            finish();
                        } else {
                            openMainActivity();
                        }
                    }
                });
    }

    /**
     * Public entry point, also used by onCreate when notifications are already allowed. Users
     * without an account skip the request and go straight to the same exit as a completed
     * subscription.
     */
    public void proceedAfterLogin() {
        if (UserManager.getInstance().hasAccount()) {
            loadSubscriptionData();
        } else {
            if (inAppLogin) {
                finish();
            } else {
                openMainActivity();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result under code 99 finishes and relaunches with the original intent, which re-runs
        // onCreate with no saved state and retries the flow.
        if (requestCode == 99) {
            finish();
            startActivity(getIntent());
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        if (getIntent().hasExtra("in_app_login")) {
            inAppLogin = getIntent().getBooleanExtra("in_app_login", false);
        }

        // On recreation nothing is started. A request cancelled in the earlier instance's
        // onDestroy is not reissued, and the restored fragment stays.
        if (savedInstanceState == null) {
            if (MemoryCard.INSTANCE.getAllowNotification()) {
                proceedAfterLogin();
            } else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.contentContainer, NotificationFragment.newInstance());
                transaction.commit();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling the request stops the completion handler from finishing or starting
        // activities after this one is destroyed.
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }
}
