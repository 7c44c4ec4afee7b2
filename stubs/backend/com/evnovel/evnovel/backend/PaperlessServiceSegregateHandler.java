package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * PaperlessService, the tax-saving (segregate SSF/RMF) account of a user who already has an
 * account: the steps the user still owes (income country and children, FATCA, suitability
 * test, selfie), the account's creation, which records the answers in the user's "segregate"
 * record, closes the steps and the dashboard's can_create_new_segregate_plan and adds the new
 * account, pending, to the dashboard, and the form and sub-port request mails.
 */
public final class PaperlessServiceSegregateHandler extends ServiceHandler {
    public PaperlessServiceSegregateHandler() {
        super(UrlConfig.getNterApiUrl());
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        boolean enquiry = call.is("GET", "paperless/oa/segregate/enquiry");
        boolean create = call.is("POST", "oa-service/private/api/v1/segregate/create-account");
        boolean mail = call.is("POST", "oa-service/private/api/v1/mail/form-request")
                || call.is("POST", "oa-service/private/api/v1/mail/nomura-subport");
        if (!enquiry && !create && !mail) {
            return null;
        }
        JsonObject user = call.user(data);
        if (user == null) {
            return Reply.unauthorized();
        }
        if (mail) {
            JsonObject sent = new JsonObject();
            sent.addProperty("email", call.form().get("email"));
            sent.addProperty("path", call.path);
            if (!user.has("mail")) {
                user.add("mail", new com.google.gson.JsonArray());
            }
            user.getAsJsonArray("mail").add(sent);
            return Json.base(sent);
        }
        JsonObject account = user.has("segregate") ? user.getAsJsonObject("segregate") : null;
        if (enquiry) {
            // Every step is owed until the account is created; the selfie only when no selfie is on file.
            boolean owed = account == null;
            JsonObject paperless = user.has("paperless") ? user.getAsJsonObject("paperless") : new JsonObject();
            boolean selfie = paperless.has("photos") && paperless.getAsJsonObject("photos").has("photo_selfie");
            JsonObject steps = new JsonObject();
            steps.addProperty("need_country_source_income_info", owed);
            steps.addProperty("need_children_info", owed);
            steps.addProperty("need_fatca_info", owed);
            steps.addProperty("need_suitability_test_info", owed);
            steps.addProperty("need_ekyc_info", owed && !selfie);
            return Json.base(steps);
        }
        JsonObject body = call.json().getAsJsonObject();
        JsonElement fatca = body.get("fatca");
        if (fatca == null || fatca.isJsonNull() || !fatca.getAsBoolean() || Json.string(body, "country_source_income") == null) {
            JsonObject error = new JsonObject();
            error.addProperty("status", false);
            error.addProperty("error_code", "SEG-400");
            error.addProperty("error_message", "The FATCA answer and the country of income are required");
            return new Reply(400, error);
        }
        user.add("segregate", body);
        JsonObject dashboard = user.getAsJsonObject("dashboard");
        dashboard.getAsJsonObject("crm").addProperty("can_create_new_segregate_plan", false);
        // The new account waits for the fund company's approval: pending on the dashboard.
        dashboard.getAsJsonObject("oa").addProperty("first_segregate_account_status", 0);
        com.google.gson.JsonArray accounts = dashboard.getAsJsonObject("crm").getAsJsonArray("accounts");
        int slot = 1;
        for (JsonElement each : accounts) {
            slot = Math.max(slot, each.getAsJsonObject().get("plan_slot").getAsInt() + 1);
        }
        if (Json.string(body, "goal_slot") != null) {
            slot = body.get("goal_slot").getAsInt();
        }
        JsonObject created = new JsonObject();
        created.addProperty("agent_account_id", PortState.newAccountId(data));
        created.addProperty("goal_user_id", "plan-" + slot);
        created.addProperty("plan_slot", slot);
        created.addProperty("account_type", "segregate");
        created.addProperty("can_trade", false);
        created.addProperty("befund_account_status", 4);
        created.addProperty("market_value", 0.0);
        created.addProperty("cost", 0.0);
        JsonObject plan = new JsonObject();
        plan.addProperty("plan_name", "Tax saving");
        plan.addProperty("plan_type", "tax-saving-fund");
        plan.addProperty("plan_type_display", "SSF/RMF");
        JsonElement suitability = body.get("suitability_test");
        if (suitability != null && suitability.isJsonObject()) {
            plan.add("risk_level", suitability.getAsJsonObject().get("risk_level"));
        }
        created.add("plan", plan);
        accounts.add(created);
        return Json.base(body);
    }
}
