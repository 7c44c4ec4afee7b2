package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonObject;

/**
 * CRMService, the call-log endpoint: whether the user may make a call appointment for a plan (a
 * user who has accepted calls, per the marketing settings).
 */
public final class CRMServicePlanHandler extends ServiceHandler {
    public CRMServicePlanHandler() {
        super(UrlConfig.getCrmServiceUrl());
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        if (!call.is("GET", "customer/can-call-message")) {
            return null;
        }
        JsonObject user = call.user(data);
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonObject ads = user.getAsJsonObject("marketingAds");
        JsonObject callLog = new JsonObject();
        callLog.addProperty("canCallLog", ads != null && ads.get("call_status").getAsBoolean());
        callLog.addProperty("message", "Make an appointment for a call with our advisor");
        return Json.legacy(callLog);
    }
}
