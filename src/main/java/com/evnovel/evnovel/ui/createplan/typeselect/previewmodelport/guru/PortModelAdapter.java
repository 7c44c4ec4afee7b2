/*
 * Lists the assets of a model portfolio, one row per PortCategoryItemDao, followed by a single
 * dividend-history row. setItems supplies the rows together with a mode that decides whether each
 * asset row shows a percentage or a formatted amount. A click on an asset row reports its position
 * and item through the listener, while a click on the trailing row raises the "open_history" flag
 * instead.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.previewmodelport.guru;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.internal.PortCategoryItemDao;
import com.evnovel.evnovel.util.format.FormatUtilsKt;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public final class PortModelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PortCategoryItemDao> items;
    private String mode;
    private FlaggedItemListener<PortCategoryItemDao> listener;

    /**
     * Asset rows use viewTypeModelPort and the one trailing row uses viewTypeDividend.
     */
    private final int viewTypeModelPort = 0;
    private final int viewTypeDividend = 1;

    /**
     * Null items show nothing at all, while an empty list still shows the dividend row alone; 3
     * items give a count of 4.
     */
    @Override
    public int getItemCount() {
        // One extra row at the end for the dividend history entry
        return items != null ? items.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the dividend row: with 3 items, positions 0 to 2 are asset
        // rows and position 3 is dividend history.
        return position < getItemCount() - 1 ? viewTypeModelPort : viewTypeDividend;
    }

    /**
     * Replaces both the rows and the display mode, then redraws everything, since every asset row
     * reads mode when bound.
     */
    public final PortModelAdapter setItems(List<PortCategoryItemDao> items, String mode) {
        this.items = items;
        this.mode = mode;
        this.notifyDataSetChanged();
        return this;
    }

    public final PortModelAdapter setListener(FlaggedItemListener<PortCategoryItemDao> listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Any unexpected type falls back to the asset row layout.
        if (type == viewTypeModelPort) {
            return new ModelPortViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_fund_model_port, parent, false));
        } else if (type == viewTypeDividend) {
            return new DividendHistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_fund_dividend_history, parent, false));
        } else {
            return new ModelPortViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_fund_model_port, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (items != null) {
            // Rows are told apart by holder class; the dividend row only gets a click handler
            // because its layout carries no data.
            if (holder instanceof ModelPortViewHolder) {
                ((ModelPortViewHolder) holder).bind(position, items.get(position), mode);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // The item is fetched again at click time from the current list, using
                            // the position captured at bind.
                            listener.onItemUpdated(position, items != null ? items.get(position) : null);
                        }
                    }
                });
            } else {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // The dividend row has no item, so it signals through the flag
                            // callback with a null payload.
                            listener.onFlagChanged("open_history", null);
                        }
                    }
                });
            }
        }
    }

    public static final class ModelPortViewHolder extends RecyclerView.ViewHolder {
        public ModelPortViewHolder(View itemView) {
            super(itemView);
        }

        public final void bind(int position, PortCategoryItemDao item, String mode) {
            View itemView = this.itemView;
            if (item != null) {
                // A missing color gives ColorDrawable(0), which is fully transparent, so the dot
                // shows nothing; the warning icon below shows only when isWarn is exactly TRUE, so
                // null or false hide it.
                Integer color = item.getColor();
                ((CircleImageView) itemView.findViewById(ViewIds.ivDotColor)).setImageDrawable(new ColorDrawable(color != null ? color.intValue() : 0));
                ((AppCompatTextView) itemView.findViewById(ViewIds.tvFundName)).setText(item.getAssetCode());
                ((AppCompatImageView) itemView.findViewById(ViewIds.ivWarningDisclaimer))
                        .setVisibility(Boolean.TRUE.equals(item.getIsWarn()) ? View.VISIBLE : View.GONE);
                TextView fundValue = (AppCompatTextView) itemView.findViewById(ViewIds.tvFundValue);
                String text;
                // Mode "percent" appends a percent sign to the stored percent, so 25 shows as 25%;
                // mode "amount" passes the integer percentAmount as a string to
                // formatOutstandingBath, or null when absent; any other mode, null included,
                // leaves the value blank.
                if ("percent".equals(mode)) {
                    text = item.getPercent() + "%";
                } else if ("amount".equals(mode)) {
                    Integer percentAmount = item.getPercentAmount();
                    text = FormatUtilsKt.formatOutstandingBath(percentAmount != null ? String.valueOf(percentAmount.intValue()) : null);
                } else {
                    text = "";
                }
                fundValue.setText(text);
            }
        }
    }

    /**
     * Has no bind method: its layout is shown as inflated, and the click handler set in
     * onBindViewHolder is its only behavior.
     */
    public static final class DividendHistoryViewHolder extends RecyclerView.ViewHolder {
        public DividendHistoryViewHolder(View itemView) {
            super(itemView);
        }
    }
}
