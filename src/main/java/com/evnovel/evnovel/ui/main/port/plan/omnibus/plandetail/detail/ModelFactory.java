/*
 * A single shared, stateless Kotlin no-argument function that builds a new ActionAdapter on every
 * invoke. super(0) gives Lambda an arity of zero.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail;

import com.evnovel.evnovel.ui.main.port.plan.dashboard.ActionAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ModelFactory extends Lambda<ActionAdapter> implements Function0<ActionAdapter> {
    public static final ModelFactory INSTANCE = new ModelFactory();

    ModelFactory() {
        super(0);
    }

    @Override
    public final ActionAdapter invoke() {
        return new ActionAdapter();
    }
}
