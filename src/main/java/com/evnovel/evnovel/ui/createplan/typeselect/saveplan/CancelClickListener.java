package com.evnovel.evnovel.ui.createplan.typeselect.saveplan;

import android.content.DialogInterface;

/**
 * Dialog button listener that only cancels the dialog; the shared stateless INSTANCE can serve any
 * dialog.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();
    CancelClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        dialog.cancel();
    }
}
