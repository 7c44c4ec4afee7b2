/*
 * Hosts a plan detail screen for a GoalValueItem. Its PortGarDataDAO comes from the launching
 * intent, from saved state, or from a network request keyed by the option's note. While the
 * request runs, a loading fragment fills the container; on success the detail fragment replaces it
 * with a fade. On failure a no-network screen is started for result, and when it returns this
 * activity relaunches itself to try again. openEditBic and openSavePlan pass the current option,
 * data, goal slot and mode on to the next screens.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.bic;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.activity.NoNetworkActivity;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.data.api.response.port.PortGarDataDAO;
import com.evnovel.evnovel.goal.GoalValueItem;
import com.evnovel.evnovel.manager.tws.ApiClient;
import com.evnovel.evnovel.notification.LoadingFragment;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.bic.EditBICActivity;
import com.evnovel.evnovel.ui.createplan.typeselect.saveplan.SavePlanActivity;

public class BICActivity extends BaseDialogActivity {

    private String logTag = BICActivity.class.getSimpleName();

    private PortGarDataDAO portGarData;
    private GoalValueItem garOption;
    /**
     * Holds the request in flight so that onDestroy can cancel it.
     */
    private rx.Subscription subscription;
    private int goalSlot;
    private String mode;

    /**
     * Runs on the main thread because of observeOn. The catch keeps a failure while showing the
     * fragment from being reported as a load failure, so it does not open the no-network screen.
     */
    private rx.functions.Action1<PortGarDataDAO> portGarDataSuccess = new rx.functions.Action1<PortGarDataDAO>() {
        @Override
        public void call(PortGarDataDAO portfolioChartData) {
            try {

                portGarData = portfolioChartData;
                showBicFragment(false);

            } catch (Exception e) {
                Log.e(logTag, "getPortGarDataSuccess : " + e.getMessage());
            } finally {
                if (subscription != null && subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        }
    };


    /**
     * If the no-network screen cannot be started, the original load error's message is logged
     * rather than the failure to start.
     */
    private rx.functions.Action1<Throwable> loadErrorAction = new rx.functions.Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
            try {
                showNoNetwork();
            } catch (Throwable ex) {
                Log.e("Load error", e != null ? e.getMessage() : "e is null!");
            }
        }
    };

    /**
     * The loading fragment is added before subscribing, so the container is not empty while the
     * request runs. The caller must pass a non-null garOption because its note is read right away.
     */
    private void loadBicData(GoalValueItem garOption) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.contentContainer, LoadingFragment.newInstance());
        ft.commit();

        subscription = ApiClient.getInstance()
                .getService()
                .GetBICData(garOption.getNote())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(portGarDataSuccess, loadErrorAction);

    }

    private void showNoNetwork() {

        Intent i = new Intent(this, NoNetworkActivity.class);
        startActivityForResult(i, 99);
    }

    /**
     * On first create the container is empty, so the fragment is added. Otherwise it replaces the
     * loading fragment with a fade. commitAllowingStateLoss lets the swap go ahead even if the
     * response arrives after state has been saved.
     */
    private void showBicFragment(boolean firstCreate){
        FragmentTransaction ft;
        if (firstCreate) {
            ft = getSupportFragmentManager().beginTransaction();

            ft.add(R.id.contentContainer, PlanDetailFragment2.newInstance(garOption, portGarData));

        } else {
            ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(android.R.anim.fade_in,
                    android.R.anim.fade_out);
            ft.replace(R.id.contentContainer, PlanDetailFragment2.newInstance(garOption, portGarData));

        }

        ft.commitAllowingStateLoss();

    }

    /**
     * Passes the current option, data, edit choice, slot and mode under fixed extra keys to the
     * edit screen.
     */
    public void openEditBic(String editOption) {
        Intent i = new Intent(BICActivity.this, EditBICActivity.class);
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
        // portGarData must already be loaded, because its risk data is read here.
        i.putExtra("riskData", portGarData.getRiskData());
        i.putExtra("goalSlot", goalSlot);
        i.putExtra("mode", mode);


        startActivity(i);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Back from the no-network screen: relaunch to retry loading
        if (requestCode == 99) {
            finish();
            startActivity(getIntent());
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gar);

        // Read from the intent on every create, including recreation, so the option always comes
        // from the launching intent.
        garOption = getIntent().getParcelableExtra("garOption");
        portGarData = getIntent().getParcelableExtra("portGarData");
        if (portGarData == null && savedInstanceState != null) {
            portGarData = savedInstanceState.getParcelable("portGarData");
        }
        // goalSlot defaults to 1 when the extra is missing; mode may be null. On recreation,
        // onRestoreInstanceState later overwrites both with the saved values.
        goalSlot = getIntent().getIntExtra("goalSlot", 1);
        mode = getIntent().getStringExtra("mode");
        subscription = null;

        // On recreation the fragment manager restores the shown fragment, so nothing is added
        // again; the data is only fetched again if it had not arrived yet.
        if (savedInstanceState == null) {

            if (portGarData == null) {
              loadBicData(garOption);

            } else {

                showBicFragment(true);

            }
        } else if (portGarData == null) {
            loadBicData(garOption);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request still in flight so that its handlers cannot run after the activity has
        // been destroyed.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only goalSlot and mode are read here. garOption is reread from the intent in onCreate,
        // and portGarData from the intent or this bundle there.
        goalSlot = savedInstanceState.getInt("goalSlot");
        mode = savedInstanceState.getString("mode");

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // portGarData is saved so that onCreate can reuse it instead of fetching it again after
        // recreation; goalSlot and mode are read back in onRestoreInstanceState.
        outState.putInt("goalSlot", goalSlot);
        outState.putString("mode", mode);
        outState.putParcelable("portGarData", portGarData);


    }

}
