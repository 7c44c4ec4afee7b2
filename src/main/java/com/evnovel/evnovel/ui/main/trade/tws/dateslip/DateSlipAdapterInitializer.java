/*
 * Supplies one shared, argument-free factory that creates a new DateSlipAdapter on each invoke;
 * the fragment hands it to a lazy, so the adapter is built on first use.
 */
package com.evnovel.evnovel.ui.main.trade.tws.dateslip;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DateSlipAdapterInitializer extends Lambda<DateSlipAdapter> implements Function0<DateSlipAdapter> {
    public static final DateSlipAdapterInitializer INSTANCE = new DateSlipAdapterInitializer();

    DateSlipAdapterInitializer() {
        super(0);
    }

    @Override
    public final DateSlipAdapter invoke() {
        return new DateSlipAdapter();
    }
}
