/*
 * Base view model that is itself a coroutine scope. Its coroutines run on the main dispatcher
 * under a supervisor job, so one failing child does not cancel the others. Uncaught exceptions go
 * to a CoroutineErrorHandler, which posts them to errorLiveData for the UI to observe.
 */
package com.evnovel.evnovel.base;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public abstract class BaseViewModel extends ViewModel implements CoroutineScope {

    // Receives every exception thrown by coroutines launched in this scope.
    private MutableLiveData<Throwable> errorLiveData = new MutableLiveData<>();
    private final CoroutineExceptionHandler exceptionHandler = new CoroutineErrorHandler(CoroutineExceptionHandler.Key, this);
    private final CoroutineContext coroutineContext = Dispatchers.getMain().plus(SupervisorKt.SupervisorJob(null)).plus(exceptionHandler);

    public final MutableLiveData<Throwable> getErrorLiveData() {
        return errorLiveData;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }

    @Override
    protected void onCleared() {
        // Cancels every coroutine still running in this scope so none outlives the cleared view
        // model.
        CoroutineScopeKt.cancel(this, null);
        super.onCleared();
    }
}
