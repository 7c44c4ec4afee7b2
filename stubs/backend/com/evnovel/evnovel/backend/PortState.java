package com.evnovel.evnovel.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The plan and port state of each user, shared by the plan/port handlers: per plan (goal user id)
 * its detail, TWRR periods, realised profit, top-up data, PRA list and unit holders. A user's
 * state starts from port-seed.json the first time a plan endpoint reads it.
 */
final class PortState {
    private static JsonObject seed;

    private PortState() {}

    static synchronized JsonObject seed() {
        if (seed == null) {
            try (InputStream in = PortState.class.getClassLoader().getResourceAsStream("port-seed.json")) {
                seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("port-seed.json", e);
            }
        }
        return seed;
    }

    /** The user's plans, keyed by goal user id, copied from the seed on first use. */
    static JsonObject plans(JsonObject user) {
        if (!user.has("plans")) {
            user.add("plans", seed().getAsJsonObject("plans").deepCopy());
        }
        return user.getAsJsonObject("plans");
    }

    /** The plan with this goal user id or agent account id (its detail's nomura id), or null. */
    static JsonObject plan(JsonObject user, String id) {
        for (Map.Entry<String, JsonElement> e : plans(user).entrySet()) {
            JsonObject plan = e.getValue().getAsJsonObject();
            JsonObject nomura = plan.getAsJsonObject("detail").getAsJsonObject("nomuraData");
            if (e.getKey().equals(id) || (nomura != null && id != null && id.equals(Json.string(nomura, "id")))) {
                return plan;
            }
        }
        return null;
    }

    /** A newly opened account's id, made as the seed's are: "A-" and the number after the highest any user holds. */
    static String newAccountId(JsonObject data) {
        int highest = 0;
        for (Map.Entry<String, JsonElement> user : data.getAsJsonObject("users").entrySet()) {
            for (JsonElement e : user.getValue().getAsJsonObject().getAsJsonObject("dashboard").getAsJsonObject("crm").getAsJsonArray("accounts")) {
                String id = String.valueOf(Json.string(e.getAsJsonObject(), "agent_account_id"));
                highest = id.startsWith("A-") ? Math.max(highest, Integer.parseInt(id.substring(2))) : highest;
            }
        }
        return String.format(java.util.Locale.US, "A-%04d", highest + 1);
    }

    /** The dashboard account row of this agent account id, or null. */
    static JsonObject account(JsonObject user, String agentAccountId) {
        for (JsonElement e : user.getAsJsonObject("dashboard").getAsJsonObject("crm").getAsJsonArray("accounts")) {
            if (String.valueOf(Json.string(e.getAsJsonObject(), "agent_account_id")).equals(agentAccountId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
