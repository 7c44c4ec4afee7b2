package com.evnovel.evnovel.search.fund

import com.evnovel.evnovel.data.api.response.plan.StockListDetailDAO
import com.evnovel.evnovel.manager.MemoryCard
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The stock rows of the latest search, read from the JSON that SearchActivity caches in
 * MemoryCard, so a clicked position indexes the list the stock tab shows.
 */
object StockSearchStore {
    val stockList: List<StockListDetailDAO>?
        get() = Gson().fromJson(MemoryCard.INSTANCE.stockDataListSearch, object : TypeToken<List<StockListDetailDAO>>() {}.type)
}
