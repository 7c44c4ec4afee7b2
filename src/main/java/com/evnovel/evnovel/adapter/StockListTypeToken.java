/*
 * Gson type token that captures List<? extends StockListDetailDAO>, used when the adapter parses
 * the stored stock search results.
 */
package com.evnovel.evnovel.adapter;

import com.evnovel.evnovel.data.api.response.plan.StockListDetailDAO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StockListTypeToken extends TypeToken<List<? extends StockListDetailDAO>> {
    StockListTypeToken() {
    }
}
