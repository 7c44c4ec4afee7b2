/*
 * Callback given the bottom sheet dialog fragment together with the selection of type T made in
 * it.
 */
package com.evnovel.evnovel.callback;

public interface BottomSheetSelectionListener<T> {
    public void onOptionSelected(com.google.android.material.bottomsheet.BottomSheetDialogFragment dialog, T selection);
}
