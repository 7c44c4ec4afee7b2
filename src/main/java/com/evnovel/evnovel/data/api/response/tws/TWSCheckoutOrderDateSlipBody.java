/*
 * Carries user_id, agent_account_id, checkout_id and pin for a request about one checkout; it
 * follows the same pattern as TWSCheckoutOrderBody, with checkout_id in place of agent. All
 * construction ends in the four-argument constructor, and its null checks plus the checked setters
 * keep every field non-null.
 */
package com.evnovel.evnovel.data.api.response.tws;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TWSCheckoutOrderDateSlipBody {
  private String user_id;
  private String agent_account_id;
  private String checkout_id;
  private String pin;

  public final String getUser_id() {
    return this.user_id;
  }

  public final void setUser_id(String user_id) {
    Intrinsics.checkParameterIsNotNull(user_id, "<set-?>");
    this.user_id = user_id;
  }

  public final String getAgent_account_id() {
    return this.agent_account_id;
  }

  public final void setAgent_account_id(String agent_account_id) {
    Intrinsics.checkParameterIsNotNull(agent_account_id, "<set-?>");
    this.agent_account_id = agent_account_id;
  }

  public final String getCheckout_id() {
    return this.checkout_id;
  }

  public final void setCheckout_id(String checkout_id) {
    Intrinsics.checkParameterIsNotNull(checkout_id, "<set-?>");
    this.checkout_id = checkout_id;
  }

  public final String getPin() {
    return this.pin;
  }

  public final void setPin(String pin) {
    Intrinsics.checkParameterIsNotNull(pin, "<set-?>");
    this.pin = pin;
  }

  /**
   * All four arguments are checked before any is assigned, so a null in the last position still
   * throws before the object holds any value.
   */
  public TWSCheckoutOrderDateSlipBody(String user_id, String agent_account_id, String checkout_id, String pin) {
    Intrinsics.checkParameterIsNotNull(user_id, "user_id");
    Intrinsics.checkParameterIsNotNull(agent_account_id, "agent_account_id");
    Intrinsics.checkParameterIsNotNull(checkout_id, "checkout_id");
    Intrinsics.checkParameterIsNotNull(pin, "pin");
    this.user_id = user_id;
    this.agent_account_id = agent_account_id;
    this.checkout_id = checkout_id;
    this.pin = pin;
  }

  // Each set bit in mask replaces the matching argument with an empty string.
  public TWSCheckoutOrderDateSlipBody(String user_id, String agent_account_id, String checkout_id, String pin, int mask, DefaultConstructorMarker marker) {
    // Example: mask 8 empties only pin, and mask 0 passes all four arguments through unchanged.
    this((mask & 1) != 0 ? "" : user_id, (mask & 2) != 0 ? "" : agent_account_id, (mask & 4) != 0 ? "" : checkout_id, (mask & 8) != 0 ? "" : pin);
  }

  public TWSCheckoutOrderDateSlipBody() {
    // 15 covers bits 1, 2, 4 and 8, so every null becomes "" before the checked constructor runs.
    this(null, null, null, null, 15, null);
  }
}
