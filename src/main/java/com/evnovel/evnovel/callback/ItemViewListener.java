/*
 * Callback for an item of type T being bound and for clicks on its view. Unlike the sibling
 * listeners its methods are abstract, so each implementer must provide both.
 */
package com.evnovel.evnovel.callback;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public interface ItemViewListener<T> {
    public void onItemBound(T item);

    public void onItemViewClicked(View view);

    /**
     * Static no-ops; only onItemViewClicked checks its view, throwing when it is null.
     */
    public static final class DefaultImpls {
        public static <T> void onItemBound(ItemViewListener<T> $this, T item) {
        }

        public static <T> void onItemViewClicked(ItemViewListener<T> $this, View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
        }
    }
}
