/*
 * Hosts the address picker as a dialog-style activity. It places the postal-code fragment in
 * frlSelectAddress and hands the location passed in under "address_location" to the
 * activity-scoped AddressSelectViewModel that its fragments share. The intent's location is read
 * lazily, once, and falls back to an empty LocationDao when the extra is absent. The view model is
 * resolved lazily too, so both are first read during onCreate, after the intent and lifecycle are
 * in place.
 */
package com.evnovel.evnovel.ui.paperless.form.info.address.select;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.data.internal.address.LocationDao;
import com.evnovel.evnovel.ui.paperless.form.info.address.select.postalcode.PostalCodeAddressFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SelectAddressActivity extends BaseDialogActivity {
    private final Lazy addressLocationDelegate = LazyKt.lazy(new AddressLocationProvider());
    private final Lazy viewModelDelegate = LazyKt.lazy(new AddressSelectViewModelProvider());

    final class AddressLocationProvider extends Lambda<LocationDao> implements Function0<LocationDao> {
        @Override
        public final LocationDao invoke() {
            Intent intent = getIntent();
            if (intent != null) {
                LocationDao parcelableExtra = intent.getParcelableExtra("address_location");
                if (parcelableExtra != null) {
                    return parcelableExtra;
                }
            }
            // 31 marks every constructor argument as defaulted
            return new LocationDao(null, null, null, null, null, 31, null);
        }

        AddressLocationProvider() {
            super(0);
        }
    }

    final class AddressSelectViewModelProvider extends Lambda<AddressSelectViewModel> implements Function0<AddressSelectViewModel> {
        @Override
        public final AddressSelectViewModel invoke() {
            return ViewModelProviders.of(SelectAddressActivity.this).get(AddressSelectViewModel.class);
        }

        AddressSelectViewModelProvider() {
            super(0);
        }
    }

    private final LocationDao getAddressLocation() {
        return (LocationDao) this.addressLocationDelegate.getValue();
    }

    private final AddressSelectViewModel getViewModel() {
        return (AddressSelectViewModel) this.viewModelDelegate.getValue();
    }

    @Override
    public void onDialogAttached() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // replace drops any fragment already in the container, so the picker starts at the
        // postal-code step each time this runs.
        beginTransaction.replace(R.id.frlSelectAddress, PostalCodeAddressFragment.factory.create());
        beginTransaction.commit();
    }

    @Override
    public void onDialogDetached() {
        // Seeds the shared view model with the incoming location, so the district levels can show
        // check marks for it.
        getViewModel().setAddressLocation(getAddressLocation());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_address);
        // The fragment is placed before the view model is seeded. Because commit runs
        // asynchronously, the view model already holds the location by the time the fragment's
        // views are created.
        onDialogDestroyed();
        onDialogAttached();
        onDialogDetached();
    }
}
