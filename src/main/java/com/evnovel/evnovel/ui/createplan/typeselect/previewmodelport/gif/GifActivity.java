/*
 * Hosts the plan preview. onCreate reads the goal, port data, goal slot and mode from the intent.
 * When port data is missing, it shows a loading fragment and fetches the data from the plan
 * service with the goal's initial amount, working on the io scheduler and delivering on the main
 * thread. On success the data is stored and an EditCreatePlanDetailDialog replaces the loading
 * fragment. On failure NoNetworkActivity opens with request code 99, and its result restarts this
 * activity. The preview fragment calls openEditActivity and openSavePlan, which forward the shared
 * goal, data, slot and mode.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.gif;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.activity.NoNetworkActivity;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.data.api.response.port.PortGarDataDAO;
import com.evnovel.evnovel.goal.GoalValueItem;
import com.evnovel.evnovel.manager.tws.HttpManager;
import com.evnovel.evnovel.notification.LoadingFragment;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.gif.EditGifActivity;
import com.evnovel.evnovel.ui.createplan.typeselect.saveplan.SavePlanActivity;

import rx.Subscription;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GifActivity extends BaseDialogActivity{
    PortGarDataDAO portGarData;
    GoalValueItem goalItem;
    int goalSlot;
    String mode;
    private Subscription gifSubscription;

    /**
     * Stores the fetched data so that later openEditActivity and openSavePlan calls forward it,
     * then swaps out the loading fragment with a fade.
     */
    private Action1<PortGarDataDAO> successListener = new Action1<PortGarDataDAO>() {
        @Override
        public void call(PortGarDataDAO data) {
            portGarData = data;
            showPreview(false);
        }
    };

    /**
     * If starting the no-network screen itself throws, only the original load error's message is
     * logged.
     */
    private Action1<Throwable> errorListener = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            try {
                showNoNetwork();
            }catch (Throwable t){
                Log.e("Load error", throwable != null ? throwable.getMessage() : "e is null!");
            }
        }
    };


    /**
     * The loading fragment is added before the request starts. The subscription is kept so that
     * onDestroy can cancel it.
     */
    private void loadGifData(GoalValueItem item) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.contentContainer,LoadingFragment.newInstance());
        transaction.commit();

        gifSubscription = HttpManager.getInstance().getPlanService().GetGifData(item.getInitial())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(successListener, errorListener);
    }

    private void showNoNetwork() {
        Intent intent = new Intent(this, NoNetworkActivity.class);
        startActivityForResult(intent, 99);
    }

    /**
     * true adds the fragment with no animation, which is used when the intent already carried
     * data. false replaces the loading fragment with a fade. commitAllowingStateLoss avoids the
     * exception that commit() throws when a result arrives after the state has been saved.
     */
    private void showPreview(boolean animated) {
        FragmentTransaction transaction;

        if (animated) {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentContainer,EditCreatePlanDetailDialog.newInstance(goalItem, portGarData));
        } else {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            transaction.replace(R.id.contentContainer,EditCreatePlanDetailDialog.newInstance(goalItem, portGarData));
        }

        transaction.commitAllowingStateLoss();
    }

    /**
     * option is null for detail rows other than the first two.
     */
    public void openEditActivity(String option) {
        Intent intent = new Intent(this, EditGifActivity.class);
        intent.putExtra("portGarData", portGarData);
        intent.putExtra("garOption", goalItem);
        intent.putExtra("editOption", option);
        intent.putExtra("goalSlot", goalSlot);
        intent.putExtra("mode", mode);
        startActivity(intent);
    }

    public void openSavePlan() {
        Intent intent = new Intent(this, SavePlanActivity.class);
        intent.putExtra("planOption", goalItem);
        intent.putExtra("riskData", portGarData.getRiskData());
        intent.putExtra("goalSlot", goalSlot);
        intent.putExtra("mode", mode);
        startActivity(intent);
    }

    /**
     * Request code 99 matches showNoNetwork. Any result finishes this activity and relaunches it
     * with the same intent, which retries the load.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 99) {
            finish();
            startActivity(getIntent());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif);

        goalItem = getIntent().getParcelableExtra("garOption");
        portGarData = getIntent().getParcelableExtra("portGarData");
        // goalSlot defaults to 1 when the intent does not carry it.
        goalSlot = getIntent().getIntExtra("goalSlot",1);
        mode = getIntent().getStringExtra("mode");
        // Saved port data is used only when the intent did not carry any.
        if (savedInstanceState != null && portGarData == null) {
            portGarData = savedInstanceState.getParcelable("portGarData");
        }

        // Fragments are built only on first creation; on recreation the fragment manager restores
        // the fragment already in contentContainer, and a load that had not finished is started again.
        if (savedInstanceState == null) {
            if (portGarData == null) {
                loadGifData(goalItem);
            } else {
                showPreview(true);
            }
        } else if (portGarData == null) {
            loadGifData(goalItem);
        }
    }

    /**
     * Cancelling stops success or error callbacks from running after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (gifSubscription != null) {
            gifSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        goalSlot = savedInstanceState.getInt("goalSlot");
        mode = savedInstanceState.getString("mode");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("goalSlot", goalSlot);
        outState.putString("mode", mode);
        outState.putParcelable("portGarData", portGarData);
    }
}
