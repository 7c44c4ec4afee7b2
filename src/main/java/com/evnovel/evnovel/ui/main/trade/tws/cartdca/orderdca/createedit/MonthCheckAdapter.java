/*
 * Drives a grid of twelve month toggles. Row state lives in two parallel twelve-entry Boolean
 * lists, selectedMonths and enabledMonths, which onBindViewHolder reads by index and passes with
 * the label to MonthViewHolder.bind to pick colours and backgrounds. A row click updates
 * selectedMonths, clears the singleSelect flag that doubles as the error outline, reports the
 * selection to the listener and rebinds every row. The bulk setters change the lists and rebind;
 * among them, only applyEnabledMonths and initSelectedMonths also call the listener.
 */
package com.evnovel.evnovel.ui.main.trade.tws.cartdca.orderdca.createedit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class MonthCheckAdapter extends RecyclerView.Adapter<MonthCheckAdapter.MonthViewHolder> {
   /**
    * Receives the live selectedMonths list itself, not a copy, through onItemInserted.
    */
   private FlaggedItemListener<ArrayList<Boolean>> selectionListener;
   /**
    * Created once in the constructor and afterwards only written entry by entry, never reassigned,
    * so the reference handed to the listener stays valid.
    */
   private ArrayList<Boolean> selectedMonths;
   /**
    * Unlike the selection, this list is replaced by the caller's own list in setEnabledMonths and
    * applyEnabledMonths; a list shorter than twelve throws when a row past its end is bound.
    */
   private ArrayList<Boolean> enabledMonths;

   public final ArrayList<Boolean> getEnabledMonths() {
      return this.enabledMonths;
   }

   public final FlaggedItemListener<ArrayList<Boolean>> getSelectionListener() {
      return this.selectionListener;
   }

   public final ArrayList<Boolean> getSelectedMonths() {
      return this.selectedMonths;
   }

   public final boolean hasAnySelected() {
      // True when at least one of the twelve months is selected, whether or not that month is
      // enabled.
      return this.selectedMonths.contains(true);
   }

   @Override
   public int getItemCount() {
      // Fixed at twelve rows regardless of the label array or the two lists.
      return 12;
   }

   public final boolean isSingleSelect() {
      return this.singleSelect;
   }

   @Override
   public void onBindViewHolder(MonthCheckAdapter.MonthViewHolder holder, int position) {
      String label;
      // Without labels, every row's text is set to null.
      if (this.monthLabels != null) {
         label = this.monthLabels[position];
      } else {
         label = null;
      }

      boolean selected = this.selectedMonths.get(position);
      // singleSelect is passed as bind's isError argument, so while it is set every row gets the
      // red outline.
      holder.bind(label, selected, this.enabledMonths.get(position), this.singleSelect);
      View itemView = holder.itemView;
      ((ConstraintLayout) itemView.findViewById(ViewIds.parentLayout)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // An enabled month toggles its selection; a disabled one always ends up unselected
            MonthCheckAdapter.this.getSelectedMonths().set(position, MonthCheckAdapter.this.getEnabledMonths().get(position).booleanValue() && !MonthCheckAdapter.this.getSelectedMonths().get(position).booleanValue());
            // Clearing the flag drops the error outline on the first click after
            // setShowError(true).
            if (MonthCheckAdapter.this.isSingleSelect()) {
               MonthCheckAdapter.this.setSingleSelect(false);
            }

            FlaggedItemListener<ArrayList<Boolean>> listener = MonthCheckAdapter.this.getSelectionListener();
            if (listener != null) {
               // The position is the clicked month, but the listener gets the whole selection
               // list.
               listener.onItemInserted(position, MonthCheckAdapter.this.getSelectedMonths());
            }

            // Rebinds every row so the toggled month's colours and the removed outline both show.
            MonthCheckAdapter.this.notifyDataSetChanged();
         }
      });
   }

   @Override
   public MonthCheckAdapter.MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_month_check_box, parent, false);
      return new MonthCheckAdapter.MonthViewHolder(view);
   }

   /**
    * Unlike setEnabledMonths, this also deselects months that become disabled. For example,
    * selected [T,T,F,...] with enableList [T,F,T,...] becomes [T,F,F,...]. The listener is then
    * told with position 0. An enableList longer than twelve throws at index 12; a shorter one
    * leaves the trailing months untouched.
    */
   public final void applyEnabledMonths(ArrayList<Boolean> enableList) {
      this.enabledMonths = enableList;
      int index = 0;

      // Keeps a month selected only if it is still enabled
      for (Iterator<Boolean> iterator = enableList.iterator(); iterator.hasNext(); ++index) {
         Boolean item = iterator.next();
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
         }

         boolean enable = item;
         ArrayList<Boolean> selected = this.selectedMonths;
         selected.set(index, selected.get(index) && enable);
      }

      FlaggedItemListener<ArrayList<Boolean>> listener = this.selectionListener;
      if (listener != null) {
         listener.onItemInserted(0, this.selectedMonths);
      }

      this.notifyDataSetChanged();
   }

   /**
    * Leaves selections as they are, so a disabled month can stay selected. It is still drawn as
    * disabled, and clicking it clears its selection.
    */
   public final void setEnabledMonths(ArrayList<Boolean> enableList) {
      this.enabledMonths = enableList;
      this.notifyDataSetChanged();
   }

   public final void setSelectionListener(FlaggedItemListener<ArrayList<Boolean>> listener) {
      this.selectionListener = listener;
   }

   /**
    * Overwrites all twelve entries without regard to enabledMonths and does not call the listener.
    */
   public final void setAllSelected(boolean flag) {
      int index = 0;

      for (Iterator<Boolean> iterator = this.selectedMonths.iterator(); iterator.hasNext(); ++index) {
         iterator.next();
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
         }

         this.selectedMonths.set(index, flag);
      }

      this.notifyDataSetChanged();
   }

   /**
    * Copies by index into the existing list: a shorter input leaves the remaining months
    * unchanged, and a longer one throws at index 12. The listener is not called.
    */
   public final void setSelectedMonths(ArrayList<Boolean> selectedMonthList) {
      int index = 0;

      for (Iterator<Boolean> iterator = selectedMonthList.iterator(); iterator.hasNext(); ++index) {
         Boolean item = iterator.next();
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
         }

         boolean selected = item;
         this.selectedMonths.set(index, selected);
      }

      this.notifyDataSetChanged();
   }

   /**
    * Copies the given flags (one a month, January first) into the selection.
    */
   public final void setCheckedMonths(ArrayList<Boolean> checkedMonths) {
      // Stops at the shorter of the two sizes, so a length mismatch never throws here.
      for (int index = 0; index < checkedMonths.size() && index < this.selectedMonths.size(); ++index) {
         this.selectedMonths.set(index, checkedMonths.get(index));
      }
      this.notifyDataSetChanged();
   }

   /**
    * Enables or disables all twelve months at once; selections are kept.
    */
   public final void setMonthsEnabled(boolean enabled) {
      // Builds a fresh twelve-entry list, which setEnabledMonths then installs and rebinds.
      ArrayList<Boolean> enableList = new ArrayList<>();
      for (int index = 0; index < 12; ++index) {
         enableList.add(enabled);
      }
      this.setEnabledMonths(enableList);
   }

   /**
    * Starts a custom-month selection: the months the mask allows are enabled and selected, and
    * the selection listener is told.
    */
   public final void initSelectedMonths(ArrayList<Boolean> mask) {
      // Takes a copy of the mask, so later changes to the caller's list do not alter which months
      // are enabled; the same mask then becomes the selection.
      this.enabledMonths = new ArrayList<>(mask);
      this.setSelectedMonths(mask);
      FlaggedItemListener<ArrayList<Boolean>> listener = this.selectionListener;
      if (listener != null) {
         listener.onItemInserted(0, this.selectedMonths);
      }
   }

   /**
    * The error outline is drawn while singleSelect is set (see onBindViewHolder).
    */
   public final void setShowError(boolean showError) {
      // Shares the singleSelect flag, so the outline stays until the next row click or an explicit
      // reset.
      this.setSingleSelect(showError);
   }

   public final void setSingleSelect(boolean singleSelect) {
      this.singleSelect = singleSelect;
      this.notifyDataSetChanged();
   }

   public MonthCheckAdapter(String[] monthLabels) {
      this.monthLabels = monthLabels;
      // All twelve months start unselected and enabled.
      this.selectedMonths = CollectionsKt.arrayListOf(new Boolean[]{false, false, false, false, false, false, false, false, false, false, false, false});
      this.enabledMonths = CollectionsKt.arrayListOf(new Boolean[]{true, true, true, true, true, true, true, true, true, true, true, true});
   }

   private final String[] monthLabels;
   private boolean singleSelect;

   public static final class MonthViewHolder extends RecyclerView.ViewHolder {
      // Enabled months are coloured by selection, disabled ones are greyed out;
      // the error flag replaces the background with a red outline
      public final void bind(String monthLabel, boolean selected, boolean enable, boolean isError) {
         View view = this.itemView;
         AppCompatTextView monthView = (AppCompatTextView) view.findViewById(ViewIds.tvMonth);
         monthView.setText(monthLabel);
         ConstraintLayout parentLayout;
         Context context;
         int backgroundRes;
         // The disabled style ignores the selected flag, so only enabled months can show the
         // orange selected background.
         if (enable) {
            if (selected) {
               monthView = (AppCompatTextView) view.findViewById(ViewIds.tvMonth);
               monthView.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.dark_gray2));
               parentLayout = (ConstraintLayout) view.findViewById(ViewIds.parentLayout);
               context = this.itemView.getContext();
               backgroundRes = R.drawable.shape_text_box_solid_orange;
            } else {
               monthView = (AppCompatTextView) view.findViewById(ViewIds.tvMonth);
               monthView.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.light_grey2));
               parentLayout = (ConstraintLayout) view.findViewById(ViewIds.parentLayout);
               context = this.itemView.getContext();
               backgroundRes = R.drawable.shape_textbox_grey_line;
            }
         } else {
            monthView = (AppCompatTextView) view.findViewById(ViewIds.tvMonth);
            monthView.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.light_grey2));
            parentLayout = (ConstraintLayout) view.findViewById(ViewIds.parentLayout);
            context = this.itemView.getContext();
            backgroundRes = R.drawable.shape_box_round_solid_light_gray_line_light_gray;
         }

         parentLayout.setBackground(ContextCompat.getDrawable(context, backgroundRes));
         // Applied after the normal background, so the red outline replaces it in every enabled
         // and selected state.
         if (isError) {
            ConstraintLayout errorLayout = (ConstraintLayout) view.findViewById(ViewIds.parentLayout);
            errorLayout.setBackground(ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.shape_textbox_red_line));
         }
      }

      public MonthViewHolder(View itemsView) {
         super(itemsView);
      }
   }
}
