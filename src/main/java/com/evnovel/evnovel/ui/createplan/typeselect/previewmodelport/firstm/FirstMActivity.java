/*
 * Shows a goal plan preview. The plan data comes either ready-made from the launching intent or
 * from the service, which is queried with the goal's inputs while a loading fragment fills the
 * container. The result is shown in a GoalPlanFragment built from the goal and the plan data. That
 * fragment calls back into loadGoalData after the user picks a suggested adjustment, and into
 * openEditActivity or openSavePlanActivity to move on; both forward the goal, slot and mode. Goal,
 * plan data, slot and mode live in fields that are saved across recreation, and a failed fetch
 * opens a no-network screen whose return relaunches this activity to retry.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.firstm;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.activity.NoNetworkActivity;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.data.api.response.port.PortGoalDataDAO;
import com.evnovel.evnovel.goal.GoalItem;
import com.evnovel.evnovel.manager.tws.HttpManager;
import com.evnovel.evnovel.notification.LoadingFragment;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.firstm.EditFirstMActivity;
import com.evnovel.evnovel.ui.createplan.typeselect.saveplan.SavePlanActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FirstMActivity extends BaseDialogActivity {

    private String tag = FirstMActivity.class.getSimpleName();

    /**
     * Null until a fetch succeeds, unless the intent supplied it. Saved state uses whether it is
     * null to tell whether loading was still pending.
     */
    private PortGoalDataDAO portGoalData;

    private GoalItem goalOption;

    private int goalSlot;
    private String mode;

    /**
     * The in-flight request, kept so that a new load or destruction of the activity can cancel it.
     */
    private Subscription subscription = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_m);

        goalOption = getIntent().getParcelableExtra("goalOption");
        portGoalData = getIntent().getParcelableExtra("portGoalData");
        // Defaults to 1 when the launcher gave no slot.
        goalSlot = getIntent().getIntExtra("goalSlot", 1);
        mode = getIntent().getStringExtra("mode");

        // Only on first creation, or after recreation when the load had not finished. Otherwise the
        // fragment manager restores the fragment already in the container, and the fields come
        // back through onRestoreInstanceState.
        if (savedInstanceState == null) {
            if (portGoalData == null) {
                loadGoalData(goalOption);
            }
            else {
                showGoalFragment(true);
            }
        }
        else if (savedInstanceState.getParcelable("portGoalData") == null) {
            loadGoalData(goalOption);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        goalSlot = savedInstanceState.getInt("goalSlot");
        mode = savedInstanceState.getString("mode");

        portGoalData = savedInstanceState.getParcelable("portGoalData");
        goalOption = savedInstanceState.getParcelable("goalOption");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("goalSlot", goalSlot);
        outState.putString("mode", mode);

        outState.putParcelable("portGoalData", portGoalData);
        outState.putParcelable("goalOption", goalOption);
    }

    /**
     * Swaps the loading fragment into the container and cancels any earlier request, so only the
     * latest response reaches the callbacks. It then asks the service for plan data from the
     * goal's initial amount, contribution, timeframe, risk level and target. The work runs on the
     * IO scheduler, and results arrive on the main thread, where the success or error action takes
     * over.
     */
    public void loadGoalData(final GoalItem goalData) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.contentContainer, LoadingFragment.newInstance());
        transaction.commit();

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = HttpManager
                .getInstance()
                .getService()
                .GetGoalData(goalData.getInitial(), goalData.getContribution(), goalData.getTimeframe(), goalData.getRiskLevel(), goalData.getTarget())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(goalDataSuccessAction, goalDataErrorAction);
    }

    private Action1<PortGoalDataDAO> goalDataSuccessAction = new Action1<PortGoalDataDAO>() {
        @Override
        public void call(PortGoalDataDAO goalOption) {
            try {
                // Stored before the fragment is built, because the fragment arguments, the saved
                // state and the edit and save navigation all read this field.
                portGoalData = goalOption;
                // Passes false because the loading fragment occupies the container, so it is
                // replaced with a fade rather than added over.
                showGoalFragment(false);
            } catch (Exception e) {
                Log.e(tag, "getPortGoalDataSuccess : " + e.getMessage());
            } finally {
                if (subscription != null && subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        }

    };

    private Action1<Throwable> goalDataErrorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
            try {
                // The error path never rebuilds the content, so the loading fragment stays until
                // the no-network screen returns.
                showNoNetworkScreen();
                Log.e(tag, "getDataError :" + e.getMessage());
            } catch (Throwable e2) {
                Log.e("Load error", e == null ? "e is null!" : e.getMessage());
            } finally {
                if (subscription != null && subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        }

    };

    private void showNoNetworkScreen() {

        Intent noNetIntent = new Intent(this, NoNetworkActivity.class);
        // Request code 99 must match the check in onActivityResult.
        startActivityForResult(noNetIntent, 99);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the no-network screen, whatever its result code, finishes this instance
        // and starts a fresh one with the same intent. onCreate then runs again and retries the
        // load from the original extras.
        if (requestCode == 99) {
            finish();
            startActivity(getIntent());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * With animation disabled the fragment is added, which suits first creation when the container
     * is still empty; otherwise it replaces the loading fragment with a fade.
     * commitAllowingStateLoss lets the transaction go through even when the response arrives after
     * the activity saved its state, where commit would throw.
     */
    private void showGoalFragment(boolean disableAnimation) {
        FragmentTransaction transaction;

        if (disableAnimation) {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentContainer, GoalPlanFragment.newInstance(goalOption, portGoalData));
        }
        else {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            transaction.replace(R.id.contentContainer, GoalPlanFragment.newInstance(goalOption, portGoalData));
        }

        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending request so its callbacks do not run against a destroyed activity.
        Subscription current = this.subscription;
        if (current != null && !current.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
    }

    public void openEditActivity(String editOption) {
        Intent intent = new Intent(this, EditFirstMActivity.class);
        intent.putExtra("goalOption", goalOption);
        intent.putExtra("portGoalData", portGoalData);
        intent.putExtra("editOption", editOption);
        intent.putExtra("goalSlot", goalSlot);
        intent.putExtra("mode", mode);
        startActivity(intent);
    }

    public void openSavePlanActivity() {
        Intent intent = new Intent(this, SavePlanActivity.class);
        intent.putExtra("planOption", goalOption);
        // Needs portGoalData to be loaded; it is null while a fetch is pending.
        intent.putExtra("riskData", portGoalData.getRiskData());
        intent.putExtra("goalSlot", goalSlot);
        intent.putExtra("mode", mode);
        startActivity(intent);
    }
}
