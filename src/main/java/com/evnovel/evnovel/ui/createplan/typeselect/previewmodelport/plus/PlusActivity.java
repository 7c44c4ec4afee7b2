/*
 * Hosts the preview screen for the "plus" plan type. It reads the plan option, goal slot and mode
 * from its launch intent and shows a PlusFragment for that option. It also exposes two launchers
 * that the fragment calls to open the edit form or the save-plan screen with those values
 * attached. goalSlot and mode are carried across recreation through the saved-state bundle. The
 * fragment is added only on a fresh start; after recreation the fragment manager restores the
 * existing one.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.plus;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.data.api.response.port.PortGarDataDAO;
import com.evnovel.evnovel.goal.GoalValueItem;
import com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.plus.EditPlusActivity;
import com.evnovel.evnovel.ui.createplan.typeselect.saveplan.SavePlanActivity;

public class PlusActivity extends BaseDialogActivity {

    /**
     * True until showFragment has run once; it selects add over replace for the first display.
     */
    Boolean firstShow = true;
    PortGarDataDAO portGarData;
    GoalValueItem plusOption;
    int goalSlot;
    String mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gif);
        plusOption = getIntent().getParcelableExtra("plusOption");
        // Defaults to slot 1 when the intent carries no goalSlot.
        goalSlot = getIntent().getIntExtra("goalSlot", 1);
        mode = getIntent().getStringExtra("mode");

        // Skipped on recreation so a second PlusFragment is not placed over the one the fragment
        // manager restores.
        if (savedInstanceState == null) {
            showFragment(firstShow);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code 99 restarts this screen from its own launch intent, so the
        // extras are read afresh and a new fragment is shown.
        if (requestCode == 99) {
            finish();
            startActivity(getIntent());
        }
        super.onActivityResult(requestCode, resultCode, data);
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
    }

    private void showFragment(boolean addToBackStack) {
        FragmentTransaction t;
        // The first call adds the fragment without animation, and later calls replace it with a
        // fade; neither path puts the transaction on the back stack.
        if (addToBackStack) {
            firstShow = false;
            t = getSupportFragmentManager().beginTransaction();
            t.add(R.id.contentContainer, PlusFragment.newInstance(plusOption));
        } else {
            t = getSupportFragmentManager().beginTransaction();
            t.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            t.replace(R.id.contentContainer, PlusFragment.newInstance(plusOption));
        }
        t.commit();
    }

    public void launchEditActivity(String opt) {
        Intent editActivityIntent = new Intent(this, EditPlusActivity.class);
        editActivityIntent.putExtra("portPlusData", portGarData);
        editActivityIntent.putExtra("plusOption", plusOption);
        // opt comes from PlusFragment.optionName: "name" for row 0, "initial" for row 1, or null
        // for any other row.
        editActivityIntent.putExtra("editOption", opt);
        editActivityIntent.putExtra("goalSlot", goalSlot);
        editActivityIntent.putExtra("mode", mode);
        startActivity(editActivityIntent);
    }

    public void launchSavePlan() {
        Intent savePlanIntent = new Intent(this, SavePlanActivity.class);
        // The option goes under "planOption" here, not "plusOption", and the plan type is fixed to
        // "plus" below.
        savePlanIntent.putExtra("planOption", plusOption);
        savePlanIntent.putExtra("riskLevel", 601);
        savePlanIntent.putExtra("goalSlot", goalSlot);
        savePlanIntent.putExtra("mode", mode);
        savePlanIntent.putExtra("plantype", "plus");
        startActivity(savePlanIntent);
    }
}
