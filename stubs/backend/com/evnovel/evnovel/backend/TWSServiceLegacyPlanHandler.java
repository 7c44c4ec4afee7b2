package com.evnovel.evnovel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.evnovel.evnovel.config.UrlConfig;

import java.util.Map;

/**
 * TWSServiceLegacy, the plan detail's endpoints: a plan account's pending orders (the orders sent
 * at checkout that are not traded yet) and the cancelling of one of them.
 */
public final class TWSServiceLegacyPlanHandler extends ServiceHandler {
    /** The words the app compares a pending order with: waiting to be sent, placed on the internet. */
    static final String WAITING = "รอส่งคำสั่ง";
    static final String INTERNET = "internet";

    /** The app's word for an order type (subscription, redemption, switching). */
    static String typeWord(String orderType) {
        switch (orderType) {
            case "redemption":
                return "ขาย";
            case "switching":
                return "สับเปลี่ยน";
            default:
                return "ซื้อ";
        }
    }

    public TWSServiceLegacyPlanHandler() {
        super(UrlConfig.getNterApiUrl());
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        boolean pending = call.is("GET", "tws/pending-order/{account}");
        if (!pending && !call.is("POST", "tws/cancel-order")) {
            return null;
        }
        JsonObject user = call.user(data);
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonObject tws = TwsState.of(user);
        if (pending) {
            JsonArray orders = new JsonArray();
            for (JsonElement e : tws.getAsJsonArray("history")) {
                JsonObject sent = e.getAsJsonObject();
                if (call.param("account").equals(Json.string(sent, "agent_account_id"))
                        && "submitted".equals(Json.string(sent, "order_status"))) {
                    JsonObject order = new JsonObject();
                    order.add("order_id", sent.get("order_no"));
                    order.add("fund_uid", sent.get("fund_uid"));
                    order.add("fund_name", sent.get("fund_name"));
                    order.addProperty("order_type", typeWord(Json.string(sent, "order_type")));
                    order.add("amount", sent.get("amount"));
                    order.add("unit", sent.get("unit"));
                    order.add("order_date", sent.get("order_date"));
                    order.addProperty("trade_date", TwsState.nextBusinessDay(Json.string(sent, "order_date")));
                    order.add("sw_to_fund", sent.get("sw_in_fund_name"));
                    order.addProperty("status", WAITING);
                    order.addProperty("source", INTERNET);
                    orders.add(order);
                }
            }
            return TwsState.ok(orders);
        }
        Map<String, String> form = call.form();
        for (JsonElement e : tws.getAsJsonArray("history")) {
            JsonObject sent = e.getAsJsonObject();
            if (Json.string(sent, "order_no").equals(form.get("order_no")) && "submitted".equals(Json.string(sent, "order_status"))) {
                sent.addProperty("order_status", "cancelled");
                return TwsState.ok(new JsonPrimitive("cancelled"));
            }
        }
        return TwsState.error("E404", new JsonPrimitive("order not found"));
    }
}
