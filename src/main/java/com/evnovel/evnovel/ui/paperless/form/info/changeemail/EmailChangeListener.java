/*
 * Receives timeline row events for the email change dialog and ignores item clicks. Every other
 * callback first checks that its flag argument is non-null, if it has one, then defers to the
 * interface's default implementation. The package-private constructor means only this package
 * creates instances.
 */
package com.evnovel.evnovel.ui.paperless.form.info.changeemail;

import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.internal.TimeLine;

import kotlin.jvm.internal.Intrinsics;

public final class EmailChangeListener implements FlaggedItemListener<TimeLine> {
    @Override
    public void onItemUpdated(int position, TimeLine data) {
        // Timeline item clicks are ignored
    }

    @Override
    public void onItemRemoved(TimeLine data) {
        // Throws if data is null before delegating to the default handling.
        Intrinsics.checkParameterIsNotNull(data, "data");
        FlaggedItemListener.DefaultImpls.onItemRemoved(this, data);
    }

    @Override
    public void onFlagRangeChanged(String flag, int start, int end, TimeLine item) {
        Intrinsics.checkParameterIsNotNull(flag, "flag");
        FlaggedItemListener.DefaultImpls.onFlagRangeChanged(this, flag, start, end, item);
    }

    @Override
    public void onFlagChanged(String flag, TimeLine item) {
        Intrinsics.checkParameterIsNotNull(flag, "flag");
        FlaggedItemListener.DefaultImpls.onFlagChanged(this, flag, item);
    }

    @Override
    public void onFlaggedItemChanged(String flag, TimeLine item, int position) {
        Intrinsics.checkParameterIsNotNull(flag, "flag");
        FlaggedItemListener.DefaultImpls.onFlaggedItemChanged(this, flag, item, position);
    }

    @Override
    public void onItemInserted(int position, TimeLine data) {
        // Unlike the other callbacks, this one makes no null check before delegating.
        FlaggedItemListener.DefaultImpls.onItemInserted(this, position, data);
    }

    EmailChangeListener() {
    }
}
