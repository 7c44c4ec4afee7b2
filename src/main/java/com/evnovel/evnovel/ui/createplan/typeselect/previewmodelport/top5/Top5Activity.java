/*
 * Shows the top-5 plan detail screen for a plan option, fetching the data from the plan service
 * when the launching intent does not carry it. While loading, a LoadingFragment fills the content
 * container. On success the data is stored and a GarPlanDetailFragment replaces the loading view
 * with a fade. On failure a no-network screen opens for request 99, and its return restarts this
 * activity with the original intent. The loaded data, goal slot and mode survive recreation, the
 * request is cancelled in onDestroy, and the detail data is forwarded to the edit and save
 * screens.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.top5;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.activity.NoNetworkActivity;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.data.api.response.port.PortGarDataDAO;
import com.evnovel.evnovel.notification.LoadingFragment;
import com.evnovel.evnovel.goal.GoalValueItem;
import com.evnovel.evnovel.manager.tws.HttpManager;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.top5.EditTop5Activity;
import com.evnovel.evnovel.ui.createplan.typeselect.saveplan.SavePlanActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class Top5Activity extends BaseDialogActivity {

    PortGarDataDAO portGarData;
    GoalValueItem garOption;
    int goalSlot;
    String mode;
    private Subscription subscription;

    /**
     * Runs on the main thread with the fetched data. Storing the data before building the fragment
     * lets the fragment, and later calls to openEditTop5 or openSavePlan, use it.
     */
    private Action1<PortGarDataDAO> dataLoaded = new Action1<PortGarDataDAO>() {
        @Override
        public void call(PortGarDataDAO portParesDAO) {
            portGarData = portParesDAO;
            showTop5Fragment(false);
        }
    };

    /**
     * Opens the no-network screen; if that call itself throws, only the original load error's
     * message is logged.
     */
    private Action1<Throwable> errorHandler = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
            try {
                openNoNetwork();
            } catch (Throwable throwable) {
                Log.e("Load error", e != null ? e.getMessage() : "e is null!");
            }

        }
    };

    /**
     * Adds the loading fragment at once, then requests data for the option's initial value on an
     * IO thread and delivers the result or error on the main thread. The subscription is kept so
     * that onDestroy can cancel it.
     */
    private void loadTop5Data(GoalValueItem option) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.contentContainer, LoadingFragment.newInstance());
        transaction.commit();
        subscription = HttpManager.getInstance()
                .getPlanService()
                .GetTop5Data(option.getInitial())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataLoaded, errorHandler);
    }


    /**
     * Request code 99 routes the result back to onActivityResult.
     */
    private void openNoNetwork() {
        Intent intent = new Intent(Top5Activity.this, NoNetworkActivity.class);
        startActivityForResult(intent, 99);
    }

    /**
     * With firstLoad true, it adds the detail fragment when the data came with the intent. With
     * false, it replaces the loading fragment with a fade after a fetch.
     */
    private void showTop5Fragment(boolean firstLoad) {
        FragmentTransaction transaction;
        if (firstLoad) {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentContainer, GarPlanDetailFragment.newInstance(garOption, portGarData));

        } else {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            transaction.replace(R.id.contentContainer, GarPlanDetailFragment.newInstance(garOption, portGarData));
        }
        // The fetch result arrives asynchronously and may come after state was saved, when
        // commit() would throw. This commit accepts losing the transaction in that case.
        transaction.commitAllowingStateLoss();
    }

    public void openEditTop5(String editOption) {
        Intent intent = new Intent(this, EditTop5Activity.class);
        intent.putExtra("portGarData", portGarData);
        intent.putExtra("garOption", garOption);
        intent.putExtra("editOption", editOption);
        intent.putExtra("goalSlot", goalSlot);
        intent.putExtra("mode", mode);
        startActivity(intent);
    }

    /**
     * portGarData must already be loaded, because its risk data is read here.
     */
    public void openSavePlan() {
        Intent intent = new Intent(this, SavePlanActivity.class);
        intent.putExtra("planOption", garOption);
        intent.putExtra("riskData", portGarData.getRiskData());
        intent.putExtra("goalSlot", goalSlot);
        intent.putExtra("mode", mode);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top5);
        garOption = getIntent().getParcelableExtra("garOption");
        portGarData = getIntent().getParcelableExtra("portGarData");
        goalSlot = getIntent().getIntExtra("goalSlot", 1);
        mode = getIntent().getStringExtra("mode");


        // On recreation the fragment manager restores the current fragment; the data is only
        // reloaded when none was kept.
        if (savedInstanceState == null) {
            boolean firstLoad = true;
            if (portGarData == null) {
                loadTop5Data(garOption);
            } else {
                showTop5Fragment(firstLoad);
            }


        } else if (portGarData == null) {
            portGarData = savedInstanceState.getParcelable("portGarData");
            if (portGarData == null) {
                loadTop5Data(garOption);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from the no-network screen, the activity closes and relaunches with the same
        // intent, which retries the load.
        if (requestCode == 99) {
            finish();
            startActivity(getIntent());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("goalSlot", goalSlot);
        outState.putString("mode", mode);
        // Saving the data lets recreation skip the network request.
        outState.putParcelable("portGarData", portGarData);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so these values replace the ones read from the intent.
        goalSlot = savedInstanceState.getInt("goalSlot");
        mode = savedInstanceState.getString("mode");
    }

    @Override
    protected void onDestroy() {
        // Cancels a request still in flight so its callbacks do not reach the destroyed activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
