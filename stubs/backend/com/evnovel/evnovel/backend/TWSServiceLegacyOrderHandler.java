package com.evnovel.evnovel.backend;

import com.evnovel.evnovel.config.UrlConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * TWSServiceLegacy, TWSNterService and TWSService, the order screens' endpoints: the funds an
 * account can buy, sell or switch, a fund's terms for an order (minimum, fees, trading days), the
 * account's holding of a fund or of all its funds, a pending order to edit and its edit, the minimum fee, the redemption banks, a
 * switch's two funds, the order history (the orders sent at checkout) with each order's detail,
 * the dividends paid, and the recurring (DCA) orders, created and edited with the user's PIN.
 * Holdings are the plan's outstanding funds (port seed); terms, dividends and the DCA minimum
 * come from tws-order-seed.json.
 */
public final class TWSServiceLegacyOrderHandler extends ServiceHandler {
    private static final int PAGE_SIZE = 20;
    private static JsonObject seed;

    public TWSServiceLegacyOrderHandler() {
        super(UrlConfig.getNterApiUrl(), UrlConfig.getTwsServiceUrl());
    }

    private static synchronized JsonObject seed() {
        if (seed == null) {
            try (InputStream in = TWSServiceLegacyOrderHandler.class.getClassLoader().getResourceAsStream("tws-order-seed.json")) {
                seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("tws-order-seed.json", e);
            }
        }
        return seed;
    }

