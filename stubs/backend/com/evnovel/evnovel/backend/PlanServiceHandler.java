package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * PlanService: the server date the login page's token is signed with, the first-plan check, the
 * terms and conditions status and its acceptance, the marketing consent of the profile, the
 * Braze id, the accounts opened by document delivery that a plan may be bound to, the user's
 * requests to open one ("multigoal": a new request sent by post or brought by messenger, the parcel
 * number of the documents sent, a cancelled appointment), and the user's stored addresses.
 */
public final class PlanServiceHandler extends ServiceHandler {
    public PlanServiceHandler() {
        super(UrlConfig.getNterApiUrl());
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        if (call.is("GET", "login/date")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("Asia/Bangkok"));
            JsonObject date = new JsonObject();
            date.addProperty("date", format.format(new Date()));
            return date;
        }
        if (call.is("GET", "version")) {
            // The TWS switches (tws_activate, tws_trading_activate) the trade screen reads.
            return TwsState.version(data);
        }
        boolean known = call.path.startsWith("plan/validate") || call.path.startsWith("fnds/settings/pdpa/")
                || call.path.startsWith("braze/user/") || call.path.startsWith("plan/bindBathFormat")
                || call.path.startsWith("plan/multigoalaccount/") || call.path.equals("plan/multigoalaccount")
                || call.path.equals("user/address");
        if (!known) {
            return null;
        }
        JsonObject user = call.user(data);
        if (user == null) {
            return Reply.unauthorized();
        }
        if (call.is("POST", "plan/validate")) {
            JsonObject validate = new JsonObject();
            boolean havePlan = user.getAsJsonObject("dashboard").getAsJsonObject("crm").getAsJsonArray("accounts").size() > 0;
            validate.addProperty("havePlan", havePlan);
            // A plan saved through plan/multigoalaccount/tws waits in the user's open-account queue.
            validate.addProperty("haveQueue", user.has("queue") && !user.get("queue").isJsonNull());
            validate.addProperty("status", 1);
            return validate;
        }
        if (call.is("GET", "fnds/settings/pdpa/terms_and_conditions")) {
            JsonObject status = new JsonObject();
            status.addProperty("status", user.get("termsAccepted").getAsBoolean());
            status.add("data", new com.google.gson.JsonArray());
            return Json.legacy(status);
        }
        if (call.is("POST", "fnds/settings/pdpa/terms_and_conditions")) {
            user.addProperty("termsAccepted", Boolean.parseBoolean(call.query.get("status")));
            JsonObject info = new JsonObject();
            info.addProperty("success", true);
            info.add("result", user.get("profile"));
            return Json.legacy(info);
        }
        if (call.is("GET", "fnds/settings/pdpa/profile")) {
            return Json.legacy(user.get("marketingAds"));
        }
        if (call.is("POST", "fnds/settings/pdpa/profile")) {
            user.add("marketingAds", call.json());
            return Json.legacy(user.get("marketingAds"));
        }
        if (call.is("GET", "plan/bindBathFormat")) {
            // The accounts opened by document delivery that no plan is bound to yet.
            JsonArray unbound = new JsonArray();
            for (JsonElement each : Json.filter(user.getAsJsonObject("status").getAsJsonArray("accounts"),
                    a -> "nomura".equalsIgnoreCase(Json.string(a, "agent")) && !a.has("plan_slot"))) {
                JsonObject item = new JsonObject();
                item.add("nomura_id", each.getAsJsonObject().get("agent_account_id"));
                item.add("date", each.getAsJsonObject().get("opened"));
                unbound.add(item);
            }
            JsonObject accounts = new JsonObject();
            accounts.add("acct", unbound);
            return accounts;
        }
        if (call.is("POST", "plan/bindBathFormat/save")) {
            // Binds the chosen account to the plan's slot; an account that is unknown or already bound is refused.
            JsonObject body = call.json().getAsJsonObject();
            JsonArray chosen = Json.filter(user.getAsJsonObject("status").getAsJsonArray("accounts"),
                    a -> !a.has("plan_slot") && String.valueOf(Json.string(a, "agent_account_id")).equals(Json.string(body, "nomuraID")));
            if (chosen.size() > 0) {
                chosen.get(0).getAsJsonObject().add("plan_slot", body.get("goalSlot"));
            }
            JsonObject bound = new JsonObject();
            bound.addProperty("success", chosen.size() > 0);
            return bound;
        }
        if (call.is("GET", "user/address")) {
            // The current, work, registered and contact addresses the user has stored.
            return user.has("addresses") ? user.get("addresses") : new JsonObject();
        }
        if (call.is("POST", "plan/multigoalaccount")) {
            // A new request for the body's slot, sent by post or brought by messenger, kept as the
            // back office keeps it so that the tracking number and the cancel act on it.
            JsonObject body = call.json().getAsJsonObject();
            if (!user.has("multigoal")) {
                user.add("multigoal", new JsonArray());
            }
            JsonArray requests = user.getAsJsonArray("multigoal");
            int last = 0;
            for (JsonElement each : requests) {
                last = Math.max(last, Integer.parseInt(Json.string(each.getAsJsonObject(), "oaId")));
            }
            JsonObject request = new JsonObject();
            request.addProperty("oaId", String.valueOf(last + 1));
            request.addProperty("oaStatus", "OA_CREATED");
            request.add("filledFormDeliver", body.get("deliverType"));
            request.add("email", body.get("email"));
            request.addProperty("goalSlot", body.get("goalSlot").getAsString());
            request.add("objective", body.get("objective"));
            request.add("opAction", new JsonObject());
            JsonObject delivery = new JsonObject();
            delivery.add("deliverType", body.get("deliverType"));
            delivery.add("isExpress", body.get("isExpress"));
            delivery.add("deliveryDate", body.get("deliverDate"));
            delivery.add("deliveryTime", body.get("deliverTime"));
            if (body.has("address")) {
                // Brought by messenger: where and to whom.
                JsonObject address = new JsonObject();
                address.add("type", body.get("addressType"));
                for (String key : new String[]{"address", "receiver", "subDistrict", "district", "province", "postalId"}) {
                    address.add(key, body.get(key));
                }
                address.add("receiverTel", body.get("tel"));
                address.add("receiverEmail", body.get("email"));
                delivery.add("address", address);
            }
            request.add("delivery", delivery);
            requests.add(request);
            JsonObject done = new JsonObject();
            done.addProperty("success", true);
            return done;
        }
        if (call.is("PUT", "plan/multigoalaccount/savetracking") || call.is("POST", "plan/multigoalaccount/canceldelivery")) {
            // The request the body names (oa_id), among the user's: the parcel number is kept, or
            // the document appointment is cancelled. An unknown request is refused.
            JsonObject body = call.json().getAsJsonObject();
            JsonArray named = Json.filter(user.has("multigoal") ? user.getAsJsonArray("multigoal") : new JsonArray(),
                    a -> String.valueOf(Json.string(a, "oaId")).equals(Json.string(body, "oa_id")));
            if (named.size() == 0) {
                return new Reply(404, new JsonObject());
            }
            JsonObject request = named.get(0).getAsJsonObject();
            if (call.path.endsWith("savetracking")) {
                request.getAsJsonObject("opAction").add("trackingId", body.get("tracking_id"));
            } else {
                request.addProperty("oaStatus", "OA_CANCELED");
            }
            JsonObject done = new JsonObject();
            done.addProperty("success", true);
            return done;
        }
        if (call.is("GET", "braze/user/evnovel")) {
            return Json.legacy(user.getAsJsonObject("profile").get("userID"));
        }
        return null;
    }
}
