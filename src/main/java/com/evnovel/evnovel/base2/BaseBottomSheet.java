/*
 * Base class for Material bottom sheets that subclasses fill in through initViews, which runs once
 * the host activity is created. The dialog gets a BottomSheetShowListener, which on show reads the
 * fullScreen flag and the screen height to size, round and expand the sheet. onViewCreated and
 * onStart stretch the dialog window to match its parent with a transparent background.
 */
package com.evnovel.evnovel.base2;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.evnovel.evnovel.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;

public abstract class BaseBottomSheet extends BottomSheetDialogFragment {
    private HashMap findViewCache;

    private boolean fullScreen;

    /**
     * Static bridge so BottomSheetShowListener can read the private display height.
     */
    public static final int getScreenHeight(BaseBottomSheet baseBottomSheet) {
        return baseBottomSheet.getDisplayHeight();
    }

    private final int getDisplayHeight() {
        // Uses the system display metrics, so the height is that of the whole display, not of this
        // dialog's window.
        Resources system = Resources.getSystem();
        return system.getDisplayMetrics().heightPixels;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        dialog.setOnShowListener(new BottomSheetShowListener(dialog, this));
        return dialog;
    }

    public void clearFindViewByIdCache() {
        HashMap hashMap = this.findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public abstract void initViews();

    public final boolean getFullScreen() {
        return this.fullScreen;
    }

    /**
     * Must be set before the dialog is shown, since the show listener reads it only in onShow.
     */
    public final void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs after the view exists, so subclasses can look up their views here.
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The dialog window fills the screen each time the sheet starts.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            Window window2 = dialog2.getWindow();
            if (window2 != null) {
                window2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            Window window = dialog3.getWindow();
            if (window != null) {
                // The transparent window background lets the rounded background that the show
                // listener puts on the sheet show through.
                window.setBackgroundDrawableResource(R.color.transparent);
            }
        }
        setStyle(STYLE_NORMAL, 0);
    }
}
