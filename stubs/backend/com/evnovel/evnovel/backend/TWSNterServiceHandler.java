package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * TWSNterService: the review of each pending order before checkout, the cart validation (orders
 * whose date has passed come back as an expired-order list), moving or deleting those orders,
 * the PIN status, the suitability test status, the subscription banks, the fund lookup by short
 * name and the PRA batch-order checks.
 */
public final class TWSNterServiceHandler extends ServiceHandler {
    public TWSNterServiceHandler() {
        super(UrlConfig.getNterApiUrl());
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        if (!call.path.startsWith("tws/") && !call.path.startsWith("oa-service/private/api/v1/suit/")) {
            return null;
        }
        JsonObject user = call.user(data);
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonObject tws = TwsState.of(user);
        if (call.is("GET", "tws/order-review/{account}")) {
            JsonArray review = new JsonArray();
            for (JsonElement e : TwsState.cart(tws, call.param("account"))) {
                review.add(review(user, e.getAsJsonObject()));
            }
            return TwsState.ok(review);
        }
        if (call.is("POST", "tws/cart/validate/{account}")) {
            JsonArray expired = new JsonArray();
            for (JsonElement e : TwsState.cart(tws, call.param("account"))) {
                JsonObject order = e.getAsJsonObject();
                if (TwsState.expired(order)) {
                    JsonObject slip = order.deepCopy();
                    slip.addProperty("next_order_date", TwsState.nextBusinessDay(TwsState.today()));
                    expired.add(slip);
                }
            }
            return expired.size() > 0 ? TwsState.error("E002", expired) : TwsState.ok(new JsonPrimitive("valid"));
        }
        if (call.is("PUT", "tws/cart/edit-orders")) {
            for (JsonElement e : call.json().getAsJsonObject().getAsJsonArray("orders")) {
                JsonObject slip = e.getAsJsonObject();
                JsonObject order = TwsState.order(tws, Json.string(slip, "order_id"));
                if (order != null) {
                    String next = Json.string(slip, "next_order_date");
                    order.addProperty("order_date", next == null ? TwsState.nextBusinessDay(TwsState.today()) : next);
                }
            }
            return TwsState.ok(new JsonPrimitive("updated"));
        }
        if (call.is("DELETE", "tws/cart/delete-orders")) {
            for (JsonElement e : call.json().getAsJsonObject().getAsJsonArray("orders")) {
                String orderId = Json.string(e.getAsJsonObject(), "order_id");
                TwsState.remove(tws, o -> orderId != null && orderId.equals(Json.string(o, "order_id")));
            }
            return TwsState.ok(new JsonPrimitive("deleted"));
        }
        if (call.is("POST", "tws/pin/status")) {
            // Active while the user has a PIN; without one the app offers the PIN reset page.
            String pin = Json.string(tws, "pin");
            return pin != null && !pin.isEmpty() ? TwsState.ok(new JsonPrimitive("active"))
                    : TwsState.error("E501", new JsonPrimitive("No PIN is set for trading, please create one"));
        }
        if (call.is("GET", "oa-service/private/api/v1/suit/status/{account}")) {
            return Json.base(suitability(tws));
        }
        if (call.is("GET", "tws/bank/subscription") || call.is("POST", "tws/customer-bank")) {
            return TwsState.ok(tws.get("banks"));
        }
        if (call.is("GET", "tws/fund-uid")) {
            JsonObject fund = TwsState.fund(call.query.getOrDefault("shortName", ""));
            return TwsState.ok(new JsonPrimitive(fund == null ? "fund name does not exist." : fund.get("uid").getAsString()));
        }
        if (call.is("GET", "tws/check-tradable-fund/{fund}")) {
            return TwsState.ok(new JsonPrimitive(TwsState.fund(call.param("fund")) != null));
        }
        if (call.is("GET", "tws/batch-order/date-slip/pra/{account}")) {
            return TwsState.ok(Json.filter(TwsState.cart(tws, call.param("account")),
                    o -> "pra".equalsIgnoreCase(Json.string(o, "created_type")) && TwsState.expired(o)));
        }
        if (call.is("POST", "tws/batch-order/date-slip/pra/{account}")) {
            for (JsonElement e : TwsState.cart(tws, call.param("account"))) {
                JsonObject order = e.getAsJsonObject();
                if ("pra".equalsIgnoreCase(Json.string(order, "created_type")) && TwsState.expired(order)) {
                    order.addProperty("order_date", TwsState.nextBusinessDay(TwsState.today()));
                }
            }
            return TwsState.ok(new JsonPrimitive(true));
        }
        if (call.is("GET", "tws/batch-order/pra/{plan}/status")) {
            JsonObject plan = PortState.plan(user, call.param("plan"));
            if (plan == null) {
                return TwsState.error("E404", new JsonPrimitive("plan not found"));
            }
            JsonObject status = new JsonObject();
            status.addProperty("is_match_pra_model", matchesModel(plan.getAsJsonObject("detail")));
            status.addProperty("latest_iv_date", TwsState.today());
            return TwsState.ok(status);
        }
        return null;
    }

