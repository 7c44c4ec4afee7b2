/*
 * Stateless shared click listener that dismisses the clicked dialog; the settings screen uses it
 * for the login prompt's OK button.
 */
package com.evnovel.evnovel.ui.profile.setting;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
