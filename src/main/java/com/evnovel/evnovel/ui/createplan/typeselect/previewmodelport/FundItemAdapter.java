/*
 * Shows AssetItem rows, each with a color dot, a title, a value, an action icon and an optional
 * warning marker, and publishes the position of a clicked row on an Rx stream. The constructor
 * sets the icon resource, and every row uses it. clicks() hands out the subject only as an
 * Observable, so subscribers can read from it but cannot push values into it. setItems swaps the
 * backing list and rebinds all rows.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.goal.AssetItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FundItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A PublishSubject is hot, so a subscriber gets only the clicks that happen after it
     * subscribes.
     */
    private final rx.subjects.PublishSubject<Integer> clickSubject = rx.subjects.PublishSubject.create();

    private List<AssetItem> items;
    /**
     * A drawable resource id, applied unchanged to every row's button.
     */
    private int interactIconRes;

    public FundItemAdapter(List<AssetItem> items, int interactIconRes) {
        this.items = items;
        this.interactIconRes = interactIconRes;
    }

    private int resolvePosition(int position) {
        return position;
    }

    public rx.Observable<Integer> clicks() {
        return clickSubject.asObservable();
    }

    /**
     * Builds a new ColorDrawable from the item's color int on every call.
     */
    public Drawable colorAt(int position) {
        int mLabelColor = items.get(position).getColor();
        return new ColorDrawable(mLabelColor);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Every position gets its own view type, so RecyclerView reuses a holder only for the same
     * position. onCreateViewHolder ignores the type and always inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public String titleAt(int position) {
        String mTitle = items.get(position).getTitle();
        return mTitle;
    }

    public String valueAt(int position) {
        String mValue = items.get(position).getValue();
        return mValue;
    }

    private Boolean warningAt(int position){

        return items.get(position).getWarning();
    }

    /**
     * The old list is emptied in place before the field points at the new one, and then every row
     * is rebound.
     */
    public void setItems(List<AssetItem> items){
        this.items.clear();
        this.items = items;
        notifyDataSetChanged();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Row content is bound only for positions inside the list; the click handler below is
        // attached in either case.
        if(position < items.size()) {
            FundItemViewHolder itemViewHolder = (FundItemViewHolder) holder;

            itemViewHolder.colorImage.setImageDrawable(colorAt(position));

            itemViewHolder.title.setText(titleAt(position));
            itemViewHolder.value.setText(valueAt(position));
            itemViewHolder.interactButton.setImageResource(interactIconRes);

            Boolean mWarning =  warningAt(position);

            // The Boolean is unboxed here, so getWarning must not return null.
            itemViewHolder.warningIcon.setVisibility(mWarning ? View.VISIBLE :View.GONE);
        }

        resolvePosition(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Sends the position captured at bind time, not the holder's current adapter
                // position.
                clickSubject.onNext(position);
            }
        });
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_holder_fund_item_color_clickable, parent, false);
            return new FundItemViewHolder(itemView);

    }

    /**
     * Looks each child view up once, when the holder is built, so binds do not repeat
     * findViewById.
     */
    private static class FundItemViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView colorImage;
        public TextView title;
        public TextView  value;
        public ImageView warningIcon;
        ImageButton interactButton;

        FundItemViewHolder(View itemView) {
            super(itemView);

            colorImage =  (CircleImageView)   itemView.findViewById(R.id.ivColor);
            title = itemView.findViewById(R.id.tvFundTitle);
            value =  itemView.findViewById(R.id.value);
            interactButton = itemView.findViewById(R.id.interact_button);
            warningIcon = itemView.findViewById(R.id.exclaimation_circle_orange);

        }
    }
}
