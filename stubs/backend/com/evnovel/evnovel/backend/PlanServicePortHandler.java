package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * PlanService, the plan endpoints of the plan detail: a plan's detail (by plan id or by agent
 * account id), its TWRR periods and returns, its realised profit and the tax-saving fund
 * recommendations.
 */
public final class PlanServicePortHandler extends ServiceHandler {
    public PlanServicePortHandler() {
        super(UrlConfig.getNterApiUrl());
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        boolean detail = call.is("GET", "plan/detail/{id}") || call.is("GET", "plan/detail/nomura/{id}");
        if (!detail && !call.path.startsWith("twrr/") && !call.path.startsWith("port-service/customerport/realisedpl/")
                && !call.path.startsWith("port-service/segregate/fund-recommendation")) {
            return null;
        }
        // asked for without a sign-in
        if (call.is("GET", "port-service/segregate/fund-recommendation")) {
            String type = call.query.getOrDefault("fund_tax_type", "").toUpperCase(Locale.US);
            JsonObject recommend = PortState.seed().getAsJsonObject("recommend");
            return recommend.has(type) ? Json.base(recommend.get(type)) : new Reply(404, Json.base(null));
        }
        JsonObject user = call.user(data);
        if (user == null) {
            return Reply.unauthorized();
        }
        if (detail) {
            JsonObject plan = PortState.plan(user, call.param("id"));
            return plan == null ? new Reply(404, Json.legacy(null)) : plan.get("detail");
        }
        if (call.is("GET", "twrr/period")) {
            JsonObject plan = PortState.plan(user, call.query.get("plan_id"));
            if (plan == null) {
                return new Reply(404, Json.legacy(null));
            }
            // A plan without performance periods has none to list.
            if (plan.has("twrr")) {
                return plan.get("twrr");
            }
            JsonObject none = new JsonObject();
            none.add("data", new JsonArray());
            return none;
        }
        if (call.is("GET", "twrr/coefficient")) {
            return coefficients(PortState.plan(user, call.query.get("plan_id")), call.query.get("period"));
        }
        if (call.is("GET", "port-service/customerport/realisedpl/{account}")) {
            JsonObject plan = PortState.plan(user, call.param("account"));
            if (plan != null && plan.has("realised")) {
                return plan.get("realised");
            }
            // A plan without sales has no realised profit; its unrealised part is its account row.
            JsonObject account = PortState.account(user, call.param("account"));
            JsonObject realised = new JsonObject();
            realised.addProperty("total_realized_amount", 0.0);
            realised.addProperty("realized_amount", 0.0);
            realised.addProperty("dividend_amount", 0.0);
            JsonObject unrealized = new JsonObject();
            if (account != null) {
                unrealized.add("sum_of_cost", account.get("cost"));
                unrealized.add("sum_of_market_value", account.get("market_value"));
                unrealized.add("sum_of_unrealized_pl", account.getAsJsonObject("total_pl").get("unrealized"));
                unrealized.add("portfolio_date", account.get("portfolio_date"));
            }
            realised.add("unrealized_pl", unrealized);
            return realised;
        }
        return null;
    }

    /**
     * The plan's time-weighted return over the period, one point a step back from today: it grows
     * evenly to the plan's current return (market value over cost).
     */
    private static JsonArray coefficients(JsonObject plan, String period) {
        JsonArray points = new JsonArray();
        if (plan == null) {
            return points;
        }
        JsonObject goal = plan.getAsJsonObject("detail").getAsJsonObject("goalData");
        double value = goal.get("marketValue").getAsDouble();
        JsonArray holdings = plan.getAsJsonObject("detail").getAsJsonArray("outstandingData");
        double cost = 0;
        for (int i = 0; holdings != null && i < holdings.size(); i++) {
            cost += holdings.get(i).getAsJsonObject().get("cost").getAsDouble();
        }
        double total = cost == 0 ? 0 : (value - cost) / cost * 100;
        int steps = "1M".equals(period) ? 4 : "6M".equals(period) ? 6 : 12;
        int field = "1M".equals(period) ? Calendar.WEEK_OF_YEAR : Calendar.MONTH;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (int i = 0; i <= steps; i++) {
            Calendar date = Calendar.getInstance();
            date.add(field, i - steps);
            double percent = total * i / steps;
            JsonObject point = new JsonObject();
            point.add("user_id", goal.get("user_id"));
            point.add("agent_id", goal.get("goal_user_id"));
            point.addProperty("agent_type", "evnovel");
            point.addProperty("coefficient", 1 + percent / 100);
            point.addProperty("outstanding_amount", cost * (1 + percent / 100));
            point.addProperty("nav_date", format.format(date.getTime()));
            point.addProperty("percent", Math.round(percent * 100) / 100.0);
            points.add(point);
        }
        return points;
    }
}
