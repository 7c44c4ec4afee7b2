/*
 * Logs an Rx error's message with the search adapter's tag. If that logging throws, the second
 * error's message is logged instead. INSTANCE is one shared, stateless instance.
 */
package com.evnovel.evnovel.adapter;

import android.util.Log;

import rx.functions.Action1;

final class ErrorLogger<T> implements Action1<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void call(Throwable e) {

        try {
            Log.e(StockSearchAdapter.companion.getTag(), "getDataError : " + e.getMessage());

        } catch (Throwable loggingError) {

            Log.e(StockSearchAdapter.companion.getTag(), "getDataError : " + loggingError.getMessage());

        }

    }
}
