/*
 * Runs when the dialog is shown. It finds the Material bottom sheet container in the fragment's
 * dialog, gives it a white background with rounded top corners and expands it fully.
 */
package com.evnovel.evnovel.ui.main.trade.tws.dateslip;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.evnovel.evnovel.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

final class DateSlipSheetShowListener implements DialogInterface.OnShowListener {
    /**
     * Used only for its context when loading the background drawable; the sheet itself is looked
     * up through the fragment's dialog.
     */
    final Dialog dialog;
    final DateSlipBottomSheetFragment fragment;

    DateSlipSheetShowListener(Dialog dialog, DateSlipBottomSheetFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        View view;
        Dialog sheetDialog = this.fragment.getDialog();
        if (sheetDialog != null) {
            view = sheetDialog.findViewById(R.id.design_bottom_sheet);
        } else {
            view = null;
        }
        // Skips both the background and the expansion when there is no dialog or the view found is
        // not a FrameLayout.
        FrameLayout frameLayout = (FrameLayout) (view instanceof FrameLayout ? view : null);
        if (frameLayout != null) {
            frameLayout.setBackground(ContextCompat.getDrawable(this.dialog.getContext(), R.drawable.box_white_rounded_top_left_right));
        }
        if (frameLayout != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(frameLayout);
            // 3: fully expanded sheet
            behavior.setState(3);
        }
    }
}
