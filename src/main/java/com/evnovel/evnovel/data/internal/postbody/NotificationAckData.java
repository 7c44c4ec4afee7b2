/*
 * Acknowledgement body built from a Bundle's uuid and notiType strings plus this device's Android
 * id from AppHelper.
 */
package com.evnovel.evnovel.data.internal.postbody;

import android.os.Bundle;

import com.evnovel.evnovel.util.AppHelper;

public class NotificationAckData {

    private String uuid;
    private String notiType;
    private String deviceToken;

    public NotificationAckData(Bundle bundle) {
        // getString returns null for a missing key, so either field can be null.
        this.uuid = bundle.getString("uuid");
        this.notiType = bundle.getString("notiType");
        this.deviceToken = AppHelper.getInstance().getAndroidId();
    }

}
