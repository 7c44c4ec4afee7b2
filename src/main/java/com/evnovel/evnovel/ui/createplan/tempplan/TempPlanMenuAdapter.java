/*
 * Shows a list of menu rows in a RecyclerView, each inflated from the same layout and filled from
 * a SimpleListDao with icon, title and detail. setItems swaps the list and rebinds every row, and
 * a tap on a row hands its position and item to the listener set through setListener. A null list
 * shows no rows.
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

public final class TempPlanMenuAdapter extends RecyclerView.Adapter<TempPlanMenuAdapter.ViewHolder> {

    private List<SimpleListDao> items;
    private FlaggedItemListener<SimpleListDao> listener;

    public final SimpleListDao getItem(int position) {
        List<SimpleListDao> list = this.items;
        // With no list it returns null; with a list, an index outside it goes straight to
        // List.get.
        return list != null ? list.get(position) : null;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, int position) {
        viewHolder.bind(getItem(position), position);

        // The handler captures the position given at bind time; setItems rebinds all rows, so it
        // matches the current list after each swap. Taps do nothing until a listener is set, and a
        // missing item is replaced by an empty SimpleListDao so the listener always gets a
        // non-null object.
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
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_temp_plan_selected, parent, false);
        return new ViewHolder(itemView);
    }

    public int getItemCount() {
        List<SimpleListDao> list = items;
        // A null list counts as zero rows, so onBindViewHolder is never asked for one.
        return list != null ? list.size() : 0;
    }

    public final void setItems(@Nullable List<SimpleListDao> newItems) {
        items = newItems;
        notifyDataSetChanged();
    }

    public final void setListener(@NotNull FlaggedItemListener<SimpleListDao> listener) {
        this.listener = listener;
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public final void bind(@Nullable SimpleListDao item, int position) {
            // A null item leaves the row's views as they were, including anything from an earlier
            // binding.
            if (item != null) {
                View line = itemView.findViewById(ViewIds.lineCreatePlan);
                // The divider is hidden only above the first row: position 0 gives GONE, 1 and
                // later give VISIBLE. A null icon id on the next step becomes resource 0.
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
