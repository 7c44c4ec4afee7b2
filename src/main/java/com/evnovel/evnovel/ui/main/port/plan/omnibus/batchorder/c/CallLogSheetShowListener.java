/*
 * When the call-log dialog is shown, finds the Material bottom-sheet container, gives it a white
 * background rounded at the top, and expands it to full height. It keeps the dialog it was created
 * with, whose context is used to load the drawable, and the owning fragment, through which the
 * container is found.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.batchorder.c;

import androidx.core.content.ContextCompat;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.evnovel.evnovel.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

final class CallLogSheetShowListener implements DialogInterface.OnShowListener {
    final Dialog createdDialog;
    final CallLogBottomSheetFragment fragment;

    CallLogSheetShowListener(Dialog dialog, CallLogBottomSheetFragment callLogBottomSheetFragment) {
        this.createdDialog = dialog;
        this.fragment = callLogBottomSheetFragment;
    }

    @Override
    public final void onShow(DialogInterface it) {
        View foundView;
        Dialog dialog;
        // The container is looked up through the fragment's getDialog() rather than createdDialog. If that
        // returns null, nothing is changed.
        dialog = this.fragment.getDialog();
        if (dialog != null) {
            foundView = dialog.findViewById(R.id.design_bottom_sheet);
        } else {
            foundView = null;
        }

        View sheetView = foundView;
        // If the view is missing or is not a FrameLayout, both the background change and the
        // expansion are skipped.
        FrameLayout bottomSheet = (FrameLayout) (sheetView instanceof FrameLayout ? sheetView : null);
        if (bottomSheet != null) {

            Context context = this.createdDialog.getContext();
            Drawable background = ContextCompat.getDrawable(context, R.drawable.box_white_rounded_top_left_right);
            bottomSheet.setBackground(background);
        }

        if (bottomSheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            // Opens the sheet fully expanded instead of at its peek height.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

    }
}
