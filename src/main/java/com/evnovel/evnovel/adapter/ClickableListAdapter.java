/*
 * Shows a list of title/subtitle string pairs as rows with an icon button, and reports row taps as
 * positions through an Rx subject that callers subscribe to with observeClicks. The constructors
 * fix the list and the icon. onBindViewHolder fills each recycled row from the pair at its
 * position and decides, row by row, whether the row reacts to taps. Only the first row honours the
 * clickable flag; every other row is always tappable and shows its button.
 */
package com.evnovel.evnovel.adapter;

import rx.subjects.PublishSubject;
import android.graphics.Color;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.manager.Contextor;

import java.util.List;

public class ClickableListAdapter extends RecyclerView.Adapter<ClickableListAdapter.ClickableViewHolder> {

    /**
     * Emits the bound position of a tapped row. Subscribers see only taps made after they
     * subscribe, because a PublishSubject does not replay.
     */
    private final PublishSubject<Integer> clickSubject = PublishSubject.create();

    /**
     * Held by reference, so the item count and row text follow whatever the caller's list holds
     * when RecyclerView asks.
     */
    private List<Pair<String, String>> pairs;
    private int iconRes;
    /**
     * Stays true with the two-argument constructor, and only row 0 reads it.
     */
    private boolean clickable = true;
    /**
     * Stays null in this class, so getColor returns black for every row.
     */
    private int[] colors = null;

    public ClickableListAdapter(List<Pair<String, String>> pairs, int iconRes) {
        this.pairs = pairs;
        this.iconRes = iconRes;
    }

    public ClickableListAdapter(List<Pair<String, String>> pairs, int iconRes, boolean clickable) {
        this.pairs = pairs;
        this.iconRes = iconRes;
        this.clickable = clickable;
    }

    /**
     * asObservable hides the subject, so subscribers cannot push their own values into it.
     */
    public rx.Observable<Integer> observeClicks() {
        return clickSubject.asObservable();
    }

    public static class ClickableViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView valueView;
        public ImageButton interactButton;
        public int valueColor;

        public ClickableViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvFundTitle);
            valueView = (TextView) itemView.findViewById(R.id.value);
            interactButton = (ImageButton) itemView.findViewById(R.id.interact_button);
            // Snapshot of the layout's own value colour, taken before any bind changes it, so a
            // recycled holder can be reset to it later.
            valueColor = valueView.getCurrentTextColor();
        }
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_clickable, parent, false);

        ClickableViewHolder vh = new ClickableViewHolder(v);
        return vh;
    }


    /**
     * Position maps one to one to the list index. getColor takes the position directly, which
     * gives the same result.
     */
    private int toIndex(int position) {
        return position;
    }

    public String getTitle(int position) {

        return pairs.get(position).first;
    }

    public String getSubtitle(int position) {
        return pairs.get(position).second;
    }

    public int getColor(int index){
        return  colors != null ? colors[index]: Color.BLACK;
    }

    @Override
    public int getItemCount() {
        return pairs.size();
    }

    @Override
    public void onBindViewHolder(final ClickableViewHolder holder, final int position) {
        final int index = toIndex(position);

        holder.titleView.setText(getTitle(index));
        holder.titleView.setTextColor(getColor(position));
        holder.valueView.setText(getSubtitle(index));
        holder.interactButton.setImageResource(iconRes);

        // Row 0 is the only row whose tap handling depends on the clickable flag.
        if (position == 0){
            if (clickable){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured at bind time, so the emitted value is the index
                        // the row had when it was bound.
                        clickSubject.onNext(position);
                    }
                });
                holder.interactButton.setVisibility(View.VISIBLE);
            }else{
                // Clearing the listener matters because a recycled holder may still carry one from
                // an earlier bind.
                holder.itemView.setOnClickListener(null);
                holder.interactButton.setVisibility(View.INVISIBLE);
                holder.valueView.setTextColor(
                        Contextor.getInstance().getContext().getResources().getColor(R.color.font_color_light));
            }

        } else{
            holder.interactButton.setVisibility(View.VISIBLE);
            // Restores the colour captured in the holder, undoing the light colour a holder may
            // have received while bound as a non-clickable row 0.
            holder.valueView.setTextColor(holder.valueColor);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickSubject.onNext(position);
                }
            });
        }

    }

}
