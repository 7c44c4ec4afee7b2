/*
 * Body pairing this device's Android id with the Bundle's dailyActive flag.
 */
package com.evnovel.evnovel.data.internal.postbody;

import android.os.Bundle;

import com.evnovel.evnovel.util.AppHelper;

public class NotificationDailyOutsData {
    private String deviceToken;
    private Boolean dailyActive;

    public NotificationDailyOutsData(Bundle bundle) {
        // getBoolean yields false when the key is absent, so the boxed flag is never null.
        this.dailyActive = bundle.getBoolean("dailyActive");
        this.deviceToken = AppHelper.getInstance().getAndroidId();
    }

}
