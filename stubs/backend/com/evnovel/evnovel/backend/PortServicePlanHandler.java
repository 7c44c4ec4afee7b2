package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

/**
 * PortService, the plan endpoints: a plan's PRA advice and the PRA investment view of a risk
 * level, the model port of a risk level and amount, a top-up of a plan (its model port's funds put
 * into the cart by their shares) and the switch of a temporary plan.
 */
public final class PortServicePlanHandler extends ServiceHandler {
    public PortServicePlanHandler() {
        super(UrlConfig.getNterApiUrl(), "https://api.fundservice.example/");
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
        if (call.is("GET", "port-service/pra/plan-id/{plan}")) {
            JsonObject plan = PortState.plan(user, call.param("plan"));
            return Json.legacy(plan != null && plan.has("praList") ? plan.get("praList") : new JsonArray());
        }
        if (call.is("GET", "port-service/pra/investment-view/risk-level/{risk}/below-minimum/{below}/latest")) {
            JsonObject view = PortState.seed().getAsJsonObject("investmentView");
            if (!call.param("risk").equals(Json.string(view, "risk_level")) || !call.param("below").equals(Json.string(view, "below_minimum"))) {
                return new Reply(404, Json.legacy(null));
            }
            return Json.legacy(view);
        }
        if (call.is("GET", "port-service/model/port/get")) {
            int initial = Integer.parseInt(call.query.getOrDefault("initial", "0"));
            int contribution = Integer.parseInt(call.query.getOrDefault("contribution", "0"));
            JsonArray orders = new JsonArray();
            for (JsonElement e : modelPort(user, call.query.getOrDefault("riskLevel", ""), call.query.getOrDefault("belowMinimum", "0"))) {
                JsonObject asset = e.getAsJsonObject();
                int percent = Integer.parseInt(Json.string(asset, "percent"));
                JsonObject order = new JsonObject();
                order.add("uid", asset.get("uid"));
                order.add("asset_code", asset.get("asset_code"));
                order.add("full_name_th", asset.get("name_th"));
                order.addProperty("percent", percent);
                order.addProperty("initial_amount", initial * percent / 100);
                order.addProperty("contribution_amount", contribution * percent / 100);
                order.addProperty("trade_type", "subscription");
                orders.add(order);
            }
            return orders;
        }
        if (call.is("POST", "port-service/private/api/v1/batch-order/top-up/{plan}")) {
            JsonObject plan = PortState.plan(user, call.param("plan"));
            JsonObject account = plan == null ? null
                    : PortState.account(user, Json.string(plan.getAsJsonObject("detail").getAsJsonObject("nomuraData"), "id"));
            if (account == null || !plan.has("topUp")) {
                return new Reply(404, Json.base(null));
            }
            JsonObject topUp = plan.getAsJsonObject("topUp");
            double amount = call.json().getAsJsonObject().get("subscription_amount").getAsDouble();
            if (amount < topUp.get("minimum_subscription").getAsDouble()) {
                JsonObject error = Json.base(null);
                error.addProperty("status", false);
                error.addProperty("error_message", "The amount is below the minimum subscription");
                return new Reply(400, error);
            }
            JsonObject tws = TwsState.of(user);
            for (JsonElement e : topUp.getAsJsonArray("orders")) {
                JsonObject fund = e.getAsJsonObject();
                Map<String, String> form = new HashMap<>();
                form.put("user_id", Json.string(user.getAsJsonObject("profile"), "userID"));
                form.put("agent_account_id", Json.string(account, "agent_account_id"));
                form.put("agent", "evnovel");
                form.put("fund_uid", Json.string(fund, "fund_id"));
                form.put("fund_name", Json.string(fund, "fund_name"));
                form.put("amount", String.valueOf(amount * fund.get("percent").getAsDouble() / 100));
                form.put("order_type", "subscription");
                form.put("created_type", "top-up");
                TwsState.addOrder(tws, form);
            }
            topUp.addProperty("is_cart_empty", false);
            return Json.base(null);
        }
        if (call.is("POST", "port-service/plan/switch-temp-plan")) {
            // true when the user has a plan in the asked slot to switch
            String slot = call.form().getOrDefault("goal_slot", "");
            boolean found = false;
            for (JsonElement e : user.getAsJsonObject("dashboard").getAsJsonObject("crm").getAsJsonArray("accounts")) {
                found |= slot.equals(Json.string(e.getAsJsonObject(), "plan_slot"));
            }
            return Json.legacy(new JsonPrimitive(found));
        }
        return null;
    }

    /** The model port of the user's plans at this risk level (and below-minimum flag); empty when none has one. */
    private static JsonArray modelPort(JsonObject user, String riskLevel, String belowMinimum) {
        for (Map.Entry<String, JsonElement> e : PortState.plans(user).entrySet()) {
            JsonObject detail = e.getValue().getAsJsonObject().getAsJsonObject("detail");
            JsonObject goal = detail.getAsJsonObject("goalData");
            if (detail.has("portData") && riskLevel.equals(Json.string(goal, "risk_level"))
                    && belowMinimum.equals(Json.string(goal, "below_minimum"))) {
                return detail.getAsJsonObject("portData").getAsJsonArray("assets");
            }
        }
        return new JsonArray();
    }
}
