package com.evnovel.evnovel.manager.analytics;

import android.util.Log;

import java.util.Objects;

/**
 * Only logs "Success" under the class name; the received value is ignored.
 */
public final class FinalyticSuccessHandler implements p.n.b<Objects> {
    private final String tag;

    public FinalyticSuccessHandler() {
        tag = FinalyticSuccessHandler.class.getSimpleName();
    }

    @Override
    public void a(Objects objects) {
        Log.i(tag, "Success");
    }
}
