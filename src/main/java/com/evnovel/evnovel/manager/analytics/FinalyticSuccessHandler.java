/*
 * An RxJava Action1 that ignores each value it receives and writes an info-level "Success" line to
 * the Android log under its class name.
 */
package com.evnovel.evnovel.manager.analytics;

import android.util.Log;

import java.util.Objects;

public final class FinalyticSuccessHandler implements rx.functions.Action1<Objects> {
    private final String tag;

    public FinalyticSuccessHandler() {
        tag = FinalyticSuccessHandler.class.getSimpleName();
    }

    @Override
    public void call(Objects objects) {
        Log.i(tag, "Success");
    }
}
