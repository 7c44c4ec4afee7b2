package com.evnovel.evnovel.ui.paperless.form.info.changeemail;

import androidx.lifecycle.Observer;

/**
 * Observer that ignores every value it receives.
 */
final class NoOpObserver<T> implements Observer<String> {
    /**
     * Shared single instance. It accepts String values regardless of its type parameter.
     */
    public static final NoOpObserver INSTANCE = new NoOpObserver();

    @Override
    public final void onChanged(String message) {
    }

    NoOpObserver() {
    }

}
