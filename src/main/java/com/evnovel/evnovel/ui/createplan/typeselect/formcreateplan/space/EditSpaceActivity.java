/*
 * Dialog-style activity that hosts SpaceEditFragment to edit one field of a space plan option.
 * When the edit comes back as a Bundle, it merges it into the option and returns to SpaceActivity.
 * The option and edit type are reread from the launching intent on every creation. goalSlot, mode
 * and editNameAble are also kept in saved state and are passed back on return.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.space;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.bus.RxBus;
import com.evnovel.evnovel.callback.ResultHolderProvider;
import com.evnovel.evnovel.goal.GoalValueItem;
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.space.SpaceActivity;

public class EditSpaceActivity extends BaseDialogActivity implements ResultHolderProvider {

    GoalValueItem planOption;
    RxBus planStore;

    String editOption;
    int goalSlot;
    String mode;
    boolean editNameAble;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_gif);

        planOption = getIntent().getParcelableExtra("spaceOption");
        editOption = getIntent().getStringExtra("editOption");
        mode = getIntent().getStringExtra("mode");
        // goalSlot defaults to 1 and isEditNameAble to true when the intent does not carry them.
        goalSlot = getIntent().getIntExtra("goalSlot",1);
        editNameAble = getIntent().getBooleanExtra("isEditNameAble",true);

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, so no second copy is stacked.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

                ft.add(R.id.contentContainer, SpaceEditFragment.newInstance(planOption,editOption));

            ft.commit();
        }


    }

    /**
     * This runs after onStart, so the values saved here replace the intent values read in
     * onCreate.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        goalSlot = savedInstanceState.getInt("goalSlot");
        mode = savedInstanceState.getString("mode");
        editNameAble = savedInstanceState.getBoolean("isEditNameAble",true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("goalSlot", goalSlot);
        outState.putString("mode", mode);
        outState.putBoolean("isEditNameAble",editNameAble);
    }

    /**
     * Called from SpaceEditFragment's result listener. The option is updated in place and sent
     * back under the same extra keys this activity reads. CLEAR_TOP returns to an existing
     * SpaceActivity in the task instead of stacking a new one, and finish removes this editor.
     */
    public void launchSpaceActivity(Bundle plusValue) {
        planOption.updateFromBundle(plusValue);
        Intent intent = new Intent(EditSpaceActivity.this, SpaceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("spaceOption",planOption);
        intent.putExtra("mode",mode);
        intent.putExtra("goalSlot",goalSlot);
        intent.putExtra("isEditNameAble",editNameAble);
        startActivity(intent);

        finish();
    }

    @Override
    public RxBus getResultHolder() {
        if (planStore == null) {
            planStore = new RxBus();
        }
        return planStore;
    }
}
