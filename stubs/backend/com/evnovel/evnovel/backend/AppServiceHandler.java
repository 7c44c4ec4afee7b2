package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonObject;

/** AppService: the version check read at start (version, maintenance switch and message). */
public final class AppServiceHandler extends ServiceHandler {
    public AppServiceHandler() {
        super(UrlConfig.getNterApiUrl());
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        if (call.is("GET", "version/android")) {
            return data.get("version");
        }
        return null;
    }
}
