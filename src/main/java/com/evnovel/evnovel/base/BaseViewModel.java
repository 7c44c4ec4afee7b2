package com.evnovel.evnovel.base;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.s;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.a1;
import kotlinx.coroutines.l2;

/**
 * Coroutines launched from a subclass run in this view model's own context. Any failure they leave
 * uncaught is handed to the handler below.
 */
public abstract class BaseViewModel extends ViewModel implements CoroutineScope {

    // Receives every exception thrown by coroutines launched in this scope.
    private s<Throwable> errorLiveData = new s<>();
    private final CoroutineExceptionHandler exceptionHandler = new CoroutineErrorHandler(CoroutineExceptionHandler.Key, this);
    /**
     * Must stay declared after exceptionHandler. Field initializers run in order, so an earlier
     * position would add a handler that is still null.
     */
    private final CoroutineContext coroutineContext = a1.b().plus(l2.b(null, 1, null)).plus(exceptionHandler);

    public final s<Throwable> getErrorLiveData() {
        return errorLiveData;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }
}