    @Override
    protected Object handle(Call call, JsonObject data) {
        boolean known = call.is("GET", "accounts/{account}/funds")
                || call.is("GET", "tws/user-fund-detail/{account}/{fund}/{order}")
                || call.is("GET", "tws/customer-outstanding/{account}/{fund}")
                || call.is("GET", "tws/edit-order/{account}/{order}")
                || call.is("GET", "tws/customer-outstanding-edit/{account}/{order}")
                || call.is("POST", "tws/edit-order")
                || call.is("GET", "tws/fund-minimum-fee/{fund}/{order}")
                || call.is("GET", "tws/redemption-bank-list/{account}/{fund}")
                || call.is("GET", "tws/order-history/{account}")
                || call.is("GET", "tws/order-history-detail/{account}/{order}")
                || call.is("GET", "tws/distribution-list/{account}")
                || call.is("GET", "tws/user-fund-detail-sw/{account}/{out}/{in}")
                || call.is("GET", "tws/fund-list/{account}")
                || call.is("GET", "tws/dca/config")
                || call.is("POST", "tws/create-dca-profile")
                || call.is("POST", "tws/edit-dca-profile");
        if (!known) {
            return null;
        }
        JsonObject user = call.user(data);
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonObject tws = TwsState.of(user);
        if (call.is("GET", "accounts/{account}/funds")) {
            return Json.base(funds(user, call.param("account"), call.query.getOrDefault("order_type", ""),
                    call.query.get("fund_switch_out")));
        }
        if (call.is("GET", "tws/user-fund-detail/{account}/{fund}/{order}")) {
            JsonObject detail = detail(user, call.param("account"), call.param("fund"), call.param("order"));
            return detail == null ? TwsState.error("E404", new JsonPrimitive("fund not found")) : TwsState.ok(detail);
        }
        if (call.is("GET", "tws/customer-outstanding/{account}/{fund}")) {
            return TwsState.ok(outstanding(user, call.param("account"), call.param("fund")));
        }
        if (call.is("GET", "tws/edit-order/{account}/{order}") || call.is("GET", "tws/customer-outstanding-edit/{account}/{order}")) {
            JsonObject order = TwsState.order(tws, call.param("order"));
            if (order == null) {
                return TwsState.error("E404", new JsonPrimitive("order not found"));
            }
            return TwsState.ok(call.is("GET", "tws/edit-order/{account}/{order}") ? order
                    : outstanding(user, call.param("account"), Json.string(order, "fund_uid")));
        }
        if (call.is("POST", "tws/edit-order")) {
            // A pending order of the cart takes the edited amount, units, date and bank.
            java.util.Map<String, String> form = call.form();
            JsonObject order = TwsState.order(tws, form.get("order_id"));
            if (order == null) {
                return TwsState.error("E404", new JsonPrimitive("order not found"));
            }
            for (String key : new String[]{"amount", "unit", "unit_type", "order_date", "created_type", "bank_account_no", "bank_name"}) {
                if (form.containsKey(key)) {
                    order.addProperty(key, form.get(key));
                }
            }
            order.addProperty("updated_date", TwsState.today());
            return TwsState.ok(new JsonPrimitive(Json.string(order, "order_id")));
        }
        if (call.is("GET", "tws/fund-minimum-fee/{fund}/{order}")) {
            JsonObject terms = terms(call.param("fund"));
            JsonObject fee = new JsonObject();
            fee.addProperty("minimum_fee", terms == null ? "0" : Json.string(terms, "minimum_fee"));
            JsonObject wrapped = new JsonObject();
            wrapped.add("data", fee);
            return TwsState.ok(wrapped);
        }
        if (call.is("GET", "tws/redemption-bank-list/{account}/{fund}")) {
            JsonArray banks = new JsonArray();
            for (JsonElement e : tws.getAsJsonArray("banks")) {
                JsonObject bank = e.getAsJsonObject();
                if (bank.has("BankRedemption") && bank.get("BankRedemption").getAsInt() == 1) {
                    JsonObject b = new JsonObject();
                    b.add("bank_account_no", bank.get("bank_account_no"));
                    b.add("bank_name", bank.get("bank_name"));
                    b.addProperty("disclaimer", "");
                    b.addProperty("t_plus", 2);
                    banks.add(b);
                }
            }
            JsonObject list = new JsonObject();
            list.add("data", banks);
            return TwsState.ok(list);
        }
        if (call.is("GET", "tws/user-fund-detail-sw/{account}/{out}/{in}")) {
            JsonObject from = detail(user, call.param("account"), call.param("out"), "switching");
            JsonObject to = detail(user, call.param("account"), call.param("in"), "subscription");
            if (from == null || to == null) {
                return TwsState.error("E404", new JsonPrimitive("fund not found"));
            }
            JsonObject sw = new JsonObject();
            sw.addProperty("min_amount", from.get("min_amount").getAsDouble());
            sw.add("sw_from", from);
            sw.add("sw_to", to);
            return TwsState.ok(sw);
        }
        if (call.is("GET", "tws/fund-list/{account}")) {
            JsonArray held = new JsonArray();
            for (JsonElement e : funds(user, call.param("account"), "redemption", null)) {
                JsonObject fund = e.getAsJsonObject();
                JsonObject row = outstanding(user, call.param("account"), Json.string(fund, "fund_uid"));
                row.addProperty("account_code", call.param("account"));
                row.add("fund_uid", fund.get("fund_uid"));
                row.add("fund_name", fund.get("fund_name"));
                row.add("full_name_th", fund.get("full_name_th"));
                row.add("amc_name", fund.get("amc_name"));
                row.add("computed_cost", row.get("current_cost"));
                row.add("computed_unit_balance", row.get("current_unit_balance"));
                row.addProperty("create_date", TwsState.today());
                row.addProperty("update_date", TwsState.today());
                held.add(row);
            }
            return TwsState.ok(held);
        }
        if (call.is("GET", "tws/dca/config")) {
            JsonObject config = new JsonObject();
            config.add("dca_min", seed().get("dcaMin"));
            return config;
        }
        if (call.is("POST", "tws/create-dca-profile") || call.is("POST", "tws/edit-dca-profile")) {
            return saveDca(tws, call.json().getAsJsonObject(), call.is("POST", "tws/create-dca-profile"));
        }
        if (call.is("GET", "tws/order-history/{account}")) {
            JsonArray all = history(tws, call.param("account"));
            int page = Math.max(1, Integer.parseInt(call.query.getOrDefault("page", "1")));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                rows.add(row(all.get(i).getAsJsonObject()));
            }
            JsonObject message = new JsonObject();
            message.add("data", rows);
            message.addProperty("total", String.valueOf(all.size()));
            return TwsState.ok(message);
        }
        if (call.is("GET", "tws/order-history-detail/{account}/{order}")) {
            for (JsonElement e : history(tws, call.param("account"))) {
                if (call.param("order").equals(Json.string(e.getAsJsonObject(), "order_no"))) {
                    return TwsState.ok(orderDetail(e.getAsJsonObject()));
                }
            }
            return TwsState.error("E404", new JsonPrimitive("order not found"));
        }
        // tws/distribution-list/{account}
        JsonElement paid = seed().getAsJsonObject("dividends").get(call.param("account"));
        JsonArray all = paid == null ? new JsonArray() : paid.getAsJsonArray();
        int page = Math.max(1, Integer.parseInt(call.query.getOrDefault("page", "1")));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            rows.add(all.get(i));
        }
        JsonObject message = new JsonObject();
        message.add("data", rows);
        message.addProperty("total", all.size());
        return TwsState.ok(message);
    }

    /**
     * A DCA order needs the user's PIN, an amount of at least the DCA minimum and a start date;
     * an edit needs a DCA order of the user's with that profile id. The saved order is returned.
     */
    private static Object saveDca(JsonObject tws, JsonObject body, boolean create) {
        if (!tws.get("pin").getAsString().equals(Json.string(body, "pin"))) {
            return TwsState.error("E500", new JsonPrimitive("Incorrect PIN, please try again"));
        }
        JsonElement amount = body.get("dca_buy_value");
        if (amount == null || amount.isJsonNull() || amount.getAsDouble() < seed().get("dcaMin").getAsDouble()) {
            return TwsState.error("E001", new JsonPrimitive("The amount is below the DCA minimum"));
        }
        if (Json.string(body, "dca_start_date") == null || Json.string(body, "dca_start_date").isEmpty()) {
            return TwsState.error("E001", new JsonPrimitive("A start date is required"));
        }
        if (!tws.has("dca")) {
            tws.add("dca", new JsonArray());
        }
        JsonArray orders = tws.getAsJsonArray("dca");
        JsonObject saved = body.deepCopy();
        saved.remove("pin");
        // Kept as the DCA profile list sends a profile (TwsDcaOrderDao): its flags as 1 or 0.
        for (String flag : new String[]{"accept_fx_risk", "accept_high_risk", "accept_fund_fact_sheet", "no_end_date"}) {
            JsonElement value = saved.get(flag);
            if (value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()) {
                saved.addProperty(flag, value.getAsBoolean() ? 1 : 0);
            }
        }
        if (create) {
            // Numeric, as the app reads the id back as a number.
            saved.addProperty("dca_profile_id", Integer.parseInt(TwsState.nextId(tws, "D").substring(2)));
            orders.add(saved);
        } else {
            int i = 0;
            while (i < orders.size() && !Json.string(orders.get(i).getAsJsonObject(), "dca_profile_id")
                    .equals(Json.string(body, "dca_profile_id"))) {
                i++;
            }
            if (i == orders.size()) {
                return TwsState.error("E404", new JsonPrimitive("DCA order not found"));
            }
            saved.add("dca_profile_id", orders.get(i).getAsJsonObject().get("dca_profile_id"));
            orders.set(i, saved);
        }
        JsonObject response = new JsonObject();
        response.add("data", saved);
        return TwsState.ok(response);
    }

    private static JsonObject terms(String uid) {
        JsonElement terms = seed().getAsJsonObject("terms").get(uid);
        return terms == null ? null : terms.getAsJsonObject();
    }

    /** The plan's outstanding fund row of this uid, or null when the account does not hold it. */
    private static JsonObject holding(JsonObject user, String account, String uid) {
        JsonObject plan = PortState.plan(user, account);
        if (plan == null) {
            return null;
        }
        for (JsonElement e : plan.getAsJsonObject("detail").getAsJsonArray("outstandingData")) {
            if (uid != null && uid.equals(Json.string(e.getAsJsonObject(), "uid"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static double units(JsonObject holding) {
        return holding.get("market_value").getAsDouble() / holding.get("market_price").getAsDouble();
    }

    private static JsonObject fundRow(JsonObject fund) {
        JsonObject row = new JsonObject();
        row.add("fund_uid", fund.get("uid"));
        row.add("fund_name", fund.get("short_code"));
        row.add("full_name_th", fund.get("name"));
        row.add("full_name_en", fund.get("name"));
        row.add("amc_name", fund.get("amc"));
        row.addProperty("fund_tax_type", "");
        row.addProperty("can_dca", true);
        row.addProperty("is_available", true);
        return row;
    }

    /**
     * Buying lists every fund; selling and switching out list the funds the account holds;
     * switching in lists every fund but the one switched out of.
     */
    private static JsonArray funds(JsonObject user, String account, String orderType, String switchOut) {
        JsonArray funds = new JsonArray();
        boolean held = "redemption".equals(orderType) || "switch_out".equals(orderType) || "switching".equals(orderType) && switchOut == null;
        for (JsonElement e : TwsState.seed().getAsJsonArray("funds")) {
            JsonObject fund = e.getAsJsonObject();
            String uid = fund.get("uid").getAsString();
            if (held ? holding(user, account, uid) != null : !uid.equals(switchOut)) {
                funds.add(fundRow(fund));
            }
        }
        return funds;
    }

    /**
     * The fund's terms for this order: the first purchase of a fund the account does not hold
     * has the initial minimum, later purchases the consequent one, selling and switching the
     * redemption minimum; a holding worth less than that minimum can only be sold whole
     * (force_sell_all). Orders can be placed on the coming ten business days, each settling
     * (effective_in, payment_date) the fund's settlement days later.
     */
    static JsonObject detail(JsonObject user, String account, String uid, String orderType) {
        JsonObject fund = TwsState.fund(uid);
        JsonObject terms = terms(uid);
        if (fund == null || terms == null) {
            return null;
        }
        JsonObject d = terms.deepCopy();
        d.remove("minimum_fee");
        d.addProperty("status", 1);
        d.add("fund_uid", fund.get("uid"));
        d.add("uid", fund.get("uid"));
        d.add("fund_name", fund.get("short_code"));
        d.add("full_name_th", fund.get("name"));
        d.add("full_name_en", fund.get("name"));
        d.add("amc_name", fund.get("amc"));
        d.addProperty("risk_level_id", fund.get("risk").getAsInt());
        JsonObject row = PortState.account(user, account);
        d.addProperty("account_risk_level", row == null ? 0 : row.getAsJsonObject("plan").get("risk_level").getAsInt());
        d.addProperty("unit_price", String.format(Locale.US, "%.4f", fund.get("nav").getAsDouble()));
        d.addProperty("as_of_date", TwsState.today());
        d.addProperty("nav_date", TwsState.today());
        d.addProperty("system_buy_cut_off", "15:30");
        d.addProperty("system_sell_cut_off", "15:30");
        boolean buying = "subscription".equals(orderType);
        d.add("min_amount", terms.get(!buying ? "min_redemption"
                : holding(user, account, uid) == null ? "min_sub_initial" : "min_sub_consequence"));
        d.addProperty("min_redemption_unit_by_amount", "0");
        JsonObject held = holding(user, account, uid);
        d.addProperty("force_sell_all", "redemption".equals(orderType) && held != null
                && held.get("market_value").getAsDouble() < terms.get("min_redemption").getAsDouble());
        JsonArray days = new JsonArray();
        JsonArray informations = new JsonArray();
        // Today when it is a business day, else the next one.
        String day = TwsState.nextBusinessDay(previousDay(TwsState.today()));
        for (int i = 0; i < 10; i++, day = TwsState.nextBusinessDay(day)) {
            days.add(day);
            JsonObject info = new JsonObject();
            info.addProperty("order_date", day);
            info.addProperty("transaction_date", day);
            info.addProperty("trade_date", day);
            info.addProperty("payment_date", settlement(fund, day));
            info.addProperty("system_cut_off", "15:30");
            info.addProperty("pre_order_days", "0");
            info.add("effective_in", fund.get("settlement_days"));
            informations.add(info);
        }
        d.add("active_days", days);
        d.add("unactive_days", new JsonArray());
        d.add("fund_holiday", new JsonArray());
        d.add("OrderInformations", informations);
        return d;
    }

    /** The day an order of the fund traded on day settles: its settlement days (TWS seed) of business days later. */
    static String settlement(JsonObject fund, String day) {
        for (int i = 0; i < fund.get("settlement_days").getAsInt(); i++) {
            day = TwsState.nextBusinessDay(day);
        }
        return day;
    }

    /** The day before a yyyy-MM-dd date. */
    private static String previousDay(String day) {
        java.time.LocalDate date = java.time.LocalDate.parse(day);
        return date.minusDays(1).toString();
    }

    static JsonObject outstanding(JsonObject user, String account, String uid) {
        JsonObject holding = holding(user, account, uid);
        JsonObject o = new JsonObject();
        o.addProperty("as_of_date", TwsState.today());
        String cost = holding == null ? "0" : String.format(Locale.US, "%.2f", holding.get("market_value").getAsDouble());
        String units = holding == null ? "0" : String.format(Locale.US, "%.4f", units(holding));
        o.addProperty("available_cost", cost);
        o.addProperty("available_unit_balance", units);
        o.addProperty("current_cost", cost);
        o.addProperty("current_unit_balance", units);
        o.addProperty("has_user_ever_had_this_fund", holding != null);
        return o;
    }

    /** The account's orders sent at checkout, newest first. */
    private static JsonArray history(JsonObject tws, String account) {
        JsonArray sent = Json.filter(tws.getAsJsonArray("history"), o -> account.equals(Json.string(o, "agent_account_id")));
        JsonArray newest = new JsonArray();
        for (int i = sent.size() - 1; i >= 0; i--) {
            newest.add(sent.get(i));
        }
        return newest;
    }

    /** The history's status words, as the history screens compare them (R.string.txt_cancel for a cancelled one). */
    private static String status(JsonObject order) {
        String status = Json.string(order, "order_status");
        return "submitted".equals(status) ? TWSServiceLegacyPlanHandler.WAITING : "cancelled".equals(status) ? "Cancel" : status;
    }

    /**
     * The fee of an order in percent: a buy pays the fund's front-end fee, a sell its back-end fee,
     * a switch the back-end fee of the fund it leaves and the front-end fee of the one it enters.
     */
    private static double fee(JsonObject order) {
        JsonObject out = terms(Json.string(order, "fund_uid"));
        JsonObject in = terms(Json.string(order, "sw_in_fund_uid"));
        String type = Json.string(order, "order_type");
        double fee = out == null ? 0 : out.get("subscription".equals(type) ? "fee_front_end" : "fee_back_end").getAsDouble();
        return fee + ("switching".equals(type) && in != null ? in.get("fee_front_end").getAsDouble() : 0);
    }

    private static JsonObject row(JsonObject order) {
        JsonObject row = new JsonObject();
        row.add("order_id", order.get("order_no"));
        row.add("fund_uid", order.get("fund_uid"));
        row.add("fund_name", order.get("fund_name"));
        row.addProperty("order_type", TWSServiceLegacyPlanHandler.typeWord(Json.string(order, "order_type")));
        row.add("amount", order.get("amount"));
        row.add("unit", order.get("unit"));
        row.add("sw_to_fund", order.get("sw_in_fund_name"));
        row.addProperty("sw_to_amount", "");
        row.addProperty("sw_to_unit", "");
        row.addProperty("status", status(order));
        row.addProperty("source", TWSServiceLegacyPlanHandler.INTERNET);
        row.add("order_date", order.get("order_date"));
        row.addProperty("trade_date", TwsState.nextBusinessDay(Json.string(order, "order_date")));
        row.addProperty("fund_tax_type", "");
        row.addProperty("sw_to_fund_tax_type", "");
        return row;
    }

    private static JsonObject orderDetail(JsonObject order) {
        JsonObject d = row(order);
        JsonObject fund = TwsState.fund(Json.string(order, "fund_uid"));
        JsonObject terms = terms(Json.string(order, "fund_uid"));
        if (fund != null) {
            d.add("fund_name_th", fund.get("name"));
            d.add("amc_name", fund.get("amc"));
            d.add("risk_level", fund.get("risk"));
            d.addProperty("nav", String.format(Locale.US, "%.4f", fund.get("nav").getAsDouble()));
        }
        if (terms != null) {
            d.add("fund_fact_sheet", terms.get("fund_fact_sheet"));
            d.add("min_sub_init", terms.get("min_sub_initial"));
            d.add("min_sub_conseq", terms.get("min_sub_consequence"));
            d.add("min_redemption", terms.get("min_redemption"));
            d.add("min_redemption_unit", terms.get("min_redemption_unit"));
        }
        JsonObject in = TwsState.fund(Json.string(order, "sw_in_fund_uid"));
        if (in != null) {
            d.add("sw_to_fund", in.get("short_code"));
            d.add("sw_to_fund_name_th", in.get("name"));
            d.add("sw_to_amc_name", in.get("amc"));
            d.add("sw_to_risk_level", in.get("risk"));
            d.addProperty("sw_to_nav", String.format(Locale.US, "%.4f", in.get("nav").getAsDouble()));
        }
        // The days the order waits, from its date to its trade date, when its units or money come.
        d.addProperty("estimated_receive", String.valueOf(java.time.temporal.ChronoUnit.DAYS.between(
                java.time.LocalDate.parse(Json.string(order, "order_date")), java.time.LocalDate.parse(Json.string(d, "trade_date")))));
        d.addProperty("order_error", "");
        d.addProperty("remark", "");
        d.addProperty("estimated_fee", String.format(Locale.US, "%.2f", fee(order)));
        d.addProperty("cut_off_time", "15:30");
        d.add("transaction_date", order.get("order_date"));
        d.add("bank_name", order.get("bank_name"));
        d.add("bank_account_number", order.get("bank_account_no"));
        d.addProperty("payment_method", "bank");
        return d;
    }
}
