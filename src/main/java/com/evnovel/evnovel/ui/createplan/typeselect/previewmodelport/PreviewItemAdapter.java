/*
 * Shows AssetItem rows followed by one footer row that is always there, and publishes the position
 * of any clicked row, footer included, on an Rx stream. getItemViewType marks positions inside the
 * list as items and the one after them as the footer, and onCreateViewHolder inflates a separate
 * layout for each type. Only item rows are bound with data; the footer stays as inflated. The
 * constructor fixes the action icon for every row, and setItems swaps the list and rebinds.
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

public class PreviewItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed type ids, so RecyclerView can reuse item holders between item positions while the
     * footer keeps its own holder.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_FOOTER = 1;

    /**
     * A hot stream: subscribers get only the clicks made after they subscribe.
     */
    private final rx.subjects.PublishSubject<Integer> clickSubject = rx.subjects.PublishSubject.create();

    private List<AssetItem> items;
    private int interactIconRes;

    public PreviewItemAdapter(List<AssetItem> items, int interactIconRes) {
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
     * Builds a new ColorDrawable from the item's color on every call.
     */
    public Drawable colorAt(int position) {
        int mLabelColor = items.get(position).getColor();
        return new ColorDrawable(mLabelColor);
    }

    // One extra row at the end for the footer
    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    /**
     * Example: with two items the count is three, so positions 0 and 1 are items and position 2 is
     * the footer; an empty list still gives one row, the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < items.size()) {
            return VIEW_TYPE_ITEM;
        } else {
            return VIEW_TYPE_FOOTER;
        }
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
     * The previous list is emptied in place before the field points at the new one, and then every
     * row, footer included, is rebound.
     */
    public void setItems(List<AssetItem> items){
        this.items.clear();
        this.items = items;
        notifyDataSetChanged();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The footer position is skipped because its holder is not a ColorItemViewHolder and the
        // cast would throw; it still gets the click handler below.
        if(position < items.size()) {
            ColorItemViewHolder itemViewHolder = (ColorItemViewHolder) holder;

            itemViewHolder.colorImage.setImageDrawable(colorAt(position));

            itemViewHolder.title.setText(titleAt(position));
            itemViewHolder.value.setText(valueAt(position));
            itemViewHolder.interactButton.setImageResource(interactIconRes);

            Boolean mWarning =  warningAt(position);

            // Unboxing the warning flag needs a non-null value from getWarning.
            itemViewHolder.warningIcon.setVisibility(mWarning ? View.VISIBLE :View.GONE);
        }

        resolvePosition(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A footer click emits items.size(), one past the last item index, so subscribers
                // can tell it apart from item clicks.
                clickSubject.onNext(position);
            }
        });
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_holder_fund_item_color_clickable, parent, false);
            return new ColorItemViewHolder(itemView);
        } else {
            View footerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_holder_item_history_perf, parent, false);

            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract,
            // and the footer needs no fields of its own.
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
    }

    /**
     * Looks each child view up once, when the holder is built, so binds avoid repeated
     * findViewById calls.
     */
    private static class ColorItemViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView colorImage;
        public TextView title;
        public TextView  value;
        public ImageView warningIcon;
        ImageButton interactButton;

        ColorItemViewHolder(View itemView) {
            super(itemView);

            colorImage =  (CircleImageView)   itemView.findViewById(R.id.ivColor);
            title = itemView.findViewById(R.id.tvFundTitle);
            value =  itemView.findViewById(R.id.value);
            interactButton = itemView.findViewById(R.id.interact_button);
            warningIcon = itemView.findViewById(R.id.exclaimation_circle_orange);

        }
    }
}
