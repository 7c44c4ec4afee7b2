/*
 * Hosts one GifEditFragment that edits a single field of a GoalValueItem and then hands the edited
 * item to GifActivity. onCreate reads the plan values from the launching intent and adds the
 * fragment. getResultHolder lazily creates the RxBus that the fragment subscribes to. When a
 * Bundle arrives on that bus, the fragment calls openGifPreview, which applies the bundle to
 * garOption, starts GifActivity and finishes this activity. goalSlot, mode and portGarData are
 * carried through recreation in saved instance state.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan.gif;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.bus.RxBus;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.callback.ResultHolderProvider;
import com.evnovel.evnovel.data.api.response.port.PortGarDataDAO;
import com.evnovel.evnovel.goal.GoalValueItem;
import com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.gif.GifActivity;

public class EditGifActivity extends BaseDialogActivity implements ResultHolderProvider {
    int goalSlot;
    String mode;
    RxBus store;
    PortGarDataDAO portGarData;
    GoalValueItem garOption;
    String editOption;

    public void openGifPreview(Bundle bundle) {
        // When updateFromBundle returns false, the original portGarData is forwarded as well; when
        // it returns true, GifActivity receives only the updated option.
        boolean transformable = garOption.updateFromBundle(bundle);
        Intent intent = new Intent(EditGifActivity.this, GifActivity.class);
        // If a GifActivity is already in the task, CLEAR_TOP drops the activities above it so the
        // preview is not stacked a second time.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("garOption", garOption);
        if (!transformable)
            intent.putExtra("portGarData", portGarData);
        intent.putExtra("mode", mode);
        intent.putExtra("goalSlot", goalSlot);
        startActivity(intent);
        // Finishing here keeps this edit dialog off the back stack once the preview is shown.
        finish();
    }

    @Override
    public RxBus getResultHolder() {
        // Created on first request, so every caller gets the same bus instance for the life of
        // this activity.
        if (store == null) {
            store = new RxBus();
        }
        return store;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_gif);

        portGarData = getIntent().getParcelableExtra("portGarData");
        garOption = getIntent().getParcelableExtra("garOption");
        editOption = getIntent().getStringExtra("editOption");
        mode = getIntent().getStringExtra("mode");
        // Falls back to slot 1 when the extra is absent.
        goalSlot = getIntent().getIntExtra("goalSlot", 1);

        // On recreation the fragment manager restores the earlier fragment itself, so adding
        // another would put a duplicate in contentContainer.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.contentContainer, GifEditFragment.newInstance(garOption, editOption));
            ft.commit();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so these saved values replace the ones just read from the
        // intent, while garOption and editOption keep their intent values.
        goalSlot = savedInstanceState.getInt("goalSlot");
        mode = savedInstanceState.getString("mode");
        portGarData = savedInstanceState.getParcelable("portGarData");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("goalSlot", goalSlot);
        outState.putString("mode", mode);
        outState.putParcelable("portGarData", portGarData);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
