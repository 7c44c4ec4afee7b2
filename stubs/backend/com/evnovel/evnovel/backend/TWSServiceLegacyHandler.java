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
            return TwsState.ok(new JsonPrimitive("accepted"));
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
