package com.evnovel.evnovel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The trading (TWS) state of each user, shared by the TWS handlers: the cart of pending orders
 * per plan account, the checked-out orders (history) and the last checkout result per account.
 * A user's state starts from tws-seed.json the first time a TWS endpoint reads it.
 */
final class TwsState {
    private static JsonObject seed;

    private TwsState() {}

    static synchronized JsonObject seed() {
        if (seed == null) {
            try (InputStream in = TwsState.class.getClassLoader().getResourceAsStream("tws-seed.json")) {
                seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("tws-seed.json", e);
            }
        }
        return seed;
    }

    /** The version flags of PlanService (state "twsVersion", from the seed on first use). */
    static JsonElement version(JsonObject data) {
        if (!data.has("twsVersion")) {
            data.add("twsVersion", seed().get("version").deepCopy());
        }
        return data.get("twsVersion");
    }

    /** The user's TWS state, created from the seed's user defaults on first use. */
    static JsonObject of(JsonObject user) {
        if (!user.has("tws")) {
            JsonObject tws = seed().getAsJsonObject("user").deepCopy();
            tws.add("cart", new JsonArray());
            tws.add("history", new JsonArray());
            tws.add("results", new JsonObject());
            tws.addProperty("nextId", 1);
            user.add("tws", tws);
        }
        return user.getAsJsonObject("tws");
    }

    static String nextId(JsonObject tws, String prefix) {
        int id = tws.get("nextId").getAsInt();
        tws.addProperty("nextId", id + 1);
        return prefix + "-" + id;
    }

    static JsonArray cart(JsonObject tws, String accountId) {
        return Json.filter(tws.getAsJsonArray("cart"), o -> accountId.equals(Json.string(o, "agent_account_id")));
    }

    static JsonObject order(JsonObject tws, String orderId) {
        for (JsonElement e : tws.getAsJsonArray("cart")) {
            if (orderId != null && orderId.equals(Json.string(e.getAsJsonObject(), "order_id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new pending order from the create-order form fields. */
    static JsonObject addOrder(JsonObject tws, Map<String, String> form) {
        JsonObject order = new JsonObject();
        for (String key : new String[]{"user_id", "agent_account_id", "agent", "fund_uid", "fund_name", "sw_in_fund_uid",
                "sw_in_fund_name", "bank_account_no", "bank_name", "amount", "unit", "unit_type", "order_date", "order_type", "created_type"}) {
            order.addProperty(key, form.getOrDefault(key, ""));
        }
        if (form.getOrDefault("order_date", "").isEmpty()) {
            order.addProperty("order_date", today());
        }
        // Numeric, as the date-slip model reads it as a number.
        order.addProperty("order_id", nextId(tws, "O").substring(2));
        order.addProperty("order_status", "pending");
        order.addProperty("created_date", today());
        order.addProperty("updated_date", today());
        tws.getAsJsonArray("cart").add(order);
        return order;
    }

    static void remove(JsonObject tws, java.util.function.Predicate<JsonObject> which) {
        JsonArray kept = Json.filter(tws.getAsJsonArray("cart"), which.negate());
        tws.add("cart", kept);
    }

    static JsonObject fund(String uidOrCode) {
        for (JsonElement e : seed().getAsJsonArray("funds")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("uid").getAsString().equals(uidOrCode) || f.get("short_code").getAsString().equalsIgnoreCase(uidOrCode)) {
                return f;
            }
        }
        return null;
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Bangkok"));
        return format;
    }

    static String today() {
        return format().format(new Date());
    }

    /** The first weekday after the given date (yyyy-MM-dd). */
    static String nextBusinessDay(String date) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Bangkok"));
        try {
            c.setTime(format().parse(date));
        } catch (ParseException e) {
            c.setTime(new Date());
        }
        do {
            c.add(Calendar.DAY_OF_MONTH, 1);
        } while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        return format().format(c.getTime());
    }

    /** True when the order's date has passed: it can no longer be sent on that day. */
    static boolean expired(JsonObject order) {
        String date = Json.string(order, "order_date");
        return date != null && !date.isEmpty() && date.substring(0, Math.min(10, date.length())).compareTo(today()) < 0;
    }

    /** The TWS success envelope (BaseResponseTWS and the TWS result models). */
    static JsonObject ok(JsonElement message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("status", "200");
        o.add("message", message);
        o.addProperty("datetime", today());
        return o;
    }

    /** A TWS error (status 422) with the error code the app's subscribers branch on. */
    static Reply error(String code, JsonElement message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("status", "422");
        o.addProperty("error_code", code);
        o.add("message", message);
        o.addProperty("datetime", today());
        return new Reply(422, o);
    }
}
