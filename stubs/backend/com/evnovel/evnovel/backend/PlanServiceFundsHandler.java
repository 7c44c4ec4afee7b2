package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The PlanService calls of the fund and stock search (beside PlanServiceHandler): every fund
 * and every stock that the search filters by the typed word.
 */
public final class PlanServiceFundsHandler extends ServiceHandler {

    public PlanServiceFundsHandler() {
        super(UrlConfig.getNterApiUrl());
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        if (call.is("GET", "fund/list")) {
            JsonArray funds = new JsonArray();
            for (JsonElement f : FundState.seed().getAsJsonArray("funds")) {
                funds.add(FundState.fundData(f.getAsJsonObject()));
            }
            return funds;
        }
        if (call.is("GET", "stock/list")) {
            JsonObject list = new JsonObject();
            list.addProperty("status", true);
            list.add("data", FundState.seed().getAsJsonArray("stocks"));
            return list;
        }
        return null;
    }
}
