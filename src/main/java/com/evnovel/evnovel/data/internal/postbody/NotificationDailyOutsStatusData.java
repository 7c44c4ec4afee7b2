/*
 * Body carrying only this device's Android id, read from AppHelper when the object is built.
 */
package com.evnovel.evnovel.data.internal.postbody;

import com.evnovel.evnovel.util.AppHelper;

public class NotificationDailyOutsStatusData {

    private String deviceToken;

    public NotificationDailyOutsStatusData() {
        this.deviceToken = AppHelper.getInstance().getAndroidId();
    }

}
