package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * TWSServiceLegacy: the trading disclaimer, the cart of pending orders per plan account (list,
 * create, delete one or all, move to the next business day, validate), the order consent, the
 * checkout with the user's PIN, which moves the cart to the history, and the checkout result.
 */
public final class TWSServiceLegacyHandler extends ServiceHandler {
    public TWSServiceLegacyHandler() {
        super(UrlConfig.getNterApiUrl());
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        if (!call.path.startsWith("tws/")) {
            return null;
        }
        if (call.is("GET", "tws/disclaimer")) {
            return TwsState.seed().get("disclaimer");
        }
        JsonObject user = call.user(data);
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonObject tws = TwsState.of(user);
        if (call.is("GET", "tws/cart-list/{account}")) {
            JsonObject list = new JsonObject();
            list.addProperty("success", true);
            list.add("message", TwsState.cart(tws, call.param("account")));
            return list;
        }
        if (call.is("POST", "tws/create-order")) {
            return TwsState.ok(new JsonPrimitive(TwsState.addOrder(tws, call.form()).get("order_id").getAsString()));
        }
        if (call.is("POST", "tws/delete-order")) {
            String orderId = call.form().get("order_id");
            if (TwsState.order(tws, orderId) == null) {
                return TwsState.error("E404", new JsonPrimitive("order not found"));
            }
            TwsState.remove(tws, o -> orderId.equals(Json.string(o, "order_id")));
            return TwsState.ok(new JsonPrimitive("deleted"));
        }
        if (call.is("POST", "tws/delete-all-orders")) {
            String account = call.form().get("agent_account_id");
            TwsState.remove(tws, o -> account != null && account.equals(Json.string(o, "agent_account_id")));
            return TwsState.ok(new JsonPrimitive("deleted"));
        }
        if (call.is("POST", "tws/cart-validate")) {
            // The first order that can't be sent, as the checkout's order error reads it.
            for (JsonElement e : TwsState.cart(tws, call.form().getOrDefault("agent_account_id", ""))) {
                JsonObject order = e.getAsJsonObject();
                String problem = invalid(user, order);
                if (problem != null) {
                    JsonObject error = new JsonObject();
                    error.add("order_id", order.get("order_id"));
                    error.add("fund_name", order.get("fund_name"));
                    error.add("fund_uid", order.get("fund_uid"));
                    error.addProperty("msg", problem);
                    return TwsState.error("E001", new JsonPrimitive(error.toString()));
                }
            }
            return TwsState.ok(new JsonPrimitive("valid"));
        }
        if (call.is("POST", "tws/next-business-day")) {
            JsonObject order = TwsState.order(tws, call.form().get("order_id"));
            if (order == null) {
                return TwsState.error("E404", new JsonPrimitive("order not found"));
            }
            order.addProperty("order_date", TwsState.nextBusinessDay(TwsState.today()));
            return TwsState.ok(new JsonPrimitive("moved"));
        }
        if (call.is("POST", "tws/order-consent")) {
            // The order's review then shows its consent given.
            JsonObject order = TwsState.order(tws, call.form().get("order_id"));
            if (order == null) {
                return TwsState.error("E404", new JsonPrimitive("order not found"));
            }
            if (!order.has("consent_date")) {
                order.addProperty("consent_date", TwsState.today());
            }
            return TwsState.ok(new JsonPrimitive("accepted on " + Json.string(order, "consent_date")));
        }
        if (call.is("POST", "tws/checkout")) {
            Map<String, String> form = call.form();
            if (!tws.get("pin").getAsString().equals(form.get("pin"))) {
                return TwsState.error("E500", new JsonPrimitive("Incorrect PIN, please try again"));
            }
            checkout(tws, form.get("agent_account_id"));
            return TwsState.ok(new JsonPrimitive("success"));
        }
        if (call.is("POST", "tws/checkout-fail-orders")) {
            if (!tws.get("pin").getAsString().equals(call.form().get("pin"))) {
                return TwsState.error("E500", new JsonPrimitive("Incorrect PIN, please try again"));
            }
            return TwsState.ok(new JsonPrimitive("success"));
        }
        if (call.is("GET", "tws/order-result/{account}")) {
            JsonElement result = tws.getAsJsonObject("results").get(call.param("account"));
            if (result == null) {
                JsonObject empty = new JsonObject();
                empty.add("success", new JsonArray());
                empty.add("failed", new JsonArray());
                result = empty;
            }
            return TwsState.ok(result);
        }
        return null;
    }

    /**
     * Why a pending order can't be sent, or null: an amount below the fund's minimum for the order
     * (TWS order seed), or for a sell or switch more than the account holds, or fewer units than
     * the fund's least number of units.
     */
    private static String invalid(JsonObject user, JsonObject order) {
        String account = Json.string(order, "agent_account_id");
        String uid = Json.string(order, "fund_uid");
        String type = Json.string(order, "order_type");
        JsonObject terms = TWSServiceLegacyOrderHandler.detail(user, account, uid, type);
        if (terms == null) {
            return "This fund can't be traded";
        }
        boolean units = "unit".equals(Json.string(order, "unit_type"));
        double amount = number(order, "amount");
        double unit = number(order, "unit");
        if (!"subscription".equals(type)) {
            JsonObject held = TWSServiceLegacyOrderHandler.outstanding(user, account, uid);
            if (units ? unit > number(held, "available_unit_balance") : amount > number(held, "available_cost")) {
                return "The order is more than the account holds of " + Json.string(order, "fund_name");
            }
            if (units && unit < number(terms, "min_redemption_unit")) {
                return "The order is below the fund's least number of units (" + Json.string(terms, "min_redemption_unit") + ")";
            }
        }
        if (!units && amount < number(terms, "min_amount")) {
            return "The amount is below the fund's minimum of " + Json.string(terms, "min_amount") + " baht";
        }
        return null;
    }

    private static double number(JsonObject o, String key) {
        String value = Json.string(o, key);
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    /** Sends the account's pending orders: each goes to the history and to the result. */
    private static void checkout(JsonObject tws, String account) {
        String checkoutId = TwsState.nextId(tws, "C");
        JsonArray sent = new JsonArray();
        for (JsonElement e : TwsState.cart(tws, account)) {
            JsonObject order = e.getAsJsonObject().deepCopy();
            order.addProperty("id", order.get("order_id").getAsString());
            order.addProperty("cart_order_id", order.get("order_id").getAsString());
            order.addProperty("checkout_id", checkoutId);
            order.addProperty("order_no", TwsState.nextId(tws, "N"));
            order.addProperty("order_status", "submitted");
            order.addProperty("cart_order_status", "checkout");
            order.addProperty("error_desc", "");
            sent.add(order);
            tws.getAsJsonArray("history").add(order);
        }
        TwsState.remove(tws, o -> account != null && account.equals(Json.string(o, "agent_account_id")));
        JsonObject result = new JsonObject();
        result.add("success", sent);
        result.add("failed", new JsonArray());
        tws.getAsJsonObject("results").add(account, result);
    }
}
