package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * PortService: the signed-in user's plans (from the dashboard accounts) and the risk levels whose
 * model port is on hold.
 */
public final class PortServiceHandler extends ServiceHandler {
    public PortServiceHandler() {
        super(UrlConfig.getNterApiUrl());
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        // the segregate fund recommendation needs no sign-in: PlanServicePortHandler answers it
        if (!call.path.startsWith("port-service/") || call.path.startsWith("port-service/segregate/fund-recommendation")) {
            return null;
        }
        JsonObject user = call.user(data);
        if (user == null) {
            return Reply.unauthorized();
        }
        if (call.is("GET", "port-service/plan/list")) {
            JsonArray plans = new JsonArray();
            String userId = Json.string(user.getAsJsonObject("profile"), "userID");
            String agent = Json.string(user.getAsJsonObject("dashboard").getAsJsonObject("crm"), "agent");
            for (JsonElement e : user.getAsJsonObject("dashboard").getAsJsonObject("crm").getAsJsonArray("accounts")) {
                JsonObject account = e.getAsJsonObject();
                JsonObject plan = account.getAsJsonObject("plan");
                JsonObject item = new JsonObject();
                item.add("agent_account_id", account.get("agent_account_id"));
                item.add("goal_user_id", account.get("goal_user_id"));
                item.add("goal_slot", account.get("plan_slot"));
                item.add("name", plan.get("plan_name"));
                item.add("type", plan.get("plan_type"));
                item.add("plan_type", plan.get("plan_type"));
                item.add("risk_level", plan.get("risk_level"));
                item.add("initial", plan.get("initial"));
                item.add("contribution", plan.get("contribution"));
                item.add("market_value", account.get("market_value"));
                item.addProperty("user_id", userId);
                item.addProperty("agent", agent);
                plans.add(item);
            }
            return Json.legacy(plans);
        }
        if (call.is("GET", "port-service/on-hold-risk-level")) {
            return TwsState.of(user).get("onHoldRiskLevels");
        }
        return null;
    }
}
