/*
 * Supplies the application Context as a no-argument Kotlin function that reads the Contextor
 * singleton on each invoke. NotificationHelper hands the shared INSTANCE to a lazy delegate, so
 * each helper does the lookup only once.
 */
package com.evnovel.evnovel.manager.notification;

import android.content.Context;

import com.evnovel.evnovel.manager.Contextor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ContextLookup extends Lambda<Context> implements Function0<Context> {
    public static final ContextLookup INSTANCE = new ContextLookup();

    ContextLookup() {
        // Arity 0 tells the Kotlin lambda base class that invoke takes no arguments.
        super(0);
    }

    @Override
    public final Context invoke() {
        Contextor instance = Contextor.getInstance();
        return instance.getContext();
    }
}
