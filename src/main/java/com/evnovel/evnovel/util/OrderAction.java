package com.evnovel.evnovel.util;

/**
 * Defines all types of order actions
 */
public enum  OrderAction {
    /**
     * Constants are ordered by ordinal(), so reordering them changes any ordinal that is stored or
     * compared.
     */
    BUY,
    SELL,
    SWITCH
}
