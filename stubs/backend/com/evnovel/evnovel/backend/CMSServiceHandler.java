package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * CMSService: the feed's articles by page (all, by category slug, by tag slug, most viewed first)
 * and the highlight shown above them.
 */
public final class CMSServiceHandler extends ServiceHandler {
    public CMSServiceHandler() {
        super(UrlConfig.getCmsServiceUrl());
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        JsonArray articles = data.getAsJsonArray("articles");
        if (call.is("GET", "public/api/v1/cms/article")) {
            return page(call, articles);
        }
        if (call.is("GET", "public/api/v1/cms/article/category")) {
            String category = call.query.get("categories_slug");
            return page(call, Json.filter(articles, a -> category == null || category.equals(Json.string(a, "category_slug"))));
        }
        if (call.is("GET", "public/api/v1/cms/article/tag")) {
            String tag = call.query.get("tags_slug");
            return page(call, Json.filter(articles, a -> tag == null || a.getAsJsonArray("tags").contains(new JsonPrimitive(tag))));
        }
        if (call.is("GET", "public/api/v1/cms/mostview")) {
            List<JsonElement> list = new ArrayList<>();
            articles.forEach(list::add);
            list.sort(Comparator.comparingInt((JsonElement a) -> a.getAsJsonObject().get("total_views").getAsInt()).reversed());
            JsonArray sorted = new JsonArray();
            list.forEach(sorted::add);
            return page(call, sorted);
        }
        if (call.is("GET", "api/ads/:ref_code")) {
            return Json.base(data.getAsJsonArray("highlights"));
        }
        return null;
    }

    private static JsonObject page(Call call, JsonArray items) {
        int page = Integer.parseInt(call.query.getOrDefault("page", "1"));
        int size = Integer.parseInt(call.query.getOrDefault("limit", "10"));
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            slice.add(items.get(i));
        }
        JsonObject response = new JsonObject();
        response.add("articles", slice);
        response.addProperty("total_page", Math.max(1, (items.size() + size - 1) / size));
        return Json.base(response);
    }
}
