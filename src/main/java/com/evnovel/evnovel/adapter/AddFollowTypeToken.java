/*
 * Gson type token that captures the generic type List<? extends StockFollowDataDAO>, used when
 * parsing the followed-stock list after a follow is added.
 */
package com.evnovel.evnovel.adapter;

import com.evnovel.evnovel.data.api.response.plan.StockFollowDataDAO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class AddFollowTypeToken extends TypeToken<List<? extends StockFollowDataDAO>> {
    AddFollowTypeToken() {
    }
}
