/*
 * Carries four strings, user_id, agent_account_id, agent and pin, for a checkout-order request;
 * unlike the response classes, none of these fields carries @SerializedName. Every constructor
 * routes into the checked four-argument one, and every setter checks too, so each field always
 * holds a non-null string.
 */
package com.evnovel.evnovel.data.api.response.tws;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TWSCheckoutOrderBody {

  private String user_id;

  private String agent_account_id;

  private String agent;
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

  public final String getAgent() {
    return this.agent;
  }

  public final void setAgent(String agent) {
    Intrinsics.checkParameterIsNotNull(agent, "<set-?>");
    this.agent = agent;
  }

  public final String getPin() {
    return this.pin;
  }

  public final void setPin(String pin) {
    Intrinsics.checkParameterIsNotNull(pin, "<set-?>");
    this.pin = pin;
  }

  public TWSCheckoutOrderBody(String user_id, String agent_account_id, String agent, String pin) {
    Intrinsics.checkParameterIsNotNull(user_id, "user_id");
    Intrinsics.checkParameterIsNotNull(agent_account_id, "agent_account_id");
    Intrinsics.checkParameterIsNotNull(agent, "agent");
    Intrinsics.checkParameterIsNotNull(pin, "pin");
    this.user_id = user_id;
    this.agent_account_id = agent_account_id;
    this.agent = agent;
    this.pin = pin;
  }

  // Each set bit in mask replaces the matching argument with an empty string.
  public TWSCheckoutOrderBody(String user_id, String agent_account_id, String agent, String pin, int mask, DefaultConstructorMarker marker) {
    // Example: mask 5 (bits 1 and 4) gives user_id "" and agent "", while agent_account_id and pin
    // pass through; the marker argument is never read.
    this((mask & 1) != 0 ? "" : user_id, (mask & 2) != 0 ? "" : agent_account_id, (mask & 4) != 0 ? "" : agent, (mask & 8) != 0 ? "" : pin);
  }

  public TWSCheckoutOrderBody() {
    // 15 sets all four bits, so the null arguments are swapped for "" before the null checks and
    // every field starts empty.
    this(null, null, null, null, 15, null);
  }
}
