package com.evnovel.evnovel.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Callbacks of the app's dialogs. Every callback has an empty default, so a listener overrides
 * only those it needs; DefaultImpls gives the same empty defaults to callers that forward to them.
 * A dialog reports a button under each of its forms: the positive button as onPositiveClick and
 * onPositiveClickWithDialog, the negative button as onNegativeClick and onNegativeClickWithDialog,
 * and the dialog's way out (negative or close button) as onShowWithDialog; the footer action as
 * onShow.
 */
public interface DialogListener {

    default void onShow(View view) {
    }

    default void onShowWithDialog(View view, Dialog dialog) {
    }

    default void onPositiveClick(View view) {
    }

    default void onPositiveClick(View view, Dialog dialog) {
    }

    default void onPositiveClickWithDialog(View view, Dialog dialog) {
    }

    default void onNegativeClick(View view) {
    }

    default void onNegativeClick(View view, Dialog dialog) {
    }

    default void onNegativeClickWithDialog(View view, Dialog dialog) {
    }

    default void onNeutralClick(View view) {
    }

    default void onPositiveButtonClick(View view, Dialog dialog) {
    }

    default void onNegativeButtonClick(View view, Dialog dialog) {
    }

    default void onCloseClick(View view) {
    }

    default void onTitleClick(View view) {
    }

    default void onIconClick(View view) {
    }

    default void onCancel(Dialog dialog) {
    }

    default void onDismiss(Dialog dialog) {
    }

    default void onButtonAction(int index, Dialog dialog) {
    }

    default void onItemSelected(int position, Dialog dialog) {
    }

    default void onItemClick(int position, Dialog dialog) {
    }

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void onShow(DialogListener listener, View view) {
        }

        public static void onShowWithDialog(DialogListener listener, View view, Dialog dialog) {
        }

        public static void onPositiveClick(DialogListener listener, View view) {
        }

        public static void onPositiveClick(DialogListener listener, View view, Dialog dialog) {
        }

        public static void onPositiveClickWithDialog(DialogListener listener, View view, Dialog dialog) {
        }

        public static void onNegativeClick(DialogListener listener, View view) {
        }

        public static void onNegativeClick(DialogListener listener, View view, Dialog dialog) {
        }

        public static void onNegativeClickWithDialog(DialogListener listener, View view, Dialog dialog) {
        }

        public static void onNeutralClick(DialogListener listener, View view) {
        }

        public static void onPositiveButtonClick(DialogListener listener, View view, Dialog dialog) {
        }

        public static void onNegativeButtonClick(DialogListener listener, View view, Dialog dialog) {
        }

        public static void onCloseClick(DialogListener listener, View view) {
        }

        public static void onTitleClick(DialogListener listener, View view) {
        }

        public static void onIconClick(DialogListener listener, View view) {
        }

        public static void onCancel(DialogListener listener, Dialog dialog) {
        }

        public static void onDismiss(DialogListener listener, Dialog dialog) {
        }

        public static void onButtonAction(DialogListener listener, int index, Dialog dialog) {
        }

        public static void onItemSelected(DialogListener listener, int position, Dialog dialog) {
        }

        public static void onItemClick(DialogListener listener, int position, Dialog dialog) {
        }
    }
}
