/*
 * Builds the adapter for the account-opening step list: invoke reads the tws_step string array
 * from Contextor's Context and wraps it in a NumberListAdapter. StepFragment hands the shared
 * instance to a lazy delegate, so each fragment builds its adapter once.
 */
package com.evnovel.evnovel.fragment.OpenAccount;

import android.content.Context;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.adapter.NumberListAdapter;
import com.evnovel.evnovel.manager.Contextor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StepAdapterInitializer extends Lambda<NumberListAdapter> implements Function0<NumberListAdapter> {
  public static final StepAdapterInitializer INSTANCE;

  @Override
  public final NumberListAdapter invoke() {
    Contextor contextor = Contextor.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(contextor, "Contextor.getInstance()");
    Context context = contextor.getContext();
    Intrinsics.checkExpressionValueIsNotNull(context, "Contextor.getInstance().context");
    String[] steps = context.getResources().getStringArray(R.array.tws_step);
    return new NumberListAdapter(steps);
  }

  StepAdapterInitializer() {
    // The 0 is the lambda's arity, matching the no-argument invoke.
    super(0);
  }

  static {
    StepAdapterInitializer initializer = new StepAdapterInitializer();
    INSTANCE = initializer;
  }
}
