package com.evnovel.evnovel.scroll;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.callback.IndexPairMatcher;

/**
 * Lets rows be dragged up and down; the adapter decides whether a move from one position to
 * another is made. Dragging starts from the row's handle (SwipeListener), not a long press.
 */
public class ItemMoveSwipeCallback extends ItemTouchHelper.Callback {
    private final IndexPairMatcher adapter;

    public ItemMoveSwipeCallback(IndexPairMatcher adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return adapter.matches(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
