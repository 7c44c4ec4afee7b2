package com.evnovel.evnovel.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evnovel.evnovel.AppRun;
import com.evnovel.evnovel.activity.webView.BillPaymentActivity;
import com.evnovel.evnovel.activity.webView.OAFormActivity;
import com.evnovel.evnovel.activity.webView.StatusActivity;
import com.evnovel.evnovel.config.UrlConfig;
import com.evnovel.evnovel.data.api.response.plan.MultigoalStatusDAO;
import com.evnovel.evnovel.manager.tws.UserManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older open-account screens open their pages. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    private final AppRun run = AppRun.withBackend();

    @After
    public void close() {
        run.close();
    }

    @Test
    public void openAccountWebScreensLoadTheirPages() {
        // The web screens show their URL in the screen dump, while OAActivity is checked by its
        // text.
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
        // The account carries no plan_slot, so once the user info is loaded the app sees it as
        // unbound.
        user.getAsJsonObject("status").getAsJsonArray("accounts").add(delivered);
        UserManager.getInstance().loadUserInfo("sign-in-code").toBlocking().first();
        // OA_NONE tells the screen that the slot has no account yet, which offers the
        // link-an-existing-account choice.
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

    /** Left while the account is being bound: the left screen opens nothing when the answer comes. */
    @Test
    public void multiGoalLeftWhileBindingOpensNothing() {
        JsonObject delivered = new JsonObject();
        delivered.addProperty("agent", "nomura");
        delivered.addProperty("agent_account_id", "N-0009");
        delivered.addProperty("opened", "2023-10-01");
        run.backend.data.getAsJsonObject("users").getAsJsonObject(run.backend.data.get("signInUser").getAsString())
                .getAsJsonObject("status").getAsJsonArray("accounts").add(delivered);
        UserManager.getInstance().loadUserInfo("sign-in-code").toBlocking().first();
        run.open(new Intent(RuntimeEnvironment.getApplication(), MultiGoalActivity.class).putExtra("goalSlot", 2)
                .putExtra("multigoalData", new Gson().fromJson("{\"oaStatus\":\"OA_NONE\"}", MultigoalStatusDAO.class)));
        assertTrue(run.screen(), run.waitFor(r -> r.shows("I already have an account: link it to this plan")));
        run.click("I already have an account: link it to this plan");
        // Kept so the test can later check that this instance started no activity after it was
        // left.
        Activity first = run.current();
        synchronized (run.backend.data) { // the backend answers once the user has gone back
            run.click("Link this account");
            first.onBackPressed();
            run.settle();
        }
        // Once the lock is released the bind completes on the backend, and plan_slot appears on
        // the delivered account.
        assertTrue(run.waitFor(r -> delivered.has("plan_slot")));
        // Lets the answer's callback run on the main looper before the check.
        run.settle();
        // A null next-started activity means the late answer opened nothing from the left screen.
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    /** Turned while the unbound accounts load: the turned screen loads them and shows the intro; the earlier one opens nothing. */
    @Test
    public void multiGoalTurnedWhileLoadingStillShowsTheIntro() {
        UserManager.getInstance().loadUserInfo("sign-in-code").toBlocking().first();
        Activity first;
        synchronized (run.backend.data) { // the backend answers once the phone has turned
            run.open(new Intent(RuntimeEnvironment.getApplication(), MultiGoalActivity.class).putExtra("goalSlot", 2)
                    .putExtra("multigoalData", new Gson().fromJson("{\"oaStatus\":\"OA_NONE\"}", MultigoalStatusDAO.class)));
            first = run.current();
            // Recreating inside the lock puts the turn before the unbound-accounts answer, so both
            // instances have a load outstanding.
            first.recreate();
        }
        // The recreated instance must still get its answer and reach the intro.
        assertTrue(run.screen(), run.waitFor(r -> r.shows("Get the account opening form")));
        run.settle();
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    /** The document appointment is cancelled; the documents sent by post leave their parcel number. */
    @Test
    public void multiGoalCancelsTheAppointmentAndTakesTheParcelNumber() {
        JsonArray requests = new JsonArray();
        run.backend.data.getAsJsonObject("users").getAsJsonObject(run.backend.data.get("signInUser").getAsString()).add("multigoal", requests);
        UserManager.getInstance().loadUserInfo("sign-in-code").toBlocking().first();
        // OA_CREATED with express delivery and a booked date is the case where the screen offers
        // to cancel the appointment.
        JsonObject appointment = openMultiGoal(requests, "{\"oaId\":\"77\",\"oaStatus\":\"OA_CREATED\",\"filledFormDeliver\":\"express\",\"opAction\":{},"
                + "\"delivery\":{\"deliveryDate\":\"2023-10-05\",\"deliveryTime\":\"10:00\",\"address\":{\"receiver\":\"Somchai Jaidee\",\"receiverTel\":\"0812345678\",\"address\":\"99/1\"}}}");
        assertTrue(run.screen(), run.waitFor(r -> r.shows("Cancel this appointment")));
        run.click("Cancel this appointment");
        assertTrue(run.screen(), run.waitFor(r -> r.shows("Back to home")));
        assertEquals("OA_CANCELED", appointment.get("oaStatus").getAsString());

        // OA_DELIVER_CUS is the status shown for documents sent by the customer, and its screen
        // asks for the parcel number.
        JsonObject posted = openMultiGoal(requests, "{\"oaId\":\"78\",\"oaStatus\":\"OA_DELIVER_CUS\",\"opAction\":{}}");
        assertTrue(run.screen(), run.waitFor(r -> r.shows("I have sent my documents")));
        ((EditText) run.find("parcel_no_et")).setText("EM123456789TH");
        run.click("I have sent my documents");
        assertTrue(run.screen(), run.waitFor(r -> r.shows("Back to home")));
        // The typed parcel number comes back under opAction as trackingId.
        assertEquals("EM123456789TH", posted.getAsJsonObject("opAction").get("trackingId").getAsString());
    }

    /** A new account for a slot with none: the form sent by post, or brought by messenger to another address. */
    @Test
    public void multiGoalAsksForANewAccountByPostOrByMessenger() {
        JsonObject user = run.backend.data.getAsJsonObject("users").getAsJsonObject(run.backend.data.get("signInUser").getAsString());
        UserManager.getInstance().loadUserInfo("sign-in-code").toBlocking().first();
        openNewAccountForm(false);
        ((Spinner) run.find("ooa_objective_spinner")).setSelection(1);
        type("email_for_receiving_document_et", "somchai@example.com");
        run.click("Send the form to my email");
        assertTrue(run.screen(), run.waitFor(r -> r.shows("Back to home")));
        JsonObject posted = user.getAsJsonArray("multigoal").get(0).getAsJsonObject();
        // The four sent fields are joined by spaces: "postal" for a non-express form, "housing",
        // slot "3" from the intent and the typed email.
        assertEquals("postal housing 3 somchai@example.com", posted.get("filledFormDeliver").getAsString() + " "
                + posted.get("objective").getAsString() + " " + posted.get("goalSlot").getAsString() + " " + posted.get("email").getAsString());

        openNewAccountForm(true);
        // The saved address has loaded once its building name shows.
        assertTrue(run.screen(), run.waitFor(r -> r.screen().contains("Sukhumvit Court")));
        // Switches the form from the saved address to typed fields.
        run.click("Another address");
        type("document_receiver_et", "Malee Jaidee");
        type("contact_number_et", "0891234567");
        type("address_et", "12 Nimman Road");
        ((Spinner) run.find("province_spinner")).setSelection(9);
        type("postal_no_et", "50200");
        ((Spinner) run.find("ooa_objective_spinner")).setSelection(2);
        type("email_for_receiving_document_et", "malee@example.com");
        run.click("Send it to my email and bring it to me to sign");
        assertTrue(run.screen(), run.waitFor(r -> r.shows("Back to home")));
        JsonObject brought = user.getAsJsonArray("multigoal").get(1).getAsJsonObject();
        assertEquals("express children", brought.get("filledFormDeliver").getAsString() + " " + brought.get("objective").getAsString());
        // The sub-district and district stay empty strings because no field for them is filled.
        // The type is "other" because another address was chosen.
        assertEquals("{\"type\":\"other\",\"address\":\"12 Nimman Road\",\"receiver\":\"Malee Jaidee\",\"subDistrict\":\"\",\"district\":\"\","
                + "\"province\":\"Chiang Mai\",\"postalId\":\"50200\",\"receiverTel\":\"0891234567\",\"receiverEmail\":\"malee@example.com\"}",
                brought.getAsJsonObject("delivery").get("address").toString());
    }

    /** By messenger: send tapped before the saved addresses arrive sends nothing, and the form then shows them. */
    @Test
    public void multiGoalSendBeforeTheAddressesArriveSendsNothing() {
        JsonObject user = run.backend.data.getAsJsonObject("users").getAsJsonObject(run.backend.data.get("signInUser").getAsString());
        UserManager.getInstance().loadUserInfo("sign-in-code").toBlocking().first();
        // The form is opened directly, not through openNewAccountForm, so that its button tap can
        // happen inside the lock.
        run.open(new Intent(RuntimeEnvironment.getApplication(), MultiGoalActivity.class).putExtra("goalSlot", 3).putExtra("isExpress", true)
                .putExtra("multigoalData", new Gson().fromJson("{\"oaStatus\":\"OA_NONE\"}", MultigoalStatusDAO.class)));
        assertTrue(run.screen(), run.waitFor(r -> r.shows("Get the account opening form")));
        // The tap on the form button, the typing and the send all happen before the saved
        // addresses can arrive.
        synchronized (run.backend.data) { // the backend answers once send has been tapped
            run.click("Get the account opening form");
            type("email_for_receiving_document_et", "somchai@example.com");
            run.click("Send it to my email and bring it to me to sign");
        }
        assertTrue(run.screen(), run.waitFor(r -> r.screen().contains("Sukhumvit Court")));
        assertFalse(user.has("multigoal"));
    }

    /** A saved address without building, floor and phone: neither the shown nor the sent address has their labels or a Tel line. */
    @Test
    public void multiGoalLeavesTheEmptyPartsOfASavedAddressOut() {
        JsonObject user = run.backend.data.getAsJsonObject("users").getAsJsonObject(run.backend.data.get("signInUser").getAsString());
        JsonObject current = user.getAsJsonObject("addresses").getAsJsonObject("current");
        // Blanking building, floor and phone exercises the branches that drop a part and its label
        // when it is empty.
        current.addProperty("building", "");
        current.addProperty("floor", "");
        current.addProperty("tel", "");
        UserManager.getInstance().loadUserInfo("sign-in-code").toBlocking().first();
        openNewAccountForm(true);
        assertTrue(run.screen(), run.waitFor(r -> r.screen().contains("Khlong Tan")));
        // The double space after 99/1 is where the dropped building and floor would stand, and
        // there is no Tel line.
        assertEquals("99/1  หมู่4 ซอยSukhumvit 22 ถ.Sukhumvit แขวง/ต.Khlong Tan เขต/อ.Khlong Toei จ.Bangkok Thailand 10110",
                ((TextView) run.find("address_customer_tv")).getText().toString());
        type("email_for_receiving_document_et", "somchai@example.com");
        run.click("Send it to my email and bring it to me to sign");
        assertTrue(run.screen(), run.waitFor(r -> r.shows("Back to home")));
        // Only the street part of the shown line is sent as the address. The sub-district,
        // district, province and postcode are left out of it.
        assertEquals("99/1  หมู่4 ซอยSukhumvit 22 ถ.Sukhumvit", user.getAsJsonArray("multigoal").get(0).getAsJsonObject()
                .getAsJsonObject("delivery").getAsJsonObject("address").get("address").getAsString());
    }

    /**
     * Opens the slot-3 entry with no account, waits for the intro, and taps through to the
     * new-account form. Express selects delivery by messenger instead of post.
     */
    private void openNewAccountForm(boolean express) {
        run.open(new Intent(RuntimeEnvironment.getApplication(), MultiGoalActivity.class).putExtra("goalSlot", 3).putExtra("isExpress", express)
                .putExtra("multigoalData", new Gson().fromJson("{\"oaStatus\":\"OA_NONE\"}", MultigoalStatusDAO.class)));
        assertTrue(run.screen(), run.waitFor(r -> r.shows("Get the account opening form")));
        run.click("Get the account opening form");
    }

    /**
     * Sets the text of the EditText that run.find returns for the given name.
     */
    private void type(String field, String text) {
        ((EditText) run.find(field)).setText(text);
    }

    /** Keeps the request as the back office does, and opens the plan's multigoal entry with it. */
    private JsonObject openMultiGoal(JsonArray requests, String request) {
        JsonObject kept = JsonParser.parseString(request).getAsJsonObject();
        requests.add(kept);
        run.open(new Intent(RuntimeEnvironment.getApplication(), MultiGoalActivity.class).putExtra("goalSlot", 2)
                .putExtra("multigoalData", new Gson().fromJson(kept, MultigoalStatusDAO.class)));
        return kept;
    }
}
