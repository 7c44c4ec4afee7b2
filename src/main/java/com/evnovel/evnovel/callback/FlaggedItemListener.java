package com.evnovel.evnovel.callback;

import kotlin.jvm.internal.Intrinsics;

public interface FlaggedItemListener<T> {
    public void onItemInserted(int position, T item);

    public void onItemUpdated(int position, T item);

    public void onFlagRangeChanged(String flag, int start, int end, T item);

    public void onFlaggedItemChanged(String flag, T item, int payload);

    public void onFlagChanged(String flag, T item);

    /**
     * Removal passes no position, so the listener has to locate the item itself.
     */
    public void onItemRemoved(T item);

    /**
     * All default bodies are empty; only the three flag callbacks pass flag to Intrinsics.g.
     */
    public static final class DefaultImpls {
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
}
