/*
 * A no-argument function that builds a new TempPlanSingleAdapter on each invoke, shared through
 * one static instance.
 */
package com.evnovel.evnovel.ui.createplan.tempplan;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OpenAccountAdapterFactory extends Lambda<TempPlanSingleAdapter> implements Function0<TempPlanSingleAdapter> {

    @Override
    public final TempPlanSingleAdapter invoke() {
        return new TempPlanSingleAdapter();
    }

    public static final OpenAccountAdapterFactory instance = new OpenAccountAdapterFactory();

    /**
     * Arity 0 matches Function0, which takes no arguments.
     */
    OpenAccountAdapterFactory() {
        super(0);
    }
}
