package com.evnovel.evnovel.fragment.OpenAccount;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Behaves as a LinearLayoutManager except for the overridden canScrollVertically, which always returns false.
 */
public final class NonScrollingLayoutManager extends LinearLayoutManager {
  @Override
  public boolean canScrollVertically() {
    return false;
  }

  NonScrollingLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }
}
