/*
 * Lists the labels for where an action came from; toString returns the label given to each
 * constant rather than its name.
 */
package com.evnovel.evnovel.util;

public enum TrackingSource {

    CONTENT("content"),
    LIVE("live"),
    PRA_PC("pra-pc"),
    PRA_RE("pra-re"),
    DAILY_OUTSTANDING("daily-outs"),

    OPEN_WT_3("op-new-wt3"),
    OPEN_WT_4("op-new-wt4"),
    PRA_2("pra-2"),
    WEB_VIEW("webview"),
    FACEBOOK("facebook"),
    YOUTUBE("youtube"),
    QUEUE_SUCCESS("queue_success"),

    PLAN_DETAIL("plan_detail"),
    CART("cart"),
    DCA_LIST("dca_list"),
    FEED("feed"),
    PORT("port"),
    FUND("fund"),
    FUND_DETAIL("fund_detail"),
    STOCK("stock"),
    OTHER("");

    private final String value;

    TrackingSource(String s) {
        value = s;
    }

    /**
     * name() still gives the constant name, so PRA_PC prints as pra-pc but names itself PRA_PC.
     */
    public String toString() {
        return value;
    }
}
