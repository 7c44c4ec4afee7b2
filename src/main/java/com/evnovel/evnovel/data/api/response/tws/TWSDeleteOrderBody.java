/*
 * Carries the order id, user id, agent account id and agent sent with a delete-order request;
 * nothing here checks the values, so any field may be null.
 */
package com.evnovel.evnovel.data.api.response.tws;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TWSDeleteOrderBody {
    private String agent;
    private String agentAccountId;
    private String orderId;
    private String userId;

    public TWSDeleteOrderBody() {
        // Mask 15 is binary 1111, so all four bits are set and every field starts as null.
        this(null, null, null, null, 15, null);
    }

    public TWSDeleteOrderBody(String orderId, String userId, String agentAccountId, String agent) {
        this.orderId = orderId;
        this.userId = userId;
        this.agentAccountId = agentAccountId;
        this.agent = agent;
    }

    // Each set bit in defaults replaces the matching argument with null
    public TWSDeleteOrderBody(String orderId, String userId, String agentAccountId, String agent, int defaults, DefaultConstructorMarker marker) {
        // Bit 1 maps to orderId, 2 to userId, 4 to agentAccountId and 8 to agent; for example
        // defaults 5 nulls orderId and agentAccountId and keeps the other two arguments. The
        // marker is never read.
        this((defaults & 1) != 0 ? null : orderId, (defaults & 2) != 0 ? null : userId, (defaults & 4) != 0 ? null : agentAccountId, (defaults & 8) != 0 ? null : agent);
    }

    public final String getAgent() {
        return this.agent;
    }

    public final String getAgentAccountId() {
        return this.agentAccountId;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setAgent(String agent) {
        this.agent = agent;
    }

    public final void setAgentAccountId(String agentAccountId) {
        this.agentAccountId = agentAccountId;
    }

    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }
}
