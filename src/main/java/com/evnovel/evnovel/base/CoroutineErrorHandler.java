/*
 * Coroutine exception handler tied to one BaseViewModel: every exception it is handed is set on
 * that view model's error LiveData, using setValue, which LiveData permits only on the main
 * thread.
 */
package com.evnovel.evnovel.base;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    final BaseViewModel viewModel;

    public CoroutineErrorHandler(CoroutineContext.Key<?> key, BaseViewModel baseViewModel) {
        super(key);
        this.viewModel = baseViewModel;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        this.viewModel.getErrorLiveData().setValue(exception);
    }
}
