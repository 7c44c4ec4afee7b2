package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * TWSService: the tax-saving (SSF and RMF) amounts bought per year, the funds of a tax type that
 * can be bought, and a combo of funds put into the cart as one batch order.
 */
public final class TWSServiceHandler extends ServiceHandler {
    public TWSServiceHandler() {
        super(UrlConfig.getTwsServiceUrl());
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        JsonObject user = call.user(data);
        boolean known = call.is("GET", "tax-saving-fund") || call.is("GET", "funds") || call.is("POST", "batch-order/combo");
        if (!known) {
            return null;
        }
        if (user == null) {
            return Reply.unauthorized();
        }
        if (call.is("GET", "tax-saving-fund")) {
            // the per-year totals of this user (by user id), none for a user without any
            JsonElement years = PortState.seed().getAsJsonObject("taxSavingFunds").get(Json.string(user.getAsJsonObject("profile"), "userID"));
            return Json.base(years == null ? new JsonArray() : years);
        }
        if (call.is("GET", "funds")) {
            String type = call.query.getOrDefault("fund_tax_type", "").toUpperCase(Locale.US);
            JsonArray funds = new JsonArray();
            for (JsonElement e : recommended(type)) {
                JsonObject f = e.getAsJsonObject();
                JsonObject fund = new JsonObject();
                fund.add("fund_uid", f.get("fund_uid"));
                fund.add("fund_name", f.get("fund_name"));
                fund.add("full_name_th", f.get("fund_full_name_th"));
                fund.add("full_name_en", f.get("fund_full_name_th"));
                fund.add("amc_name", f.get("amc_name"));
                fund.add("fund_tax_type", f.get("fund_tax_type"));
                fund.addProperty("can_dca", true);
                fund.addProperty("is_available", true);
                funds.add(fund);
            }
            return Json.base(funds);
        }
        // batch-order/combo: each fund of the combo goes into the account's cart by its share.
        JsonObject body = call.json().getAsJsonObject();
        JsonObject combo = combo(Json.string(body, "combo_id"));
        if (combo == null) {
            return new Reply(404, Json.base(null));
        }
        double amount = body.get("amount").getAsDouble();
        JsonObject tws = TwsState.of(user);
        for (JsonElement e : combo.getAsJsonArray("funds")) {
            JsonObject fund = e.getAsJsonObject();
            Map<String, String> form = new HashMap<>();
            form.put("user_id", Json.string(user.getAsJsonObject("profile"), "userID"));
            form.put("agent_account_id", Json.string(body, "agent_account_id"));
            form.put("agent", "evnovel");
            form.put("fund_uid", Json.string(fund, "fund_uid"));
            form.put("fund_name", Json.string(fund, "fund_name"));
            form.put("amount", String.valueOf(amount * fund.get("percentage").getAsDouble() / 100));
            form.put("order_type", "subscription");
            form.put("created_type", "combo");
            TwsState.addOrder(tws, form);
        }
        return Json.base(null);
    }

    private static JsonArray recommended(String type) {
        JsonObject recommend = PortState.seed().getAsJsonObject("recommend");
        return recommend.has(type) ? recommend.getAsJsonObject(type).getAsJsonObject("individual").getAsJsonArray("funds") : new JsonArray();
    }

    private static JsonObject combo(String comboId) {
        for (Map.Entry<String, JsonElement> type : PortState.seed().getAsJsonObject("recommend").entrySet()) {
            for (JsonElement e : type.getValue().getAsJsonObject().getAsJsonObject("port").getAsJsonArray("combos")) {
                if (e.getAsJsonObject().get("combo_id").getAsString().equals(comboId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
