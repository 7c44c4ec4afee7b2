package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * PlanService, the create-plan endpoints: the plan types to choose from, a type's minimum amounts,
 * a guru port's detail (plan-seed.json), the user's request queue, and saving a plan, which puts
 * it on the user's port dashboard (a new slot without an account id until an account is opened,
 * or the slot's plan replaced on an edit).
 */
public final class PlanServiceCreatePlanHandler extends ServiceHandler {
    private static JsonObject seed;

    public PlanServiceCreatePlanHandler() {
        super(UrlConfig.getNterApiUrl());
    }

    static synchronized JsonObject seed() {
        if (seed == null) {
            try (InputStream in = PlanServiceCreatePlanHandler.class.getClassLoader().getResourceAsStream("plan-seed.json")) {
                seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("plan-seed.json", e);
            }
        }
        return seed;
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        if (call.is("GET", "plan/type-select")) {
            JsonObject types = new JsonObject();
            types.addProperty("status", true);
            types.add("data", seed().get("planTypes"));
            return types;
        }
        if (call.is("GET", "portfolio/initial")) {
            JsonElement minimum = seed().getAsJsonObject("minimums").get(call.query.get("plantype").toLowerCase());
            return minimum != null ? minimum : new Reply(404, new JsonObject());
        }
        if (call.is("GET", "model-port/detail")) {
            JsonElement guru = seed().getAsJsonObject("guruPorts").get(call.query.get("plan"));
            return guru != null ? guru : new Reply(404, new JsonObject());
        }
        boolean queue = call.is("GET", "port-service/customerport/queue/get");
        boolean save = call.is("POST", "plan/multigoalaccount/tws");
        if (!queue && !save) {
            return null;
        }
        JsonObject user = call.user(data);
        if (user == null) {
            return Reply.unauthorized();
        }
        if (queue) {
            return Json.legacy(user.get("queue"));
        }
        return save(user, call.json().getAsJsonObject());
    }

    /**
     * Whether the posted amounts miss the plan type's minimums (plan-seed.json), as the preview
     * reckons it: the initial amount below its minimum and no monthly contribution that meets its
     * own. A type without minimums keeps the flag the app sends.
     */
    private static boolean belowMinimum(JsonObject body) {
        String type = Json.string(body, "planType") != null ? Json.string(body, "planType") : Json.string(body, "goalType");
        JsonElement minimum = type == null ? null : seed().getAsJsonObject("minimums").get(type.toLowerCase());
        if (minimum == null) {
            return body.has("belowMinimum") && body.get("belowMinimum").getAsBoolean();
        }
        long initial = body.has("initial") && !body.get("initial").isJsonNull() ? body.get("initial").getAsLong() : 0;
        long contribution = body.has("contribution") && !body.get("contribution").isJsonNull() ? body.get("contribution").getAsLong() : 0;
        long contributionMinimum = minimum.getAsJsonObject().get("contribution_minimum_threshold").getAsLong();
        return initial < minimum.getAsJsonObject().get("initial_minimum_threshold").getAsLong()
                && (contributionMinimum == 0 || contribution < contributionMinimum);
    }

    /** The name the plan types (plan-seed.json) give this type, in any case; otherwise, as before, the posted goal type. */
    private static String displayName(String type, String goalType) {
        for (JsonElement category : seed().getAsJsonArray("planTypes")) {
            for (JsonElement plan : category.getAsJsonObject().getAsJsonArray("plans")) {
                if (Json.string(plan.getAsJsonObject(), "plan").equalsIgnoreCase(type)) {
                    return Json.string(plan.getAsJsonObject(), "name");
                }
            }
        }
        return goalType;
    }

    /** Puts the posted plan in its slot of the user's dashboard and answers with its queue id. */
    private static JsonObject save(JsonObject user, JsonObject body) {
        int slot = body.has("goalSlot") && !body.get("goalSlot").isJsonNull() ? body.get("goalSlot").getAsInt() : 1;
        JsonArray accounts = user.getAsJsonObject("dashboard").getAsJsonObject("crm").getAsJsonArray("accounts");
        JsonObject account = null;
        for (JsonElement each : accounts) {
            if (each.getAsJsonObject().get("plan_slot").getAsInt() == slot) {
                account = each.getAsJsonObject();
            }
        }
        if (account == null) {
            account = new JsonObject();
            account.addProperty("goal_user_id", "plan-" + slot);
            account.addProperty("plan_slot", slot);
            account.addProperty("account_type", "omnibus");
            account.addProperty("can_trade", false);
            account.addProperty("market_value", 0.0);
            account.addProperty("cost", 0.0);
            accounts.add(account);
        }
        JsonObject plan = new JsonObject();
        plan.addProperty("plan_name", Json.string(body, "goalName"));
        String type = Json.string(body, "planType") != null ? Json.string(body, "planType") : Json.string(body, "goalType");
        plan.addProperty("plan_type", type);
        plan.addProperty("plan_type_display", displayName(type, Json.string(body, "goalType")));
        plan.add("risk_level", body.get("risklevel"));
        plan.add("timeframe", body.get("timeframe"));
        plan.add("initial", body.get("initial"));
        plan.add("contribution", body.get("contribution"));
        plan.add("target", body.get("goalMoney"));
        plan.addProperty("below_minimum", belowMinimum(body) ? 1 : 0);
        account.add("plan", plan);
        // The app saves only a first plan of a user whose agent is not Nomura: with a plan stored, only Nomura may add one.
        JsonObject crm = user.getAsJsonObject("dashboard").getAsJsonObject("crm");
        crm.addProperty("can_create_new_omnibus_plan", "nomura".equalsIgnoreCase(Json.string(crm, "agent")));

        String queueId = "Q-" + user.getAsJsonObject("profile").get("userID").getAsString() + "-" + slot;
        if (body.has("openPortName") && !body.get("openPortName").isJsonNull()) {
            JsonObject queue = new JsonObject();
            queue.add("name", body.get("openPortName"));
            queue.add("lastname", body.get("openPortLastName"));
            queue.add("phone", body.get("openPortPhone"));
            queue.add("email", body.get("openPortEmail"));
            queue.add("user_id", user.getAsJsonObject("profile").get("userID"));
            user.add("queue", queue);
        }
        JsonObject saved = new JsonObject();
        saved.addProperty("success", true);
        saved.addProperty("queueId", queueId);
        return saved;
    }
}
