package com.evnovel.evnovel.scroll;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when a row's drag handle is touched, so the host can start dragging that row.
 */
public interface SwipeListener {
    void onItemSwiped(RecyclerView.ViewHolder viewHolder);
}
