/*
 * Holds the order id and agent account id sent with an order consent request. It has no Gson
 * annotations and no Parcel support.
 */
package com.evnovel.evnovel.data.api.response.tws;

public final class TWSOrderConsentBody {
  private String agent_account_id;
  private String order_id;

  // Both values default to empty strings.
  public TWSOrderConsentBody() {
    this("", "");
  }

  /**
   * The constructor takes order_id first, the reverse of the field declaration order, so swapped
   * arguments still compile without any warning.
   */
  public TWSOrderConsentBody(String order_id, String agent_account_id) {
    this.order_id = order_id;
    this.agent_account_id = agent_account_id;
  }

  public final String getAgent_account_id() {
    return agent_account_id;
  }

  public final String getOrder_id() {
    return order_id;
  }

  public final void setAgent_account_id(String agent_account_id) {
    this.agent_account_id = agent_account_id;
  }

  public final void setOrder_id(String order_id) {
    this.order_id = order_id;
  }
}
