/*
 * Lets the user pick one fund to sell or to switch out of. It reads the agent account id, order
 * type and an optional trade transaction from the intent, loads that account's funds through
 * TWSCreateOrderViewModel and lists them. Tapping a fund records an analytics event and finishes
 * with RESULT_OK and the fund serialized in the result data. Redemptions on a segregate account
 * also show a disclaimer with tappable links. An empty account id closes the screen at once, and a
 * load error routes through the error screen, which then closes this one with RESULT_CANCELED.
 */
package com.evnovel.evnovel.ui.main.trade.tws.create_order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FlaggedItemListener;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse;
import com.evnovel.evnovel.data.api.response.tws.TWSFundData;
import com.evnovel.evnovel.data.internal.TradingTransactionDao;
import com.evnovel.evnovel.manager.analytics.AnalyticsHandler;
import com.evnovel.evnovel.ui.main.trade.tws.create_order.fundsearch.FundSearchAdapter;
import com.evnovel.evnovel.ui.main.trade.tws.error.TWSHandlerErrorActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class TWSOrderSellFundActivity extends BaseDialogActivity {

    public static final Companion companion;
    /**
     * The simple class name, used as the screen tag in analytics calls and exposed through
     * Companion.getTag.
     */
    private static final String TAG;
    private final Lazy viewModelDelegate;
    private final Lazy agentAccountIdDelegate;
    private final Lazy orderTypeDelegate;
    /**
     * Unlike on the create screen, this transaction has no fallback, so it is null when the extra
     * is missing. The segregate check allows for that.
     */
    private final Lazy tradeTransactionDelegate;
    private HashMap viewCache;

    private String getAgentAccountId() {
        return (String)this.agentAccountIdDelegate.getValue();
    }

    private String getOrderType() {
        return (String)this.orderTypeDelegate.getValue();
    }

    private com.evnovel.evnovel.data.internal.TradingTransactionDao getTradeTransaction() {
        return (com.evnovel.evnovel.data.internal.TradingTransactionDao)this.tradeTransactionDelegate.getValue();
    }

    private void showFundList(List<TWSFundData> list) {
        // An empty list shows the no-fund message and hides the list. A non-empty list gets a
        // fresh adapter on each call and hides the message.
        if (!list.isEmpty()) {
            FundSearchAdapter fundSearchAdapter = new FundSearchAdapter();
            fundSearchAdapter.setFundList(list);
            // Of the listener callbacks only onItemRemoved has behaviour of its own; the rest
            // forward to the interface's default implementations.
            fundSearchAdapter.setClickListener(new FlaggedItemListener<TWSFundData>(){

                @Override
                public void onFlagChanged(String flag, TWSFundData fund) {
                    FlaggedItemListener.DefaultImpls.onFlagChanged(this, flag, fund);
                }

                @Override
                public void onFlaggedItemChanged(String flag, TWSFundData fund, int payload) {
                    FlaggedItemListener.DefaultImpls.onFlaggedItemChanged(this, flag, fund, payload);
                }

                @Override
                public void onItemInserted(int position, TWSFundData fund) {
                    FlaggedItemListener.DefaultImpls.onItemInserted(this, position, fund);
                }

                @Override
                public void onItemRemoved(TWSFundData fund) {
                    // The analytics event depends on the order type: switching and redemption each
                    // send their own event with the fund name, and any other type sends none. The
                    // fund is returned in every case.
                    if ("switching".equals(TWSOrderSellFundActivity.this.getOrderType())) {
                        String tag = companion.getTag();
                        String fundName = fund.getFundName();
                        AnalyticsHandler.trackFundCustomClicked(tag, "click_select_switch_out", "on_click", "switch_flow", fundName);
                    } else if ("redemption".equals(TWSOrderSellFundActivity.this.getOrderType())) {
                        String tag = companion.getTag();
                        String fundName = fund.getFundName();
                        AnalyticsHandler.trackFundCustomClicked(tag, "click_fund_to_sell", "on_click", "sell_flow", fundName);
                    }
                    // The chosen fund is handed back as JSON in the result data
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(new Gson().toJson(fund)));
                    TWSOrderSellFundActivity.this.setResult(RESULT_OK, intent);
                    TWSOrderSellFundActivity.this.finish();
                }

                @Override
                public void onFlagRangeChanged(String flag, int start, int end, TWSFundData fund) {
                    FlaggedItemListener.DefaultImpls.onFlagRangeChanged(this, flag, start, end, fund);
                }

                @Override
                public void onItemUpdated(int position, TWSFundData fund) {
                    FlaggedItemListener.DefaultImpls.onItemUpdated(this, position, fund);
                }
            });
            RecyclerView recyclerView = (RecyclerView)this.findCachedViewById(ViewIds.rvFundList);
            recyclerView.setAdapter(fundSearchAdapter);
            TextView textView = (TextView)this.findCachedViewById(ViewIds.txt_no_fund);
            textView.setVisibility(View.GONE);
        } else {
            TextView textView = (TextView)this.findCachedViewById(ViewIds.txt_no_fund);
            textView.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView)this.findCachedViewById(ViewIds.rvFundList);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private TWSCreateOrderViewModel getViewModel() {
        return (TWSCreateOrderViewModel)this.viewModelDelegate.getValue();
    }

    private void openErrorActivity() {
        // Request code 1012 is the one onActivityResult checks before closing this screen.
        this.startActivityForResult(new Intent(this, TWSHandlerErrorActivity.class), 1012);
    }

    @Override
    public void onDialogAttached() {
        ((Toolbar)this.findCachedViewById(ViewIds.toolbar)).setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        ((Toolbar)this.findCachedViewById(ViewIds.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Going back from the toolbar finishes without setting a result, so the caller
                // receives RESULT_CANCELED with no data.
                TWSOrderSellFundActivity.this.finish();
            }
        });
    }

    @Override
    public void onDialogDetached() {
        // Without an account id there is nothing to load, so the screen closes before any view
        // setup or request.
        if (this.getAgentAccountId().length() == 0) {
            this.finish();
            return;
        }
        if ("redemption".equals(this.getOrderType())) {
            TradingTransactionDao tradingTransactionDao = this.getTradeTransaction();
            // The disclaimer and its title show only for redemptions whose transaction has account
            // type "segregate". A null transaction compares as not segregate, so both stay hidden.
            if ("segregate".equals(tradingTransactionDao != null ? tradingTransactionDao.getAccountType() : null)) {
                LinearLayoutCompat layout = (LinearLayoutCompat)this.findCachedViewById(ViewIds.layoutSegregateSellDisclaimer);
                layout.setVisibility(View.VISIBLE);
                layout = (LinearLayoutCompat)this.findCachedViewById(ViewIds.layoutSegregateSellTitle);
                layout.setVisibility(View.VISIBLE);
                AppCompatTextView textView = (AppCompatTextView)this.findCachedViewById(ViewIds.tvSegregateSellDisclaimer);
                // The message is parsed as HTML, and LinkMovementMethod makes the links inside it
                // respond to taps.
                textView.setText(HtmlCompat.fromHtml(this.getString(R.string.txt_cart_dialog_tax_cannot_sell_message), HtmlCompat.FROM_HTML_MODE_LEGACY));
                textView = (AppCompatTextView)this.findCachedViewById(ViewIds.tvSegregateSellDisclaimer);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                LinearLayoutCompat layout = (LinearLayoutCompat)this.findCachedViewById(ViewIds.layoutSegregateSellTitle);
                layout.setVisibility(View.GONE);
                layout = (LinearLayoutCompat)this.findCachedViewById(ViewIds.layoutSegregateSellDisclaimer);
                layout.setVisibility(View.GONE);
            }
        } else {
            LinearLayoutCompat layout = (LinearLayoutCompat)this.findCachedViewById(ViewIds.layoutSegregateSellTitle);
            layout.setVisibility(View.GONE);
            layout = (LinearLayoutCompat)this.findCachedViewById(ViewIds.layoutSegregateSellDisclaimer);
            layout.setVisibility(View.GONE);
        }
        // The title and the requested list type follow the order type: redemption asks for
        // "redemption", while switching asks for "switch_out" and logs an open event. Any other
        // order type starts no load, so neither observer fires.
        if ("redemption".equals(this.getOrderType())) {
            TextView textView = (TextView)this.findCachedViewById(ViewIds.txt_title_bar);
            textView.setText("\u0e40\u0e25\u0e37\u0e2d\u0e01\u0e01\u0e2d\u0e07\u0e17\u0e35\u0e48\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23\u0e02\u0e32\u0e22");
            this.getViewModel().loadFundList(this.getAgentAccountId(), "redemption");
        } else if ("switching".equals(this.getOrderType())) {
            TextView textView = (TextView)this.findCachedViewById(ViewIds.txt_title_bar);
            textView.setText("\u0e01\u0e2d\u0e07\u0e17\u0e35\u0e48\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23\u0e2a\u0e31\u0e1a\u0e40\u0e1b\u0e25\u0e35\u0e48\u0e22\u0e19\u0e2d\u0e2d\u0e01");
            AnalyticsHandler.trackCustomClicked(TAG, "open", "on_load", "switch_out_ordering", null);
            this.getViewModel().loadFundList(this.getAgentAccountId(), "switch_out");
        }
    }

    @Override
    public void onDialogDestroyed() {
        // Fund results fill the list and errors open the error screen. Unlike on the create
        // screen, no loading indicator is shown or dismissed here.
        this.getViewModel().getFundData().observe(this, new Observer<List<TWSFundData>>() {
            @Override
            public final void onChanged(List<TWSFundData> list) {
                TWSOrderSellFundActivity.this.showFundList(list);
            }
        });
        this.getViewModel().getErrorData().observe(this, new Observer<BaseErrorResponse>() {
            @Override
            public final void onChanged(BaseErrorResponse response) {
                TWSOrderSellFundActivity.this.openErrorActivity();
            }
        });
    }

    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // Only non-null cached views are returned directly, so a null lookup result is looked up
        // again on the next call.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the error screen closes this screen as well
        if (requestCode == 1012) {
            // This is the same result as on the create screen: cancelled with "subscription" as
            // data, whatever the error screen returned.
            Intent subscriptionResult = new Intent();
            subscriptionResult.setData(Uri.parse("subscription"));
            this.setResult(RESULT_CANCELED, subscriptionResult);
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_tws_sell_fund);
        this.onDialogAttached();
        // The observers are registered after the toolbar setup but before onDialogDetached starts
        // the load, so the result reaches showFundList or openErrorActivity.
        this.onDialogDestroyed();
        this.onDialogDetached();
    }

    static  {
        // Companion and TAG are set when the class loads, before any instance logs analytics.
        companion = new Companion();
        TAG = TWSOrderSellFundActivity.class.getSimpleName();
    }

    /**
     * The constructor only creates lazy delegates, and the intent extras are read on first access.
     * The keys here are "agent_account_id" and "order_type", not the "orderType" key the create
     * screen reads.
     */
    public TWSOrderSellFundActivity() {
        this.viewModelDelegate = LazyKt.lazy(new Function0<TWSCreateOrderViewModel>(){

            @Override
            public final TWSCreateOrderViewModel invoke() {
                return ViewModelProviders.of(TWSOrderSellFundActivity.this).get(TWSCreateOrderViewModel.class);
            }
        });
        this.agentAccountIdDelegate = LazyKt.lazy(new Function0<String>(){

            @Override
            public final String invoke() {
                String agentAccountId = TWSOrderSellFundActivity.this.getIntent().getStringExtra("agent_account_id");
                // A missing extra becomes an empty string, and an empty account id makes
                // onDialogDetached finish the screen.
                if (agentAccountId == null) {
                    agentAccountId = "";
                }
                return agentAccountId;
            }
        });
        this.orderTypeDelegate = LazyKt.lazy(new Function0<String>(){

            @Override
            public final String invoke() {
                String orderType = TWSOrderSellFundActivity.this.getIntent().getStringExtra("order_type");
                if (orderType == null) {
                    orderType = "";
                }
                return orderType;
            }
        });
        this.tradeTransactionDelegate = LazyKt.lazy(new Function0<com.evnovel.evnovel.data.internal.TradingTransactionDao>(){

            @Override
            public final com.evnovel.evnovel.data.internal.TradingTransactionDao invoke() {
                return (com.evnovel.evnovel.data.internal.TradingTransactionDao)TWSOrderSellFundActivity.this.getIntent().getParcelableExtra("trade_transaction");
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getTag() {
            return TAG;
        }
    }

}
