/*
 * Hosts the trade dialog screen, inflating activity_tws on top of BaseDialogActivity. The
 * constructor only builds lazy readers for the launching intent's plan ID, order type, action
 * type, fund detail and trade origin. Each reader looks up its extra on first request, because
 * getIntent() has nothing to return while the activity is still being constructed.
 */
package com.evnovel.evnovel.ui.main.trade.tws;

import android.app.Activity;
import android.os.Bundle;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.data.api.response.plan.OutstandingDataDAO;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TWSActivity extends BaseDialogActivity {

    public TWSActivity() {
        String tag = TWSActivity.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(tag, "TWSActivity::class.java.simpleName");

        // Missing string extras become an empty string, so these readers never return null.
        LazyKt.lazy(new Function0<String>() {
            @Override
            public String invoke() {
                String val = getIntent().getStringExtra("planID");
                return val != null ? val : "";
            }
        });

        LazyKt.lazy(new Function0<String>() {
            @Override
            public String invoke() {
                String val = getIntent().getStringExtra("orderType");
                return val != null ? val : "";
            }
        });

        LazyKt.lazy(new Function0<String>() {
            @Override
            public String invoke() {
                String val = getIntent().getStringExtra("actionType");
                return val != null ? val : "";
            }
        });

        // This reader has no fallback, so an absent fund detail extra reads as null.
        LazyKt.lazy(new Function0<OutstandingDataDAO>() {
            @Override
            public OutstandingDataDAO invoke() {
                return getIntent().getParcelableExtra("fundDetail");
            }
        });

        // Trade origin alone falls back to "plan" rather than an empty string.
        LazyKt.lazy(new Function0<String>() {
            @Override
            public String invoke() {
                String val = getIntent().getStringExtra("tradeOrigin");
                return val != null ? val : "plan";
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tws);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }
}
