package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Map;

/**
 * PlanService, the model ports the plan previews show: a plan type's port for the initial
 * amount the user gave (gar, gcp, gif, top-5 and the bic types), the goal port and its projection
 * for the user's initial, monthly contribution, years, risk level and target, a guru port, and the
 * sample funds of a plan type (the plus plan's). The funds come from fund-seed.json, the minimums from
 * plan-seed.json, the ports from preview-seed.json.
 */
public final class PlanServicePreviewHandler extends ServiceHandler {
    /** The normal quantiles of the projection's s5, s20, s50, s80 and s95 lines. */
    private static final String[] LINES = {"s5", "s20", "s50", "s80", "s95"};
    private static final double[] Z = {-1.645, -0.842, 0, 0.842, 1.645};

    private static JsonObject seed;

    public PlanServicePreviewHandler() {
        super(UrlConfig.getNterApiUrl());
    }

    static synchronized JsonObject seed() {
        if (seed == null) {
            try (InputStream in = PlanServicePreviewHandler.class.getClassLoader().getResourceAsStream("preview-seed.json")) {
                seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("preview-seed.json", e);
            }
        }
        return seed;
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        JsonObject ports = seed().getAsJsonObject("modelPorts");
        if (call.is("GET", "plan/goal")) {
            return goal(number(call, "initial"), number(call, "contribution"), (int) number(call, "timeframe"),
                    (int) number(call, "risklevel"), number(call, "goalmoney"));
        }
        if (call.is("GET", "plan/{type}")) {
            String type = call.param("type");
            String port = type.startsWith("bic") ? "bic" : type;
            if (!ports.has(port)) {
                return null;
            }
            JsonObject model = ports.getAsJsonObject(port);
            long initial = call.query.containsKey("initial") ? number(call, "initial") : -1;
            return portGar(model, type, minimum(port, "initial_minimum_threshold"), initial);
        }
        if (call.is("GET", "model-port/{plan}") && ports.has(call.param("plan"))) {
            String plan = call.param("plan");
            return portGar(ports.getAsJsonObject(plan), plan, minimum(plan, "initial_minimum_threshold"), -1);
        }
        if (call.is("GET", "portfolio/plan_recommend")) {
            // The funds of the plan type's model port; a type without one gets the house's picks.
            String plantype = call.query.get("plantype") == null ? "" : call.query.get("plantype").toLowerCase();
            JsonObject port = ports.has(plantype) ? ports.getAsJsonObject(plantype).getAsJsonObject("funds") : null;
            JsonArray funds = new JsonArray();
            for (JsonElement each : FundState.seed().getAsJsonArray("funds")) {
                JsonObject fund = each.getAsJsonObject();
                if (port != null ? port.has(fund.get("short_code").getAsString()) : fund.get("pick").getAsBoolean()) {
                    JsonObject returns = fund.getAsJsonObject("returns");
                    JsonObject sample = new JsonObject();
                    sample.add("id", fund.get("fund_id"));
                    sample.add("short_code", fund.get("short_code"));
                    sample.add("name_th", fund.get("name_th"));
                    sample.addProperty("amc_name_en", "EV Asset");
                    sample.addProperty("nter_pick", true);
                    sample.addProperty("total_return_1m", monthReturn(fund));
                    sample.addProperty("total_return_3m", returns.get("3M").getAsString());
                    sample.addProperty("total_return_6m", returns.get("6M").getAsString());
                    sample.addProperty("total_return_1y", returns.get("1Y").getAsString());
                    funds.add(sample);
                }
            }
            return funds;
        }
        return null;
    }

    /** The fund's return in percent over the month to its latest NAV, from its NAV a month before (fund seed). */
    private static String monthReturn(JsonObject fund) {
        String monthBefore = java.time.LocalDate.parse(fund.get("nav_date").getAsString()).minusMonths(1).toString();
        double before = 0;
        for (JsonElement nav : fund.getAsJsonArray("navs")) {
            if (Json.string(nav.getAsJsonObject(), "date").compareTo(monthBefore) <= 0) {
                before = nav.getAsJsonObject().get("value").getAsDouble();
            }
        }
        return String.format(java.util.Locale.US, "%.2f", (fund.get("nav").getAsDouble() / before - 1) * 100);
    }

