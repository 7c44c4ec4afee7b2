package com.evnovel.evnovel.ui.main.fund

import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.ListView
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.activity.SearchActivity
import com.evnovel.evnovel.manager.tws.AuthManager
import com.evnovel.evnovel.ui.main.MainActivity
import com.evnovel.evnovel.ui.main.trade.TwsTestAccount
import org.junit.Assert.assertTrue

/** The seed's user signed in, on the main screen, for the fund and stock tests. */
fun mainScreen(): AppRun {
    val run = AppRun.withBackend()
    TwsTestAccount.signIn(run)
    return run.open(MainActivity::class.java)
}

/** Taps the row of a list (a ListView, as in a choice dialog) that shows text. */
fun AppRun.pick(text: String): AppRun {
    for (view in shownViews()) {
        if (view !is TextView || !view.text.toString().trim().equals(text, ignoreCase = true)) {
            continue
        }
        var row: View = view
        while (row.parent is View && row.parent !is ListView) {
            row = row.parent as View
        }
        val list = row.parent as? ListView ?: continue
        val position = list.getPositionForView(row)
        list.performItemClick(row, position, list.getItemIdAtPosition(position))
        return settle()
    }
    throw AssertionError("no list row shown as \"$text\"\n" + screen())
}

/** The signed-in user's followed subject ids of a type in the backend. */
fun AppRun.followed(type: String): List<String> = backend.data.getAsJsonObject("users")
    .getAsJsonObject(backend.data.get("signInUser").asString).getAsJsonObject("watchlist")
    ?.getAsJsonArray(type)?.map { it.asString } ?: emptyList()

/** Opens the search from the stock tab and waits until it has loaded its lists (and the user's followed stocks). */
fun AppRun.openSearch(): AppRun {
    click("tab_stock").click("search_stock_btn")
    assertTrue(screen(), waitFor { it.current() is SearchActivity && it.shows("Funds") })
    assertTrue(waitFor { (it.current() as SearchActivity).let { s ->
        s.stockSearchList != null && (s.watchListStockData != null || !AuthManager.getInstance().hasAccount()) } })
    return this
}

/** Types a word into the search box, as a person does. */
fun AppRun.type(word: String): AppRun {
    (find("search_fund_et") as EditText).setText(word)
    return settle()
}
