package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * PortAggregatedService, the plan endpoints: the unit holders of a tax-saving account and the
 * top-up data of a plan account (its model port's funds, minimum and bank).
 */
public final class PortAggregatedServicePlanHandler extends ServiceHandler {
    public PortAggregatedServicePlanHandler() {
        super(UrlConfig.getPortAggregationUrl());
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        boolean unitHolders = call.is("GET", "private/api/v1/customer-ports/unitholder/agent-account-id/{account}");
        if (!unitHolders && !call.is("GET", "private/api/v1/batch-order/top-up/{account}")) {
            return null;
        }
        JsonObject user = call.user(data);
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonObject plan = PortState.plan(user, call.param("account"));
        if (unitHolders) {
            return Json.base(plan != null && plan.has("unitHolders") ? plan.get("unitHolders") : new JsonArray());
        }
        if (plan == null || !plan.has("topUp")) {
            JsonObject error = Json.base(null);
            error.addProperty("status", false);
            error.addProperty("error_message", "This plan cannot be topped up");
            return new Reply(400, error);
        }
        JsonObject topUp = plan.getAsJsonObject("topUp").deepCopy();
        topUp.addProperty("is_cart_empty", TwsState.cart(TwsState.of(user), call.param("account")).size() == 0);
        return Json.base(topUp);
    }
}
