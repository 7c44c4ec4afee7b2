/*
 * Hosts PlusEditFragment and gives it a lazily created RxBus through ResultHolderProvider. The
 * option, field key, mode and slot come from the launching intent. After an edit,
 * launchPlusActivity folds the result into the option and replaces this screen with PlusActivity.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.plus;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.bus.RxBus;
import com.evnovel.evnovel.callback.ResultHolderProvider;
import com.evnovel.evnovel.goal.GoalValueItem;
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.plus.PlusActivity;

public class EditPlusActivity extends BaseDialogActivity implements ResultHolderProvider {
    private GoalValueItem plusOption;
    private int goalSlot;
    private String editOption;
    private String mode;

    private RxBus planStore;

    /**
     * plusOption is updated in place before it is sent, so PlusActivity receives the edited value.
     * CLEAR_TOP together with finish() removes this screen from the stack.
     */
    public void launchPlusActivity(Bundle desc) {
        plusOption.updateFromBundle(desc);

        Intent intent = new Intent(this, PlusActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("plusOption", plusOption);
        intent.putExtra("mode", this.mode);
        intent.putExtra("goalSlot", this.goalSlot);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_plus);

        plusOption = (GoalValueItem) getIntent().getParcelableExtra("plusOption");
        editOption = getIntent().getStringExtra("editOption");
        mode = getIntent().getStringExtra("mode");
        // The slot defaults to 1 when the extra is missing.
        goalSlot = getIntent().getIntExtra("goalSlot", 1);

        // On recreation the fragment manager restores the editor, so it is added only on the first
        // creation.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentContainer,
                    PlusEditFragment.newInstance(plusOption, editOption));
            transaction.commit();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the saved slot and mode replace the intent values.
        // plusOption and editOption are read from the intent again.
        this.goalSlot = savedInstanceState.getInt("goalSlot");
        this.mode = savedInstanceState.getString("mode");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("goalSlot", this.goalSlot);
        outState.putString("mode", this.mode);
    }

    @Override
    public RxBus getResultHolder() {
        // The bus is created on first request, so the fragment always receives the same instance
        // for the life of this activity object.
        if (planStore == null) {
            planStore = new RxBus();
        }
        return planStore;
    }
}
