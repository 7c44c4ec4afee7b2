/*
 * Request body carrying one fund id, fixed at construction with no accessors.
 */
package com.evnovel.evnovel.data.internal.postbody;

public class FollowFund {
    String fundId;

    public FollowFund(String fundId) {
        this.fundId = fundId;
    }
}
