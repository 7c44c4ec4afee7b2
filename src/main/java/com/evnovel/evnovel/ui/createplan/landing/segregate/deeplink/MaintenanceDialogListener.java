/*
 * Listener for the maintenance dialog. Only onPositiveClickWithDialog does work, dismissing the
 * dialog when one is given. Every other callback forwards to DialogListener's default
 * implementations.
 */
package com.evnovel.evnovel.ui.createplan.landing.segregate.deeplink;

import android.app.Dialog;
import android.view.View;

import com.evnovel.evnovel.dialog.DialogListener;

public final class MaintenanceDialogListener implements DialogListener {
    /**
     * Package-private, so only classes in this package can create it.
     */
    MaintenanceDialogListener() {
    }

    @Override
    public void onShow(View view) {
        DialogListener.DefaultImpls.onShow(this, view);
    }

    @Override
    public void onShowWithDialog(View view, Dialog dialog) {
        DialogListener.DefaultImpls.onShowWithDialog(this, view, dialog);
    }

    @Override
    public void onPositiveClick(View view) {
        DialogListener.DefaultImpls.onPositiveClick(this, view);
    }

    @Override
    public void onPositiveClickWithDialog(View view, Dialog dialog) {
        // The dialog may arrive as null, in which case the click does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onNegativeClick(View view) {
        DialogListener.DefaultImpls.onNegativeClick(this, view);
    }

    @Override
    public void onCancel(Dialog dialog) {
        DialogListener.DefaultImpls.onCancel(this, dialog);
    }

    @Override
    public void onButtonAction(int which, Dialog dialog) {
        DialogListener.DefaultImpls.onButtonAction(this, which, dialog);
    }
}
