package com.evnovel.evnovel.ui.main.introduction;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.s;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.a1;
import kotlinx.coroutines.l2;
import kotlinx.coroutines.v1;

public final class IntroductionViewModel extends ViewModel implements CoroutineScope {
    private s<Object> state = new s<>();
    /**
     * This handler drops failures, so uncaught errors in this scope leave no trace.
     */
    private final CoroutineExceptionHandler exceptionHandler = new CoroutineErrorHandler(CoroutineExceptionHandler.S);

    private final CoroutineContext coroutineContext = a1.b().plus(l2.b(null, 1, null)).plus(this.exceptionHandler);

    @Override
    protected void d() {
        // Cancel running coroutines of this scope.
        v1.b(g(), null, 1, null);
        super.d();
    }

    /**
     * The activity opens the main screen for any value posted here.
     */
    public final s<Object> getState() {
        return this.state;
    }

    @Override
    public CoroutineContext g() {
        return this.coroutineContext;
    }
}
