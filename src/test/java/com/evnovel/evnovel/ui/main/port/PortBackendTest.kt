/*
 * Sends HTTP requests straight to run.backend with HttpURLConnection, without any screen, and
 * checks the JSON state kept there for the signed-in user. setUp registers the token t-port for
 * that user through PortTestAccount.signIn, and call sends it as a bearer token on every request.
 * The assertions read the backend's state directly, so they see what each call changed.
 */
package com.evnovel.evnovel.ui.main.port

import com.evnovel.evnovel.AppRun
import com.evnovel.evnovel.config.UrlConfig
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL

/** The plan endpoints of the backend stand-in that the top-up and the pending orders rest on. */
@RunWith(RobolectricTestRunner::class)
class PortBackendTest {
    private lateinit var run: AppRun

    @Before
    fun setUp() {
        run = AppRun.withBackend()
        PortTestAccount.signIn(run)
    }

    @After
    fun tearDown() = run.close()

    private fun call(method: String, base: String, path: String, body: String? = null, type: String = "application/json"): Pair<Int, String> {
        val api = URI(base)
        val url = URL(run.backend.url() + api.host + api.path.trimEnd('/') + "/" + path)
        (url.openConnection() as HttpURLConnection).run {
            requestMethod = method
            setRequestProperty("Authorization", "Bearer t-port")
            // Only a request with a body turns on output and sets a Content-Type; JSON is the
            // default, and the form posts pass their own.
            if (body != null) {
                doOutput = true
                setRequestProperty("Content-Type", type)
                outputStream.use { it.write(body.toByteArray()) }
            }
            // Reading inputStream throws on a 4xx or 5xx status, so those bodies come from
            // errorStream.
            val stream = if (responseCode < 400) inputStream else errorStream
            return responseCode to stream.bufferedReader().readText()
        }
    }

    /**
     * A user with no tws object reads as an empty cart, so a size of 0 holds before any top-up.
     */
    private fun cart() = PortTestAccount.user(run).getAsJsonObject("tws")?.getAsJsonArray("cart") ?: com.google.gson.JsonArray()

    @Test
    fun topUpPutsTheModelPortIntoTheCartAboveTheMinimumOnly() {
        val topUp = "port-service/private/api/v1/batch-order/top-up/plan-1"
        // 500 is refused with 400, and nothing reaches the cart.
        assertEquals(400, call("POST", "https://api.fundservice.example/", topUp, "{\"subscription_amount\":500}").first)
        assertEquals(0, cart().size())

        assertEquals(200, call("POST", "https://api.fundservice.example/", topUp, "{\"subscription_amount\":2000}").first)
        // 2000 is split over the model port's three funds: 1200, 600 and 200, that is 60, 30 and
        // 10 percent.
        assertEquals(listOf("1200.0", "600.0", "200.0"), cart().map { order -> order.asJsonObject.get("amount").asString })
        // The aggregation service then reports that account A-0001's cart is not empty.
        val data = JsonParser.parseString(call("GET", UrlConfig.getPortAggregationUrl(), "private/api/v1/batch-order/top-up/A-0001").second)
        assertEquals(false, data.asJsonObject.getAsJsonObject("data").get("is_cart_empty").asBoolean)
    }

    @Test
    fun checkedOutOrdersArePendingUntilCancelled() {
        // The order is created, then checked out with the PIN, both as form-encoded posts.
        call("POST", UrlConfig.getNterApiUrl(), "tws/create-order", "user_id=1001&agent_account_id=A-0001&agent=evnovel&fund_uid=F-001" +
                "&fund_name=EV+Equity+Fund&amount=5000&order_date=2099-01-02&order_type=subscription", "application/x-www-form-urlencoded")
        call("POST", UrlConfig.getNterApiUrl(), "tws/checkout", "pin=123456&agent_account_id=A-0001", "application/x-www-form-urlencoded")
        val pending = JsonParser.parseString(call("GET", UrlConfig.getNterApiUrl(), "tws/pending-order/A-0001").second)
                .asJsonObject.getAsJsonArray("message")
        assertEquals(1, pending.size())

        // The pending order's order_id goes back as order_no to cancel it, after which the pending
        // list is empty.
        val orderNo = pending[0].asJsonObject.get("order_id").asString
        call("POST", UrlConfig.getNterApiUrl(), "tws/cancel-order", "order_no=$orderNo&agent_account_id=A-0001", "application/x-www-form-urlencoded")
        val after = JsonParser.parseString(call("GET", UrlConfig.getNterApiUrl(), "tws/pending-order/A-0001").second)
                .asJsonObject.getAsJsonArray("message")
        assertEquals(0, after.size())
    }
}