    private static long number(Call call, String name) {
        String value = call.query.get(name);
        return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
    }

    private static long minimum(String plan, String field) {
        JsonObject minimums = PlanServiceCreatePlanHandler.seed().getAsJsonObject("minimums");
        return minimums.has(plan) ? minimums.getAsJsonObject(plan).get(field).getAsLong() : 0;
    }

    /** A port and its risk block; initial below the plan's minimum marks it below_minimum (-1: no amount given). */
    private static JsonObject portGar(JsonObject model, String planType, long minimum, long initial) {
        JsonObject risk = new JsonObject();
        risk.add("risk_level", model.get("risk_level"));
        risk.addProperty("below_minimum", initial >= 0 && initial < minimum ? 1 : 0);
        risk.add("name", model.get("name"));
        risk.add("detail", model.get("detail"));
        risk.addProperty("initial_minimum_threshold", minimum);
        risk.addProperty("contribution_minimum_threshold", 0);
        risk.addProperty("plan_type", planType);
        risk.add("hist_perf", model.get("hist_perf"));
        JsonObject port = new JsonObject();
        port.add("risk", risk);
        port.add("portData", portData(model.getAsJsonObject("funds")));
        return port;
    }

    /** The port's funds with their percent, and the percent of each category and sub-category they add up to. */
    private static JsonObject portData(JsonObject funds) {
        JsonArray assets = new JsonArray();
        JsonObject categories = new JsonObject();
        JsonObject subCategories = new JsonObject();
        int highest = 0;
        for (Map.Entry<String, JsonElement> entry : funds.entrySet()) {
            JsonObject fund = fund(entry.getKey());
            String sub = fund.get("category").getAsString();
            String[] names = categoryNames(sub);
            int percent = entry.getValue().getAsInt();
            highest = Math.max(highest, fund.get("risk").getAsInt());
            JsonObject asset = new JsonObject();
            asset.addProperty("asset_code", entry.getKey());
            asset.add("name_th", fund.get("name_th"));
            asset.add("name_en", fund.get("name_th"));
            asset.addProperty("category", names[0]);
            asset.addProperty("sub_category", names[1]);
            asset.addProperty("percent", String.valueOf(percent));
            asset.add("risk_level", fund.get("risk"));
            asset.add("aimc_risk_level", fund.get("risk"));
            asset.addProperty("is_warn", "false");
            asset.addProperty("has_dividend", fund.has("dividends") && fund.getAsJsonArray("dividends").size() > 0 ? "true" : "false");
            asset.add("uid", fund.get("fund_id"));
            assets.add(asset);
            add(categories, names[0], percent);
            add(subCategories, names[1], percent);
        }
        JsonObject port = new JsonObject();
        port.add("categories", percents(categories, "category"));
        port.add("subCategories", percents(subCategories, "sub_category"));
        port.add("assets", assets);
        port.addProperty("highest_aimc_risk_level", String.valueOf(highest));
        port.addProperty("disclaimer", "");
        port.addProperty("disclaimer_link", "");
        return port;
    }

    private static JsonObject fund(String shortCode) {
        for (JsonElement each : FundState.seed().getAsJsonArray("funds")) {
            if (each.getAsJsonObject().get("short_code").getAsString().equals(shortCode)) {
                return each.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no fund " + shortCode);
    }

    /** The names of a sub-category id's category and of the sub-category itself. */
    private static String[] categoryNames(String subId) {
        for (JsonElement each : FundState.seed().getAsJsonArray("categories")) {
            for (JsonElement sub : each.getAsJsonObject().getAsJsonArray("sub_categories")) {
                if (sub.getAsJsonObject().get("id").getAsString().equals(subId)) {
                    return new String[]{each.getAsJsonObject().get("name").getAsString(), sub.getAsJsonObject().get("name").getAsString()};
                }
            }
        }
        return new String[]{subId, subId};
    }

    private static void add(JsonObject sums, String name, int percent) {
        sums.addProperty(name, (sums.has(name) ? sums.get(name).getAsInt() : 0) + percent);
    }

    private static JsonArray percents(JsonObject sums, String key) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : sums.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty(key, entry.getKey());
            item.addProperty("percent", entry.getValue().getAsString());
            list.add(item);
        }
        return list;
    }

