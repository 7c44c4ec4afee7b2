package com.evnovel.evnovel.scroll;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Calls onReachedBottom when a downward scroll brings the end of the content into view.
 */
public abstract class NestedScrollBottomListener implements NestedScrollView.OnScrollChangeListener {

    public abstract void onReachedBottom();

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View content = v.getChildAt(v.getChildCount() - 1);
        if (content != null && scrollY > oldScrollY && scrollY >= content.getMeasuredHeight() - v.getMeasuredHeight()) {
            onReachedBottom();
        }
    }
}
