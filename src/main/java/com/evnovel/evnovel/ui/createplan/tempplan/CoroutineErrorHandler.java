/*
 * A coroutine context element that acts as an exception handler, registered under whichever key
 * its constructor receives.
 */
package com.evnovel.evnovel.ui.createplan.tempplan;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Uncaught coroutine exceptions are swallowed.
    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
    }

    /**
     * TempPlanSelectedViewModel passes CoroutineExceptionHandler.Key, the key under which the
     * coroutine runtime looks up the handler.
     */
    public CoroutineErrorHandler(CoroutineContext.Key<?> key) {
        super(key);
    }
}
