/*
 * Gson type token that captures List<? extends StockFollowDataDAO>, used when parsing the
 * followed-stock list after a follow is removed.
 */
package com.evnovel.evnovel.adapter;

import com.evnovel.evnovel.data.api.response.plan.StockFollowDataDAO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class RemoveFollowTypeToken extends TypeToken<List<? extends StockFollowDataDAO>> {
    RemoveFollowTypeToken() {
    }
}
