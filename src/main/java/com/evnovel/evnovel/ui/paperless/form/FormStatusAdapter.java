/*
 * Binds a list of TimeLine rows to timeline-style item views. Each row's state string sets its
 * look: "start", "pending", "complete" and "error" choose the marker, label colour and visibility,
 * and background. The view type comes from TimelineView, based on the row's position and the row
 * count, and is handed to the holder to draw the line segments. Row taps go to the listener's
 * onItemUpdated with the bind-time position. setItemDetail changes a row's state in place and
 * redraws the list.
 */
package com.evnovel.evnovel.ui.paperless.form;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.internal.TimeLine;
import com.evnovel.evnovel.data.internal.TimeLineDao;
import com.evnovel.evnovel.util.format.DimensionUtils;
import com.github.vipulasri.timelineview.TimelineView;

public final class FormStatusAdapter extends RecyclerView.Adapter<FormStatusAdapter.FormStatusViewHolder> {
    private final String tag;
    private final Context context;
    /**
     * Supplies the rows through getTimeLineList, and the rows are read by position each time.
     */
    private TimeLineDao timeLineList;
    private final FlaggedItemListener<TimeLine> clickListener;

    public final void setItemDetail(int position, String state) {
        // The row is fetched before the null check, so a bad position fails before state is
        // examined. A null state throws before anything changes.
        TimeLine timeLine = (TimeLine) this.timeLineList.getTimeLineList().get(position);
        if (state == null) {
            throw new NullPointerException();
        }
        timeLine.setState(state);
        // Rebinds every row, not just the one that changed.
        this.notifyDataSetChanged();
    }

    public final FlaggedItemListener<TimeLine> getClickListener() {
        return this.clickListener;
    }

    public FormStatusAdapter(Context mContext, TimeLineDao timeLineList, FlaggedItemListener<TimeLine> clickListener) {
        super();
        this.context = mContext;
        this.clickListener = clickListener;
        String simpleName = FormStatusAdapter.class.getSimpleName();

        this.tag = simpleName;
        this.timeLineList = timeLineList;
    }

    @Override
    public void onBindViewHolder(FormStatusViewHolder holder, final int position) {
        try {
            final TimeLine timeLine = (TimeLine) timeLineList.getTimeLineList().get(position);
            // A null state makes this switch throw. The catch below logs it and leaves the row as
            // the recycled holder last showed it. A state matching no case sets no styling either.
            switch (timeLine.getState()) {
                case "start":
                    holder.getTvTimeline().setVisibility(View.VISIBLE);
                    holder.getTvTimeline().setTextColor(ContextCompat.getColor(this.context, R.color.light_grey2));
                    holder.getTimeline().setMarker(ContextCompat.getDrawable(this.context, R.drawable.bg_time_line_start));
                    holder.getLayoutClickable().setBackground(ContextCompat.getDrawable(this.context, R.drawable.shape_box_white_round));
                    // Of the four states, only start and complete set the marker size, to 32
                    // scaled by screen density.
                    holder.getTimeline().setMarkerSize(DimensionUtils.scaleByDensity(32));
                    break;
                case "pending":
                    holder.getTvTimeline().setVisibility(View.VISIBLE);
                    holder.getTvTimeline().setTextColor(ContextCompat.getColor(this.context, R.color.dark_gray2));
                    holder.getTimeline().setMarker(ContextCompat.getDrawable(this.context, R.drawable.bg_time_line_pending));
                    holder.getLayoutClickable().setBackground(ContextCompat.getDrawable(this.context, R.drawable.shape_box_white_round));
                    break;
                case "complete":
                    // INVISIBLE, so the label keeps its space and the row layout does not shift.
                    holder.getTvTimeline().setVisibility(View.INVISIBLE);
                    holder.getTimeline().setMarker(ContextCompat.getDrawable(this.context, R.drawable.bg_time_line_complete));
                    holder.getLayoutClickable().setBackground(ContextCompat.getDrawable(this.context, R.drawable.shape_box_white_round));
                    holder.getTimeline().setMarkerSize(DimensionUtils.scaleByDensity(32));
                    break;
                case "error":
                    holder.getTvTimeline().setVisibility(View.INVISIBLE);
                    holder.getTimeline().setMarker(ContextCompat.getDrawable(this.context, R.drawable.bg_time_line_error));
                    // The red outlined background sets an error row apart from the white rounded
                    // box that the other states use.
                    holder.getLayoutClickable().setBackground(ContextCompat.getDrawable(this.context, R.drawable.shape_box_line_round_red));
            }

            TextView txtDetail = holder.getTxtDetail();
            txtDetail.setText(timeLine.getTitle());
            holder.getTvTimeline().setText(timeLine.getId());
            // Captures the position and item from this bind, and those values go to the listener
            // when the row is tapped.
            holder.getLayoutClickable().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    clickListener.onItemUpdated(position, timeLine);
                }
            });
        } catch (Exception e) {
            // Any failure while binding is logged at debug level instead of crashing the list.
            Log.d(tag, "FormStatusAdapter :" + e.getMessage());
        }

    }

    @Override
    public FormStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_form_status, parent, false);
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_form_status, parent, false);
        return new FormStatusViewHolder(view, viewType);
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so rows changed through setItemDetail or in the DAO are
        // counted on the next layout.
        return this.timeLineList.getTimeLineList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on where the row sits: first, last, a middle row, or the only row when
        // there is a single item. This lets the end rows draw their line segments differently.
        return TimelineView.getTimeLineViewType(position, this.getItemCount());
    }

    public static final class FormStatusViewHolder extends RecyclerView.ViewHolder {
        private TimelineView timeline;
        private TextView txtDetail;
        private FrameLayout layoutClickable;
        private AppCompatTextView tvTimeline;

        public final TimelineView getTimeline() {
            return this.timeline;
        }

        public final TextView getTxtDetail() {
            return this.txtDetail;
        }

        public final FrameLayout getLayoutClickable() {
            return this.layoutClickable;
        }

        public final AppCompatTextView getTvTimeline() {
            return this.tvTimeline;
        }

        /**
         * The view type from getItemViewType is passed in here so that initLine can draw the
         * connector segments for that position.
         */
        public FormStatusViewHolder(View itemView, int viewType) {
            super(itemView);
            this.timeline = (TimelineView) itemView.findViewById(ViewIds.timeline);
            this.txtDetail = (TextView) itemView.findViewById(ViewIds.txt_detail);
            this.layoutClickable = (FrameLayout) itemView.findViewById(ViewIds.layout_clickable);
            LinearLayout layoutDisclaimer = (LinearLayout) itemView.findViewById(ViewIds.layout_disclaimer);
            LinearLayout layoutContain = (LinearLayout) itemView.findViewById(ViewIds.layout_contain);
            this.tvTimeline = (AppCompatTextView) itemView.findViewById(ViewIds.tvTimeline);
            this.timeline.initLine(viewType);
        }
    }
}
