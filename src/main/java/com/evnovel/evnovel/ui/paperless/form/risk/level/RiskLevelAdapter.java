/*
 * Shows a list of strings as radio buttons in a RecyclerView and keeps at most one of them
 * checked. The adapter stores the chosen position. Each click stores its row's position and
 * redraws every row, and bind checks a button only when the stored position equals that row's
 * adapter position.
 */
package com.evnovel.evnovel.ui.paperless.form.risk.level;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RiskLevelAdapter extends RecyclerView.Adapter<RiskLevelAdapter.RiskLevelViewHolder> {
  private static final String TAG = RiskLevelAdapter.class.getSimpleName();
  private final List<String> items;
  /**
   * Nullable selection: null, or a position outside the list, leaves every button unchecked.
   */
  private Integer selectedPosition;

  public static final class RiskLevelViewHolder extends RecyclerView.ViewHolder {
    public final void bind(String text, Integer selected) {
      View itemView = this.itemView;
      AppCompatRadioButton appCompatRadioButton = (AppCompatRadioButton) itemView.findViewById(ViewIds.radioButton);
      Intrinsics.checkExpressionValueIsNotNull(appCompatRadioButton, "radioButton");
      appCompatRadioButton.setText(text);
      AppCompatRadioButton appCompatRadioButton2 = (AppCompatRadioButton) itemView.findViewById(ViewIds.radioButton);
      Intrinsics.checkExpressionValueIsNotNull(appCompatRadioButton2, "radioButton");
      // Compares with getAdapterPosition, not the bind argument. A holder with no position yet
      // reports RecyclerView.NO_POSITION (-1), which matches no valid selection.
      appCompatRadioButton2.setChecked(selected != null && selected.intValue() == getAdapterPosition());
    }

    public RiskLevelViewHolder(View itemsView) {
      super(itemsView);
    }
  }

  public final Integer getSelectedPosition() {
    return this.selectedPosition;
  }

  @Override
  public void onBindViewHolder(RiskLevelViewHolder holder, int position) {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    try {
      List<String> list = this.items;
      // A null items list passes null text, but getItemCount is then 0, so this path runs only
      // when a list is present. Any exception here, such as an index past the list end, is logged
      // and swallowed, which leaves the row as it was.
      holder.bind(list != null ? (String) list.get(position) : null, this.selectedPosition);
      View view = holder.itemView;
      Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
      ((AppCompatRadioButton) view.findViewById(ViewIds.radioButton)).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View clicked) {
          // Captures the position at bind time. setSelectedPosition then calls
          // notifyDataSetChanged, so every row rebinds and the button that was checked before is
          // cleared.
          RiskLevelAdapter.this.setSelectedPosition(position);
        }
      });
    } catch (Exception e) {
      Log.e(TAG, "onBindViewHolder : " + e.getMessage());
    }
  }

  @Override
  public RiskLevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_radio_button_text_left, parent, false);
    Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…text_left, parent, false)");
    return new RiskLevelViewHolder(view);
  }

  public final void setSelectedPosition(Integer position) {
    this.selectedPosition = position;
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    List<String> list = this.items;
    return list != null ? list.size() : 0;
  }

  public RiskLevelAdapter(List<String> items2, int selectedPosition2) {
    this.items = items2;
    this.selectedPosition = selectedPosition2;
  }

}
