/*
 * A no-argument function that builds a new TempPlanMenuAdapter on each invoke, shared through one
 * static instance.
 */
package com.evnovel.evnovel.ui.createplan.tempplan;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MenuAdapterFactory extends Lambda<TempPlanMenuAdapter> implements Function0<TempPlanMenuAdapter> {

    @Override
    public final TempPlanMenuAdapter invoke() {
        return new TempPlanMenuAdapter();
    }

    public static final MenuAdapterFactory instance = new MenuAdapterFactory();

    /**
     * Arity 0 matches Function0, which takes no arguments.
     */
    MenuAdapterFactory() {
        super(0);
    }
}
