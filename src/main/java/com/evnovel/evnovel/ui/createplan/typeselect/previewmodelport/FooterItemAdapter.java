/*
 * Feeds a RecyclerView with AssetItem rows and, when enabled, one extra footer row at the end.
 * setData replaces the list and the footer flag together and then refreshes everything.
 * getItemCount and getItemViewType work out the footer slot from those two fields, and
 * onCreateViewHolder inflates a different layout for each view type. onBindViewHolder fills the
 * row and attaches a click handler that reports a "footer" or "item" label, the item and the
 * position to the listener. The handler looks the listener up when the click happens, so the
 * listener can be set or replaced after rows are bound.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.goal.AssetItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public final class FooterItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The footer type is returned only for the last position, and only while footerEnabled is
     * true; every other position gets itemViewType.
     */
    private final int footerViewType = 2;
    private final int itemViewType = 1;
    private FlaggedItemListener<AssetItem> listener;
    private List<AssetItem> items;
    private boolean footerEnabled;

    public FooterItemAdapter() {

    }

    /**
     * Returns null instead of throwing when no list has been set; a position past the end of a set
     * list still throws from List.get.
     */
    public final AssetItem itemAt(int position) {
        return this.items != null ? this.items.get(position) : null;
    }

    public final FlaggedItemListener<AssetItem> getListener() {
        return this.listener;
    }

    public final void setListener(FlaggedItemListener<AssetItem> listener) {
        this.listener = listener;
    }

    public final boolean isFooterEnabled() {
        return this.footerEnabled;
    }

    /**
     * Both fields change before the single full refresh, so the count and view types are
     * recomputed together; a null list is accepted and counts as empty.
     */
    public final void setData(List<AssetItem> items, boolean enableFooter) {
        this.items = items;
        this.footerEnabled = enableFooter;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count;
        // Example: three items with the footer on give four rows, with items at positions 0 to 2
        // and the footer at 3; with no list and the footer on, the only row is the footer.
        if (this.footerEnabled) {
            int size;
            List<AssetItem> list = this.items;
            if (list != null) {
                size = list.size();
            } else {
                size = 0;
            }

            // one extra row for the footer
            count = size + 1;
        } else {
            List<AssetItem> list = this.items;
            if (list != null) {
                count = list.size();
            } else {
                count = 0;
            }
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // With the footer off and three items, position 2 is an ordinary item, because the footer
        // flag must also be true.
        return position == this.getItemCount() - 1 && this.footerEnabled ? this.footerViewType : this.itemViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        View itemView;
        View.OnClickListener clickListener;
        // The branch follows the holder's own view type, which matches the cast because
        // onCreateViewHolder built that holder class for that type.
        if (viewHolder.getItemViewType() == this.itemViewType) {
            BoundItemViewHolder boundHolder = (BoundItemViewHolder) viewHolder;
            List<AssetItem> list = this.items;
            boundHolder.bind(list != null ? list.get(position) : null);
            itemView = viewHolder.itemView;
            // The handler captures the position from this bind, not the holder's live adapter
            // position, so a click reports the index given at the last bind.
            clickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FlaggedItemListener<AssetItem> current = FooterItemAdapter.this.getListener();
                    if (current != null) {
                        // The label is worked out again at click time from the current count and
                        // footer flag, so it depends on the data when clicked, not when bound.
                        current.onFlaggedItemChanged(position == FooterItemAdapter.this.getItemCount() - 1 && FooterItemAdapter.this.isFooterEnabled() ? "footer" : "item", FooterItemAdapter.this.itemAt(position), position);
                    }
                }
            };
        } else {
            ((HistoryViewHolder) viewHolder).bindFooter();
            itemView = viewHolder.itemView;
            clickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FlaggedItemListener<AssetItem> current = FooterItemAdapter.this.getListener();
                    if (current != null) {
                        // A footer click carries no item, so null goes in the item slot.
                        current.onFlaggedItemChanged(position == FooterItemAdapter.this.getItemCount() - 1 && FooterItemAdapter.this.isFooterEnabled() ? "footer" : "item", null, position);
                    }
                }
            };
        }

        // Set on every bind so that a recycled view does not keep the handler for its previous
        // position.
        itemView.setOnClickListener(clickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than itemViewType gets the footer layout and holder.
        if (viewType == this.itemViewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_fund_item_color_clickable, parent, false);
            holder = new FooterItemAdapter.BoundItemViewHolder(itemView);
        } else {
            View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_item_history_perf, parent, false);
            holder = new FooterItemAdapter.HistoryViewHolder(footerView);
        }

        return holder;
    }

    public static final class BoundItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * A null item changes nothing, so a recycled view keeps its old contents. The warning flag
         * is unboxed, so getWarning must return a non-null value.
         */
        public final void bind(AssetItem data) {
            if (data != null) {
                View view = this.itemView;
                ((CircleImageView) view.findViewById(ViewIds.ivColor)).setImageDrawable(new ColorDrawable(data.getColor()));
                TextView title = (TextView) view.findViewById(ViewIds.tvFundTitle);
                title.setText(data.getTitle());
                TextView value = (TextView) view.findViewById(ViewIds.value);
                value.setText(data.getValue());
                ((ImageButton) view.findViewById(ViewIds.interact_button)).setImageResource(R.drawable.icon_angleright);
                ImageView warningIcon = (ImageView) view.findViewById(ViewIds.exclaimation_circle_orange);
                Boolean warning = data.getWarning();
                warningIcon.setVisibility(warning.booleanValue() ? View.VISIBLE : View.GONE);
            }

        }

        public BoundItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static final class HistoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Left empty because the footer layout is shown as inflated, with no data bound to it.
         */
        public final void bindFooter() {
        }

        public HistoryViewHolder(View itemView) {
            super(itemView);
        }
    }
}
