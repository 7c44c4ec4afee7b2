package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * BlogService (the WordPress posts API): posts by page, by category or tag, and by search text.
 */
public final class BlogServiceHandler extends ServiceHandler {
    public BlogServiceHandler() {
        super(UrlConfig.getWordpressApiUrl());
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        if (!call.is("GET", "posts")) {
            return null;
        }
        String categories = call.query.get("categories");
        String tags = call.query.get("tags");
        String search = call.query.get("search");
        // Search here matches only the rendered title, ignoring case, whereas WordPress also
        // searches post content and excerpt.
        JsonArray posts = Json.filter(data.getAsJsonArray("posts"), p ->
                anyOf(p.getAsJsonArray("categories"), categories) && anyOf(p.getAsJsonArray("tags"), tags)
                        && (search == null || p.getAsJsonObject("title").get("rendered").getAsString().toLowerCase().contains(search.toLowerCase())));
        int page = Integer.parseInt(call.query.getOrDefault("page", "1"));
        int size = Integer.parseInt(call.query.getOrDefault("per_page", "10"));
        JsonArray slice = new JsonArray();
        // A page past the end gives an empty array here, whereas WordPress answers 400.
        for (int i = (page - 1) * size; i < Math.min(posts.size(), page * size); i++) {
            slice.add(posts.get(i));
        }
        return slice;
    }

    /** True when ids (comma-separated, or null for any) names one of values. */
    private static boolean anyOf(JsonArray values, String ids) {
        if (ids == null || ids.isEmpty()) {
            return true;
        }
        for (String id : ids.split(",")) {
            if (values.contains(new JsonPrimitive(Integer.parseInt(id.trim())))) {
                return true;
            }
        }
        return false;
    }
}
