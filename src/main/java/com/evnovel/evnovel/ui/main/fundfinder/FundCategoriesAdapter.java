/*
 * Shows fund categories as a clickable list whose first row is a synthetic entry, with the
 * supplied categories shifted down by one row. Each bind sets the row's name text and attaches a
 * click handler that reports the bound position and item to clickListener. The listener can be set
 * or replaced at any time, because it is read only when a click happens.
 */
package com.evnovel.evnovel.ui.main.fundfinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.fundFinder.FundCategories;

import java.util.List;

public final class FundCategoriesAdapter extends RecyclerView.Adapter<FundCategoriesAdapter.FundCategoryViewHolder> {

    private final List<FundCategories> fundCategories;
    private FlaggedItemListener<FundCategories> clickListener;

    public FundCategoriesAdapter(List<FundCategories> fundCategoriesList) {
        fundCategories = fundCategoriesList;
    }

    @Override
    public FundCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.view_holder_fund_finder, parent, false);
        return new FundCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FundCategoryViewHolder holder, int position) {
        // Position 0 is the "all categories" entry; real categories follow it
        FundCategories data;
        if (position == 0) {
            // Built fresh on every bind, with an empty id and no children; its name is the fixed
            // label shown in the first row.
            data = new FundCategories("", "ทั้งหมด", kotlin.collections.CollectionsKt.emptyList());
        } else {
            // Shifts by one to skip the synthetic row: for a list of three, positions 1 to 3 map
            // to indexes 0 to 2.
            data = fundCategories.get(position - 1);
        }
        holder.bind(data);

        View itemView = holder.itemView;
        LinearLayout layoutFundCategory = itemView.findViewById(ViewIds.layoutFundCategory);
        // Replaces any listener left by an earlier bind of a recycled holder. It captures the
        // bind-time position and data, so tapping row 0 reports position 0 with the synthetic
        // item.
        layoutFundCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // With no listener set, the click is ignored.
                FlaggedItemListener<FundCategories> listener = clickListener;
                if (listener != null) {
                    listener.onItemUpdated(position, data);
                }
            }
        });
    }

    public final void setClickListener(FlaggedItemListener<FundCategories> listener) {
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The extra row is the synthetic first row, so an empty list still shows one row.
        return fundCategories.size() + 1;
    }

    public static final class FundCategoryViewHolder extends RecyclerView.ViewHolder {
        public FundCategoryViewHolder(View itemView) {
            super(itemView);
        }

        public final void bind(FundCategories data) {
            AppCompatTextView tvFundCategory = (AppCompatTextView)itemView.findViewById(ViewIds.tvFundCategory);
            tvFundCategory.setText(data.getName());
        }
    }

    public final FlaggedItemListener<FundCategories> getClickListener() {
        return clickListener;
    }
}
