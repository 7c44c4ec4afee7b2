/*
 * Turns a click on a period row into a call on a FlaggedItemListener, acting as a Kotlin
 * one-argument function that forwards to onClick and returns Unit. It keeps only the position and
 * the listener.
 */
package com.evnovel.evnovel.ui.main.fund.detail.adapters;

import android.view.View;

import com.evnovel.evnovel.callback.FlaggedItemListener;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class PeriodClickListener extends Lambda implements Function1 {
    PeriodClickListener(String data, int select, int position, FlaggedItemListener<Integer> listener) {
        super(1);
        this.position = position;
        this.listener = listener;

    }

    final int position;
    final FlaggedItemListener<Integer> listener;

    /**
     * Reports the row position through onItemRemoved; a null listener makes the click a no-op.
     */
    public final void onClick( @NotNull View it) {
        if( listener != null){
            listener.onItemRemoved(position);
        }

    }

    @Override
    public Object invoke(Object view) {
        this.onClick((View) view);
        return Unit.INSTANCE;
    }
}
