package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonObject;

/**
 * NotificationService: the signed-in user's push subscription and the daily outstanding
 * notification setting.
 */
public final class NotificationServiceHandler extends ServiceHandler {
    public NotificationServiceHandler() {
        super(UrlConfig.getNtApiUrl());
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        JsonObject user = call.user(data);
        if (call.is("POST", "subscribe") || call.is("POST", "unsubscribe")) {
            if (user == null) {
                return Reply.unauthorized();
            }
            user.addProperty("subscribed", call.path.equals("subscribe"));
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            return answer;
        }
        if (call.is("POST", "daily-outstanding-update")) {
            if (user == null) {
                return Reply.unauthorized();
            }
            user.addProperty("dailyActive", call.json().getAsJsonObject().get("dailyActive").getAsBoolean());
            // The app keeps "success" as the new daily-outstanding status.
            JsonObject answer = new JsonObject();
            answer.addProperty("success", String.valueOf(user.get("dailyActive").getAsBoolean()));
            return answer;
        }
        if (call.is("POST", "daily-outstanding-update-status")) {
            if (user == null) {
                return Reply.unauthorized();
            }
            JsonObject status = new JsonObject();
            status.addProperty("dailyActive", String.valueOf(user.get("dailyActive").getAsBoolean()));
            return status;
        }
        return null;
    }
}
