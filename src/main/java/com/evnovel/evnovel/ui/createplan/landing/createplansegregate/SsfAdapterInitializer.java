/*
 * Lazy initializer for the fund adapter. Its one shared INSTANCE is a zero-argument function that
 * builds a new TaxSavingFundAdapter on each invoke, which the activity's lazy field calls once.
 */
package com.evnovel.evnovel.ui.createplan.landing.createplansegregate;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SsfAdapterInitializer extends Lambda<TaxSavingFundAdapter> implements Function0<TaxSavingFundAdapter> {
    public static final SsfAdapterInitializer INSTANCE = new SsfAdapterInitializer();

    SsfAdapterInitializer() {
        super(0);
    }

    @Override
    public final TaxSavingFundAdapter invoke() {
        return new TaxSavingFundAdapter();
    }
}
