/*
 * Adapts a list of TimeLine entries to horizontal timeline rows, each showing a title, an id label
 * and a marker chosen by the entry's state string. setItems replaces the whole list, and a null
 * list counts as zero rows. Each row's view type is computed from its position and the item count,
 * then handed to the holder so its connecting line can be set up. Row clicks go to the
 * FlaggedItemListener given at construction.
 */
package com.evnovel.evnovel.ui.paperless.form.info.changeemail;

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
import com.github.vipulasri.timelineview.TimelineView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ChangeEmailTimelineAdapter extends RecyclerView.Adapter<ChangeEmailTimelineAdapter.TimelineViewHolder> {
    private final Context context;
    /**
     * Null until setItems is called, and every read checks for null.
     */
    private ArrayList<TimeLine> timelineItems;
    private static final String TAG;
    private final FlaggedItemListener<TimeLine> clickListener;

    public ChangeEmailTimelineAdapter(Context mContext, FlaggedItemListener<TimeLine> clickListener) {
        super();

        this.context = mContext;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(ChangeEmailTimelineAdapter.TimelineViewHolder holder, final int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");

        // Binding errors are logged under TAG and swallowed, which leaves the row partly bound
        // instead of failing the whole list.
        try {

            ArrayList<TimeLine> items = this.timelineItems;
            final TimeLine clickedItem = items != null ? items.get(position) : null;
            TextView title = holder.getTitle();
            Intrinsics.checkExpressionValueIsNotNull(title, "holder.txt_detail");
            title.setText(clickedItem != null ? clickedItem.getTitle() : null);
            // The listener runs later, on click, outside this try block. It uses the position and
            // item captured at this binding.
            holder.getContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FlaggedItemListener<TimeLine> listener = getClickListenerOf(ChangeEmailTimelineAdapter.this);
                    // When a row was bound with no item, a click throws NullPointerException here
                    // instead of calling the listener with null.
                    if (clickedItem == null) {
                        throw new NullPointerException();
                    }
                    listener.onItemUpdated(position, clickedItem);
                }
            });
            TextView timelineText = holder.getTimelineText();
            Intrinsics.checkExpressionValueIsNotNull(timelineText, "holder.tvTimeline");
            // The entry's id is shown as the text of the timeline label.
            timelineText.setText(clickedItem != null ? clickedItem.getId() : null);

            String state = clickedItem != null ? clickedItem.getState() : null;
            if (state != null) {
                TimelineView timeline;
                // Dispatches on the state's hash, then confirms with equals, so only the exact
                // strings "pending", "complete" and "start" change the row. Any other state leaves
                // visibility, color and marker as a recycled holder last had them.
                switch(state.hashCode()) {
                    case -682587753:
                        if (state.equals("pending")) {
                            timelineText = holder.getTimelineText();
                            Intrinsics.checkExpressionValueIsNotNull(timelineText, "holder.tvTimeline");
                            // Pending shows the label in dark gray with the pending marker.
                            timelineText.setVisibility(View.VISIBLE);
                            holder.getTimelineText().setTextColor(ContextCompat.getColor(this.context, R.color.dark_gray2));
                            timeline = holder.getTimeline();
                            Intrinsics.checkExpressionValueIsNotNull(timeline, "holder.timeline");
                            timeline.setMarker(ContextCompat.getDrawable(this.context, R.drawable.bg_time_line_pending));
                        }
                        break;
                    case -599445191:
                        if (state.equals("complete")) {
                            timelineText = holder.getTimelineText();
                            Intrinsics.checkExpressionValueIsNotNull(timelineText, "holder.tvTimeline");
                            // INVISIBLE hides the label but keeps its space, so completed rows
                            // keep the same layout as the others.
                            timelineText.setVisibility(View.INVISIBLE);
                            timeline = holder.getTimeline();
                            Intrinsics.checkExpressionValueIsNotNull(timeline, "holder.timeline");
                            timeline.setMarker(ContextCompat.getDrawable(this.context, R.drawable.bg_time_line_complete));
                        }
                        break;
                    case 109757538:
                        if (state.equals("start")) {
                            timelineText = holder.getTimelineText();
                            Intrinsics.checkExpressionValueIsNotNull(timelineText, "holder.tvTimeline");
                            // Start shows the label in light grey with the start marker.
                            timelineText.setVisibility(View.VISIBLE);
                            holder.getTimelineText().setTextColor(ContextCompat.getColor(this.context, R.color.light_grey2));
                            timeline = holder.getTimeline();
                            Intrinsics.checkExpressionValueIsNotNull(timeline, "holder.timeline");
                            timeline.setMarker(ContextCompat.getDrawable(this.context, R.drawable.bg_time_line_start));
                        }
                }
            }
        } catch (Exception exception) {
            Log.e(TAG, "onBindViewHolder : {" + exception.getMessage() + "}" );
        }


    }

    @Override
    public ChangeEmailTimelineAdapter.TimelineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Inflated with parent for its layout params but not attached, because RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_form_status_horizontal, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(mCon\u2026orizontal, parent, false)");
        // The view type is passed on so the holder can set up its line for the row's place in the
        // list.
        return new ChangeEmailTimelineAdapter.TimelineViewHolder(view, viewType);
    }

    /**
     * Keeps the given list reference, with no copy, then redraws every row.
     */
    public final void setItems(ArrayList<TimeLine> items ) {
        this.timelineItems = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        ArrayList<TimeLine> items = this.timelineItems;
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on both the position and the item count, so every row's type is
        // recomputed after setItems signals a full change.
        return TimelineView.getTimeLineViewType(position, this.getItemCount());
    }

   /**
    * Finds the row's timeline, title, container and label views once, at creation, and exposes
    * them through getters for binding.
    */
   public static final class TimelineViewHolder extends RecyclerView.ViewHolder {
       private TimelineView timeline;
       private TextView title;
       private LinearLayout container;
       private AppCompatTextView timelineText;

       public final TimelineView getTimeline() {
           return this.timeline;
       }

       public final TextView getTitle() {
           return this.title;
       }

       public final LinearLayout getContainer() {
           return this.container;
       }

       public final AppCompatTextView getTimelineText() {
           return this.timelineText;
       }

       public TimelineViewHolder(View itemView, int viewType) {
           super(itemView);
           Intrinsics.checkParameterIsNotNull(itemView, "itemView");
           this.timeline = (TimelineView)itemView.findViewById(ViewIds.timeline);
           this.title = (TextView)itemView.findViewById(ViewIds.txt_form_title);
           this.container = (LinearLayout)itemView.findViewById(ViewIds.layout_contain);
           this.timelineText = (AppCompatTextView)itemView.findViewById(ViewIds.tvTimeline);
           // Configures the timeline line for the view type computed in getItemViewType.
           this.timeline.initLine(viewType);
       }
    }

    /**
     * Static accessor that the click handler in onBindViewHolder uses to reach the listener.
     */
    public static final FlaggedItemListener getClickListenerOf(ChangeEmailTimelineAdapter adapter) {
       return adapter.clickListener;
    }


    static {
        // The log tag is the simple class name.
        TAG = ChangeEmailTimelineAdapter.class.getSimpleName();
    }
}
