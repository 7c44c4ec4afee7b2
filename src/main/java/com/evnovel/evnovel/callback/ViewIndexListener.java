/*
 * Callback for a selected View and for a nullable Integer index change.
 */
package com.evnovel.evnovel.callback;

import android.view.View;

public interface ViewIndexListener {
    public void onViewSelected(View view);

    public void onIndexChanged(Integer index);
}
