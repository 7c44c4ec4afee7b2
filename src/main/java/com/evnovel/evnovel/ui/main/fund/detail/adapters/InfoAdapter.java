/*
 * Renders a list of InfoItem rows for the fund detail screen, each inflated from item_fund_info
 * and filled according to its subtype. The list sits behind InfoListObserver, so setItems replaces
 * it and redraws every row. The click listener set through setItemClickListener is read at bind
 * time and captured by each row's click handler. Text rows show a plain, non-clickable value, link
 * rows show an underlined, clickable value, and button rows hide the value text and show a button
 * instead. Clicks on link and button rows pass the bound item back to the listener.
 */
package com.evnovel.evnovel.ui.main.fund.detail.adapters;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.scroll.ViewClickExtensionsKt;
import com.evnovel.evnovel.ui.main.fund.detail.bottomsheet.InfoItem;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.InfoViewHolder> {
    /**
     * One reference for the list property, handed to the delegate on each get and set.
     */
    static final KProperty[] propertyDelegates;
    private final ReadWriteProperty itemsDelegate;

    static {
        KProperty[] properties = new KProperty[1];
        MutablePropertyReference1Impl reference = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(InfoAdapter.class),
                "list",
                "getList()Ljava/util/List;");
        Reflection.mutableProperty1(reference);
        properties[0] = reference;
        propertyDelegates = properties;
    }

    public InfoAdapter() {
        Delegates delegates = Delegates.INSTANCE;
        List initial = CollectionsKt.emptyList();
        this.itemsDelegate = new InfoListObserver(initial, initial, this);
    }

    public final List<InfoItem> getItems() {
        return (List) this.itemsDelegate.getValue(this, propertyDelegates[0]);
    }

    /**
     * Each call redraws every row through InfoListObserver, whether or not the list changed.
     */
    public final void setItems(List<? extends InfoItem> list) {
        this.itemsDelegate.setValue(this, propertyDelegates[0], list);
    }

    @Override
    public InfoAdapter.InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fund_info, parent, false);
        return new InfoAdapter.InfoViewHolder(view);
    }


    @Override
    public void onBindViewHolder(InfoAdapter.InfoViewHolder holder, int position) {

        // The listener is read here, not at click time, so setting a new one only affects rows
        // bound afterwards; rows already bound keep the old one until they are rebound.
        holder.bind(this.getItems().get(position), this.itemClickListener);
    }

    @Override
    public int getItemCount() {
        return this.getItems().size();
    }

    /**
     * Null until setItemClickListener is called; clicks in the meantime are dropped by the null
     * check inside bind.
     */
    private FlaggedItemListener<InfoItem> itemClickListener;

    public final void setItemClickListener(FlaggedItemListener<InfoItem> listener) {
        this.itemClickListener = listener;
    }

    /**
     * HOLDER
     */
    public static final class InfoViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holders are recycled across subtypes, so each branch sets every view state it relies on:
         * the visibility of the value text and of the button area, and for text rows also the
         * underline and clickability. Titles are string resource ids resolved through the item
         * view's resources. An item that matches none of the three branches leaves the row as it
         * was last bound.
         */
        public final void bind(final InfoItem data,
                               final FlaggedItemListener<InfoItem> listener) {
            View itemView = this.itemView;
            TextView tvTitle;
            if (data instanceof InfoItem.TextItem) {

                tvTitle = (TextView) itemView.findViewById(R.id.tvFundInfoItemTitle);
                tvTitle.setText(itemView.getResources().getString(((InfoItem.TextItem) data).getTitle()));

                TextView tvValue = (AppCompatTextView) itemView.findViewById(R.id.tvFundInfoItemValue);
                tvValue.setText(((InfoItem.TextItem) data).getValue());
                // Clears the underline and the click handler that a recycled link row may have
                // left on this view.
                tvValue.setPaintFlags(tvValue.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                tvValue.setOnClickListener(null);
                tvValue.setClickable(false);

                ConstraintLayout layoutButton = (ConstraintLayout) itemView.findViewById(R.id.layoutBtnFundInfoItemValue);
                // Hides the button area so a recycled button row does not keep showing it.
                layoutButton.setVisibility(View.GONE);

                TextView tvValueShown = (AppCompatTextView) itemView.findViewById(R.id.tvFundInfoItemValue);
                tvValueShown.setVisibility(View.VISIBLE);
            } else if (data instanceof InfoItem.OpenUrl) {

                tvTitle = (TextView) itemView.findViewById(R.id.tvFundInfoItemTitle);
                tvTitle.setText(itemView.getResources().getString(((InfoItem.OpenUrl) data).getTitle()));

                TextView tvValue = (AppCompatTextView) itemView.findViewById(R.id.tvFundInfoItemValue);
                tvValue.setText(((InfoItem.OpenUrl) data).getValue());

                // Underline the value so it reads as a link
                TextView tvValueUnderlined = (AppCompatTextView) itemView.findViewById(R.id.tvFundInfoItemValue);
                // Adds underline to the existing paint flags.
                tvValueUnderlined.setPaintFlags(tvValueUnderlined.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                ConstraintLayout layoutButton = (ConstraintLayout) itemView.findViewById(R.id.layoutBtnFundInfoItemValue);
                layoutButton.setVisibility(View.GONE);

                TextView tvValueShown = (AppCompatTextView) itemView.findViewById(R.id.tvFundInfoItemValue);
                tvValueShown.setVisibility(View.VISIBLE);

                TextView tvValueClickable = (AppCompatTextView) itemView.findViewById(R.id.tvFundInfoItemValue);
                // A click calls the listener's onItemRemoved with this row's item; both the item
                // and the listener are the ones captured when the row was bound.
                ViewClickExtensionsKt.setOnSingleClickListener(tvValueClickable, new Function1() {
                    public final void handleClick(View it) {

                        if (listener != null) {
                            listener.onItemRemoved(data);
                        }

                    }


                    @Override
                    public Object invoke(Object view) {
                        handleClick((View) view);
                        return Unit.INSTANCE;
                    }
                });
            } else if (data instanceof InfoItem.ButtonItem) {

                tvTitle = (TextView) itemView.findViewById(R.id.tvFundInfoItemTitle);
                tvTitle.setText(itemView.getResources().getString(((InfoItem.ButtonItem) data).getTitle()));

                Button btnValue = (AppCompatButton) itemView.findViewById(R.id.btnFundInfoItemValue);
                btnValue.setText(itemView.getResources().getString(((InfoItem.ButtonItem) data).getBtnTitle()));

                ConstraintLayout layoutButton = (ConstraintLayout) itemView.findViewById(R.id.layoutBtnFundInfoItemValue);
                // Button rows show the button area and hide the value text, the reverse of the
                // other two branches.
                layoutButton.setVisibility(View.VISIBLE);

                TextView tvValue = (AppCompatTextView) itemView.findViewById(R.id.tvFundInfoItemValue);
                tvValue.setVisibility(View.GONE);

                Button btnValueClickable = (AppCompatButton) itemView.findViewById(R.id.btnFundInfoItemValue);
                // Same callback as the link branch: the whole ButtonItem, including its link, is
                // handed to onItemRemoved.
                ViewClickExtensionsKt.setOnSingleClickListener(btnValueClickable, new Function1() {
                    public final void handleClick(View it) {

                        if (listener != null) {
                            listener.onItemRemoved(data);
                        }

                    }


                    @Override
                    public Object invoke(Object view) {
                        handleClick((View) view);
                        return Unit.INSTANCE;
                    }
                });
            }

        }

        public InfoViewHolder(View view) {
            super(view);
        }
    }
}
