package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * NotificationDeliveryService: the signed-in user's inbox (all, or the pinned ones; newest first,
 * paged by date), read and unread marks, and the unseen count that the bottom badge shows
 * (reset when the tab opens).
 */
public final class NotificationDeliveryServiceHandler extends ServiceHandler {
    public NotificationDeliveryServiceHandler() {
        super(UrlConfig.getNterApiUrl());
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        if (!call.path.startsWith("fnds/notification")) {
            return null;
        }
        JsonObject user = call.user(data);
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonArray inbox = user.getAsJsonArray("notifications");
        String category = call.query.get("category");
        if (call.is("GET", "fnds/notification/")) {
            boolean pinned = "pinned".equals(call.query.get("type"));
            // Newest first; a date (the last item the app holds) asks for the older ones after it.
            long before = Long.parseLong(call.query.getOrDefault("date", String.valueOf(Long.MAX_VALUE)));
            List<JsonElement> list = new ArrayList<>();
            Json.filter(inbox, n -> (category == null || category.equals(Json.string(n, "notification_cate")))
                    && (!pinned || n.get("is_pinned").getAsBoolean()) && n.get("created_at").getAsLong() < before).forEach(list::add);
            list.sort(Comparator.comparingLong((JsonElement n) -> n.getAsJsonObject().get("created_at").getAsLong()).reversed());
            JsonArray sorted = new JsonArray();
            list.forEach(sorted::add);
            return Json.legacy(sorted);
        }
        if (call.is("GET", "fnds/notification/count")) {
            return Json.legacy(count(user, user.get("unseen").getAsInt()));
        }
        if (call.is("PUT", "fnds/notification/count")) {
            user.addProperty("unseen", 0);
            return Json.legacy(count(user, 0));
        }
        if (call.is("GET", "fnds/notification/unread/count")) {
            JsonObject unread = new JsonObject();
            unread.addProperty("count", Json.filter(inbox, n -> !n.get("is_read").getAsBoolean()).size());
            JsonArray list = new JsonArray();
            list.add(unread);
            return Json.legacy(list);
        }
        if (call.is("PUT", "fnds/notification/")) {
            for (JsonElement mark : call.json().getAsJsonArray()) {
                String id = Json.string(mark.getAsJsonObject(), "_id");
                for (JsonElement n : inbox) {
                    if (n.getAsJsonObject().get("_id").getAsString().equals(id)) {
                        n.getAsJsonObject().add("is_read", mark.getAsJsonObject().get("is_read"));
                    }
                }
            }
            return Json.legacy(new JsonObject());
        }
        if (call.is("PUT", "fnds/notification/read-all")) {
            for (JsonElement n : inbox) {
                if (category == null || category.equals(Json.string(n.getAsJsonObject(), "notification_cate"))) {
                    n.getAsJsonObject().addProperty("is_read", true);
                }
            }
            return Json.legacy(new JsonObject());
        }
        return null;
    }

    private static JsonObject count(JsonObject user, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("count", count);
        o.add("user_id", user.getAsJsonObject("profile").get("userID"));
        return o;
    }
}
