/*
 * Hosts TWSPINFragment inside a dialog-style activity. onCreate requires the "user_id",
 * "agent_account_id" and "agent" extras and finishes at once if any is missing. Otherwise it
 * passes them, the optional "fund_nav" (default "") and the trade origin (default "plan") to
 * TWSPINFragment.Factory.newInstance, and places the fragment in contentContainer.
 * finishWithPinResult ends the activity with RESULT_CANCELED and the data URI "pin".
 */
package com.evnovel.evnovel.ui.main.trade.tws.checkout;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class TWSPINActivity extends BaseDialogActivity {

    private final String tag = TWSPINActivity.class.getSimpleName();

    private final Lazy<String> tradeOrigin;

    public TWSPINActivity() {
        // The intent is read only when the value is first requested, not at construction. In
        // onCreate that happens after the intent has been delivered.
        this.tradeOrigin = LazyKt.lazy(() -> {
            String stringExtra = getIntent().getStringExtra("tradeOrigin");

            return stringExtra == null ? "plan" : stringExtra;
        });
    }
    
    private final String getTradeOrigin() {
        return tradeOrigin.getValue();
    }

    public final void finishWithPinResult() {

        // pin
        Intent intent = new Intent();
        intent.setData(Uri.parse("pin"));

        setResult(RESULT_CANCELED,intent);
        finish();

    }

    @Override // androidx.activity.ComponentActivity
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tws_pin);

        // If any required extra is missing, the activity ends before the analytics event is sent
        // or the fragment is created.
        if (!getIntent().hasExtra("user_id") || !getIntent().hasExtra("agent_account_id") || !getIntent().hasExtra("agent")) {
            finish();
            return;
        }

        FinalyticHandler.trackCustomClicked(this.tag, "open", "on_load", "verify_flow", "pin");
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();

        TWSPINFragment.Factory factory = TWSPINFragment.Factory;

        String userId = getIntent().getStringExtra("user_id");
        Intrinsics.checkExpressionValueIsNotNull(userId, "intent.getStringExtra(INTENT_USER_ID)");

        String agentAccountId = getIntent().getStringExtra("agent_account_id");
        Intrinsics.checkExpressionValueIsNotNull(agentAccountId, "intent.getStringExtra(INTENT_AGENT_ACCOUNT_ID)");

        String agent = getIntent().getStringExtra("agent");
        Intrinsics.checkExpressionValueIsNotNull(agent, "intent.getStringExtra(INTENT_AGENT)");

        // fund_nav is optional and falls back to the empty string.
        String fundNav = getIntent().hasExtra("fund_nav") ? getIntent().getStringExtra("fund_nav") : "";
        Intrinsics.checkExpressionValueIsNotNull(fundNav, "intent.getStringExtra(INTENT_FUNDS_NAV)");

        // replace leaves this fragment as the only one in the container. commit schedules the
        // transaction rather than running it immediately.
        beginTransaction.replace(R.id.contentContainer, factory.newInstance(userId, agentAccountId, agent, fundNav, getTradeOrigin()));
        beginTransaction.commit();
    }



}
