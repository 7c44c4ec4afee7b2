package com.evnovel.evnovel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The funds, categories, ranking periods and stocks of fund-seed.json, shared by the fund,
 * watch-list and plan handlers, and each user's watch lists ("fund" and "stock" subject ids in
 * the order the user keeps them), which start from the seed the first time they are read.
 */
final class FundState {
    private static JsonObject seed;

    private FundState() {}

    static synchronized JsonObject seed() {
        if (seed == null) {
            try (InputStream in = FundState.class.getClassLoader().getResourceAsStream("fund-seed.json")) {
                seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("fund-seed.json", e);
            }
        }
        return seed;
    }

    /** The fund whose fund_id or short_code is id, or null. */
    static JsonObject fund(String id) {
        for (JsonElement e : seed().getAsJsonArray("funds")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("fund_id").getAsString().equals(id) || f.get("short_code").getAsString().equalsIgnoreCase(id)) {
                return f;
            }
        }
        return null;
    }

    static JsonObject stock(String id) {
        for (JsonElement e : seed().getAsJsonArray("stocks")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("security_id").getAsString().equals(id) || s.get("name").getAsString().equalsIgnoreCase(id)) {
                return s;
            }
        }
        return null;
    }

    /** The user's watch list of a type ("fund" or "stock"), as a list of subject ids. */
    static JsonArray watchlist(JsonObject user, String type) {
        if (!user.has("watchlist")) {
            JsonObject lists = seed().getAsJsonObject("watchlist").deepCopy();
            lists.addProperty("updated_at", "2023-11-14T00:00:00Z");
            user.add("watchlist", lists);
        }
        JsonObject lists = user.getAsJsonObject("watchlist");
        if (!lists.has(type)) {
            lists.add(type, new JsonArray());
        }
        return lists.getAsJsonArray(type);
    }

    static void touch(JsonObject user) {
        user.getAsJsonObject("watchlist").addProperty("updated_at", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(new java.util.Date()));
    }

    /** WatchlistData: the followed assets with their latest price and change. */
    static JsonObject watchlistData(JsonObject user, String type) {
        JsonArray assets = new JsonArray();
        for (JsonElement id : watchlist(user, type)) {
            JsonObject asset = new JsonObject();
            asset.addProperty("subject_id", id.getAsString());
            JsonObject fund = "fund".equals(type) ? fund(id.getAsString()) : null;
            JsonObject stock = "stock".equals(type) ? stock(id.getAsString()) : null;
            if (fund != null) {
                asset.addProperty("subject_name", fund.get("short_code").getAsString());
                asset.add("price", fund.get("nav"));
                asset.add("change", fund.get("d_change"));
                asset.add("date", fund.get("nav_date"));
                asset.add("is_in_trending", fund.get("trending"));
                asset.add("is_evnovel_pick", fund.get("pick"));
            } else if (stock != null) {
                asset.addProperty("subject_name", stock.get("name").getAsString());
                asset.add("price", stock.get("price"));
                asset.add("change", stock.get("change"));
                asset.add("is_in_trending", stock.get("trending"));
                asset.addProperty("is_evnovel_pick", false);
            }
            asset.addProperty("sec_is_active", fund != null || stock != null);
            asset.addProperty("performance_ready", true);
            asset.addProperty("operation_ready", true);
            assets.add(asset);
        }
        JsonObject data = new JsonObject();
        data.add("assets", assets);
        data.addProperty("assets_type", type);
        data.addProperty("created_at", "2023-01-01T00:00:00Z");
        data.add("updated_at", user.getAsJsonObject("watchlist").get("updated_at"));
        return data;
    }

    /** The categories with the funds of each sub-category (FundCategories). */
    static JsonArray categories() {
        JsonArray categories = seed().getAsJsonArray("categories").deepCopy();
        for (JsonElement c : categories) {
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("sub_categories")) {
                JsonObject sub = s.getAsJsonObject();
                JsonArray funds = new JsonArray();
                for (JsonElement e : seed().getAsJsonArray("funds")) {
                    JsonObject f = e.getAsJsonObject();
                    if (f.get("category").getAsString().equals(sub.get("id").getAsString())) {
                        funds.add(fundData(f));
                    }
                }
                sub.add("funds", funds);
            }
        }
        return categories;
    }

    /** FundData / FundSearchListDAO fields of a fund. */
    static JsonObject fundData(JsonObject f) {
        JsonObject o = new JsonObject();
        o.add("id", f.get("fund_id"));
        o.add("short_code", f.get("short_code"));
        o.add("name_th", f.get("name_th"));
        o.add("aimc_category_id", f.get("category"));
        o.add("fund_short_desc", f.get("desc"));
        o.add("is_nter_pick", f.get("pick"));
        return o;
    }

    /** True when the fund is in the category or sub-category id; an empty id is every fund. */
    static boolean inCategory(JsonObject f, String id) {
        if (id == null || id.isEmpty() || f.get("category").getAsString().equals(id)) {
            return true;
        }
        for (JsonElement c : seed().getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) {
                for (JsonElement s : c.getAsJsonObject().getAsJsonArray("sub_categories")) {
                    if (s.getAsJsonObject().get("id").getAsString().equals(f.get("category").getAsString())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    static JsonObject entries(Map<String, String> values) {
        JsonObject o = new JsonObject();
        values.forEach(o::addProperty);
        return o;
    }
}
