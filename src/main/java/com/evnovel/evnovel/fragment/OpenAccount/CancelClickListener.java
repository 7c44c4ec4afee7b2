/*
 * Stateless dialog button listener that just cancels its dialog; one shared instance is built in
 * the static initializer.
 */
package com.evnovel.evnovel.fragment.OpenAccount;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
  public static final CancelClickListener INSTANCE;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }

  static {
    CancelClickListener listener = new CancelClickListener();
    INSTANCE = listener;
  }
}
