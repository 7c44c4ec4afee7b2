/*
 * Carries the eleven string fields sent with an edit-order request: order_id, user_id,
 * agent_account_id, agent, amount, unit, unit_type, order_date, created_type, bank_account_no and
 * bank_name. The full constructor and every setter reject null through Kotlin's Intrinsics checks,
 * so these paths never leave a null field. The no-argument constructor passes mask 2047 to the
 * masked constructor, which swaps every masked argument for an empty string before delegating, so
 * the nulls it passes never reach those checks. The same eleven names appear among
 * TWSEditOrderData's fields.
 */
package com.evnovel.evnovel.data.api.response.tws;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TWSEditOrderBody {
    private String agent;
    private String agent_account_id;
    /**
     * amount stays a string; no number parsing or range check happens here, and the default
     * instance holds an empty string.
     */
    private String amount;
    private String bank_account_no;
    private String bank_name;
    private String created_type;
    private String order_date;
    private String order_id;
    private String unit;
    private String unit_type;
    private String user_id;

    public TWSEditOrderBody() {
        // 2047 is eleven one bits, one per parameter, so every argument is replaced by an empty
        // string and the instance starts with all fields set to "".
        this(null, null, null, null, null, null, null, null, null, null, null, 2047, null);
    }

    public TWSEditOrderBody(String order_id, String user_id, String agent_account_id, String agent, String amount, String unit, String unit_type, String order_date, String created_type, String bank_account_no, String bank_name) {
        // All eleven checks run in parameter order before any field is assigned, so a null
        // anywhere throws with no partial state; the message names the first null parameter, such
        // as "amount" when only amount is null.
        Intrinsics.checkParameterIsNotNull(order_id, "order_id");
        Intrinsics.checkParameterIsNotNull(user_id, "user_id");
        Intrinsics.checkParameterIsNotNull(agent_account_id, "agent_account_id");
        Intrinsics.checkParameterIsNotNull(agent, "agent");
        Intrinsics.checkParameterIsNotNull(amount, "amount");
        Intrinsics.checkParameterIsNotNull(unit, "unit");
        Intrinsics.checkParameterIsNotNull(unit_type, "unit_type");
        Intrinsics.checkParameterIsNotNull(order_date, "order_date");
        Intrinsics.checkParameterIsNotNull(created_type, "created_type");
        Intrinsics.checkParameterIsNotNull(bank_account_no, "bank_account_no");
        Intrinsics.checkParameterIsNotNull(bank_name, "bank_name");
        this.order_id = order_id;
        this.user_id = user_id;
        this.agent_account_id = agent_account_id;
        this.agent = agent;
        this.amount = amount;
        this.unit = unit;
        this.unit_type = unit_type;
        this.order_date = order_date;
        this.created_type = created_type;
        this.bank_account_no = bank_account_no;
        this.bank_name = bank_name;
    }

    // Each set bit in defaults replaces the matching argument with an empty string
    public TWSEditOrderBody(String order_id, String user_id, String agent_account_id, String agent, String amount, String unit, String unit_type, String order_date, String created_type, String bank_account_no, String bank_name, int defaults, DefaultConstructorMarker marker) {
        // Bit 1 maps to order_id, 2 user_id, 4 agent_account_id, 8 agent, 16 amount, 32 unit, 64
        // unit_type, 128 order_date, 256 created_type, 512 bank_account_no and 1024 bank_name. For
        // example defaults 3 empties only order_id and user_id, so any other null argument still
        // throws in the main constructor. The marker is never read.
        this((defaults & 1) != 0 ? "" : order_id, (defaults & 2) != 0 ? "" : user_id, (defaults & 4) != 0 ? "" : agent_account_id, (defaults & 8) != 0 ? "" : agent, (defaults & 16) != 0 ? "" : amount, (defaults & 32) != 0 ? "" : unit, (defaults & 64) != 0 ? "" : unit_type, (defaults & 128) != 0 ? "" : order_date, (defaults & 256) != 0 ? "" : created_type, (defaults & 512) != 0 ? "" : bank_account_no, (defaults & 1024) != 0 ? "" : bank_name);
    }

    public final String getAgent() {
        return this.agent;
    }

    public final String getAgent_account_id() {
        return this.agent_account_id;
    }

    public final String getAmount() {
        return this.amount;
    }

    public final String getBank_account_no() {
        return this.bank_account_no;
    }

    public final String getBank_name() {
        return this.bank_name;
    }

    public final String getCreated_type() {
        return this.created_type;
    }

    public final String getOrder_date() {
        return this.order_date;
    }

    public final String getOrder_id() {
        return this.order_id;
    }

    public final String getUnit() {
        return this.unit;
    }

    public final String getUnit_type() {
        return this.unit_type;
    }

    public final String getUser_id() {
        return this.user_id;
    }

    public final void setAgent(String agent) {
        // Like every setter here, rejects null before assigning, so the non-null state set by the
        // constructor holds after updates.
        Intrinsics.checkParameterIsNotNull(agent, "<set-?>");
        this.agent = agent;
    }

    public final void setAgent_account_id(String agent_account_id) {
        Intrinsics.checkParameterIsNotNull(agent_account_id, "<set-?>");
        this.agent_account_id = agent_account_id;
    }

    public final void setAmount(String amount) {
        Intrinsics.checkParameterIsNotNull(amount, "<set-?>");
        this.amount = amount;
    }

    public final void setBank_account_no(String bank_account_no) {
        Intrinsics.checkParameterIsNotNull(bank_account_no, "<set-?>");
        this.bank_account_no = bank_account_no;
    }

    public final void setBank_name(String bank_name) {
        Intrinsics.checkParameterIsNotNull(bank_name, "<set-?>");
        this.bank_name = bank_name;
    }

    public final void setCreated_type(String created_type) {
        Intrinsics.checkParameterIsNotNull(created_type, "<set-?>");
        this.created_type = created_type;
    }

    public final void setOrder_date(String order_date) {
        Intrinsics.checkParameterIsNotNull(order_date, "<set-?>");
        this.order_date = order_date;
    }

    public final void setOrder_id(String order_id) {
        Intrinsics.checkParameterIsNotNull(order_id, "<set-?>");
        this.order_id = order_id;
    }

    public final void setUnit(String unit) {
        Intrinsics.checkParameterIsNotNull(unit, "<set-?>");
        this.unit = unit;
    }

    public final void setUnit_type(String unit_type) {
        Intrinsics.checkParameterIsNotNull(unit_type, "<set-?>");
        this.unit_type = unit_type;
    }

    public final void setUser_id(String user_id) {
        Intrinsics.checkParameterIsNotNull(user_id, "<set-?>");
        this.user_id = user_id;
    }
}
