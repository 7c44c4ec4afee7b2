/*
 * Stateless shared observer that the detail fragment attaches to the view model's error LiveData,
 * so error payloads cause no visible reaction there.
 */
package com.evnovel.evnovel.ui.main.trade.tws.modelport.detail;

import androidx.lifecycle.Observer;

import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;

final class ErrorObserver<T>
    implements Observer<BaseErrorResponseLegacy> {

  public static final ErrorObserver INSTANCE = new ErrorObserver();

  // Errors are ignored on this screen.
  @Override
  public final void onChanged(BaseErrorResponseLegacy errorPayload) {
  }
}