    /**
     * The goal port of the risk level and its projection: each year's value of the initial amount
     * and twelve monthly contributions a year, grown at the port's return (s50) and at the return
     * moved by the spread for the other lines. A target the s50 line misses gets suggestions: the
     * contribution, the initial amount and the years that reach it, and five more years with the
     * contribution they need.
     */
    private static JsonObject goal(long initial, long contribution, int years, int riskLevel, long target) {
        // A first-million level (201-204) is the app's first_m_risk_level_array[level - 201]; on the
        // goal scale (goal_risk_level_array[level - 1]) that same risk is level 2, 4, 6 or 7.
        int goalLevel = riskLevel > 200 ? new int[]{2, 4, 6, 7}[riskLevel - 201] : riskLevel;
        JsonObject model = null;
        for (JsonElement each : seed().getAsJsonArray("goalPorts")) {
            model = each.getAsJsonObject();
            if (goalLevel <= model.get("max_risk").getAsInt()) {
                break;
            }
        }
        double rate = model.get("return").getAsDouble() / 100;
        double spread = model.get("spread").getAsDouble() / 100;
        long minimum = minimum("goal-based", "initial_minimum_threshold");
        long minimumContribution = minimum("goal-based", "contribution_minimum_threshold");

        JsonArray graph = new JsonArray();
        long maxSum = 0;
        long median = initial;
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int year = 0; year <= years; year++) {
            JsonObject point = new JsonObject();
            point.addProperty("da", String.valueOf(thisYear + year));
            for (int line = 0; line < LINES.length; line++) {
                double lineRate = year == 0 ? rate : rate + Z[line] * spread / Math.sqrt(year);
                long value = value(initial, contribution, year, lineRate);
                point.addProperty(LINES[line], value);
                maxSum = Math.max(maxSum, value);
                if (line == 2) {
                    median = value;
                }
            }
            graph.add(point);
        }
        boolean meets = median >= target;

        JsonObject risk = new JsonObject();
        risk.addProperty("risk_level", riskLevel);
        risk.addProperty("below_minimum", initial < minimum && contribution < minimumContribution ? 1 : 0);
        risk.add("name", model.get("name"));
        risk.add("detail", model.get("detail"));
        risk.addProperty("initial_minimum_threshold", minimum);
        risk.addProperty("contribution_minimum_threshold", minimumContribution);
        risk.addProperty("plan_type", "goal-based");
        JsonObject hist = new JsonObject();
        hist.addProperty("average", String.format(java.util.Locale.US, "%.1f", rate * 100));
        hist.addProperty("min", String.format(java.util.Locale.US, "%.1f", (rate - 2 * spread) * 100));
        hist.addProperty("max", String.format(java.util.Locale.US, "%.1f", (rate + 2 * spread) * 100));
        risk.add("hist_perf", hist);

        JsonObject goal = new JsonObject();
        goal.add("portData", portData(model.getAsJsonObject("funds")));
        goal.add("riskData", risk);
        goal.add("graphData", graph);
        goal.addProperty("maxSum", maxSum);
        goal.addProperty("isMeetTarget", meets);
        if (!meets) {
            JsonObject suggested = new JsonObject();
            suggested.addProperty("c", contributionFor(initial, years, rate, target));
            double growth = Math.pow(1 + rate, years);
            suggested.addProperty("i", (long) Math.ceil(Math.max(0, target - value(0, contribution, years, rate)) / growth));
            for (int more = years + 1; more <= years + 40; more++) {
                if (value(initial, contribution, more, rate) >= target) {
                    suggested.addProperty("t", more);
                    break;
                }
            }
            suggested.addProperty("tc", (years + 5) + ":" + contributionFor(initial, years + 5, rate, target));
            goal.add("suggested", suggested);
        }
        return goal;
    }

    /** The value after the years of the initial amount and 12 contributions a year, paid at each year's end. */
    private static long value(long initial, long contribution, int years, double rate) {
        double value = initial;
        for (int year = 0; year < years; year++) {
            value = value * (1 + rate) + contribution * 12;
        }
        return Math.round(value);
    }

    private static long contributionFor(long initial, int years, double rate, long target) {
        long perYear = value(0, 1, years, rate);
        return perYear == 0 ? 0 : (long) Math.ceil(Math.max(0, target - value(initial, 0, years, rate)) / (double) perYear);
    }
}
