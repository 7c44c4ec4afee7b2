/*
 * Click handler for one row: it keeps the row's text and passes it to the listener's
 * onItemRemoved, and does nothing when no listener was set.
 */
package com.evnovel.evnovel.ui.paperless.form.info.address.select.level;

import android.view.View;

import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.internal.address.LocationDao;

final class ItemClickListener implements View.OnClickListener {
    final LocationDao addressLocation;
    final String text;
    final FlaggedItemListener itemClickListener;

    ItemClickListener(String text, DistrictAddressFragment.AddressMode addressMode, LocationDao locationDao, FlaggedItemListener flaggedItemListener) {
        this.text = text;
        this.addressLocation = locationDao;
        this.itemClickListener = flaggedItemListener;
    }

    @Override
    public final void onClick(View view) {
        FlaggedItemListener flaggedItemListener = this.itemClickListener;
        if (flaggedItemListener != null) {
            flaggedItemListener.onItemRemoved(this.text);
        }
    }
}
