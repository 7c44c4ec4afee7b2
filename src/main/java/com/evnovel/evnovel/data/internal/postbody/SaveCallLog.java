/*
 * Call-log body whose seven fields are copied from a Bundle by key at construction.
 */
package com.evnovel.evnovel.data.internal.postbody;

import android.os.Bundle;

public class SaveCallLog {

    private Integer goalSlot;
    private String callDate;
    private String callTime;
    private boolean pra;
    private String phone;
    private String message;
    private boolean overwrite;

    public SaveCallLog(Bundle data) {
        // getInt returns 0 for a missing goalSlot, getBoolean returns false for a missing pra or
        // overwrite, and absent strings become null.
        this.goalSlot = data.getInt("goalSlot");
        this.callDate = data.getString("callDate");
        this.callTime = data.getString("callTime");
        this.pra = data.getBoolean("pra");
        this.phone = data.getString("phone");
        this.message = data.getString("message");
        this.overwrite = data.getBoolean("overwrite");
    }
}
