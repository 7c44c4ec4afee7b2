/*
 * Request body holding one nullable goal slot number, with no getter.
 */
package com.evnovel.evnovel.data.internal.postbody;

public class GoalSlot {
    private Integer goalSlot;

    public GoalSlot(Integer goalSlot) {
        this.goalSlot = goalSlot;
    }
}
