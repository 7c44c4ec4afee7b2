/*
 * Adapter for a horizontal RecyclerView that shows each TimeLine held by a TimeLineDao as one step
 * of a timeline. onCreateViewHolder inflates the row and passes the view type from getItemViewType
 * into the holder, which uses it to set up the connecting line. onBindViewHolder then picks the
 * title colour, marker icon and background from three inputs: the step's state string ("complete",
 * "pending" or "start"), its position (only 0, 1 and 2 have icons), and selectedPosition. A click
 * records the step as selected and reports it to the listener. Neither the click handler nor
 * selectPosition notifies the adapter, so the highlight moves only when rows are bound again, for
 * example after setTimeLineList.
 */
package com.evnovel.evnovel.ui.paperless.form.photo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.github.vipulasri.timelineview.TimelineView;


public final class PhotoTimelineAdapter extends RecyclerView.Adapter<PhotoTimelineAdapter.TimelineViewHolder> {

    /**
     * Starts at 0, so the first step counts as selected until a click or selectPosition changes
     * it.
     */
    private int selectedPosition;
    private final Context mContext;
    private final FlaggedItemListener<TimeLine> clickListener;
    private final String tag;
    /**
     * Replaced only through setTimeLineList; getItemCount and onBindViewHolder read its list on
     * every call rather than keeping a copy of their own.
     */
    private TimeLineDao timeLineList;

    public PhotoTimelineAdapter(Context mContext, TimeLineDao timeLineList, FlaggedItemListener<TimeLine> clickListener) {
        super();
        this.mContext = mContext;
        this.clickListener = clickListener;
        this.tag = PhotoTimelineAdapter.class.getSimpleName();
        this.timeLineList = timeLineList;
    }

    public static final class TimelineViewHolder extends RecyclerView.ViewHolder {
        private TimelineView timeline;
        private TextView titleText;
        private LinearLayout layoutContain;
        private AppCompatTextView timelineText;

        /**
         * viewType comes from getItemViewType, so initLine can shape the line to match whether the
         * step is first, last, in the middle or the only one.
         */
        public TimelineViewHolder(View itemView, int viewType) {
            super(itemView);
            timeline = (TimelineView) itemView.findViewById(ViewIds.timeline);
            titleText = (TextView) itemView.findViewById(ViewIds.txt_form_title);
            layoutContain = (LinearLayout) itemView.findViewById(ViewIds.layout_contain);
            timelineText = (AppCompatTextView) itemView.findViewById(ViewIds.tvTimeline);
            timeline.initLine(viewType);
        }

        public final LinearLayout getLayoutContain() {
            return layoutContain;
        }

        public final TimelineView getTimeline() {
            return timeline;
        }

        public final AppCompatTextView getTimelineText() {
            return timelineText;
        }

        public final TextView getTitleText() {
            return titleText;
        }
    }

