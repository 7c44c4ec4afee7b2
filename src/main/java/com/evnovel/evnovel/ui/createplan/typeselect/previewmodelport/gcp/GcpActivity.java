/*
 * Activity that hosts the plan preview fragment in contentContainer and routes its actions to the
 * edit and save screens. When no portfolio data comes in the intent or saved state, it shows a
 * loading fragment, requests the data for the option's initial amount, and on success replaces the
 * loading fragment with the preview. On a load error it opens a no-network screen, and when that
 * screen returns it restarts itself with the same intent. openEditScreen and openSavePlan forward
 * the option, the data, the goal slot and the mode.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.gcp;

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
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.gcp.EditGcpActivity;
import com.evnovel.evnovel.ui.createplan.typeselect.saveplan.SavePlanActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GcpActivity extends BaseDialogActivity {

	GoalValueItem garOption;
	PortGarDataDAO portGarData;

	/**
	 * Defaults to 1 when the intent has no goalSlot.
	 */
	int goalSlot;
	String mode;

	private Subscription gcpSubscription;

	/**
	 * Runs on the main thread; the fresh data replaces the loading fragment with a fade.
	 */
	private Action1<PortGarDataDAO> onSuccess = new Action1<PortGarDataDAO>() {
		@Override
		public void call(PortGarDataDAO portGarData) {
			GcpActivity.this.portGarData = portGarData;
			showContent(false);
		}
	};

	/**
	 * If the no-network screen cannot be opened, the original load error's message is logged
	 * instead.
	 */
	private Action1<Throwable> onError = new Action1<Throwable>() {
		@Override
		public void call(Throwable throwable) {
			try{
				showNoNetwork();
			}catch (Throwable e){
				Log.e("Load error", throwable != null? throwable.getMessage() : "e is null!");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gcp);

		garOption = getIntent().getParcelableExtra("garOption");
		portGarData = getIntent().getParcelableExtra("portGarData");
		goalSlot = getIntent().getIntExtra("goalSlot", 1);
		mode = getIntent().getStringExtra("mode");

		// After recreation the existing fragment is restored, so nothing is added. The data is
		// reloaded only if it was not saved.
		if(savedInstanceState == null){
			if(portGarData == null){ //no data passed in: load it first
				loadGcpData(garOption);
			}else{
				showContent(true);
			}
		}else if(portGarData == null){
			portGarData = savedInstanceState.getParcelable("portGarData");
			if(portGarData == null){
				loadGcpData(garOption);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("portGarData", portGarData);
		outState.putInt("goalSlot", goalSlot);
		outState.putString("mode", mode);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		goalSlot = savedInstanceState.getInt("goalSlot");
		mode = savedInstanceState.getString("mode");
	}

	@Override
	protected void onDestroy() {
		// Unsubscribing stops onSuccess and onError from running on a destroyed activity.
		if(gcpSubscription != null){
			gcpSubscription.unsubscribe();
		}
		super.onDestroy();
	}

	private void loadGcpData(GoalValueItem garOption){
		// The loading fragment is added only when the container is empty, so a reload does not
		// stack a second one.
		if(this.getSupportFragmentManager().findFragmentById(R.id.contentContainer) == null){
			FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
			ft.add(R.id.contentContainer, LoadingFragment.newInstance());
			ft.commit();
		}

		// The request runs on the IO scheduler, and its result comes back on the main thread,
		// where fragment transactions happen.
		gcpSubscription = HttpManager.getInstance().getPlanService().GetGcpData(garOption.getInitial())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(onSuccess, onError);
	}

	private void showNoNetwork() {
		Intent intent = new Intent(this, NoNetworkActivity.class);
		startActivityForResult(intent, 99);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,  Intent data) {
		// Any result from the no-network screen, OK or cancelled, finishes this activity and
		// starts it again, which retries the load from scratch.
		if(requestCode == 99){
			finish();
			startActivity(getIntent());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void showContent(boolean isResume){
		FragmentTransaction ft;

		// true means the data came in the intent and the container is still empty, so the fragment
		// is added; false replaces the loading fragment.
		if(isResume){
			ft = this.getSupportFragmentManager().beginTransaction();
			ft.add(R.id.contentContainer, EditCreatePlanDetailDialog.newInstance(garOption, portGarData));

		}else{
			ft = this.getSupportFragmentManager().beginTransaction();
			ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
			ft.replace(R.id.contentContainer, EditCreatePlanDetailDialog.newInstance(garOption, portGarData));

		}
		// Allows state loss because a network result can arrive after the activity state has been
		// saved.
		ft.commitAllowingStateLoss();
	}

	/**
	 * option is "name", "initial" or null, as chosen by the fragment's resolveEditOption.
	 */
	public void openEditScreen(String option) {
		Intent intent;
		intent = new Intent(this, EditGcpActivity.class);
		intent.putExtra("portGarData", portGarData);
		intent.putExtra("garOption", garOption);
		intent.putExtra("editOption", option);
		intent.putExtra("goalSlot", goalSlot);
		intent.putExtra("mode", mode);
		startActivity(intent);

	}

	public void openSavePlan() {
		Intent intent = new Intent(this, SavePlanActivity.class);
		intent.putExtra("planOption", garOption);
		intent.putExtra("riskData", portGarData.getRiskData());
		intent.putExtra("goalSlot", goalSlot);
		intent.putExtra("mode", mode);
		startActivity(intent);
	}
}
