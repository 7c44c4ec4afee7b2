package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * WatchlistService: the signed-in user's followed funds and stocks; follow, unfollow, the
 * "is it followed" check, and a new order (the list sent becomes the list, so a fund left out
 * is unfollowed).
 */
public final class WatchlistServiceHandler extends ServiceHandler {

    public WatchlistServiceHandler() {
        super(UrlConfig.getWatchlistServiceUrl());
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        if (!call.path.startsWith("private/api/v1/")) {
            return null;
        }
        JsonObject user = call.user(data);
        if (user == null) {
            return Reply.unauthorized();
        }
        if (call.is("GET", "private/api/v1/list/{type}")) {
            return Json.base(FundState.watchlistData(user, call.param("type")));
        }
        if (call.is("GET", "private/api/v1/follow/{type}/{id}")) {
            JsonObject status = new JsonObject();
            status.addProperty("subject_id", call.param("id"));
            status.addProperty("status", FundState.watchlist(user, call.param("type")).contains(new JsonPrimitive(call.param("id"))));
            return Json.base(status);
        }
        if (call.is("POST", "private/api/v1/follow/{type}") || call.is("POST", "private/api/v1/unfollow/{type}")) {
            JsonArray list = FundState.watchlist(user, call.param("type"));
            JsonPrimitive id = new JsonPrimitive(call.json().getAsJsonObject().get("subject_id").getAsString());
            list.remove(id);
            if (call.path.contains("/follow/")) {
                list.add(id);
            }
            FundState.touch(user);
            return Json.base(new JsonObject());
        }
        if (call.is("POST", "private/api/v1/sort/{type}")) {
            JsonArray list = FundState.watchlist(user, call.param("type"));
            while (list.size() > 0) {
                list.remove(0);
            }
            for (JsonElement id : call.json().getAsJsonObject().getAsJsonArray("subject_id")) {
                list.add(id);
            }
            FundState.touch(user);
            return Json.base(FundState.watchlistData(user, call.param("type")));
        }
        return null;
    }
}
