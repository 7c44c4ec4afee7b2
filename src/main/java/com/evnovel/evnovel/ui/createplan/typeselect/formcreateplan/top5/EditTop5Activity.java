/*
 * Dialog-style activity that edits one field of a plan item through EditPlanFragment. When the
 * fragment reports an edited Bundle, it applies the Bundle to the item and reopens Top5Activity.
 * It owns the RxBus that the fragment reaches through ResultHolderProvider. It carries mode, goal
 * slot and port data from its launching intent on to the Top5 screen, keeping them across
 * re-creation.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.top5;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.bus.RxBus;
import com.evnovel.evnovel.callback.ResultHolderProvider;
import com.evnovel.evnovel.data.api.response.port.PortGarDataDAO;
import com.evnovel.evnovel.goal.GoalValueItem;
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.top5.Top5Activity;

public class EditTop5Activity extends BaseDialogActivity implements ResultHolderProvider {

  RxBus eventBus;
  GoalValueItem garOption;
  PortGarDataDAO portGarData;
  String mode;
  int goalSlot;
  String editOption;

  /**
   * The boolean from updateFromBundle decides whether portGarData is forwarded; when it is true,
   * the port data is left out of the intent. CLEAR_TOP brings an existing Top5Activity to the top
   * and closes the activities above it. finish() then closes this dialog.
   */
  public void launchTop5(Bundle bundle) {
    // update value
    boolean isFixInitial = garOption.updateFromBundle(bundle);

    Intent intent = new Intent(this, Top5Activity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("garOption", garOption);
    if (!isFixInitial) {
      intent.putExtra("portGarData", portGarData);
    }
    intent.putExtra("mode", mode);
    intent.putExtra("goalSlot", goalSlot);

    startActivity(intent);
    finish();
  }


  @Override
  public RxBus getResultHolder() {
    if (eventBus == null) {
      eventBus = new RxBus();
    }
    return eventBus;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_top5);
    portGarData = getIntent().getParcelableExtra("portGarData");
    garOption = getIntent().getParcelableExtra("garOption");
    editOption = getIntent().getStringExtra("editOption");
    mode = getIntent().getStringExtra("mode");
    // goalSlot is 1 when the intent carries no such extra.
    goalSlot = getIntent().getIntExtra("goalSlot", 1);
    // On re-creation the fragment manager restores EditPlanFragment itself, so it is added only on
    // a first start.
    if (savedInstanceState == null) {
      FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
      fm.add(R.id.contentContainer, EditPlanFragment.newInstance(garOption, editOption));
      fm.commit();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    this.goalSlot = savedInstanceState.getInt("goalSlot");
    this.mode = savedInstanceState.getString("mode");
    this.portGarData = savedInstanceState.getParcelable("portGarData");
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("goalSlot", goalSlot);
    outState.putString("mode", mode);
    outState.putParcelable("portGarData", portGarData);
  }
}
