package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * PaperlessService: opening an account without paper. The OTP for a phone number goes to
 * the user's "sms" list (the text message the phone would get) and is checked on verify; the PIN,
 * the uploaded photos, the submitted account and optional data stay in the user's "paperless"
 * record, which the status endpoints read back. Master data comes from paperless-seed.json.
 */
public final class PaperlessServiceHandler extends ServiceHandler {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern PHONE = Pattern.compile("\\d{9,12}");

    public PaperlessServiceHandler() {
        super(UrlConfig.getNterApiUrl());
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        if (!call.path.startsWith("paperless/") && !call.path.startsWith("otp/")
                && !call.path.startsWith("oa-service/private/api/v1/master/address")) {
            return null;
        }
        JsonObject user = call.user(data);
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonObject master = master(data);
        JsonObject state = state(user);

        if (call.is("POST", "otp/paperless/request")) {
            String phone = call.form().getOrDefault("phone", "").replaceAll("\\D", "");
            if (!PHONE.matcher(phone).matches()) {
                return error("1200", "This mobile number cannot be used");
            }
            String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1_000_000));
            String pinId = UUID.randomUUID().toString();
            state.addProperty("phone", phone);
            state.addProperty("pinId", pinId);
            state.addProperty("otp", code);
            JsonObject sms = new JsonObject();
            sms.addProperty("to", phone);
            sms.addProperty("text", "Your code is " + code);
            list(user, "sms").add(sms);
            JsonObject out = new JsonObject();
            out.addProperty("result", true);
            out.addProperty("pinId", pinId);
            out.addProperty("to", phone);
            return Json.legacy(out);
        }
        if (call.is("POST", "otp/verify")) {
            String pinId = call.form().get("pinId");
            if (pinId == null || !pinId.equals(Json.string(state, "pinId"))) {
                return error("1007", "This code has expired, ask for a new one");
            }
            if (!String.valueOf(call.form().get("pin")).equals(Json.string(state, "otp"))) {
                return error("1006", "The code is not correct");
            }
            state.addProperty("verifiedPhone", Json.string(state, "phone"));
            state.remove("otp");
            JsonObject out = new JsonObject();
            out.addProperty("verified", true);
            out.addProperty("pinId", pinId);
            out.addProperty("msisdn", Json.string(state, "phone"));
            return Json.legacy(out);
        }
        if (call.is("GET", "paperless/customer/otp-status")) {
            JsonObject out = new JsonObject();
            out.addProperty("code", state.has("verifiedPhone") ? "1202" : "1000");
            return Json.legacy(out);
        }
        if (call.is("GET", "otp/phone")) {
            JsonObject out = new JsonObject();
            out.addProperty("mobile_phone", state.has("verifiedPhone") ? Json.string(state, "verifiedPhone") : Json.string(state, "phone"));
            return Json.base(out);
        }
        if (call.is("GET", "paperless/pin/status")) {
            return Json.legacy(pinStatus(state));
        }
        if (call.is("POST", "paperless/pin/create")) {
            String pin = call.form().getOrDefault("pin", "");
            if (!pin.matches("\\d{6}")) {
                return error("1300", "The PIN must have 6 digits");
            }
            state.addProperty("pin", pin);
            return Json.legacy(pinStatus(state));
        }
        if (call.is("POST", "paperless/oa/begin")) {
            state.addProperty("begin", true);
            return Json.legacy(new com.google.gson.JsonPrimitive("ok"));
        }
        if (call.is("GET", "paperless/oa/status")) {
            return Json.legacy(oaStatus(state));
        }
        if (call.is("GET", "paperless/master/disclaimer/{type}")) {
            JsonObject out = new JsonObject();
            out.addProperty("description", Json.string(master.getAsJsonObject("disclaimers"), call.param("type")));
            return Json.legacy(out);
        }
        if (call.is("GET", "paperless/master/title/individual")) {
            return Json.legacy(master.get("titles"));
        }
        if (call.is("GET", "paperless/master/country")) {
            return Json.legacy(master.get("countries"));
        }
        if (call.is("GET", "paperless/master/province")) {
            return Json.legacy(master.get("provinces"));
        }
        if (call.is("GET", "paperless/master/occupation")) {
            return Json.legacy(master.get("occupations"));
        }
        if (call.is("GET", "paperless/master/businessType")) {
            return Json.legacy(master.get("businessTypes"));
        }
        if (call.is("GET", "paperless/master/bank")) {
            JsonObject out = new JsonObject();
            out.add("bank", master.get("banks"));
            out.addProperty("timestamp", "2021-01-01T00:00:00Z");
            return Json.legacy(out);
        }
        if (call.is("GET", "paperless/master/bank/{bank}")) {
            for (java.util.Map.Entry<String, JsonElement> e : master.getAsJsonObject("branches").entrySet()) {
                if (e.getKey().equalsIgnoreCase(call.param("bank"))) {
                    return Json.legacy(e.getValue());
                }
            }
            return Json.legacy(new JsonArray());
        }
        if (call.is("GET", "oa-service/private/api/v1/master/address")) {
            String postalCode = call.query.getOrDefault("postal_code", "");
            return Json.base(Json.filter(master.getAsJsonArray("addresses"),
                    a -> postalCode.isEmpty() || postalCode.equals(Json.string(a, "postcode"))));
        }
        if (call.is("POST", "paperless/upload/photo-id")) {
            String type = partValue(call.body, "type");
            if (type == null || !call.body.contains("filename=")) {
                return error("1400", "No photo was sent");
            }
            String path = "paperless/" + Json.string(user.getAsJsonObject("profile"), "userID") + "/" + type + ".jpg";
            object(state, "photos").addProperty(type, path);
            JsonObject out = new JsonObject();
            out.addProperty("filePath", path);
            out.addProperty("url", UrlConfig.getNterApiUrl() + path);
            out.addProperty("code", "200");
            return Json.legacy(out);
        }
        if (call.is("POST", "paperless/oa/create-account")) {
            JsonObject account = call.json().getAsJsonObject();
            String missing = firstMissing(account, "name_th", "personal_id", "birth_date", "online_signature");
            if (missing != null) {
                return error("1500", "Missing " + missing);
            }
            String userId = Json.string(user.getAsJsonObject("profile"), "userID");
            state.add("account", account);
            state.addProperty("custRef", "C" + userId);
            state.addProperty("customerCode", "CUS" + userId);
            // The dashboard then shows the account, pending until the fund company approves it.
            JsonObject oa = object(user.getAsJsonObject("dashboard"), "oa");
            oa.addProperty("cust_ref", Json.string(state, "custRef"));
            oa.addProperty("customer_code", Json.string(state, "customerCode"));
            oa.addProperty("first_omnibus_account_status", 0);
            JsonArray accounts = user.getAsJsonObject("dashboard").getAsJsonObject("crm").getAsJsonArray("accounts");
            JsonArray first = Json.filter(accounts, a -> a.has("plan_slot") && a.get("plan_slot").getAsInt() == 1);
            JsonObject opened = first.size() == 0 ? new JsonObject() : first.get(0).getAsJsonObject();
            if (first.size() == 0) {
                opened.addProperty("goal_user_id", "plan-1");
                opened.addProperty("plan_slot", 1);
                opened.addProperty("account_type", "omnibus");
                opened.addProperty("can_trade", false);
                opened.addProperty("befund_account_status", 4);
                opened.addProperty("market_value", 0.0);
                opened.addProperty("cost", 0.0);
                accounts.add(opened);
            }
            // The opened account's id, also where a plan saved before the opening waits in slot 1 without one.
            if (Json.string(opened, "agent_account_id") == null) {
                opened.addProperty("agent_account_id", PortState.newAccountId(data));
            }
            return Json.legacy(created(state));
        }
        if (call.is("POST", "paperless/oa/optional-field")) {
            state.add("optional", call.json());
            // The work information is on file: the dashboard stops asking for it.
            object(user.getAsJsonObject("dashboard"), "oa").addProperty("off_status", true);
            return Json.legacy(created(state));
        }
        if (call.is("GET", "paperless/customer/main-bank")) {
            // The account opened here, else the bank account the user already invests from.
            JsonObject account = state.has("account") ? state.getAsJsonObject("account") : user.getAsJsonObject("mainBank");
            JsonObject out = new JsonObject();
            out.addProperty("bank_name", Json.string(account, "bank_name"));
            out.addProperty("bank_account_no", Json.string(account, "bank_account_no"));
            out.addProperty("bank_account_name", Json.string(account, "bank_account_name"));
            out.addProperty("bank_branch_no", Json.string(account, "bank_branch"));
            out.addProperty("customer_code", customerCode(user, state));
            out.addProperty("status", state.has("atsRegistered") ? 1 : 0);
            return Json.legacy(out);
        }
        if (call.is("POST", "paperless/{bank}/ats/generate-registration-url")) {
            state.addProperty("atsRequested", call.param("bank"));
            JsonObject out = new JsonObject();
            out.addProperty("registration_url", "https://ats.invest.example/register/" + call.param("bank")
                    + "?customer=" + customerCode(user, state));
            return Json.legacy(out);
        }
        if (call.is("POST", "paperless/mail/ats-instruction")) {
            JsonObject out = new JsonObject();
            out.addProperty("email", call.form().get("email"));
            out.addProperty("status", "sent");
            list(user, "mail").add(out);
            return Json.legacy(out);
        }
        return null;
    }

    private static JsonObject master(JsonObject data) {
        if (!data.has("paperless")) {
            try (InputStream in = PaperlessServiceHandler.class.getClassLoader().getResourceAsStream("paperless-seed.json")) {
                data.add("paperless", JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
            } catch (java.io.IOException e) {
                throw new IllegalStateException("paperless-seed.json", e);
            }
        }
        return data.getAsJsonObject("paperless");
    }

    private static JsonObject state(JsonObject user) {
        return object(user, "paperless");
    }

    private static JsonObject object(JsonObject parent, String key) {
        if (!parent.has(key)) {
            parent.add(key, new JsonObject());
        }
        return parent.getAsJsonObject(key);
    }

    private static JsonArray list(JsonObject parent, String key) {
        if (!parent.has(key)) {
            parent.add(key, new JsonArray());
        }
        return parent.getAsJsonArray(key);
    }

    /** The code of the account opened here, else that of the account the user already has. */
    private static String customerCode(JsonObject user, JsonObject state) {
        return state.has("customerCode") ? Json.string(state, "customerCode")
                : Json.string(user.getAsJsonObject("dashboard").getAsJsonObject("oa"), "customer_code");
    }

        private static JsonObject pinStatus(JsonObject state) {
        JsonObject out = new JsonObject();
        out.addProperty("status", state.has("pin") ? 1 : 0);
        out.addProperty("is_mobile", state.has("verifiedPhone"));
        return out;
    }

    private static JsonObject oaStatus(JsonObject state) {
        JsonObject out = new JsonObject();
        // No account yet: no cust_ref and no customer_code (null to the app), as the submit step reads it.
        if (state.has("custRef")) {
            out.addProperty("cust_ref", Json.string(state, "custRef"));
            out.addProperty("customer_code", Json.string(state, "customerCode"));
        }
        out.addProperty("account_code", state.has("customerCode") ? Json.string(state, "customerCode") : "");
        out.addProperty("wt_status", state.has("custRef") ? 3 : (state.has("verifiedPhone") ? 1 : 0));
        out.addProperty("paperless_begin", state.has("begin"));
        out.addProperty("ats_status", state.has("atsRegistered"));
        out.addProperty("code", 200);
        out.addProperty("is_owner", true);
        out.addProperty("off_status", state.has("optional"));
        out.addProperty("key", "");
        out.addProperty("message", "");
        return out;
    }

    private static JsonObject created(JsonObject state) {
        JsonObject out = new JsonObject();
        out.addProperty("account_code", Json.string(state, "customerCode"));
        out.addProperty("customer_code", Json.string(state, "customerCode"));
        out.addProperty("code", "200");
        out.addProperty("message", "received");
        return out;
    }

    private static String firstMissing(JsonObject o, String... keys) {
        for (String key : keys) {
            String value = Json.string(o, key);
            if (value == null || value.trim().isEmpty()) {
                return key;
            }
        }
        return null;
    }

    /** The value of a plain (not file) part of a multipart body. */
    private static String partValue(String body, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\"\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)").matcher(body);
        return m.find() ? m.group(1) : null;
    }

    /** The error shape BaseSubscriberLegacy reads: the code, and one entry in data. */
    private static Reply error(String code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("error_code", code);
        out.addProperty("success", false);
        out.addProperty("code", 400);
        out.addProperty("message", message);
        JsonArray list = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("code", code);
        item.addProperty("message", message);
        list.add(item);
        out.add("data", list);
        return new Reply(400, out);
    }
}
