/*
 * Coroutine context element that EditProfileViewModel installs as its exception handler; it
 * registers under whatever key the constructor receives, and that view model passes
 * CoroutineExceptionHandler.Key.
 */
package com.evnovel.evnovel.ui.profile.editprofile;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class EditProfileExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public EditProfileExceptionHandler(CoroutineContext.Key<?> key) {
        super(key);
    }

    // Uncaught coroutine exceptions are ignored.
    @Override
    public void handleException(CoroutineContext coroutineContext, Throwable throwable) {
    }
}
