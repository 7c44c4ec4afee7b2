/*
 * Show listener that finishes a BaseBottomSheet's layout when its dialog appears. It finds the
 * Material sheet container and, in full-screen mode, gives it 90% of the screen height. It then
 * puts a rounded-top background on the container and expands it.
 */
package com.evnovel.evnovel.base2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evnovel.evnovel.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    final Dialog dialog;
    final BaseBottomSheet sheet;

    BottomSheetShowListener(Dialog dialog, BaseBottomSheet baseBottomSheet) {
        this.dialog = dialog;
        this.sheet = baseBottomSheet;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Dialog sheetDialog = this.sheet.getDialog();
        ViewGroup.LayoutParams layoutParams = null;
        // The container comes from the fragment's current dialog; if that is gone or the view is
        // not a FrameLayout, every step below is skipped.
        View findViewById = sheetDialog != null ? sheetDialog.findViewById(R.id.design_bottom_sheet) : null;
        FrameLayout frameLayout = (FrameLayout) (!(findViewById instanceof FrameLayout) ? null : findViewById);
        // In full screen mode the sheet takes 90% of the screen height.
        if (this.sheet.getFullScreen() && frameLayout != null) {
            ViewGroup.LayoutParams sheetParams = frameLayout.getLayoutParams();
            if (sheetParams != null) {
                // For example, a 2400-pixel display gives 2400 * 9 / 10 = 2160 pixels; integer
                // division drops any fraction.
                sheetParams.height = (BaseBottomSheet.getScreenHeight(this.sheet) * 9) / 10;
                layoutParams = sheetParams;
            }
            frameLayout.setLayoutParams(layoutParams);
        }
        if (frameLayout != null) {
            frameLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(this.dialog.getContext(), R.drawable.box_white_rounded_top_left_right));
        }
        if (frameLayout != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from(frameLayout);
            // Expanded state opens the sheet at full height instead of a collapsed peek.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
