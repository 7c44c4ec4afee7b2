package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * FinalyticService: every tracking event is a GET to the base URL with its values in the query;
 * the events are kept, in order, under "finalyticEvents" of the state.
 */
public final class FinalyticServiceHandler extends ServiceHandler {
    public FinalyticServiceHandler() {
        super(UrlConfig.getAntUrl());
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        if (!call.is("GET", "")) {
            return null;
        }
        if (!data.has("finalyticEvents")) {
            data.add("finalyticEvents", new JsonArray());
        }
        JsonObject event = new JsonObject();
        call.query.forEach(event::addProperty);
        data.getAsJsonArray("finalyticEvents").add(event);
        return new JsonObject();
    }
}
