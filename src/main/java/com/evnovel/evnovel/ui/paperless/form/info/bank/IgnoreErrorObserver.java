/*
 * Observes bank-load errors with an onChanged that does nothing, so those errors are received but
 * have no effect; one shared instance serves all uses.
 */
package com.evnovel.evnovel.ui.paperless.form.info.bank;

import androidx.lifecycle.Observer;

import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;

final class IgnoreErrorObserver<T> implements Observer<BaseErrorResponseLegacy> {
    public static final IgnoreErrorObserver INSTANCE = new IgnoreErrorObserver();

    IgnoreErrorObserver() {
    }

    @Override
    public final void onChanged(BaseErrorResponseLegacy baseErrorResponseLegacy) {
    }
}
