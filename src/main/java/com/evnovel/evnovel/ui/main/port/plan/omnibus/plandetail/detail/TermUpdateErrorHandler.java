/*
 * The shared error callback for the terms update request. It only logs the throwable's message
 * under update_term_and_condition; a null message logs as "error = null".
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail;

import com.evnovel.evnovel.util.HttpLogger;

final class TermUpdateErrorHandler<T> implements rx.functions.Action1<Throwable> {
    public static final TermUpdateErrorHandler instance = new TermUpdateErrorHandler();

    TermUpdateErrorHandler() {
    }

    @Override
    public final void call(Throwable throwable) {
        HttpLogger.Companion.logWithTag("update_term_and_condition", "error = " + throwable.getMessage());
    }
}