    @Override
    public TimelineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout parameters resolve.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_form_status_horizontal, parent, false);
        return new TimelineViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(TimelineViewHolder holder, int position) {

        try {
            // Sets the default background; the state branches below may override it, for example
            // "complete" resets it to the unselected one.
            if (position == selectedPosition) {
                holder.getLayoutContain().setBackground(ContextCompat.getDrawable(mContext, R.drawable.selected_timeline_background));
            } else {
                holder.getLayoutContain().setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_timeline_background));
            }

            // An index outside the list throws here; the catch below logs it and leaves the row
            // with only the background set.
            final TimeLine timeLine = timeLineList.getTimeLineList().get(position);

            holder.getTitleText().setText(timeLine.getTitle());
            holder.getTitleText().setTextColor(ContextCompat.getColor(mContext, R.color.font_color_light));

            // The lambda captures the position and item as they were at bind time, and that pair
            // is what the listener receives.
            holder.getLayoutContain().setOnClickListener(view -> {
                selectedPosition = position;
                clickListener.onItemUpdated(position, timeLine);
            });

            // Padding and the hidden text label are set on every bind, so a recycled holder does
            // not carry them over from an earlier row.
            holder.getTimeline().setLinePadding(30);
            holder.getTimelineText().setVisibility(View.INVISIBLE);

            // Switching on a null state throws NullPointerException, which is caught and logged.
            // Any state not listed here leaves the light title colour, the background from above
            // and whatever marker the holder already had.
            switch (timeLine.getState()) {
                // A completed step gets a dark title, the completed marker and the plain
                // background. Only when it is also selected do positions 0 to 2 switch to an
                // orange title, the step icon and the selected background. A selected completed
                // step at position 3 or higher gets the orange title but keeps the completed
                // marker.
                case "complete":
                    holder.getTitleText().setTextColor(ContextCompat.getColor(mContext, R.color.font_color_dark));
                    holder.getTimeline().setMarker(ContextCompat.getDrawable(mContext, R.drawable.bg_time_line_complete));
                    holder.getLayoutContain().setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_timeline_background));

                    if (position == selectedPosition) {
                        holder.getTitleText().setTextColor(ContextCompat.getColor(mContext, R.color.orange_evnovel));
                        switch (position) {
                            case 0:
                                holder.getTimeline().setMarker(ContextCompat.getDrawable(mContext, R.drawable.ic_idcard_front));
                                holder.getLayoutContain().setBackground(ContextCompat.getDrawable(mContext, R.drawable.selected_timeline_background));
                                break;
                            case 1:
                                holder.getTimeline().setMarker(ContextCompat.getDrawable(mContext, R.drawable.ic_idcard_back_select_large));
                                holder.getLayoutContain().setBackground(ContextCompat.getDrawable(mContext, R.drawable.selected_timeline_background));
                                break;
                            case 2:
                                holder.getTimeline().setMarker(ContextCompat.getDrawable(mContext, R.drawable.ic_idcard_selfie_select));
                                holder.getLayoutContain().setBackground(ContextCompat.getDrawable(mContext, R.drawable.selected_timeline_background));
                                break;
                        }
                    }
                    break;

                // A pending step at positions 0 to 2 always looks selected, with an orange title,
                // step icon and selected background, whether or not it is selected. At position 3
                // or higher only the title turns orange.
                case "pending":
                    holder.getTitleText().setTextColor(ContextCompat.getColor(mContext, R.color.orange_evnovel));
                    switch (position) {
                        case 0:
                            holder.getTimeline().setMarker(ContextCompat.getDrawable(mContext, R.drawable.ic_idcard_front));
                            holder.getLayoutContain().setBackground(ContextCompat.getDrawable(mContext, R.drawable.selected_timeline_background));
                            break;
                        case 1:
                            holder.getTimeline().setMarker(ContextCompat.getDrawable(mContext, R.drawable.ic_idcard_back_select_large));
                            holder.getLayoutContain().setBackground(ContextCompat.getDrawable(mContext, R.drawable.selected_timeline_background));
                            break;
                        case 2:
                            holder.getTimeline().setMarker(ContextCompat.getDrawable(mContext, R.drawable.ic_idcard_selfie_select));
                            holder.getLayoutContain().setBackground(ContextCompat.getDrawable(mContext, R.drawable.selected_timeline_background));
                            break;
                    }
                    break;

                // Position 0 always gets the orange title and front icon, but its background stays
                // as chosen above. Positions 1 and 2 use the highlighted icon and orange title
                // only when selected, and otherwise fall back to the plain icon and light title.
                case "start":
                    switch (position) {
                        case 0:
                            holder.getTitleText().setTextColor(ContextCompat.getColor(mContext, R.color.orange_evnovel));
                            holder.getTimeline().setMarker(ContextCompat.getDrawable(mContext, R.drawable.ic_idcard_front));
                            break;
                        case 1:
                            if (position == selectedPosition) {
                                holder.getTitleText().setTextColor(ContextCompat.getColor(mContext, R.color.orange_evnovel));
                                holder.getTimeline().setMarker(ContextCompat.getDrawable(mContext, R.drawable.ic_idcard_back_select_large));
                            } else {
                                holder.getTimeline().setMarker(ContextCompat.getDrawable(mContext, R.drawable.ic_idcard_back));
                            }
                            break;
                        case 2:
                            if (position == selectedPosition) {
                                holder.getTitleText().setTextColor(ContextCompat.getColor(mContext, R.color.orange_evnovel));
                                holder.getTimeline().setMarker(ContextCompat.getDrawable(mContext, R.drawable.ic_idcard_selfie_select));
                            } else {
                                holder.getTimeline().setMarker(ContextCompat.getDrawable(mContext, R.drawable.ic_idcard_selfie));
                            }
                            break;
                    }
                    break;
            }
        } catch (Exception exception) {
            // The exception is only logged, so a failed bind shows a partly styled row instead of
            // crashing the list.
            Log.e(tag, "onBindViewHolder : " + exception.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return timeLineList.getTimeLineList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // The library maps the position and count to a line type; for three items, position 0 is
        // the start, 2 the end and 1 a normal step.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    public final void setTimeLineList(TimeLineDao timeStatusDao) {
        // A null DAO is rejected before the field is touched, so the previous list stays in place.
        if (timeStatusDao == null) {
            throw new NullPointerException();
        }
        timeLineList = timeStatusDao;
        // Rebinds every row, which is also when a new selectedPosition becomes visible.
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter; the highlight appears only on rows bound afterwards.
     */
    public final void selectPosition(int position) {
        selectedPosition = position;
    }
}
