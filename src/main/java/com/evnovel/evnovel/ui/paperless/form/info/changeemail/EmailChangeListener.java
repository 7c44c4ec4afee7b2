package com.evnovel.evnovel.ui.paperless.form.info.changeemail;

import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.data.internal.TimeLine;

import kotlin.jvm.internal.Intrinsics;

/**
 * Listener handed to the timeline adapter. Item clicks do nothing; every other callback delegates
 * to FlaggedItemListener.DefaultImpls.
 */
public final class EmailChangeListener implements FlaggedItemListener<TimeLine> {
    @Override
    public void onItemClick(int position, TimeLine data) {
        // Timeline item clicks are ignored
    }

    @Override
    public void onDataChanged(TimeLine data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        FlaggedItemListener.DefaultImpls.onDataChanged(this, data);
    }

    @Override
    public void onFlagRangeChanged(String flag, int start, int end, TimeLine item) {
        Intrinsics.checkParameterIsNotNull(flag, "flag");
        FlaggedItemListener.DefaultImpls.onFlagRangeChanged(this, flag, start, end, item);
    }

    @Override
    public void onFlagSelected(String flag, TimeLine item) {
        Intrinsics.checkParameterIsNotNull(flag, "flag");
        FlaggedItemListener.DefaultImpls.onFlagSelected(this, flag, item);
    }

    @Override
    public void onFlagSelectedAt(String flag, TimeLine item, int position) {
        Intrinsics.checkParameterIsNotNull(flag, "flag");
        FlaggedItemListener.DefaultImpls.onFlagSelectedAt(this, flag, item, position);
    }

    @Override
    public void onItemChanged(int position, TimeLine data) {
        FlaggedItemListener.DefaultImpls.onItemChanged(this, position, data);
    }

    /**
     * The constructor is package-private, so only classes in this package can create it.
     */
    EmailChangeListener() {
    }
}
