/*
 * Receives row clicks from DistrictAdapter and moves the selection on. The view model records the
 * choice, then the fragment either opens the sub-district level or returns the result to the
 * calling activity. Only onItemRemoved does work; the other listener methods defer to the
 * interface's default implementations.
 */
package com.evnovel.evnovel.ui.paperless.form.info.address.select.level;

import com.evnovel.evnovel.callback.FlaggedItemListener;

import java.util.List;

public final class AddressSelectCallback implements FlaggedItemListener<String> {
    final DistrictAdapter adapter;
    final DistrictAddressFragment fragment;

    AddressSelectCallback(DistrictAdapter districtAdapter, DistrictAddressFragment districtAddressFragment, List list) {
        this.adapter = districtAdapter;
        this.fragment = districtAddressFragment;
    }

    @Override
    public void onFlagChanged(String flag, String item) {
        FlaggedItemListener.DefaultImpls.onFlagChanged(this, flag, item);
    }

    @Override
    public void onFlaggedItemChanged(String flag, String item, int payload) {
        FlaggedItemListener.DefaultImpls.onFlaggedItemChanged(this, flag, item, payload);
    }

    @Override
    public void onItemInserted(int position, String item) {
        FlaggedItemListener.DefaultImpls.onItemInserted(this, position, item);
    }

    /**
     * ItemClickListener calls this with the clicked row's text when a row is tapped, not when
     * anything is removed.
     */
    @Override
    public void onItemRemoved(String name) {
        // A picked district leads on to its sub-districts; a picked sub-district ends the selection
        switch (this.adapter.getAddressMode()) {
            case DISTRICT:
                DistrictAddressFragment.getViewModelOf(this.fragment).selectDistrict(name);
                // The adapter gets the view model's location, so this level's check mark moves to
                // the new district before the sub-district list slides in.
                this.adapter.setAddressLocation(DistrictAddressFragment.getViewModelOf(this.fragment).getAddressLocation());
                DistrictAddressFragment.showSubDistricts(this.fragment);
                return;
            case SUB_DISTRICT:
                DistrictAddressFragment.getViewModelOf(this.fragment).selectSubDistrict(name);
                DistrictAddressFragment.finishWithResult(this.fragment);
                return;
            default:
                return;
        }
    }

    @Override
    public void onFlagRangeChanged(String flag, int start, int end, String item) {
        FlaggedItemListener.DefaultImpls.onFlagRangeChanged(this, flag, start, end, item);
    }

    @Override
    public void onItemUpdated(int position, String item) {
        FlaggedItemListener.DefaultImpls.onItemUpdated(this, position, item);
    }
}
