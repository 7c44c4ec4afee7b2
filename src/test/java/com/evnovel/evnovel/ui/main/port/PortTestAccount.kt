/*
 * Makes the backend's signInUser the device's signed-in user. The backend maps the token t-port to
 * that user, and the Android AccountManager holds an account with the same token, so the app and
 * the backend agree on who is signed in. user reads that user's JSON from the same backend state,
 * which tests then change in place.
 */
package com.evnovel.evnovel.ui.main.port

import android.accounts.Account
import android.accounts.AccountManager
import com.evnovel.evnovel.AppRun
import com.google.gson.JsonObject
import org.robolectric.RuntimeEnvironment

/** The seed's user signed in on the device, for the port tests. */
object PortTestAccount {
    fun signIn(run: AppRun) {
        val userId = run.backend.data.get("signInUser").asString
        run.backend.data.getAsJsonObject("tokens").addProperty("t-port", userId)
        val manager = AccountManager.get(RuntimeEnvironment.getApplication())
        val account = Account("somchai@example.com", "com.evnovel")
        manager.addAccountExplicitly(account, null, null)
        manager.setUserData(account, "user_id", "1001")
        // The token is set to expire one hour (3,600,000 ms) from now.
        manager.setUserData(account, "expire", (System.currentTimeMillis() + 3_600_000).toString())
        manager.setUserData(account, "token_type", "Bearer")
        manager.setUserData(account, AccountManager.KEY_AUTHTOKEN, "t-port")
        manager.setAuthToken(account, "bearer", "t-port")
    }

    /** The signed-in user in the backend's state. */
    fun user(run: AppRun): JsonObject = run.backend.data.getAsJsonObject("users")
        .getAsJsonObject(run.backend.data.get("signInUser").asString)
}
