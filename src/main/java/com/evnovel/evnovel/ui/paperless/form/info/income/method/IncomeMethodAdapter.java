/*
 * Shows income methods as a single-choice list of check boxes and tracks the chosen row as an
 * index. Row labels come from the list passed in, while the value reported outward is a fixed key
 * picked by index. getSelectedIncome maps an index to its key, and setSelectedIncome maps a key
 * back to an index. A tap stores the row's index, reports the key to the optional listener and
 * redraws all rows so only the chosen box stays checked.
 */
package com.evnovel.evnovel.ui.paperless.form.info.income.method;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class IncomeMethodAdapter extends RecyclerView.Adapter<IncomeMethodViewHolder> {
    private FlaggedItemListener<String> listener;
    private final List<String> incomeMethods;
    /**
     * -1 means nothing is chosen: no row's box is checked and getSelectedIncome returns "".
     */
    private int selectedIndex = -1;

    public IncomeMethodAdapter(List<String> incomeMethods) {
        this.incomeMethods = incomeMethods;
    }

    /**
     * The key depends only on the index, not on the label shown at that row. For example,
     * selectedIndex 3 returns "Rent", while -1 or 5 return "".
     */
    public final String getSelectedIncome() {
        String income;
        switch(selectedIndex) {
            case 0:
                income = "Salary";
                break;
            case 1:
                income = "Heritage";
                break;
            case 2:
                income = "Resign";
                break;
            case 3:
                income = "Rent";
                break;
            case 4:
                income = "Interest";
                break;
            default:
                income = "";
        }

        return income;
    }

    public final FlaggedItemListener<String> getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(final IncomeMethodViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        List<String> items = this.incomeMethods;
        // The row's label and the current selection decide how its check box is drawn.
        holder.bind(items != null ? items.get(position) : null, this.selectedIndex);
        View itemView = holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
        ((CheckBox) itemView.findViewById(ViewIds.checkbox)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                IncomeMethodAdapter.this.setSelectedIndex(position);
                View clickedItemView = holder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(clickedItemView, "holder.itemView");
                CheckBox checkBox = (CheckBox) clickedItemView.findViewById(ViewIds.checkbox);
                Intrinsics.checkExpressionValueIsNotNull(checkBox, "holder.itemView.checkbox");
                // Checks the tapped box at once, ahead of the full redraw below.
                checkBox.setChecked(true);
                FlaggedItemListener<String> listener = IncomeMethodAdapter.this.getListener();
                if (listener != null) {
                    // The listener receives the fixed key, such as "Heritage" for position 1, not
                    // the label shown in the row.
                    listener.onItemUpdated(position, IncomeMethodAdapter.this.getSelectedIncome());
                }
                // The full redraw rebinds every row, which unchecks the box that was chosen
                // before.
                IncomeMethodAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public IncomeMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_check_box_income_method, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "LayoutInflater.from(pare\u2026me_method, parent, false)");
        return new IncomeMethodViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        List<String> items = this.incomeMethods;
        return items != null ? items.size() : 0;
    }

    public final void setSelectedIncome(String income) {
        Intrinsics.checkParameterIsNotNull(income, "income");
        // Unknown values fall back to the first entry ("Salary")
        int index = 0;
        // Matches by hash, then confirms with equals. For example, "Rent" gives index 3, and
        // "rent" falls back to 0.
        switch(income.hashCode()) {
            case -1850571120:
                if (income.equals("Resign")) {
                    index = 2;
                }
                break;
            case -1825851926:
                if (income.equals("Salary")) {
                    index = 0;
                }
                break;
            case -558871009:
                if (income.equals("Heritage")) {
                    index = 1;
                }
                break;
            case 2543449:
                if (income.equals("Rent")) {
                    index = 3;
                }
                break;
            case 635046730:
                if (income.equals("Interest")) {
                    index = 4;
                }
                break;
            default:
                break;
        }

        this.selectedIndex = index;
        this.notifyDataSetChanged();
    }

    public final void setListener(FlaggedItemListener<String> listener) {
        this.listener = listener;
    }
    /**
     * Does not redraw, so callers must notify the adapter themselves, as the click handler does.
     */
    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
