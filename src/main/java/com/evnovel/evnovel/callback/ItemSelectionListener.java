/*
 * Same two callbacks as AdapterView.OnItemSelectedListener: a selection with position and row id,
 * or none.
 */
package com.evnovel.evnovel.callback;

import android.view.View;
import android.widget.AdapterView;

public interface ItemSelectionListener {
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id);

    public void onNothingSelected(AdapterView<?> adapterView);
}
