/*
 * Gson type token that captures List<? extends StockFollowDataDAO>, used to parse the stored
 * followed-stock list when the adapter is built.
 */
package com.evnovel.evnovel.adapter;

import com.evnovel.evnovel.data.api.response.plan.StockFollowDataDAO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class FollowStockTypeToken extends TypeToken<List<? extends StockFollowDataDAO>> {
    FollowStockTypeToken() {
    }
}
