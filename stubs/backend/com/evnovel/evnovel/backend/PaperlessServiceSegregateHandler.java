package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * PaperlessService, the tax-saving (segregate SSF/RMF) account of a user who already has an
 * account (P13): the steps the user still owes (income country and children, FATCA, suitability
 * test, selfie), the account's creation, which records the answers in the user's "segregate"
 * record, closes the steps and the dashboard's can_create_new_segregate_plan, and the form and
 * sub-port request mails.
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
            boolean selfie = paperless.has("photos") && paperless.getAsJsonObject("photos").has("selfie");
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
        user.getAsJsonObject("dashboard").getAsJsonObject("crm").addProperty("can_create_new_segregate_plan", false);
        return Json.base(body);
    }
}
