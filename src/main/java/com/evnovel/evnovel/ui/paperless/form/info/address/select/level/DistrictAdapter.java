/*
 * RecyclerView adapter that lists district or sub-district names as rows. It marks the row
 * matching the current selection with a check icon and forwards a tap on a row's layout to a
 * FlaggedItemListener. The name list lives in an AddressListObserver delegate, so assigning it
 * redraws all rows, and setAddressLocation redraws them as well. The mode decides which field of
 * the location counts as selected, so it should be set before rows are bound.
 */
package com.evnovel.evnovel.ui.paperless.form.info.address.select.level;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.internal.address.LocationDao;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class DistrictAdapter extends RecyclerView.Adapter<DistrictAdapter.ViewHolder> {
    /**
     * Property metadata passed to the delegate on each get and set; index 0 is the address list.
     */
    static final KProperty[] $$delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(DistrictAdapter.class), "addressList", "getAddressList()Ljava/util/List;"))};
    private final ReadWriteProperty addressListDelegate = new AddressListObserver(CollectionsKt.emptyList(), CollectionsKt.emptyList(), this);
    private LocationDao addressLocation;
    /**
     * Defaults to DISTRICT, so rows bound before setAddressMode are checked against the district
     * field.
     */
    private DistrictAddressFragment.AddressMode addressMode = DistrictAddressFragment.AddressMode.DISTRICT;
    /**
     * May stay null, in which case ItemClickListener ignores taps.
     */
    private FlaggedItemListener<String> itemClickListener;

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }

        /**
         * Looks views up by id on every bind and installs a new click listener each time, so a
         * reused holder reports its current text.
         */
        public final void bind(String text, LocationDao locationDao, DistrictAddressFragment.AddressMode addressMode, FlaggedItemListener<String> flaggedItemListener) {
            View view = this.itemView;
            AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(ViewIds.tvTitle);
            appCompatTextView.setText(text);
            AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(ViewIds.ivCheck);
            // Hidden first because holders are reused.
            appCompatImageView.setVisibility(View.GONE);
            String selected = null;
            // Show the check mark on the item that is already selected at this level
            switch (addressMode) {
                case DISTRICT:
                    if (locationDao != null) {
                        selected = locationDao.getDistrict();
                    }
                    // areEqual with a null selection matches no non-null text, so nothing is
                    // checked before a choice is made. For example, with district "A" selected,
                    // only the row titled "A" shows the check.
                    if (Intrinsics.areEqual(selected, text)) {
                        AppCompatImageView appCompatImageView2 = (AppCompatImageView) view.findViewById(ViewIds.ivCheck);
                        appCompatImageView2.setVisibility(View.VISIBLE);
                        break;
                    }
                    break;
                case SUB_DISTRICT:
                    if (locationDao != null) {
                        selected = locationDao.getSubDistrict();
                    }
                    if (Intrinsics.areEqual(selected, text)) {
                        AppCompatImageView appCompatImageView3 = (AppCompatImageView) view.findViewById(ViewIds.ivCheck);
                        appCompatImageView3.setVisibility(View.VISIBLE);
                        break;
                    }
                    break;
                default:
                    break;
            }
            ((ConstraintLayout) view.findViewById(ViewIds.layoutDistrictAddress)).setOnClickListener(new ItemClickListener(text, addressMode, locationDao, flaggedItemListener));
        }
    }

    public final List<String> getAddressList() {
        return (List) this.addressListDelegate.getValue(this, $$delegatedProperties[0]);
    }

    public final DistrictAddressFragment.AddressMode getAddressMode() {
        return this.addressMode;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The position comes from RecyclerView and stays below getItemCount, which reads the same
        // list.
        viewHolder.bind((String) getAddressList().get(i), this.addressLocation, this.addressMode, this.itemClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_holder_district_address, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return getAddressList().size();
    }

    public final void setAddressList(List<String> list) {
        this.addressListDelegate.setValue(this, $$delegatedProperties[0], list);
    }

    public final void setAddressMode(DistrictAddressFragment.AddressMode addressMode) {
        this.addressMode = addressMode;
    }

    public final void setItemClickListener(FlaggedItemListener<String> flaggedItemListener) {
        this.itemClickListener = flaggedItemListener;
    }

    /**
     * Redraws every row so the check marks follow the new location.
     */
    public final void setAddressLocation(LocationDao locationDao) {
        this.addressLocation = locationDao;
        notifyDataSetChanged();
    }
}
