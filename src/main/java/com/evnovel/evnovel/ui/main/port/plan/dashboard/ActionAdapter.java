/*
 * Shows a list of DashboardAction entries as tappable boxes in a RecyclerView. The list is held by
 * an ActionsObserver delegate, so each call to setActionList replaces the value and redraws every
 * row. onCreateViewHolder inflates one action box per row, and onBindViewHolder passes the action
 * at that position, along with the listener given to setListener, to ActionViewHolder.bind. Bind
 * sets the icon, label, colour and click handler from the action's enabled flag. Only enabled
 * actions get an ActionClickListener that reports back to the listener.
 */
package com.evnovel.evnovel.ui.main.port.plan.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardAction;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.ActionViewHolder> {

    /**
     * Receives taps on enabled actions and is null until setListener is called. Bind copies it
     * into each row's click handler, so a listener set later reaches only rows bound after that.
     */
    private FlaggedItemListener<DashboardAction> listener;
    /**
     * Holds the current action list, and all reads and writes go through it so that every
     * replacement runs ActionsObserver.afterChange.
     */
    private final ReadWriteProperty listDelegate;
    /**
     * A one-element array naming the actionList property, which is passed to every getValue and
     * setValue call on the delegate.
     */
    static final KProperty[] actionListProperties;

    // Property reference handed to the observable list delegate.
    static {
        // Built once when the class loads and shared by all adapter instances.
        MutablePropertyReference1Impl actionListProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(ActionAdapter.class), "actionList", "getActionList()Ljava/util/List;");
        Reflection.mutableProperty1(actionListProperty);
        actionListProperties = new KProperty[]{actionListProperty};
    }

    public ActionAdapter() {
        // The same empty list serves as both the stored initial items and the delegate's starting
        // value, so getActionList returns an empty list until the first set.
        List<DashboardAction> emptyActions = CollectionsKt.emptyList();
        listDelegate = new ActionsObserver(emptyActions, emptyActions, this);
    }

    public final List<DashboardAction> getActionList() {
        // The delegate stores its value as Object, so the result is cast back to a list of
        // actions.
        return (List<DashboardAction>) listDelegate.getValue(this, actionListProperties[0]);
    }

    public final void setActionList(List<DashboardAction> actionList) {
        // Any assignment, even the same list again, runs afterChange and a full
        // notifyDataSetChanged rather than per-item updates.
        listDelegate.setValue(this, actionListProperties[0], actionList);
    }

    public final void setListener(FlaggedItemListener<DashboardAction> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the current list, so the empty starting list gives zero
        // rows.
        return getActionList() != null ? getActionList().size() : null;
    }

    @Override
    public void onBindViewHolder(ActionViewHolder holder, final int position) {
        List<DashboardAction> actionList = getActionList();
        // A null list passes a null action, which bind shows as an empty, disabled row with no
        // click handler.
        holder.bind(position, actionList != null ? actionList.get(position) : null, listener);
    }

    @Override
    public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can add the view itself, while the parent still
        // supplies layout params for the row XML.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_action_box, parent, false);
        return new ActionViewHolder(view);
    }

    public static final class ActionViewHolder extends RecyclerView.ViewHolder {

        public ActionViewHolder(View itemView) {
            super(itemView);
        }

        public final void bind(final int position, final DashboardAction action, final FlaggedItemListener<DashboardAction> listener) {
            View view = itemView;
            // The icon is replaced when the action has one. Otherwise the image is cleared so a
            // recycled view does not keep its previous image.
            if(action != null && action.getActionIcon() != null) {
                int actionIcon = action.getActionIcon().intValue();
                ((AppCompatImageView) view.findViewById(ViewIds.ivActionIcon)).setImageDrawable(ContextCompat.getDrawable(view.getContext(), actionIcon));
            } else {
                ((AppCompatImageView) view.findViewById(ViewIds.ivActionIcon)).setImageDrawable(null);
            }
            AppCompatImageView ivActionIcon = (AppCompatImageView) view.findViewById(ViewIds.ivActionIcon);
            // A null action counts as disabled.
            ivActionIcon.setEnabled(action != null ? action.isEnabled() : false);

            // Label text, text colour and click handler all follow one rule. An enabled action
            // gets dark_gray2 and an ActionClickListener, while a disabled or null action gets
            // dark_gray5 and a null handler, so tapping it does nothing.
            AppCompatTextView tvActionName = (AppCompatTextView) view.findViewById(ViewIds.tvActionName);
            tvActionName.setText( action != null ? action.getActionText() : null);

            ((AppCompatTextView) view.findViewById(ViewIds.tvActionName)).setTextColor(ContextCompat.getColor(view.getContext(), action != null && action.isEnabled() ? R.color.dark_gray2 : R.color.dark_gray5));

            ((LinearLayout) view.findViewById(ViewIds.layoutAction)).setOnClickListener( action != null && action.isEnabled() ? new ActionClickListener(action, listener, position) : (View.OnClickListener) null);
        }
    }
}
