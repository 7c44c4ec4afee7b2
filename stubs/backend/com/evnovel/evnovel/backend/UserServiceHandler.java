package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * UserService, with the sign-in stand-in: the code that the login page hands to the OAuth
 * callback is exchanged here for a token of the seed's signing-in user; a refresh token gives a
 * new one. The profile is read with the token.
 */
public final class UserServiceHandler extends ServiceHandler {
    public UserServiceHandler() {
        super(UrlConfig.getAuthUrl());
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        if (call.is("POST", "oauth2/token")) {
            Map<String, String> form = call.form();
            String userId;
            if ("refresh_token".equals(form.get("grant_type"))) {
                String old = form.get("refresh_token");
                userId = old == null ? null : Json.string(data.getAsJsonObject("refreshTokens"), old);
            } else {
                userId = form.get("code") == null || form.get("code").isEmpty() ? null : data.get("signInUser").getAsString();
            }
            if (userId == null) {
                return new Reply(400, java.util.Collections.singletonMap("error", "invalid_grant"));
            }
            int n = data.getAsJsonObject("tokens").size() + 1;
            String token = "token-" + userId + "-" + n;
            String refresh = "refresh-" + userId + "-" + n;
            data.getAsJsonObject("tokens").addProperty(token, userId);
            data.getAsJsonObject("refreshTokens").addProperty(refresh, userId);
            JsonObject answer = new JsonObject();
            answer.addProperty("access_token", token);
            answer.addProperty("refresh_token", refresh);
            answer.addProperty("token_type", "bearer");
            answer.addProperty("expires_in", 3600);
            return answer;
        }
        if (call.is("GET", "api/profile")) {
            JsonObject user = call.user(data);
            if (user == null) {
                return Reply.unauthorized();
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            // One URL, two readers: the user info reads the stored keys, the profile snake_case ones.
            JsonObject profile = user.getAsJsonObject("profile").deepCopy();
            String[][] names = {{"AllowChangeEmail", "allow_change_email"}, {"ChangingEmail", "changing_email"},
                    {"displayName", "display_name"}, {"profileUrl", "profile_url"},
                    {"riskProfile", "risk_profile"}, {"userID", "user_id"}};
            for (String[] name : names) {
                profile.add(name[1], profile.get(name[0]));
            }
            answer.add("result", profile);
            return answer;
        }
        return null;
    }
}
