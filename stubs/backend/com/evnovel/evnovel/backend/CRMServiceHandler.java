package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonObject;

/** CRMService: the signed-in user's status (agent, accounts, whether a new plan can be made). */
public final class CRMServiceHandler extends ServiceHandler {
    public CRMServiceHandler() {
        super(UrlConfig.getCrmServiceUrl());
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        if (call.is("GET", "ssot/user/status")) {
            JsonObject user = call.user(data);
            return user == null ? Reply.unauthorized() : Json.legacy(user.get("status"));
        }
        return null;
    }
}
