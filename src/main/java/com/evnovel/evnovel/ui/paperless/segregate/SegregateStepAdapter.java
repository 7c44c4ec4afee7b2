/*
 * Draws each step as a single button in a RecyclerView. The view type comes from the step's state
 * and picks the success (1), error (2) or plain layout. The text and the click payload come from
 * the step's type: type 2 titles are parsed as HTML with touchable links, and a tap passes the
 * type to the listener the activity set. The list lives in an ObservableListProperty, so replacing
 * it through setItems redraws every row.
 */
package com.evnovel.evnovel.ui.paperless.segregate;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.data.api.response.paperless.SegregateStepMenuDAO;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class SegregateStepAdapter extends RecyclerView.Adapter<SegregateStepAdapter.ViewHolder>
    {
    private Function1<? super Integer, Unit> onItemClickListener;
    private final ReadWriteProperty items;

    /**
     * Property reference that the delegate's getValue and setValue take; it is only handed on to
     * afterChange.
     */
    static final KProperty[] delegates;

    public final Function1<Integer, Unit> getOnItemClickListener() {
        return (Function1<Integer, Unit>) this.onItemClickListener;
    }

    public final void setOnItemClickListener(Function1<? super Integer, Unit> listener) {
        this.onItemClickListener = listener;
    }

    public final List<SegregateStepMenuDAO> getItems() {
        return (List<SegregateStepMenuDAO>) this.items.getValue(this, delegates[0]);
    }

    public final void setItems(List<SegregateStepMenuDAO> value) {
        this.items.setValue(this, delegates[0], value);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (this.getItems().get(position).getType() == 2) {
            holder.getButton().setText(HtmlCompat.fromHtml(this.getItems().get(position).getTitle(), 0));
            // LinkMovementMethod lets links in the parsed HTML respond to touches.
            holder.getButton().setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.getButton().setText(this.getItems().get(position).getTitle());
        }

        // The position is captured at bind time; a tap reads the type from the current list at
        // that index.
        holder.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Function1<Integer, Unit> listener = SegregateStepAdapter.this.getOnItemClickListener();
                // With no listener set, taps do nothing.
                if (listener != null) {
                    listener.invoke(SegregateStepAdapter.this.getItems().get(position).getType());
                }

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.view_holder_segregate_step;
        LayoutInflater inflater;
        View view;
        // Case 1 inflates and returns on its own; case 2 only swaps the layout id; any other state
        // keeps the plain step layout.
        switch(viewType) {
            case 1:
                inflater = LayoutInflater.from(parent.getContext());
                layoutId = R.layout.view_holder_segregate_step_success;
                view = inflater.inflate(layoutId, parent, false);
                return new ViewHolder(view);
            case 2:
                inflater = LayoutInflater.from(parent.getContext());
                layoutId = R.layout.view_holder_segregate_step_error;
                break;
            default:
                inflater = LayoutInflater.from(parent.getContext());
        }

        view = inflater.inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        // State, not type, picks the layout, so the two fields vary independently per row.
        return this.getItems().get(position).getState();
    }

    static {
        KProperty[] properties = new KProperty[1];
        MutablePropertyReference1Impl reference = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(SegregateStepAdapter.class), "listAdapter", "getListAdapter()Ljava/util/List;");
        Reflection.mutableProperty1(reference);
        properties[0] = reference;
        delegates = properties;
    }

    public SegregateStepAdapter() {
        ArrayList<SegregateStepMenuDAO> list = new ArrayList<>();
        // The same empty list serves as the stored reference and as the starting value, so
        // getItems returns a list from construction onward.
        this.items = new ObservableListProperty(list, list, this);
    }

    public static final class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        private final Button button;

        public final Button getButton() {
            return this.button;
        }

        public ViewHolder(View view) {
            super(view);
            // Each of the three layouts needs a Button with this id. The holder keeps the
            // reference, so binding does no further lookups.
            View buttonView = view.findViewById(R.id.btn_view_holder_segregate_step);
            this.button = (Button)buttonView;
        }
    }
}
