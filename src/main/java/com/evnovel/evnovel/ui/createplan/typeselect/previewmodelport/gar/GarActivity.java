/*
 * Shows a preview of one GAR plan option. When the intent carries no port data, it puts a loading
 * fragment in the content container, requests the data for the option's initial amount on an IO
 * thread, and swaps in a GarFragment on the main thread; when the data is already present, the
 * fragment is added at once. The fragment calls back into openEditGar and openSavePlan, which pass
 * the option, data, goal slot and mode on to the next screens. A failed request opens the
 * no-network screen, and its result restarts this activity with the same intent.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.gar;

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
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.gar.EditGarActivity;
import com.evnovel.evnovel.ui.createplan.typeselect.saveplan.SavePlanActivity;

import rx.Subscription;

public class GarActivity extends BaseDialogActivity {

    private String tag = GarActivity.class.getSimpleName();
    private int goalSlot;
    /**
     * Holds the single pending data request. It is dropped after success or when the activity is
     * destroyed.
     */
    private Subscription subscription;
    private GoalValueItem garOption;
    private PortGarDataDAO portGarData;
    private String mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gar);

        this.garOption = getIntent().getParcelableExtra("garOption");
        this.portGarData = getIntent().getParcelableExtra("portGarData");
        // A missing goalSlot extra falls back to slot 1.
        this.goalSlot = getIntent().getIntExtra("goalSlot", 1);
        this.mode = getIntent().getStringExtra("mode");
        subscription = null;
        // Saved port data is read only when the intent carried none, so intent data takes
        // precedence over saved data.
        if (savedInstanceState != null && portGarData == null) {
            this.portGarData = savedInstanceState.getParcelable("portGarData");
        }

        // On first creation, known data shows the plan fragment without animation; missing data
        // shows the loading screen and starts the request.
        if (savedInstanceState == null) {
            if (portGarData == null) {
                loadGarData(garOption);
            } else {
                showGarFragment(true);
            }
        } else if (portGarData == null) {
            // The loading fragment was brought back, so only the request is started again.
            requestGarData(garOption);
        }
    }

    /**
     * goalSlot, mode and portGarData are saved. garOption is read again from the intent
     * in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("goalSlot", goalSlot);
        outState.putString("mode", mode);
        outState.putParcelable("portGarData", portGarData);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        goalSlot = savedInstanceState.getInt("goalSlot");
        mode = savedInstanceState.getString("mode");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unsubscribing stops callbacks from a request still in flight, so they do not run against
        // a destroyed activity.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void loadGarData(GoalValueItem valueItem) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The loading fragment fills the container until successAction replaces it with the plan
        // fragment.
        ft.add(R.id.contentContainer, LoadingFragment.newInstance());
        ft.commit();

        requestGarData(valueItem);
    }

    private void requestGarData(GoalValueItem valueItem) {
        // The request is keyed only by garOption's initial value. Results are observed on the main
        // thread, so successAction can commit a fragment transaction there.
        subscription = HttpManager.getInstance().getPlanService().GetGarData(valueItem.getInitial())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(successAction, errorAction);
    }

    private rx.functions.Action1<PortGarDataDAO> successAction = new rx.functions.Action1<PortGarDataDAO>() {
        @Override
        public void call(PortGarDataDAO resp) {
            try{
                // Data is stored before the fragment is built because showGarFragment reads
                // portGarData. The finally block unsubscribes whether or not showing the fragment
                // failed.
                portGarData = resp;
                showGarFragment(false);
            } catch (Exception e) {
                Log.e(tag, "getPortGarDataSuccess : " + e.getMessage());
            } finally {
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        }
    };

    private rx.functions.Action1<Throwable> errorAction = new rx.functions.Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // Any throwable from opening the no-network screen is caught, and the original request
            // error's message is logged in its place.
            try {
                showNoNetwork();
            } catch (Throwable t) {
                Log.e("Load error", throwable!=null?throwable.getMessage():"e is null!");
            }
        }
    };

    private void showNoNetwork() {
        Intent intent = new Intent(GarActivity.this, NoNetworkActivity.class);
        // Request code 99 is matched in onActivityResult.
        startActivityForResult(intent, 99);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whatever result the no-network screen returns, this activity finishes and starts again
        // with its original intent, which repeats the load.
        if (requestCode == 99){
            finish();
            startActivity(getIntent());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showGarFragment(boolean isExit) {
        FragmentTransaction ft;
        // true adds the fragment to an empty container; false replaces the loading fragment with a
        // fade. commitAllowingStateLoss lets the async success path commit even after state has
        // been saved.
        if (isExit) {
            ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.contentContainer, GarFragment.newInstance(garOption, portGarData));
        } else {
            ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            ft.replace(R.id.contentContainer, GarFragment.newInstance(garOption, portGarData));
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * editOption is "name" or "initial" for the fragment's first two detail rows, and null for any
     * other row.
     */
    public void openEditGar(String editOption) {
        Intent i = new Intent(this, EditGarActivity.class);
        i.putExtra("portGarData", portGarData);
        i.putExtra("garOption", garOption);
        i.putExtra("editOption", editOption);
        i.putExtra("goalSlot", goalSlot);
        i.putExtra("mode", mode);
        startActivity(i);
    }

    public void openSavePlan() {
        Intent i = new Intent(this, SavePlanActivity.class);
        i.putExtra("planOption", garOption);
        // Only the risk part of the port data goes to the save screen, under "riskData";
        // portGarData must already be loaded when this is called.
        i.putExtra("riskData", portGarData.getRiskData());
        i.putExtra("goalSlot", goalSlot);
        i.putExtra("mode", mode);
        startActivity(i);
    }
}
