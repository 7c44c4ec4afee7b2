/*
 * Builds a new ModelPortAdapter on each invocation; the fragment hands INSTANCE to a lazy
 * delegate, so its adapter is created once, on first use.
 */
package com.evnovel.evnovel.ui.main.trade.tws.modelport.detail;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AdapterProvider
    extends Lambda<ModelPortAdapter>
    implements Function0<ModelPortAdapter> {

  public static final AdapterProvider INSTANCE = new AdapterProvider();

  AdapterProvider() {
    super(0);
  }

  @Override
  public final ModelPortAdapter invoke() {
    return new ModelPortAdapter();
  }
}
