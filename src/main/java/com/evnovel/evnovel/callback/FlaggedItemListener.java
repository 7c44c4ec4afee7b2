/*
 * Callback for changes to a list of T items. It covers insertion and update at a position,
 * removal, and flag-keyed changes over a start to end range, to one item with an int payload, or
 * to one item alone. Each interface method is an empty default, so implementers override only the
 * events they care about.
 */
package com.evnovel.evnovel.callback;

import kotlin.jvm.internal.Intrinsics;

public interface FlaggedItemListener<T> {
    public default void onItemInserted(int position, T item) {
    }

    public default void onItemUpdated(int position, T item) {
    }

    public default void onFlagRangeChanged(String flag, int start, int end, T item) {
    }

    public default void onFlaggedItemChanged(String flag, T item, int payload) {
    }

    public default void onFlagChanged(String flag, T item) {
    }

    public default void onItemRemoved(T item) {
    }

    /**
     * Static helpers mirroring the defaults with the listener passed explicitly. The three flag
     * variants throw on a null flag through Kotlin's parameter check; the rest do nothing at all.
     */
    public static class DefaultImpls {
        public static <T> void onItemInserted(FlaggedItemListener<T> $this, int position, T item) {
        }

        public static <T> void onItemUpdated(FlaggedItemListener<T> $this, int position, T item) {
        }

        public static <T> void onFlagRangeChanged(FlaggedItemListener<T> $this, String flag, int start, int end, T item) {
            Intrinsics.checkParameterIsNotNull(flag, "flag");
        }

        public static <T> void onFlaggedItemChanged(FlaggedItemListener<T> $this, String flag, T item, int payload) {
            Intrinsics.checkParameterIsNotNull(flag, "flag");
        }

        public static <T> void onFlagChanged(FlaggedItemListener<T> $this, String flag, T item) {
            Intrinsics.checkParameterIsNotNull(flag, "flag");
        }

        public static <T> void onItemRemoved(FlaggedItemListener<T> $this, T item) {
        }
    }

    /**
     * Empty member class, implicitly public and static, that inherits the DefaultImpls helpers and
     * adds nothing.
     */
    final class FlaggedItemListenerDefaults extends DefaultImpls {
    }
}
