/*
 * Lazy initializer for the combo adapter. Its one shared INSTANCE is a zero-argument function that
 * builds a new RecommendComboAdapter on each invoke, which the activity's lazy field calls once.
 */
package com.evnovel.evnovel.ui.createplan.landing.createplansegregate;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RmfAdapterInitializer extends Lambda<RecommendComboAdapter> implements Function0<RecommendComboAdapter> {
    public static final RmfAdapterInitializer INSTANCE = new RmfAdapterInitializer();

    RmfAdapterInitializer() {
        super(0);
    }

    @Override
    public final RecommendComboAdapter invoke() {
        return new RecommendComboAdapter();
    }
}
