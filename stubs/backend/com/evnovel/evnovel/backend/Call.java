package com.evnovel.evnovel.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One request to the backend, as a handler sees it: the path is relative to its base URL. */
public final class Call {
    public final String method;
    final String host;
    final String rawPath;
    final String rawQuery;
    /** The path below the handler's base URL, without a leading slash. */
    public String path;
    public final Map<String, String> query;
    public final String body;
    private final String authorization;
    private final Map<String, String> params = new HashMap<>();

    Call(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        String full = exchange.getRequestURI().getRawPath().substring(1);
        int slash = full.indexOf('/');
        host = slash < 0 ? full : full.substring(0, slash);
        rawPath = slash < 0 ? "" : full.substring(slash + 1);
        rawQuery = exchange.getRequestURI().getRawQuery();
        query = decode(rawQuery);
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        authorization = exchange.getRequestHeaders().getFirst("Authorization");
    }

    /**
     * True when the call has this method and its path matches the pattern, where {name} stands
     * for one path segment, read back with param(name).
     */
    public boolean is(String method, String pattern) {
        if (!this.method.equals(method)) {
            return false;
        }
        Matcher names = Pattern.compile("\\{(\\w+)}").matcher(pattern);
        Matcher values = Pattern.compile(pattern.replaceAll("\\{\\w+}", "([^/]+)")).matcher(path);
        if (!values.matches()) {
            return false;
        }
        params.clear();
        for (int i = 1; names.find(); i++) {
            params.put(names.group(1), URLDecoder.decode(values.group(i), StandardCharsets.UTF_8));
        }
        return true;
    }

    public String param(String name) {
        return params.get(name);
    }

    /** The form fields of a url-encoded body. */
    public Map<String, String> form() {
        return decode(body);
    }

    public JsonElement json() {
        return JsonParser.parseString(body);
    }

    /**
     * The user that the bearer token (Authorization header, or the access_token query) belongs
     * to, or null for a missing or unknown token.
     */
    public JsonObject user(JsonObject data) {
        String token = query.get("access_token");
        if (token == null && authorization != null) {
            token = authorization.substring(authorization.indexOf(' ') + 1).trim();
        }
        JsonElement userId = token == null ? null : data.getAsJsonObject("tokens").get(token);
        return userId == null ? null : data.getAsJsonObject("users").getAsJsonObject(userId.getAsString());
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return map;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}
