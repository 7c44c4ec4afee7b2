/*
 * Callback for text changes reported together with the View they happened in. It covers the
 * moments before, during and after an edit, given either as raw CharSequence positions or as
 * Editable content, plus replacement of old content by new. Every interface method is an empty
 * default. DefaultImpls repeats each one as a static method that takes the listener first and
 * checks only that the view is non-null.
 */
package com.evnovel.evnovel.callback;

import android.text.Editable;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public interface TextWatcherListener {
    public default void onEditableAfterChanged(View view, Editable editable) {
    }

    /**
     * Arguments follow TextWatcher.onTextChanged: count characters starting at start have just
     * replaced before old characters.
     */
    public default void onCharSequenceChangedAt(View view, CharSequence charSequence, int start, int before, int count) {
    }

    public default void onEditableBeforeChanged(View view, Editable editable) {
    }

    /**
     * Receives both the previous and the new Editable, so an implementer can compare them without
     * keeping its own copy.
     */
    public default void onEditableReplaced(View view, Editable oldEditable, Editable newEditable) {
    }

    public default void onCharSequenceChanged(View view, CharSequence charSequence) {
    }

    /**
     * CharSequence form of the replacement callback, given old and new content side by side.
     */
    public default void onCharSequenceReplaced(View view, CharSequence oldCharSequence, CharSequence newCharSequence) {
    }

    /**
     * Arguments follow TextWatcher.beforeTextChanged: count characters starting at start are about
     * to be replaced by after new characters.
     */
    public default void onCharSequenceBeforeChanged(View view, CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * Each helper throws on a null view and otherwise does nothing; the editable, char sequence
     * and int arguments are neither checked nor used.
     */
    public static final class DefaultImpls {
        public static void onEditableAfterChanged(TextWatcherListener $this, View view, Editable editable) {
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        public static void onCharSequenceChangedAt(TextWatcherListener $this, View view, CharSequence charSequence, int start, int before, int count) {
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        public static void onEditableBeforeChanged(TextWatcherListener $this, View view, Editable editable) {
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        public static void onEditableReplaced(TextWatcherListener $this, View view, Editable oldEditable, Editable newEditable) {
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        public static void onCharSequenceChanged(TextWatcherListener $this, View view, CharSequence charSequence) {
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        public static void onCharSequenceReplaced(TextWatcherListener $this, View view, CharSequence oldCharSequence, CharSequence newCharSequence) {
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        public static void onCharSequenceBeforeChanged(TextWatcherListener $this, View view, CharSequence charSequence, int start, int count, int after) {
            Intrinsics.checkParameterIsNotNull(view, "view");
        }
    }
}
