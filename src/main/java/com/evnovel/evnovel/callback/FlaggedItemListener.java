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

    /**
     * Removal passes no position, so the listener has to locate the item itself.
     */
    public default void onItemRemoved(T item) {
    }


    // The same callbacks under the other names implementers override; none does anything by default.
    default void onDataChanged(T item) {
    }

    default void onDataReceived(T item) {
    }

    default void onDataUpdated(T item) {
    }

    default void onItemSelected(T item) {
    }

    default void onItemAction(int position, T item) {
    }

    default void onItemChanged(int position, T item) {
    }

    default void onItemClick(int position, T item) {
    }

    default void onItemLongClick(int position, T item) {
    }

    default void onItemSelected(int position, T item) {
    }

    default void onItemRemoved(int position, T item) {
    }

    default void onError(int position, T item) {
    }

    default void onFlag(String flag, T item) {
    }

    default void onFlagItem(String flag, T item) {
    }

    default void onFlagSelected(String flag, T item) {
    }

    default void onFlagged(String flag, T item) {
    }

    default void onFlaggedItem(String flag, T item) {
    }

    default void onItemFlagged(String flag, T item) {
    }

    default void onFlagChangedAt(String flag, T item, int position) {
    }

    default void onFlagCode(String flag, T item, int position) {
    }

    default void onFlagItemAt(String flag, T item, int position) {
    }

    default void onFlagSelectedAt(String flag, T item, int position) {
    }

    default void onFlaggedAt(String flag, T item, int position) {
    }

    default void onFlaggedItemAt(String flag, T item, int position) {
    }

    default void onItemFlaggedAt(String flag, T item, int position) {
    }

    default void onFlagChangedBetween(String flag, int start, int end, T item) {
    }

    default void onFlagItemRange(String flag, int start, int end, T item) {
    }

    default void onFlagRange(String flag, int start, int end, T item) {
    }

    default void onFlaggedItemUpdated(String flag, int start, int end, T item) {
    }

    default void onFlaggedRange(String flag, int start, int end, T item) {
    }

    default void onItemFlaggedInRange(String flag, int start, int end, T item) {
    }

    /**
     * All default bodies are empty; only the three flag callbacks pass flag to Intrinsics.g.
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
    
        // No-op defaults under the other names implementers call.
        public static <T> void onDataChanged(FlaggedItemListener<T> $this, T item) {
        }

        public static <T> void onDataReceived(FlaggedItemListener<T> $this, T item) {
        }

        public static <T> void onDataUpdated(FlaggedItemListener<T> $this, T item) {
        }

        public static <T> void onItemSelected(FlaggedItemListener<T> $this, T item) {
        }

        public static <T> void onItemAction(FlaggedItemListener<T> $this, int position, T item) {
        }

        public static <T> void onItemChanged(FlaggedItemListener<T> $this, int position, T item) {
        }

        public static <T> void onItemClick(FlaggedItemListener<T> $this, int position, T item) {
        }

        public static <T> void onItemLongClick(FlaggedItemListener<T> $this, int position, T item) {
        }

        public static <T> void onItemSelected(FlaggedItemListener<T> $this, int position, T item) {
        }

        public static <T> void onItemRemoved(FlaggedItemListener<T> $this, int position, T item) {
        }

        public static <T> void onError(FlaggedItemListener<T> $this, int position, T item) {
        }

        public static <T> void onFlag(FlaggedItemListener<T> $this, String flag, T item) {
        }

        public static <T> void onFlagItem(FlaggedItemListener<T> $this, String flag, T item) {
        }

        public static <T> void onFlagSelected(FlaggedItemListener<T> $this, String flag, T item) {
        }

        public static <T> void onFlagged(FlaggedItemListener<T> $this, String flag, T item) {
        }

        public static <T> void onFlaggedItem(FlaggedItemListener<T> $this, String flag, T item) {
        }

        public static <T> void onItemFlagged(FlaggedItemListener<T> $this, String flag, T item) {
        }

        public static <T> void onFlagChangedAt(FlaggedItemListener<T> $this, String flag, T item, int position) {
        }

        public static <T> void onFlagCode(FlaggedItemListener<T> $this, String flag, T item, int position) {
        }

        public static <T> void onFlagItemAt(FlaggedItemListener<T> $this, String flag, T item, int position) {
        }

        public static <T> void onFlagSelectedAt(FlaggedItemListener<T> $this, String flag, T item, int position) {
        }

        public static <T> void onFlaggedAt(FlaggedItemListener<T> $this, String flag, T item, int position) {
        }

        public static <T> void onFlaggedItemAt(FlaggedItemListener<T> $this, String flag, T item, int position) {
        }

        public static <T> void onItemFlaggedAt(FlaggedItemListener<T> $this, String flag, T item, int position) {
        }

        public static <T> void onFlagChangedBetween(FlaggedItemListener<T> $this, String flag, int start, int end, T item) {
        }

        public static <T> void onFlagItemRange(FlaggedItemListener<T> $this, String flag, int start, int end, T item) {
        }

        public static <T> void onFlagRange(FlaggedItemListener<T> $this, String flag, int start, int end, T item) {
        }

        public static <T> void onFlaggedItemUpdated(FlaggedItemListener<T> $this, String flag, int start, int end, T item) {
        }

        public static <T> void onFlaggedRange(FlaggedItemListener<T> $this, String flag, int start, int end, T item) {
        }

        public static <T> void onItemFlaggedInRange(FlaggedItemListener<T> $this, String flag, int start, int end, T item) {
        }
    }

    final class FlaggedItemListenerDefaults extends DefaultImpls {
    }
}
