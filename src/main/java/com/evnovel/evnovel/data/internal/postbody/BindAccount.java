/*
 * Request body pairing a goal slot number with an account identifier; neither field has a getter.
 */
package com.evnovel.evnovel.data.internal.postbody;

public class BindAccount {
    private int goalSlot;
    private String nomuraID;

    public BindAccount(int goalSlot, String nomuraID) {
        this.goalSlot = goalSlot;
        this.nomuraID = nomuraID;
    }
}
