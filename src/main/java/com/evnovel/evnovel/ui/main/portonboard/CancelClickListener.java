/*
 * Shared dialog button listener that cancels the dialog it is attached to, whichever button was
 * pressed.
 */
package com.evnovel.evnovel.ui.main.portonboard;

import android.content.DialogInterface;

import org.jetbrains.annotations.NotNull;

final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener instance = new CancelClickListener();

    @Override
    public final void onClick(@NotNull DialogInterface dialog, int sender) {
        dialog.cancel();
    }
}
