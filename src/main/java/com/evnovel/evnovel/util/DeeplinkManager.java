/*
 * Reads and writes the pending deeplink's flag, action, source, plan id, fund name and fund id.
 * All of them are kept on the shared MemoryCard.INSTANCE rather than on this object, so every
 * DeeplinkManager sees the same values. Each getter and setter forwards one field; clearDeeplink
 * is the only method that touches several.
 */
package com.evnovel.evnovel.util;

import com.evnovel.evnovel.manager.MemoryCard;

public final class DeeplinkManager {

    {
        // Class tag, computed but not kept.
        String tag = DeeplinkManager.class.getSimpleName();
    }

    /**
     * Resets only the pending flag, the source and the action; plan id, fund name and fund id keep
     * their last values until set again.
     */
    public final void clearDeeplink() {
        MemoryCard.INSTANCE.setBranchDeeplinkRequest(false);
        MemoryCard.INSTANCE.setBranchDeeplinkSource("");
        MemoryCard.INSTANCE.setBranchDeeplinkAction("");
    }

    public final boolean isDeeplinkPending() {
        return MemoryCard.INSTANCE.getBranchDeeplinkRequest();
    }

    /**
     * Changes only the flag; action, source and the ids are left as they are.
     */
    public final void setDeeplinkPending(boolean value) {
        MemoryCard.INSTANCE.setBranchDeeplinkRequest(value);
    }

    public final String getAction() {
        return MemoryCard.INSTANCE.getBranchDeeplinkAction();
    }

    public final String getSource() {
        return MemoryCard.INSTANCE.getBranchDeeplinkSource();
    }

    public final String getPlanId() {
        return MemoryCard.INSTANCE.getBranchDeeplinkPlanId();
    }

    public final String getFundName() {
        return MemoryCard.INSTANCE.getBranchDeeplinkFundName();
    }

    public final String getFundId() {
        return MemoryCard.INSTANCE.getBranchDeeplinkFundId();
    }

    public final void setAction(String value) {
        MemoryCard.INSTANCE.setBranchDeeplinkAction(value);
    }

    public final void setFundId(String value) {
        MemoryCard.INSTANCE.setBranchDeeplinkFundId(value);
    }

    public final void setFundName(String value) {
        MemoryCard.INSTANCE.setBranchDeeplinkFundName(value);
    }

    public final void setPlanId(String value) {
        MemoryCard.INSTANCE.setBranchDeeplinkPlanId(value);
    }

    public final void setSource(String value) {
        MemoryCard.INSTANCE.setBranchDeeplinkSource(value);
    }
}
