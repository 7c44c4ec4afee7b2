package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * PortAggregatedService: the signed-in user's port dashboard (CRM summary with the plan
 * accounts, account-opening status), whole or for one account, plan slot or plan id.
 */
public final class PortAggregatedServiceHandler extends ServiceHandler {
    public PortAggregatedServiceHandler() {
        super(UrlConfig.getPortAggregationUrl());
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        if (!call.path.startsWith("private/api/v1/customer-ports")) {
            return null;
        }
        JsonObject user = call.user(data);
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonObject dashboard = user.getAsJsonObject("dashboard");
        if (call.is("GET", "private/api/v1/customer-ports")) {
            return Json.base(dashboard);
        }
        String key = call.is("GET", "private/api/v1/customer-ports/accounts/agent-account-id/{v}") ? "agent_account_id"
                : call.is("GET", "private/api/v1/customer-ports/accounts/plan-slot/{v}") ? "plan_slot"
                : call.is("GET", "private/api/v1/customer-ports/accounts/plan-id/{v}") ? "goal_user_id" : null;
        if (key == null) {
            return null;
        }
        JsonObject crm = dashboard.getAsJsonObject("crm").deepCopy();
        crm.add("accounts", Json.filter(crm.getAsJsonArray("accounts"), a -> {
            JsonElement v = a.get(key);
            return v != null && v.getAsString().equals(call.param("v"));
        }));
        JsonObject one = dashboard.deepCopy();
        one.add("crm", crm);
        return Json.base(one);
    }
}
