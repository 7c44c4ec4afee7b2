/*
 * The shared error callback for the terms status request. It logs the throwable's message under
 * get_term_and_condition, or "error = null" when the throwable has no message.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail;

import com.evnovel.evnovel.util.HttpLogger;

final class TermErrorHandler<T> implements rx.functions.Action1<Throwable> {
    public static final TermErrorHandler instance = new TermErrorHandler();

    TermErrorHandler() {
    }

    @Override
    public final void call(Throwable throwable) {
        HttpLogger.Companion.logWithTag("get_term_and_condition", "error = " + throwable.getMessage());
    }
}
