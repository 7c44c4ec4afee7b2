/*
 * RecyclerView adapter that shows asset items as clickable rows, each with a color dot, title,
 * value, arrow and warning icon, plus an optional footer row at the end. setItems replaces both
 * the list and the footer flag and refreshes everything. getItemCount and getItemViewType decide
 * whether a position holds an item or the footer, and onCreateViewHolder inflates the matching
 * layout. Each click goes to the FlaggedItemListener with the flag "item" or "footer", the item
 * (null for the footer) and the position.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.modelport;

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

public final class FundColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When true, one extra footer position follows the items.
     */
    private boolean showFooter;
    private final int viewTypeItem = 1;
    private final int viewTypeFooter = 2;
    /**
     * May be null, which is treated as an empty list.
     */
    private List<AssetItem> items;
    private FlaggedItemListener<AssetItem> clickListener;


    /**
     * Returns null when the list is null; otherwise List.get applies, so pos must be less than the
     * item count, and the footer position is out of range.
     */
    public final AssetItem getItem(int pos) {
        AssetItem item;
        List<AssetItem> currentItems = this.items;
        if (currentItems != null) {
            item = currentItems.get(pos);
        } else {
            item = null;
        }

        return item;
    }


    public final FlaggedItemListener<AssetItem> getClickListener() {
        return this.clickListener;
    }


    public final boolean isShowFooter() {
        return this.showFooter;
    }


    /**
     * Holds the given list by reference and rebinds every row through notifyDataSetChanged.
     */
    public final void setItems(List<AssetItem> items, boolean showFooter) {
        this.items = items;
        this.showFooter = showFooter;
        this.notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // For example, 3 items with the footer give 4, a null list with the footer gives 1, and a
        // null list without the footer gives 0.
        int count;
        if (this.showFooter) {
            List<AssetItem> currentItems = this.items;
            if (currentItems != null) {
                count = currentItems.size() + 1;
            } else {
                count = 1;
            }
        } else {
            count = 0;
            List<AssetItem> currentItems = this.items;
            if (currentItems != null) {
                count = currentItems.size();
            }
        }

        return count;
    }


    @Override
    public int getItemViewType(int position) {
        int viewType;
        // With 3 items and the footer, position 3 is the footer; with a null list and the footer,
        // position 0 is the footer.
        if (position == this.getItemCount() - 1 && this.showFooter) {
            viewType = this.viewTypeFooter;
        } else {
            viewType = this.viewTypeItem;
        }

        return viewType;
    }


    public final void setClickListener(FlaggedItemListener<AssetItem> clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Branches on the holder's type, which onCreateViewHolder matched to its layout.
        if (holder.getItemViewType() == this.viewTypeItem) {
            FundColorAdapter.FundColorViewHolder viewHolder = (FundColorAdapter.FundColorViewHolder) holder;
            List<AssetItem> currentItems = this.items;
            viewHolder.bind(currentItems != null ? currentItems.get(position) : null);
            View itemView = holder.itemView;
            // A new listener is set on every bind and captures the position at bind time. The
            // click listener itself is read when the click happens, so a later setClickListener
            // still takes effect.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    FlaggedItemListener<AssetItem> listener = FundColorAdapter.this.getClickListener();
                    if (listener != null) {
                        String flag;
                        // The flag is worked out again at click time from the current count and
                        // footer flag.
                        if (position == FundColorAdapter.this.getItemCount() - 1 && FundColorAdapter.this.isShowFooter()) {
                            flag = "footer";
                        } else {
                            flag = "item";
                        }

                        listener.onFlaggedItemChanged(flag, FundColorAdapter.this.getItem(position), position);
                    }

                }
            });
        } else {
            ((HistoryPerfViewHolder) holder).bindFooter();

            View itemView = holder.itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    FlaggedItemListener<AssetItem> listener = FundColorAdapter.this.getClickListener();
                    if (listener != null) {
                        String flag;
                        if (position == FundColorAdapter.this.getItemCount() - 1 && FundColorAdapter.this.isShowFooter()) {
                            flag = "footer";
                        } else {
                            flag = "item";
                        }

                        // A footer click always reports a null item.
                        listener.onFlaggedItemChanged(flag, null, position);
                    }

                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any view type other than viewTypeItem gets the footer layout.
        if (viewType == this.viewTypeItem) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_fund_item_color_clickable, parent, false);
            return new FundColorAdapter.FundColorViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_item_history_perf, parent, false);
            return new FundColorAdapter.HistoryPerfViewHolder(view);
        }
    }

    public static final class FundColorViewHolder extends RecyclerView.ViewHolder {
        public final void bind(AssetItem data) {
            if (data != null) {
                View itemView = this.itemView;
                CircleImageView ivColor = (CircleImageView) itemView.findViewById(ViewIds.ivColor);
                // The color is used as a packed ARGB int for the ColorDrawable.
                ivColor.setImageDrawable(new ColorDrawable(data.getColor()));
                TextView tvFundTitle = (TextView) itemView.findViewById(ViewIds.tvFundTitle);
                tvFundTitle.setText(data.getTitle());
                TextView value = (TextView) itemView.findViewById(ViewIds.value);
                value.setText(data.getValue());
                ((ImageButton) itemView.findViewById(ViewIds.interact_button)).setImageResource(R.drawable.icon_angleright);
                ImageView exclaimation_circle_orange = (ImageView) itemView.findViewById(ViewIds.exclaimation_circle_orange);
                Boolean warning = data.getWarning();
                int visibility;
                // getWarning is unboxed directly and must not be null. The icon is VISIBLE
                // when the warning is true and GONE otherwise.
                if (warning.booleanValue()) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.GONE;
                }

                exclaimation_circle_orange.setVisibility(visibility);
            }

        }

        public FundColorViewHolder(View itemView) {
            super(itemView);
        }
    }
    public static final class HistoryPerfViewHolder extends RecyclerView.ViewHolder {

        /**
         * Does nothing, because the footer layout is shown as inflated.
         */
        public final void bindFooter() {
        }

        public HistoryPerfViewHolder(View itemView) {
            super(itemView);
        }
    }
}
