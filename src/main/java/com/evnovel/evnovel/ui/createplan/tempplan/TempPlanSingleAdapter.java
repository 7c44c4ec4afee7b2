/*
 * Shows exactly one row in a RecyclerView, using the same row layout and binding as the menu
 * adapter, filled from the first item of the list given to setItems. A tap hands position 0 and
 * that item to the listener. The row count ignores the list, so later items are never shown.
 */
package com.evnovel.evnovel.ui.createplan.tempplan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.internal.SimpleListDao;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class TempPlanSingleAdapter extends RecyclerView.Adapter<TempPlanSingleAdapter.ViewHolder> {

    private List<SimpleListDao> items;
    private FlaggedItemListener<SimpleListDao> listener;

    public final SimpleListDao getItem(int position) {
        List<SimpleListDao> list = this.items;
        // With no list it returns null; with a list, the index goes straight to List.get, so the
        // single row reads element 0.
        return list != null ? list.get(position) : null;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, int position) {
        viewHolder.bind(getItem(position), position);

        // The only bound position is 0, so taps always report 0; with no list the listener gets an
        // empty SimpleListDao, and with no listener nothing happens.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View it) {
                FlaggedItemListener<SimpleListDao> itemListener = listener;
                if (itemListener != null) {
                    SimpleListDao simpleListDao;
                    simpleListDao = getItem(position);
                    if (simpleListDao == null) {
                        simpleListDao = new SimpleListDao();
                    }
                    itemListener.onItemUpdated(position, simpleListDao);
                }
            }
        });
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_temp_plan_selected, parent, false);
        return new ViewHolder(itemView);
    }

    public int getItemCount() {
        // Always one row, even when the list is null; that row then binds a null item and keeps
        // its inflated layout.
        return 1;
    }

    public final void setItems(@Nullable List<SimpleListDao> items1) {
        items = items1;
        notifyDataSetChanged();
    }

    public final void setListener(@NotNull FlaggedItemListener<SimpleListDao> listener1) {
        listener = listener1;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public final void bind(@Nullable SimpleListDao item, int position) {
            // A null item leaves the inflated layout untouched.
            if (item != null) {
                View line = itemView.findViewById(ViewIds.lineCreatePlan);
                // The single row sits at position 0, so its divider is always GONE; a null icon id
                // on the next step becomes resource 0.
                line.setVisibility(position > 0 ? View.VISIBLE : View.GONE);

                ((AppCompatImageView) itemView.findViewById(ViewIds.ivMenuIcon))
                        .setImageResource(item.getIconId() != null ? item.getIconId() : 0);

                AppCompatTextView tvTitle = (AppCompatTextView) itemView.findViewById(ViewIds.tvTitle);
                tvTitle.setText(item.getTitle());

                AppCompatTextView tvDetail = (AppCompatTextView) itemView.findViewById(ViewIds.tvDetail);
                tvDetail.setText(item.getDetail());
            }
        }

        public ViewHolder(@NotNull View itemView) {
            super(itemView);
        }
    }
}
