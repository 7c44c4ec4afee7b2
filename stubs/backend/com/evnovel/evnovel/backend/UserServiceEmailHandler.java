package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * UserService, e-mail change: a request sends a code to the new address (the user's "mail"
 * list), the code confirms the change in the profile, and a cancel drops the pending change.
 */
public final class UserServiceEmailHandler extends ServiceHandler {
    private static final SecureRandom RANDOM = new SecureRandom();

    public UserServiceEmailHandler() {
        super(UrlConfig.getAuthUrl());
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        if (!call.path.startsWith("api/user/")) {
            return null;
        }
        JsonObject user = call.user(data);
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonObject profile = user.getAsJsonObject("profile");
        if (call.is("POST", "api/user/request-email-change")) {
            String email = Json.string(call.json().getAsJsonObject(), "new_email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return reply(false, 400, "The e-mail address is not valid");
            }
            if (email.equalsIgnoreCase(Json.string(profile, "email"))) {
                return reply(false, 409, "This is already your e-mail address");
            }
            String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1_000_000));
            profile.addProperty("NewEmail", email);
            profile.addProperty("ChangingEmail", code);
            JsonObject mail = new JsonObject();
            mail.addProperty("to", email);
            mail.addProperty("text", "Your code is " + code);
            if (!user.has("mail")) {
                user.add("mail", new JsonArray());
            }
            user.getAsJsonArray("mail").add(mail);
            return reply(true, 200, email);
        }
        if (call.is("POST", "api/user/change-email")) {
            String code = Json.string(call.json().getAsJsonObject(), "otp");
            String expected = Json.string(profile, "ChangingEmail");
            if (expected == null || expected.isEmpty() || !expected.equals(code)) {
                return reply(false, 400, "The code is not correct");
            }
            profile.addProperty("email", Json.string(profile, "NewEmail"));
            profile.addProperty("NewEmail", "");
            profile.addProperty("ChangingEmail", "");
            return reply(true, 200, Json.string(profile, "email"));
        }
        if (call.is("POST", "api/user/cancel-email-change")) {
            profile.addProperty("NewEmail", "");
            profile.addProperty("ChangingEmail", "");
            return reply(true, 200, "");
        }
        return null;
    }

    /** ChangeEmailResponse; a refused change comes back with its code in the body too. */
    private static Reply reply(boolean ok, int code, String text) {
        JsonObject out = new JsonObject();
        out.addProperty("status", ok);
        out.addProperty("code", code);
        out.addProperty(ok ? "data" : "error_message", text);
        return new Reply(ok ? 200 : code, out);
    }
}
