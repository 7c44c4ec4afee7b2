package com.evnovel.evnovel.backend;

import com.google.gson.JsonObject;

/**
 * The web site's session calls that AuthManager makes with OkHttp outside the Retrofit services:
 * force_login gives the web views a session cookie for a token, force_logout ends it, and
 * logout revokes the tokens.
 */
public final class WebSessionHandler extends ServiceHandler {
    public WebSessionHandler() {
        super("https://www.investapp.example/wp-content/themes/site_v2/auth/", "https://auth.investapp.example/");
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        if (call.is("POST", "force_login.php")) {
            String token = call.form().get("access_token");
            if (token == null || !data.getAsJsonObject("tokens").has(token)) {
                return Reply.unauthorized();
            }
            return new Reply(200, new JsonObject()).header("Set-Cookie", "site_session=" + token + "; path=/");
        }
        if (call.is("POST", "force_logout.php")) {
            return new JsonObject();
        }
        if (call.is("GET", "logout")) {
            data.getAsJsonObject("tokens").remove(call.query.getOrDefault("access_token", ""));
            data.getAsJsonObject("refreshTokens").remove(call.query.getOrDefault("refresh_token", ""));
            return new JsonObject();
        }
        return null;
    }
}
