package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * OaService, the account-opening texts of the dashboard's status panel: the tax-saving (segregate)
 * account's and the work information's (optional fields). The app sends these calls without a
 * token; the stand-in serves one device, so it answers for the user last signed in on it (the
 * newest token), from the user's dashboard state. A text is null when there is nothing to wait for.
 */
public final class OaServiceHandler extends ServiceHandler {
    public OaServiceHandler() {
        super(UrlConfig.getOaServiceUrl());
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        boolean segregate = call.is("GET", "public/api/v1/segregate/status");
        if (!segregate && !call.is("GET", "public/api/v1/optional/status")) {
            return null;
        }
        JsonObject user = null;
        for (Map.Entry<String, JsonElement> token : data.getAsJsonObject("tokens").entrySet()) {
            user = data.getAsJsonObject("users").getAsJsonObject(token.getValue().getAsString());
        }
        JsonObject status = new JsonObject();
        if (user == null) {
            return Json.base(status);
        }
        JsonObject dashboard = user.getAsJsonObject("dashboard");
        JsonObject oa = dashboard.getAsJsonObject("oa");
        if (segregate) {
            status.add("can_create_plan", dashboard.getAsJsonObject("crm").get("can_create_new_segregate_plan"));
            // A tax-saving account waits (0) for the fund company's approval once it is created.
            status.addProperty("waiting_approve_text", pending(oa, "first_segregate_account_status")
                    ? "Your tax-saving account is waiting for the fund company's approval." : null);
        } else if (pending(oa, "first_omnibus_account_status")) {
            // The opened account waits for approval, with or without the work information on file.
            status.addProperty("waiting_approve_text", "true".equals(Json.string(oa, "off_status"))
                    ? "Your work information is on file. Your account is waiting for the fund company's approval."
                    : "Add your work information so that the fund company can approve your account.");
        }
        return Json.base(status);
    }

    private static boolean pending(JsonObject oa, String key) {
        return "0".equals(Json.string(oa, key));
    }
}