    /** True when the plan holds its model port's funds at the model's shares (weight in percent), and no other fund. */
    private static boolean matchesModel(JsonObject detail) {
        Map<String, Double> model = new HashMap<>();
        if (detail.has("portData")) {
            for (JsonElement e : detail.getAsJsonObject("portData").getAsJsonArray("assets")) {
                model.put(Json.string(e.getAsJsonObject(), "asset_code"), e.getAsJsonObject().get("percent").getAsDouble());
            }
        }
        Map<String, Double> held = new HashMap<>();
        for (JsonElement e : detail.getAsJsonArray("outstandingData")) {
            held.put(Json.string(e.getAsJsonObject(), "asset_code"), e.getAsJsonObject().get("weight").getAsDouble());
        }
        return model.equals(held);
    }

    /**
     * The review page of one pending order: the order, its fund's terms for the order (fees,
     * minimum, fact sheet, from the TWS order seed), the account's holding, NAV, dates (paid the
     * fund's settlement days after the order's) and consents;
     * a switch also has the fund it enters, its NAV and holding.
     */
    private static JsonObject review(JsonObject user, JsonObject order) {
        String account = Json.string(order, "agent_account_id");
        String uid = Json.string(order, "fund_uid");
        JsonObject fund = TwsState.fund(uid);
        JsonObject detail = TWSServiceLegacyOrderHandler.detail(user, account, uid, Json.string(order, "order_type"));
        if (detail == null) {
            detail = new JsonObject();
            detail.addProperty("fund_uid", uid);
            detail.addProperty("fund_name", Json.string(order, "fund_name"));
            detail.addProperty("min_amount", 0.0);
        }
        JsonObject more = new JsonObject();
        String date = Json.string(order, "order_date");
        more.addProperty("order_date", date);
        more.addProperty("trade_date", date);
        more.addProperty("transaction_date", date);
        String paid = fund == null ? date : TWSServiceLegacyOrderHandler.settlement(fund, date);
        more.addProperty("payment_date", paid);
        more.addProperty("actual_payment_date", paid);
        more.addProperty("effective_in", fund == null ? "" : Json.string(fund, "settlement_days"));
        JsonObject nav = new JsonObject();
        nav.addProperty("uid", Json.string(order, "fund_uid"));
        nav.addProperty("unit_price", fund == null ? 0.0 : fund.get("nav").getAsDouble());
        nav.addProperty("as_of_date", TwsState.today());
        JsonArray agreement = new JsonArray();
        JsonObject risk = new JsonObject();
        risk.addProperty("type", "risk");
        risk.addProperty("text", "I have read the fund fact sheet and accept the risk of this fund.");
        risk.addProperty("fund_name", Json.string(order, "fund_name"));
        risk.addProperty("checked", order.has("consent_date"));
        agreement.add(risk);
        JsonObject page = new JsonObject();
        page.add("cart_order", order);
        page.add("fund_detail", detail);
        page.add("fund_detail_more", more);
        page.add("nav", nav);
        page.add("agreement", agreement);
        page.add("min_amount", detail.get("min_amount"));
        page.add("outstanding", TWSServiceLegacyOrderHandler.outstanding(user, account, uid));
        String in = Json.string(order, "sw_in_fund_uid");
        JsonObject switchIn = TWSServiceLegacyOrderHandler.detail(user, account, in, "subscription");
        if (switchIn != null) {
            page.add("fund_detail_sw", switchIn);
            JsonObject navIn = new JsonObject();
            navIn.addProperty("uid", in);
            navIn.add("unit_price", switchIn.get("unit_price"));
            navIn.addProperty("as_of_date", TwsState.today());
            page.add("nav_sw", navIn);
            page.add("outstanding_sw", TWSServiceLegacyOrderHandler.outstanding(user, account, in));
        }
        return page;
    }

    /** Valid until the expiry date; a warning in its last 30 days; expired after it. */
    private static JsonObject suitability(JsonObject tws) {
        String expiry = tws.get("suitabilityExpiry").getAsString();
        String today = TwsState.today();
        String warnFrom = today;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            warnFrom = format.format(new java.util.Date(format.parse(expiry).getTime() - 30L * 24 * 3600 * 1000));
        } catch (java.text.ParseException ignored) {
        }
        JsonObject status = new JsonObject();
        status.addProperty("can_order_in", expiry.compareTo(today) >= 0);
        status.addProperty("is_warning", today.compareTo(warnFrom) >= 0);
        status.addProperty("expiry_suitability_date", expiry);
        status.addProperty("expiry_suitability_date_desc", expiry);
        status.addProperty("url", "https://www.example.com/suitability");
        return status;
    }
}
