/*
 * Body that tags the device as android and gathers its Android id plus a JSON object of OS
 * version, API level, device name and model with product, read from the system properties and
 * android.os.Build.
 */
package com.evnovel.evnovel.data.internal.postbody;

import com.evnovel.evnovel.util.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationData {

    String deviceToken;
    String device;
    JSONObject deviceData;

    public NotificationData() {
        this.deviceToken = AppHelper.getInstance().getAndroidId();
        this.device = "android";
        this.deviceData = new JSONObject();
        // If a put throws, the stack trace is printed and deviceData keeps only the keys added
        // before the failure.
        try {
            // os
            deviceData.put("OS Version", System.getProperty("os.version") + "(" + android.os.Build.VERSION.INCREMENTAL + ")");
            deviceData.put("OS API Level", android.os.Build.VERSION.SDK_INT);
            deviceData.put("Device", android.os.Build.DEVICE);
            deviceData.put("Model (and Product)", android.os.Build.MODEL + " (" + android.os.Build.PRODUCT + ")");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
