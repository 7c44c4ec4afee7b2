/*
 * Binds one income-method row. It sets the check box label and checks the box only when the row's
 * adapter position equals the selected index passed in by IncomeMethodAdapter, so -1 leaves every
 * box unchecked.
 */
package com.evnovel.evnovel.ui.paperless.form.info.income.method;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class IncomeMethodViewHolder extends RecyclerView.ViewHolder {

    /**
     * IncomeMethodViewHolder constructor
     *
     * @param itemsView The root [View] of this view holder
     */
    public IncomeMethodViewHolder(View itemsView) {
        super(itemsView);
        Intrinsics.checkParameterIsNotNull(itemsView, "itemsView");
    }


    public final void bind(String item, int selectedIndex) {
        View view = this.itemView;
        CheckBox checkBox = (CheckBox) view.findViewById(ViewIds.checkbox);
        Intrinsics.checkExpressionValueIsNotNull(checkBox, "checkbox");
        checkBox.setText(item);
        CheckBox selectedBox = (CheckBox) view.findViewById(ViewIds.checkbox);
        Intrinsics.checkExpressionValueIsNotNull(selectedBox, "checkbox");
        // getAdapterPosition reads the holder's current position, so after a full redraw only the
        // row at selectedIndex stays checked.
        selectedBox.setChecked(selectedIndex == this.getAdapterPosition());
    }
}
