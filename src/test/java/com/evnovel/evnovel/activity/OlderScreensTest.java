package com.evnovel.evnovel.activity;

import android.content.Intent;

import com.evnovel.evnovel.AppRun;
import com.evnovel.evnovel.activity.webView.BillPaymentActivity;
import com.evnovel.evnovel.activity.webView.OAFormActivity;
import com.evnovel.evnovel.activity.webView.StatusActivity;
import com.evnovel.evnovel.config.UrlConfig;
import com.evnovel.evnovel.data.api.response.plan.MultigoalStatusDAO;
import com.evnovel.evnovel.manager.tws.UserManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J56/J57 the older open-account screens open their pages. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    private final AppRun run = AppRun.withBackend();

    @After
    public void close() {
        run.close();
    }

    @Test
    public void openAccountWebScreensLoadTheirPages() {
        assertTrue(run.open(OAFormActivity.class).screen().contains(UrlConfig.getNterIntroUrl()));
        assertTrue(run.open(StatusActivity.class).screen().contains(UrlConfig.getNterStatusUrl()));
        assertTrue(run.open(BillPaymentActivity.class).screen().contains(UrlConfig.getBillPaymentUrl()));
        assertTrue(run.open(OAActivity.class).shows("Fill in the account opening form"));
    }

    /** Started by nothing: placed here as a plan's multigoal entry would, it binds an account opened by document delivery to the plan. */
    @Test
    public void multiGoalBindsTheChosenUnboundAccountToThePlan() {
        JsonObject user = run.backend.data.getAsJsonObject("users").getAsJsonObject(run.backend.data.get("signInUser").getAsString());
        JsonObject delivered = new JsonObject();
        delivered.addProperty("agent", "nomura");
        delivered.addProperty("agent_account_id", "N-0009");
        delivered.addProperty("opened", "2023-10-01");
        user.getAsJsonObject("status").getAsJsonArray("accounts").add(delivered);
        UserManager.getInstance().loadUserInfo("sign-in-code").toBlocking().first();
        run.open(new Intent(RuntimeEnvironment.getApplication(), MultiGoalActivity.class).putExtra("goalSlot", 2)
                .putExtra("planName", "Emergency fund")
                .putExtra("multigoalData", new Gson().fromJson("{\"oaStatus\":\"OA_NONE\"}", MultigoalStatusDAO.class)));
        assertTrue(run.screen(), run.waitFor(r -> r.shows("I already have an account: link it to this plan")));
        run.click("I already have an account: link it to this plan");
        assertTrue(run.screen(), run.waitFor(r -> r.shows("nomura_spinner")));
        run.click("Link this account");
        assertTrue(run.screen(), run.waitFor(r -> r.shows("Back to home")));
        assertEquals(2, delivered.get("plan_slot").getAsInt());
    }
}
