package com.evnovel.evnovel.ui.main.fund

import android.view.View
import android.widget.ListView
import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.ui.main.MainActivity
import com.evnovel.evnovel.ui.main.trade.TwsTestAccount

/** The seed's user signed in, on the main screen, for the fund and stock tests. */
fun mainScreen(): AppRun {
    val run = AppRun.withBackend()
    TwsTestAccount.signIn(run)
    return run.open(MainActivity::class.java)
}

/** Taps the row of a list (a ListView, as in a choice dialog) that shows text. */
fun AppRun.pick(text: String): AppRun {
    var row: View = find(text) ?: throw AssertionError("nothing shown as \"$text\"\n" + screen())
    while (row.parent !is ListView) {
        row = row.parent as View
    }
    val list = row.parent as ListView
    val position = list.getPositionForView(row)
    list.performItemClick(row, position, list.getItemIdAtPosition(position))
    return settle()
}

/** The signed-in user's followed subject ids of a type in the backend. */
fun AppRun.followed(type: String): List<String> = backend.data.getAsJsonObject("users")
    .getAsJsonObject(backend.data.get("signInUser").asString).getAsJsonObject("watchlist")
    ?.getAsJsonArray(type)?.map { it.asString } ?: emptyList()
