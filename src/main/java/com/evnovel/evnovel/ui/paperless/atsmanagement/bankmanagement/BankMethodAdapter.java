/*
 * Shows a list of bank methods as rows, each with a label, an icon, an optional recommended badge
 * and a period text taken from the item. setItems replaces the whole list and redraws every row.
 * onCreateViewHolder inflates a row, and onBindViewHolder fills it through the holder's bind and
 * wires a click that reports the row's position and item to the listener. The listener is read
 * when the click happens, so it can be set or changed after rows are bound.
 */
package com.evnovel.evnovel.ui.paperless.atsmanagement.bankmanagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.paperless.BankMethod;

import java.util.Collection;
import java.util.List;

public final class BankMethodAdapter
        extends RecyclerView.Adapter<BankMethodAdapter.BankMethodViewHolder> {

    private final Context context;
    /**
     * Null until setItems is called; a null list counts as zero rows, and a row is only bound when
     * the list is present.
     */
    private List<BankMethod> items;
    /**
     * Optional; clicks are dropped while it is null.
     */
    private FlaggedItemListener<BankMethod> listener;

    public BankMethodAdapter(Context mContext) {
        context = mContext;
    }

    public final FlaggedItemListener<BankMethod> getListener() {
        return listener;
    }

    @Override
    public void onBindViewHolder(BankMethodAdapter.BankMethodViewHolder holder, int position) {

        List<BankMethod> currentItems = items;
        // With no list the row is left as it was, with no new text and no new click handler.
        final BankMethod selected = currentItems != null ? currentItems.get(position) : null;

        if (selected != null) {

            holder.bind(context, selected);

            // Each bind replaces the old handler, so a recycled row reports the position and item
            // it now shows rather than those it showed before.
            holder.itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {

                            FlaggedItemListener<BankMethod> currentListener =
                                    BankMethodAdapter.this.getListener();

                            if (currentListener != null) {
                                // The position reported is the one given when the row was bound.
                                currentListener.onItemUpdated(position, selected);
                            }
                        }
                    });
        }
    }

    @Override
    public BankMethodAdapter.BankMethodViewHolder onCreateViewHolder(ViewGroup parent,
                                                                     int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_bank_ats_method, parent, false);
        return new BankMethodAdapter.BankMethodViewHolder(view);
    }

    public final void setItems(List<BankMethod> newItems) {
        // The list reference is kept as given, and notifyDataSetChanged rebinds every visible row
        // with no per-item change animation.
        items = newItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        Collection currentItems = items;
        // For example, a list of three methods gives three rows, and null gives none.
        return currentItems != null ? currentItems.size() : 0;
    }

    public final void setListener(FlaggedItemListener<BankMethod> newListener) {
        listener = newListener;
    }

    public static final class BankMethodViewHolder extends RecyclerView.ViewHolder {

        /**
         * A null item changes nothing, so the row keeps whatever it last showed.
         */
        public final void bind(Context context, BankMethod bank) {
            View itemView = this.itemView;
            if (bank != null) {
                // The icon is made visible before the switch because the default branch hides it;
                // without this, a recycled row that last showed an unknown method would keep no
                // icon.
                String name = bank.getName();
                ((AppCompatImageView) itemView.findViewById(ViewIds.ivAtsMethod)).setVisibility(View.VISIBLE);
                // Known method keys get a label and icon; any other key shows its raw name without an icon.
                switch (name) {
                    // Each known key sets a label from the string resources and its own grey icon;
                    // keys must match exactly, so "Mobile" falls to the default branch.
                    case "mobile":
                        TextView tvAtsMethodName =
                                (AppCompatTextView) itemView.findViewById(ViewIds.tvAtsMethodName);
                        tvAtsMethodName.setText(context.getString(R.string.txt_paperless_ats_bank_method_app));
                        ((AppCompatImageView) itemView.findViewById(ViewIds.ivAtsMethod))
                                .setImageResource(R.drawable.ic_mobile_grey);
                        break;
                    case "postal":
                        TextView tvAtsMethodName2 =
                                (AppCompatTextView) itemView.findViewById(ViewIds.tvAtsMethodName);
                        tvAtsMethodName2.setText(context.getString(R.string.txt_paperless_ats_bank_method_postal));
                        ((AppCompatImageView) itemView.findViewById(ViewIds.ivAtsMethod))
                                .setImageResource(R.drawable.ic_mail_grey);
                        break;
                    case "atm":
                        TextView tvAtsMethodName3 =
                                (AppCompatTextView) itemView.findViewById(ViewIds.tvAtsMethodName);
                        tvAtsMethodName3.setText(context.getString(R.string.txt_paperless_ats_bank_method_atm));
                        ((AppCompatImageView) itemView.findViewById(ViewIds.ivAtsMethod))
                                .setImageResource(R.drawable.ic_ats_grey);
                        break;
                    case "internet":
                        TextView tvAtsMethodName4 =
                                (AppCompatTextView) itemView.findViewById(ViewIds.tvAtsMethodName);
                        tvAtsMethodName4.setText(context.getString(R.string.txt_paperless_ats_bank_method_internet));
                        ((AppCompatImageView) itemView.findViewById(ViewIds.ivAtsMethod))
                                .setImageResource(R.drawable.ic_ibank_grey);
                        break;
                    default:
                        TextView tvAtsMethodName5 =
                                (AppCompatTextView) itemView.findViewById(ViewIds.tvAtsMethodName);
                        // The raw name becomes the label.
                        tvAtsMethodName5.setText(bank.getName());
                        AppCompatImageView ivAtsMethod =
                                (AppCompatImageView) itemView.findViewById(ViewIds.ivAtsMethod);
                        // Unknown methods drop the icon from the layout rather than show one that
                        // does not match.
                        ivAtsMethod.setVisibility(View.GONE);
                }
                AppCompatImageView ivMethodRecommended = (AppCompatImageView)
                        itemView.findViewById(ViewIds.ivMethodRecommended);
                // The recommended badge is visible only for recommended methods and removed
                // otherwise, so recycled rows never keep a stale badge.
                ivMethodRecommended.setVisibility(bank.isRecommend() ? View.VISIBLE : View.GONE);

                TextView tvAtsMethodWorkPeriod = (AppCompatTextView)
                        itemView.findViewById(ViewIds.tvAtsMethodWorkPeriod);
                // The period text comes unchanged from the item's getDay value.
                tvAtsMethodWorkPeriod.setText(bank.getDay());
            }
        }

        public BankMethodViewHolder(View view) {
            // Children are found by id on each bind rather than kept in fields.
            super(view);
        }
    }

}
