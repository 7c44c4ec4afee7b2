/*
 * Adds a fixed vertical gap in pixels to RecyclerView items: below each item, and above the first
 * one as well.
 */
package com.evnovel.evnovel.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // the first item also gets spacing above it
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing;
        }
        // Every item gets only a bottom gap, so two neighbours are separated by exactly one
        // spacing rather than two.
        outRect.bottom = spacing;
    }
}
