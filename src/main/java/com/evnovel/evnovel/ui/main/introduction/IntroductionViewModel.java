/*
 * Holds the intro screen's state LiveData and a coroutine scope. Its coroutines run on the IO
 * dispatcher under a supervisor job, and CoroutineErrorHandler takes uncaught failures; the scope
 * is cancelled when the view model is cleared.
 */
package com.evnovel.evnovel.ui.main.introduction;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;

public final class IntroductionViewModel extends ViewModel implements CoroutineScope {
    /**
     * Nothing here sets a value; any value posted to it makes the activity's observer route to the
     * main screen.
     */
    private MutableLiveData<Object> state = new MutableLiveData<>();
    private final CoroutineExceptionHandler exceptionHandler = new CoroutineErrorHandler(CoroutineExceptionHandler.Key);

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings. The handler catches what
     * those children leave uncaught.
     */
    private final CoroutineContext coroutineContext = Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)).plus(this.exceptionHandler);

    @Override
    protected void onCleared() {
        // Cancel running coroutines of this scope.
        JobKt.cancel(getCoroutineContext(), null);
        // The scope is cancelled before the base class finishes clearing.
        super.onCleared();
    }

    public final MutableLiveData<Object> getState() {
        return this.state;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }
}
