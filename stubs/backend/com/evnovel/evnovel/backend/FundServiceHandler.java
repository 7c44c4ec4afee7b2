package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * FundService: one fund's detail pages, by its fund id or short code: overview, latest NAV,
 * dividends, fees, portfolio, yearly returns, NAV ranges, the NAV series of a range and the 3D
 * scores against the funds of its category. An unknown fund answers 404.
 */
public final class FundServiceHandler extends ServiceHandler {

    public FundServiceHandler() {
        super(UrlConfig.getFundServiceUrl());
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        if (!call.is("GET", "public/api/v2/funds/{fund}") && !call.is("GET", "public/api/v2/funds/{fund}/{page}")
                && !call.is("GET", "public/api/v2/funds/{fund}/nav/{page}")) {
            return null;
        }
        JsonObject f = FundState.fund(call.param("fund"));
        if (f == null) {
            return new Reply(404, Collections.singletonMap("error_message", "no fund " + call.param("fund")));
        }
        String page = call.param("page");
        JsonObject o = new JsonObject();
        o.add("fund_id", f.get("fund_id"));
        o.add("short_code", f.get("short_code"));
        if (page == null) {
            JsonObject returns = f.getAsJsonObject("returns");
            o.addProperty("fund_fact_sheet", "https://www.invest.example/factsheet/" + f.get("short_code").getAsString() + ".pdf");
            o.add("amc_name_en", f.get("amc_name_en"));
            o.addProperty("aimc_category_name_en", subCategoryName(f.get("category").getAsString()));
            o.add("risk_spectrum", f.get("risk"));
            o.add("dividend_policy", f.get("dividend_policy"));
            o.add("minimum_initial", f.get("minimum_initial"));
            o.add("inception_date", f.get("inception_date"));
            o.add("net_assets", f.get("net_assets"));
            o.add("total_return_3m", returns.get("3M"));
            o.add("total_return_6m", returns.get("6M"));
            o.add("total_return_1y", returns.get("1Y"));
            return Json.base(o);
        }
        switch (page) {
            case "latest":
                o.add("date", f.get("nav_date"));
                o.add("value", f.get("nav"));
                o.add("d_change", f.get("d_change"));
                o.add("amount", f.get("net_assets"));
                o.addProperty("sec_is_canceled", false);
                o.addProperty("performance_ready", true);
                o.addProperty("operation_ready", true);
                return Json.base(o);
            case "dividend":
                o.add("dividends", f.get("dividends"));
                return Json.base(o);
            case "fee":
                JsonArray fees = new JsonArray();
                fees.add(fee("Front-end fee", f.getAsJsonObject("fees").get("front").getAsString()));
                fees.add(fee("Back-end fee", f.getAsJsonObject("fees").get("back").getAsString()));
                fees.add(fee("Management fee", f.getAsJsonObject("fees").get("management").getAsString()));
                o.add("fees", fees);
                return Json.base(o);
            case "portfolio":
                o.add("asset_allocation", part(f.getAsJsonArray("allocation"), f));
                o.add("top_holdings", part(f.getAsJsonArray("holdings"), f));
                return Json.base(o);
            case "performance":
                JsonArray years = new JsonArray();
                for (String year : f.getAsJsonObject("returns_year").keySet()) {
                    JsonObject y = new JsonObject();
                    y.addProperty("year", year);
                    y.add("value", f.getAsJsonObject("returns_year").get(year));
                    years.add(y);
                }
                o.add("returns_year", years);
                o.add("data_date", f.get("nav_date"));
                return Json.base(o);
            case "verify":
                o.addProperty("default", "1Y");
                o.add("range", FundState.seed().getAsJsonObject("periods").get("period"));
                return Json.base(o);
            case "q":
                String from = rangeStart(f.get("nav_date").getAsString(), call.query.get("range"));
                o.add("navs", Json.filter(f.getAsJsonArray("navs"), n -> from != null && Json.string(n, "date").compareTo(from) >= 0));
                return Json.base(o);
            case "3d":
                o.add("pp", score(f, "1Y"));
                o.add("rr", score(f, "sharpe_ratio"));
                o.add("dd", score(f, "max_drawdown"));
                o.add("aimc_category_id", f.get("category"));
                return Json.base(o);
            default:
                return null;
        }
    }

    /**
     * The first date of a NAV range that ends on the fund's NAV date: YTD from the first of the
     * year, nD / nM / nY back from the end, MAX everything; null (no NAVs) for any other range.
     */
    private static String rangeStart(String end, String range) {
        String r = range == null ? "" : range.toUpperCase(Locale.US);
        if (r.equals("MAX")) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(end));
        } catch (ParseException e) {
            return null;
        }
        Matcher m = Pattern.compile("(\\d+)([DMY])").matcher(r);
        if (r.equals("YTD")) {
            c.set(Calendar.DAY_OF_YEAR, 1);
        } else if (m.matches()) {
            int field = m.group(2).equals("D") ? Calendar.DATE : m.group(2).equals("M") ? Calendar.MONTH : Calendar.YEAR;
            c.add(field, -Integer.parseInt(m.group(1)));
        } else {
            return null;
        }
        return format.format(c.getTime());
    }

    private static JsonObject fee(String description, String value) {
        JsonObject fee = new JsonObject();
        fee.addProperty("description", description);
        fee.addProperty("actual_value", value);
        fee.addProperty("rate_unit", "%");
        return fee;
    }

    private static JsonObject part(JsonArray elements, JsonObject fund) {
        JsonObject part = new JsonObject();
        part.add("data_date", fund.get("portfolio_date"));
        part.add("elements", elements);
        return part;
    }

    /** The fund's value of a measure beside the average of the funds in its sub-category. */
    private static JsonObject score(JsonObject fund, String measure) {
        double sum = 0;
        int count = 0;
        for (JsonElement e : FundState.seed().getAsJsonArray("funds")) {
            JsonObject other = e.getAsJsonObject();
            if (other.get("category").getAsString().equals(fund.get("category").getAsString())) {
                sum += value(other, measure);
                count++;
            }
        }
        JsonObject score = new JsonObject();
        score.addProperty("fund", value(fund, measure));
        score.addProperty("avg", sum / count);
        return score;
    }

    private static double value(JsonObject fund, String measure) {
        return fund.has(measure) ? fund.get(measure).getAsDouble() : fund.getAsJsonObject("returns").get(measure).getAsDouble();
    }

    private static String subCategoryName(String id) {
        for (JsonElement c : FundState.seed().getAsJsonArray("categories")) {
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("sub_categories")) {
                if (s.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return s.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        return id;
    }
}
