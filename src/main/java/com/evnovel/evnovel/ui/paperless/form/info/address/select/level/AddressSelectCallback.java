package com.evnovel.evnovel.ui.paperless.form.info.address.select.level;

import com.evnovel.evnovel.callback.FlaggedItemListener;

import java.util.List;

/**
 * Routes row clicks by the adapter's current level; the other listener callbacks keep their
 * interface defaults.
 */
public final class AddressSelectCallback implements FlaggedItemListener<String> {
    final DistrictAdapter $this_apply;
    final DistrictAddressFragment this$0;

    AddressSelectCallback(DistrictAdapter districtAdapter, DistrictAddressFragment districtAddressFragment, List list) {
        this.$this_apply = districtAdapter;
        this.this$0 = districtAddressFragment;
    }

    @Override
    public void onFlagChanged(String str, String str2) {
        FlaggedItemListener.DefaultImpls.onFlagChanged(this, str, str2);
    }

    @Override
    public void onFlaggedItemChanged(String str, String str2, int i) {
        FlaggedItemListener.DefaultImpls.onFlaggedItemChanged(this, str, str2, i);
    }

    @Override
    public void onItemInserted(int i, String str) {
        FlaggedItemListener.DefaultImpls.onItemInserted(this, i, str);
    }

    @Override
    public void onItemRemoved(String str) {
        // A picked district leads on to its sub-districts; a picked sub-district ends the selection
        switch (this.$this_apply.getAddressMode()) {
            // The view model is updated before the adapter takes its location, so the check mark
            // moves to the picked district before the sub-district page is shown.
            case DISTRICT:
                DistrictAddressFragment.getViewModelOf(this.this$0).selectDistrict(str);
                this.$this_apply.setAddressLocation(DistrictAddressFragment.getViewModelOf(this.this$0).getAddressLocation());
                DistrictAddressFragment.showSubDistricts(this.this$0);
                return;
            case SUB_DISTRICT:
                // The sub-district must be stored before finishing, since the result carries the
                // view model's location.
                DistrictAddressFragment.getViewModelOf(this.this$0).selectSubDistrict(str);
                DistrictAddressFragment.finishWithResult(this.this$0);
                return;
            default:
                return;
        }
    }

    @Override
    public void onFlagRangeChanged(String str, int i, int i2, String str2) {
        FlaggedItemListener.DefaultImpls.onFlagRangeChanged(this, str, i, i2, str2);
    }

    @Override
    public void onItemUpdated(int i, String str) {
        FlaggedItemListener.DefaultImpls.onItemUpdated(this, i, str);
    }
}
