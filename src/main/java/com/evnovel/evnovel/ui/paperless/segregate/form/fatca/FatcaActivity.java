/*
 * Shows a FATCA/KYC form as a dialog activity with two toggle switches, a Done button and a back
 * button. onCreate inflates the layout, then onDialogAttached loads segregate info through a
 * lazily created view model, logs an open event and wires all listeners. onDialogDestroyed makes
 * the activity finish whenever the view model's status emits. Each switch listener enables Done
 * only when both switches read false. Done builds a PersonalKyc from the switches and, if
 * PaperlessFormKt accepts it, marks the current required info as checked and saves it to the
 * database.
 */
package com.evnovel.evnovel.ui.paperless.segregate.form.fatca;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.ItemViewListener;
import com.evnovel.evnovel.data.database.AppDatabase;
import com.evnovel.evnovel.data.database.entity.PersonalKyc;
import com.evnovel.evnovel.data.database.converters.SegregateRequiredInfo;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.util.format.PaperlessFormKt;
import com.evnovel.evnovel.view.form.ToggleSwitchButton;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FatcaActivity extends BaseDialogActivity {
    /**
     * Lazily created map from view id to looked-up view, filled only by findCachedView.
     */
    private HashMap viewCache;

    private final String tag;
    /**
     * Held lazily so the view model is first resolved by getViewModel, which onDialogAttached
     * calls after setContentView in onCreate.
     */
    private final Lazy viewModelLazy;

    public FatcaActivity() {
        // The simple class name serves as the screen tag for analytics events.
        String simpleName = FatcaActivity.class.getSimpleName();
        this.tag = simpleName;
        this.viewModelLazy = LazyKt.lazy(new ViewModelInitializer());
    }

    final class ViewModelInitializer extends Lambda<FatcaFormViewModel> implements Function0<FatcaFormViewModel> {
        ViewModelInitializer() {
            super(0);
        }

        @Override
        public final FatcaFormViewModel invoke() {
            // Scoped to this activity, so the provider returns the same instance across
            // configuration changes.
            return ViewModelProviders.of(FatcaActivity.this).get(FatcaFormViewModel.class);
        }
    }

    @Override
    public void onDialogAttached() {
        getViewModel().loadSegregateInfoData(this, this);
        // Runs on every onCreate, so a recreated activity logs another open event.
        FinalyticHandler.trackCustomClicked(this.tag, "open", "on_load", "nter_flow", "oa_info_fatca");
        ((AppCompatButton) findCachedView(ViewIds.btnKYCDoneByFatca)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // buildFatcaRequest throws NullPointerException if either switch has no selection
                // yet; otherwise saving happens only when PaperlessFormKt accepts the request.
                if (PaperlessFormKt.isFundingComplete(FatcaActivity.this.buildFatcaRequest())) {
                    FatcaFormViewModel viewModel = FatcaActivity.this.getViewModel();
                    AppDatabase database = AppDatabase.Companion.getInstance(FatcaActivity.this);
                    // May be null; the save below still runs in that case, with only the marking
                    // skipped.
                    SegregateRequiredInfo requiredInfo = FatcaActivity.this.getViewModel().currentSegregateInfo();
                    if (requiredInfo != null) {
                        FatcaActivity.this.getViewModel().markAsChecked(requiredInfo);
                    } else {
                        requiredInfo = null;
                    }
                    viewModel.saveSegregateInfoData(database, requiredInfo);
                }
            }
        });
        ((ToggleSwitchButton) findCachedView(ViewIds.btnSwitchKYCByFatca)).setOnCustomViewListener(new ItemViewListener() {
            @Override
            public void onItemBound(Object value) {
                // The bound value must be a non-null Boolean, since unboxing it for
                // onSelectionChanged would throw on null.
                onSelectionChanged((Boolean) value);
            }

            @Override
            public void onItemViewClicked(View view) {
                // Clicks fall back to the interface's default behaviour.
                ItemViewListener.DefaultImpls.onItemViewClicked(this, view);
            }

            public void onSelectionChanged(boolean selected) {
                Button button = (AppCompatButton) FatcaActivity.this.findCachedView(ViewIds.btnKYCDoneByFatca);
                // Done is only enabled while both switches are off
                boolean enabled = false;
                // Done is enabled only when this switch is off and the other is off.
                if (!selected) {
                    // Example: this switch false and the FATCA switch false enables Done; FATCA
                    // true or still unset (null) leaves it disabled.
                    Boolean otherSelection = ((ToggleSwitchButton) FatcaActivity.this.findCachedView(ViewIds.btnSwitchFATCAByFatca))
                            .getSelection();
                    if (otherSelection != null ? !otherSelection.booleanValue() : false) {
                        enabled = true;
                    }
                }
                button.setEnabled(enabled);
                ((ToggleSwitchButton) FatcaActivity.this.findCachedView(ViewIds.btnSwitchKYCByFatca)).setCheckedValue(selected);
            }
        });
        ((ToggleSwitchButton) findCachedView(ViewIds.btnSwitchFATCAByFatca)).setOnCustomViewListener(new ItemViewListener() {
            @Override
            public void onItemBound(Object value) {
                onSelectionChanged((Boolean) value);
            }

            @Override
            public void onItemViewClicked(View view) {
                ItemViewListener.DefaultImpls.onItemViewClicked(this, view);
            }

            public void onSelectionChanged(boolean selected) {
                Button button = (AppCompatButton) FatcaActivity.this.findCachedView(ViewIds.btnKYCDoneByFatca);
                // Done is only enabled while both switches are off
                boolean enabled = false;
                // Mirrors the KYC listener with the roles swapped, so here the KYC switch is the
                // other one consulted.
                if (!selected) {
                    Boolean otherSelection = ((ToggleSwitchButton) FatcaActivity.this.findCachedView(ViewIds.btnSwitchKYCByFatca))
                            .getSelection();
                    if (otherSelection != null ? !otherSelection.booleanValue() : false) {
                        enabled = true;
                    }
                }
                button.setEnabled(enabled);
                ((ToggleSwitchButton) FatcaActivity.this.findCachedView(ViewIds.btnSwitchFATCAByFatca)).setCheckedValue(selected);
            }
        });
        ((AppCompatImageButton) findCachedView(ViewIds.btnBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FatcaActivity.this.finish();
            }
        });
    }

    @Override
    public void onDialogDestroyed() {
        // Any emitted status, whatever its value, closes the activity; with this activity as
        // owner, delivery stops once it is destroyed.
        getViewModel().getStatus().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(String status) {
                FatcaActivity.this.finish();
            }
        });
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A stored null from an id absent in the layout looks the same as a miss, so findViewById
        // runs again for it.
        Object view = this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return (View) view;
    }

    public final PersonalKyc buildFatcaRequest() {
        // FATCA and KYC level are then set from the switches, true becoming 1 and false 0.
        PersonalKyc request = new PersonalKyc(0, null, 0, 7, null);
        Boolean selection = ((ToggleSwitchButton) findCachedView(ViewIds.btnSwitchFATCAByFatca)).getSelection();
        // Either switch being unset ends in NullPointerException, so both must be chosen before
        // calling.
        if (selection != null) {
            request.setFatca(selection.booleanValue() ? 1 : 0);
            request.setKycDate("");
            Boolean selection2 = ((ToggleSwitchButton) findCachedView(ViewIds.btnSwitchKYCByFatca)).getSelection();
            if (selection2 != null) {
                request.setKycLevel(selection2.booleanValue() ? 1 : 0);
                return request;
            }
            throw new NullPointerException();
        }
        throw new NullPointerException();
    }

    public final FatcaFormViewModel getViewModel() {
        // The first call runs ViewModelInitializer; later calls return that same instance.
        return (FatcaFormViewModel) this.viewModelLazy.getValue();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before the setup calls below, since they look up views by id.
        setContentView(R.layout.activity_fatca);
        // Setup runs on every creation, including when state is restored.
        onDialogAttached();
        // Registers the status observer that closes the activity; it is called here, during
        // creation.
        onDialogDestroyed();
    }
}
