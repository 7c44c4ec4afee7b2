/*
 * Binds title and value pairs into rows and publishes each tap in two ways: on an Rx stream that
 * any number of subscribers can observe, and to one FlaggedItemListener if one is set. The port
 * data is used only to decide whether a link row exists, and its contents are never read. Because
 * rows are rebound in place, the underline flag is set or cleared on every bind.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.intro;

import android.graphics.Paint;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.api.response.port.PortDataDAO;

import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Title and value rows that can't be edited. With port data, the last row is the risk profile
 * link and is drawn underlined. A tap on a row reports its position.
 */
public class ReadOnlyItemAdapter extends RecyclerView.Adapter<ReadOnlyItemAdapter.ViewHolder> {
    private final List<Pair<String, String>> items;
    private final PortDataDAO portData;
    /**
     * A PublishSubject delivers only the taps made after a subscriber joins, so taps made before
     * that are dropped.
     */
    private final PublishSubject<Integer> clicks = PublishSubject.create();
    private FlaggedItemListener<Integer> itemClickListener;

    /**
     * Without port data, no row is ever underlined.
     */
    public ReadOnlyItemAdapter(List<Pair<String, String>> items) {
        this(items, null);
    }

    public ReadOnlyItemAdapter(List<Pair<String, String>> items, PortDataDAO portData) {
        this.items = items;
        this.portData = portData;
    }

    public Observable<Integer> observeClicks() {
        return clicks.asObservable();
    }

    /**
     * Returns the same stream as observeClicks under a second name.
     */
    public Observable<Integer> itemClicks() {
        return observeClicks();
    }

    public void setItemClickListener(FlaggedItemListener<Integer> listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_read_only_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Pair<String, String> item = items.get(position);
        holder.title.setText(item.first);
        holder.value.setText(item.second);
        // With port data and 4 items, only position 3 gets the underline; with null port data, no
        // position does.
        boolean link = portData != null && position == items.size() - 1;
        // The flag is cleared as well as set because a recycled holder may still carry the
        // underline from an earlier link row.
        int flags = holder.value.getPaintFlags();
        holder.value.setPaintFlags(link ? flags | Paint.UNDERLINE_TEXT_FLAG : flags & ~Paint.UNDERLINE_TEXT_FLAG);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind, so it stays correct
            // after items move; it is RecyclerView.NO_POSITION (-1) for a row that is being
            // removed.
            int index = holder.getAdapterPosition();
            clicks.onNext(index);
            if (itemClickListener != null) {
                itemClickListener.onItemUpdated(index, index);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty, so onBindViewHolder is never reached for it.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView value;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txt_item_title);
            value = itemView.findViewById(R.id.txt_item_value);
        }
    }
}
