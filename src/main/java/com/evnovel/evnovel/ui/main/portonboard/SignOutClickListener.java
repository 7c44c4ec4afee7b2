/*
 * Shared dialog button listener that signs the current user out through the AuthManager singleton,
 * whatever dialog or button it is attached to.
 */
package com.evnovel.evnovel.ui.main.portonboard;

import android.content.DialogInterface;

import com.evnovel.evnovel.manager.tws.AuthManager;

import org.jetbrains.annotations.NotNull;

final class SignOutClickListener implements DialogInterface.OnClickListener {
    public static final SignOutClickListener instance = new SignOutClickListener();

    @Override
    public final void onClick(@NotNull DialogInterface dialog, int sender) {
        AuthManager.getInstance().logout();
    }
}
