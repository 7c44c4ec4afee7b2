/*
 * Callback for dialog outcomes: confirmation or cancellation carrying a typed bundle, or a title
 * and message. Every method is an empty default, so implementers override only the outcomes they
 * handle.
 */
package com.evnovel.evnovel.callback;

import android.app.Dialog;

public interface DialogResultListener<T> {
    public default void onDialogConfirmed(Dialog dialog, T dialogBundle) {
    }

    public default void onDialogCancelled(Dialog dialog, T dialogBundle) {
    }

    public default void onDialogMessage(Dialog dialog, String title, String message) {
    }

    /**
     * Static no-op counterparts of the defaults, taking the listener as an explicit first argument
     * that none of them touches.
     */
    public static final class DefaultImpls {
        public static <T> void onDialogConfirmed(DialogResultListener<T> $this, Dialog dialog, T dialogBundle) {
        }

        public static <T> void onDialogCancelled(DialogResultListener<T> $this, Dialog dialog, T dialogBundle) {
        }

        public static <T> void onDialogMessage(DialogResultListener<T> $this, Dialog dialog, String title, String message) {
        }
    }
}
