/*
 * A coroutine context element that receives uncaught coroutine failures; IntroductionViewModel
 * adds it to its coroutine context so those failures reach it.
 */
package com.evnovel.evnovel.ui.main.introduction;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * The key decides how the element is found in a context; the view model passes
     * CoroutineExceptionHandler.Key so coroutines look it up as their handler.
     */
    public CoroutineErrorHandler(CoroutineContext.Key<?> key) {
        super(key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        // Coroutine failures are ignored.
    }
}
