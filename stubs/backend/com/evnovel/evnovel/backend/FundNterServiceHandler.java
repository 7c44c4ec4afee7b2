package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * FundNterService: the fund finder's categories (with the funds of each sub-category), the
 * ranking periods, and the funds of a category ranked by their return over a period, a page of
 * ten at a time.
 */
public final class FundNterServiceHandler extends ServiceHandler {
    private static final int PAGE_SIZE = 10;

    public FundNterServiceHandler() {
        super(UrlConfig.getNterApiUrl());
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        if (call.is("GET", "fund/categories")) {
            return FundState.categories();
        }
        if (call.is("GET", "fund/ranking-period")) {
            JsonObject period = new JsonObject();
            period.addProperty("status", true);
            period.add("data", FundState.seed().getAsJsonObject("periods"));
            return period;
        }
        if (call.is("GET", "data-api-service/fund/filter/overview")) {
            String period = call.query.getOrDefault("period", "YTD");
            int page = Integer.parseInt(call.query.getOrDefault("page", "1"));
            JsonArray matches = new JsonArray();
            for (JsonElement e : FundState.seed().getAsJsonArray("funds")) {
                JsonObject f = e.getAsJsonObject();
                if (FundState.inCategory(f, call.query.get("category"))) {
                    matches.add(f);
                }
            }
            java.util.List<JsonObject> ranked = new java.util.ArrayList<>();
            matches.forEach(m -> ranked.add(m.getAsJsonObject()));
            ranked.sort((a, b) -> Double.compare(ret(b, period), ret(a, period)));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(ranked.size(), page * PAGE_SIZE); i++) {
                JsonObject f = ranked.get(i);
                JsonObject row = new JsonObject();
                row.add("mstar_id", f.get("fund_id"));
                row.addProperty("nav", f.get("nav").getAsString());
                row.add("nav_date", f.get("nav_date"));
                row.add("thailand_fund_code", f.get("short_code"));
                row.addProperty("amc_name", "EV Asset");
                row.addProperty("return_perf", String.valueOf(ret(f, period)));
                row.addProperty("sharpe_ratio", f.get("sharpe_ratio").getAsString());
                row.addProperty("max_drawdown", f.get("max_drawdown").getAsString());
                rows.add(row);
            }
            int pages = Math.max(1, (ranked.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            JsonObject pagination = new JsonObject();
            pagination.addProperty("page", page);
            pagination.addProperty("page_total", pages);
            pagination.addProperty("page_size", PAGE_SIZE);
            pagination.addProperty("first_page", page == 1);
            pagination.addProperty("last_page", page >= pages);
            JsonObject filter = new JsonObject();
            filter.add("pagination", pagination);
            filter.addProperty("period", period);
            filter.add("data", rows);
            return filter;
        }
        return null;
    }

    private static double ret(JsonObject fund, String period) {
        JsonElement value = fund.getAsJsonObject("returns").get(period);
        return value == null ? 0 : value.getAsDouble();
    }
}
