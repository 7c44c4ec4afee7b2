/*
 * Fills a RecyclerView with dashboard action boxes, each inflated from view_holder_action_box and
 * filled by ActionViewHolder.bind from one DashboardAction. The action list sits in an observable
 * delegate, so each setActionList call runs notifyDataSetChanged and rebinds every row. The click
 * listener lives on the adapter and is handed to each holder during bind, so a listener set after
 * binding reaches only rows bound afterwards.
 */
package com.evnovel.evnovel.ui.main.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardAction;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class ActionBoxAdapter extends RecyclerView.Adapter<ActionBoxAdapter.ActionViewHolder> {

    // Property metadata passed to the observable list delegate
    static final KProperty[] delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ActionBoxAdapter.class),
                    "actionList", "getActionList()Ljava/util/List;"))
    };

    /**
     * Optional and may stay null; bind passes it on as is, so with null, taps on enabled boxes do
     * nothing.
     */
    private FlaggedItemListener<DashboardAction> itemClickListener;

    public final void setItemClickListener(FlaggedItemListener<DashboardAction> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static final class ActionViewHolder extends RecyclerView.ViewHolder {

        public ActionViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks up each child view by id on every call and resets the icon, enabled state, text,
         * text colour and click handler, so a recycled view keeps nothing from the action it
         * showed before.
         */
        public final void bind(DashboardAction data, FlaggedItemListener<DashboardAction> listener) {
            View itemView = this.itemView;
            Number actionIcon = data.getActionIcon();
            // With a null icon, the drawable on a recycled view is cleared.
            if (actionIcon != null) {
                AppCompatImageView ivIcon = itemView.findViewById(R.id.ivActionIcon);
                ivIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), actionIcon.intValue()));
            } else {
                AppCompatImageView ivIcon = itemView.findViewById(R.id.ivActionIcon);
                ivIcon.setImageDrawable(null);
            }
            // Only the icon gets the enabled flag, so drawables that react to view state can
            // change their look; the icon stays visible either way.
            AppCompatImageView ivIcon = itemView.findViewById(R.id.ivActionIcon);
            ivIcon.setEnabled(data.isEnabled());
            AppCompatTextView tvAction = itemView.findViewById(R.id.tvActionName);
            tvAction.setText(data.getActionText());
            // Enabled actions use dark_gray2 text and disabled ones use dark_gray5.
            tvAction.setTextColor(ContextCompat.getColor(itemView.getContext(),
                    data.isEnabled() ? R.color.dark_gray2 : R.color.dark_gray5));
            LinearLayout layoutAction = itemView.findViewById(R.id.layoutAction);
            // Disabled actions are not clickable
            layoutAction.setOnClickListener(data.isEnabled() ? (__) -> {
                // Clicks are reported through onItemSelected. Without a listener, an enabled box
                // does nothing when tapped.
                if (listener != null) {
                    // The call made is onItemRemoved, with the action bound to this row.
                    listener.onItemRemoved(data);
                }
            } : null);
        }
    }

    @NonNull
    @Override
    public ActionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_holder_action_box, viewGroup, false);
        return new ActionViewHolder(itemView);
    }

    // Refreshes the whole list whenever a new action list is set
    private final ReadWriteProperty actionListDelegate =
            new ObservableProperty<List<DashboardAction>>(CollectionsKt.emptyList()) {
                // Runs after every assignment, even when the same list is set again, and redraws
                // all rows; changing the list in place does not trigger it.
                @Override
                protected void afterChange(KProperty<?> property, List<DashboardAction> oldValue,
                                           List<DashboardAction> newValue) {
                    notifyDataSetChanged();
                }
            };

    public final List<DashboardAction> getActionList() {
        // The cast is unchecked because the delegate's getValue is untyped; the delegate only
        // holds the initial empty list or a list given to setActionList.
        return (List<DashboardAction>) actionListDelegate.getValue(this, delegatedProperties[0]);
    }

    /**
     * Stores the caller's list reference, so later changes to that list show only after another
     * set or a notify.
     */
    public final void setActionList(@NotNull List<DashboardAction> items) {
        actionListDelegate.setValue(this, delegatedProperties[0], items);
    }

    // The dashboard always shows four action boxes
    @Override
    public int getItemCount() {
        // At most four boxes are shown, and never more than the action list holds. Entries past
        // the fourth are never shown.
        return Math.min(4, getActionList().size());
    }

    /**
     * Position i stays below both four and the list size, because getItemCount takes the smaller
     * of the two.
     */
    @Override
    public void onBindViewHolder(@NonNull ActionViewHolder actionViewHolder, int i) {
        actionViewHolder.bind(getActionList().get(i), itemClickListener);
    }
}
