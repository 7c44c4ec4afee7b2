/*
 * Hosts the goal preview screen. It takes the goal inputs, and any goal data already computed,
 * from the launching intent. When the data is present it shows a GoalFragment built from it;
 * otherwise a LoadingFragment fills the same container while the data is fetched over the network.
 * Each completed fetch stores the result and swaps in a new GoalFragment, while a failure opens
 * NoNetworkActivity, whose return restarts this activity with its original intent. The fragment
 * calls back into loadGoalData, openEditGoal and openSavePlan, which forward the current inputs,
 * data, slot and mode to the next screens.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.goal;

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
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.goal.EditGoalActivity;
import com.evnovel.evnovel.ui.createplan.typeselect.saveplan.SavePlanActivity;
import com.evnovel.evnovel.notification.LoadingFragment;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GoalActivity extends BaseDialogActivity {

    /**
     * Computed result for goalOption; it is null until a load succeeds unless the intent carried
     * it, and showFragment, openSavePlan and the fragment all read it.
     */
    PortGoalDataDAO portGoalData;
    GoalItem goalOption;
    /**
     * Read from the intent with a default of 1 and only passed on to the edit and save screens.
     */
    int goalSlot;
    String mode;
    /**
     * Handle of the latest request, kept so a newer load or onDestroy can cancel it.
     */
    private Subscription loadSubscription;

    /**
     * Request code 99 is what onActivityResult matches to restart this screen once the no-network
     * screen returns.
     */
    private void showNoNetwork() {
        Intent intent = new Intent(this, NoNetworkActivity.class);
        startActivityForResult(intent, 99);
    }

    /**
     * The first screen adds the fragment to the empty container without animation, while later
     * loads replace the LoadingFragment with a fade. commitAllowingStateLoss lets this run from
     * the network callback even after the state is saved, where commit would throw.
     */
    private void showFragment(boolean isOpeningScreen) {
        FragmentTransaction transaction;
        if (isOpeningScreen) {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentContainer, GoalFragment.newInstance(goalOption, portGoalData));
        } else {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            transaction.replace(R.id.contentContainer, GoalFragment.newInstance(goalOption, portGoalData));
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows the loading fragment first, then cancels any earlier request so only the newest
     * response reaches loadSuccess or loadError. The request runs on the IO scheduler and its
     * result is delivered on the main thread, where fragment transactions are allowed.
     */
    public void loadGoalData(GoalItem goalItem) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.contentContainer, LoadingFragment.newInstance());
        transaction.commit();
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        loadSubscription = HttpManager.getInstance().getService()
                .GetGoalData(goalItem.getInitial(), goalItem.getContribution(), goalItem.getTimeframe(), goalItem.getRiskLevel(), goalItem.getTarget())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loadSuccess, loadError);
    }

    /**
     * Stores the response before building the new fragment, because showFragment passes the
     * portGoalData field to GoalFragment.newInstance.
     */
    private Action1<PortGoalDataDAO> loadSuccess = new Action1<PortGoalDataDAO>() {

        @Override
        public void call(final PortGoalDataDAO portGoalData) {
            GoalActivity.this.portGoalData = portGoalData;

            showFragment(false);

        }
    };

    /**
     * If starting the no-network screen itself throws, the failure is only logged, with a fixed
     * text when the error is null.
     */
    private Action1<Throwable> loadError = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
            try {
                showNoNetwork();
            } catch (Throwable t) {
                String strError = "e is null!";
                if (e != null) {
                    strError = e.getMessage();
                }
                Log.e("Load error", strError);
            }
        }
    };

    /**
     * editTarget is the key the fragment chose for the tapped row, and it is null for a position
     * the fragment does not map.
     */
    public void openEditGoal(String editTarget) {
        Intent intent = new Intent(this, EditGoalActivity.class);
        intent.putExtra("portGoalData", portGoalData);
        intent.putExtra("goalOption", goalOption);
        intent.putExtra("editOption", editTarget);
        intent.putExtra("goalSlot", goalSlot);
        intent.putExtra("mode", mode);

        startActivity(intent);

    }

    public void openSavePlan() {
        Intent intent = new Intent(this, SavePlanActivity.class);
        intent.putExtra("planOption", goalOption);
        intent.putExtra("riskData", portGoalData.getRiskData());
        intent.putExtra("goalSlot", goalSlot);
        intent.putExtra("mode", mode);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the no-network screen, whatever resultCode, closes this instance and
        // starts a fresh one with the same intent, which retries the load in onCreate.
        if (requestCode == 99) {//from no network
            finish();
            startActivity(getIntent());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal);
        // Intent extras seed the fields; on recreation, onRestoreInstanceState later replaces them
        // with the saved values.
        goalOption = getIntent().getParcelableExtra("goalOption");
        portGoalData = getIntent().getParcelableExtra("portGoalData");
        goalSlot = getIntent().getIntExtra("goalSlot", 1);
        mode = getIntent().getStringExtra("mode");

        // On recreation the framework restores the shown fragment, so nothing is added again
        // unless the load had not finished. The fields come back in onRestoreInstanceState,
        // which runs after onCreate.
        if (savedInstanceState == null) {
            if (portGoalData == null) {
                loadGoalData(goalOption);
            } else {
                showFragment(true);
            }
        } else if (savedInstanceState.getParcelable("portGoalData") == null) {
            // The load was still pending, so it starts again from goalOption.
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

    /**
     * Saving portGoalData, null while a load is pending, is what lets onCreate tell on recreation
     * whether the load had finished.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("goalSlot", goalSlot);
        outState.putString("mode", mode);

        outState.putParcelable("portGoalData", portGoalData);
        outState.putParcelable("goalOption", goalOption);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a late response from running fragment transactions on a destroyed
        // activity.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
