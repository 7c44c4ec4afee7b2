/*
 * Hosts the order-creation flow. It reads the order type, action, order id, review flag and a
 * trade transaction from the launching intent, then fills its content container with a create,
 * edit, switching or summary fragment. For subscription orders it first asks the ViewModel for the
 * account's fund list while a loading indicator shows, and it adds the fragment only once that
 * list arrives. A load error opens the error screen, and returning from that screen finishes this
 * activity with a cancelled result. Fragments change the toolbar title through the static title
 * bar exposed by Companion.
 */
package com.evnovel.evnovel.ui.main.trade.tws.create_order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseDialogActivity;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.base2.ProgressListener;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse;
import com.evnovel.evnovel.data.api.response.tws.TWSFundData;
import com.evnovel.evnovel.data.internal.TradingTransactionDao;
import com.evnovel.evnovel.ui.main.trade.tws.create_order.switching.TWSOrderSwitchingCreateFragment;
import com.evnovel.evnovel.ui.main.trade.tws.create_order.viewmodel.TWSOrderCreateFragment;
import com.evnovel.evnovel.ui.main.trade.tws.error.TWSHandlerErrorActivity;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class TWSCreateOrderActivity extends BaseDialogActivity {

    public static final Companion companion = new Companion();
    /**
     * Static so fragments can reach the title through Companion.setTitle. It holds whichever
     * txt_title_bar the latest onDialogAttached found, until that activity is destroyed.
     */
    public static TextView titleBar;
    private final Lazy viewModelDelegate;
    /**
     * Map from view id to found view, created on first use by findCachedViewById.
     */
    private HashMap viewCache;
    private final Lazy transactionDelegate;
    private final Lazy orderTypeDelegate;
    private final Lazy actionTypeDelegate;
    private final Lazy orderIdDelegate;
    private final Lazy isReviewDelegate;

    /**
     * The constructor only builds lazy delegates. Neither the intent nor the ViewModel is touched
     * until a getter first calls getValue, which happens from onCreate onward, and each value is
     * then read once.
     */
    public TWSCreateOrderActivity() {
        this.viewModelDelegate = LazyKt.lazy(new Function0<TWSCreateOrderViewModel>() {
            @Override
            public final TWSCreateOrderViewModel invoke() {
                return ViewModelProviders.of(TWSCreateOrderActivity.this).get(TWSCreateOrderViewModel.class);
            }
        });
        this.transactionDelegate = LazyKt.lazy(new Function0<TradingTransactionDao>() {
            @Override
            public final TradingTransactionDao invoke() {
                TradingTransactionDao transaction = (TradingTransactionDao) TWSCreateOrderActivity.this.getIntent()
                        .getParcelableExtra("trade_transaction");
                // Without a passed transaction, fall back to one built from all default values
                return transaction == null
                        ? new TradingTransactionDao(null, null, null, null, null, null, null, null, null, null, null,
                        null, 0.0, 8191, null) : transaction;
            }
        });
        this.orderTypeDelegate = LazyKt.lazy(new Function0<String>() {
            @Override
            public final String invoke() {
                // Missing extras become empty strings, so the equality and length checks below
                // never see null.
                String orderType = TWSCreateOrderActivity.this.getIntent().getStringExtra("orderType");
                return orderType == null ? "" : orderType;
            }
        });
        this.actionTypeDelegate = LazyKt.lazy(new Function0<String>() {
            @Override
            public final String invoke() {
                String actionType = TWSCreateOrderActivity.this.getIntent().getStringExtra("actionType");
                return actionType == null ? "" : actionType;
            }
        });
        this.orderIdDelegate = LazyKt.lazy(new Function0<String>() {
            @Override
            public final String invoke() {
                String orderId = TWSCreateOrderActivity.this.getIntent().getStringExtra("orderId");
                return orderId == null ? "" : orderId;
            }
        });
        this.isReviewDelegate = LazyKt.lazy(new Function0<Boolean>() {
            @Override
            public final Boolean invoke() {
                // Defaults to false. Only the switching edit fragment receives this flag.
                return TWSCreateOrderActivity.this.getIntent().getBooleanExtra("isReview", false);
            }
        });
    }

    private String getActionType() {
        return (String)this.actionTypeDelegate.getValue();
    }

    private String getOrderId() {
        return (String)this.orderIdDelegate.getValue();
    }

    private String getOrderType() {
        return (String)this.orderTypeDelegate.getValue();
    }

    private TradingTransactionDao getTransaction() {
        return (TradingTransactionDao)this.transactionDelegate.getValue();
    }

    private TWSCreateOrderViewModel getViewModel() {
        return (TWSCreateOrderViewModel)this.viewModelDelegate.getValue();
    }

    private void openErrorActivity() {
        // Request code 1012 is the one onActivityResult checks before closing this screen.
        this.startActivityForResult(new Intent(this, TWSHandlerErrorActivity.class), 1012);
    }

    private boolean getIsReview() {
        return ((Boolean)this.isReviewDelegate.getValue()).booleanValue();
    }

    private void showOrderFragment() {
        // The order fragment is used for CREATE, or for EDIT with a non-empty order id. Any other
        // case, such as action "EDIT" with order id "" or an empty action, shows the order summary
        // instead.
        if (!"CREATE".equals(this.getActionType()) && (!"EDIT".equals(this.getActionType()) || this.getOrderId().length() <= 0)) {
            this.showOrderSummary();
        } else {
            this.replaceWithOrderFragment(this.getActionType());
        }
    }

    private void replaceWithOrderFragment(String string) {
        FragmentTransaction fragmentTransaction;
        BaseFragment baseFragment;
        // The order type picks the fragment family: "switching" gets the switching fragment and
        // any other type gets the general order fragment. Within each family EDIT passes the order
        // id, and any other action falls back to the CREATE form.
        if ("switching".equals(this.getOrderType())) {
            fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            switch (string) {
                case "CREATE":
                    baseFragment = TWSOrderSwitchingCreateFragment.Companion.createWithActionType(this.getActionType(), this.getTransaction());
                    break;
                case "EDIT":
                    // Only the switching edit form receives the review flag; the general edit form
                    // takes the order type instead.
                    baseFragment = TWSOrderSwitchingCreateFragment.Companion.createForOrder(this.getOrderId(), this.getActionType(), this.getTransaction(), this.getIsReview());
                    break;
                default:
                    baseFragment = TWSOrderSwitchingCreateFragment.Companion.createWithActionType(this.getActionType(), this.getTransaction());
                    break;
            }
        } else {
            fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            switch (string) {
                case "CREATE":
                    baseFragment = TWSOrderCreateFragment.Companion.newInstance(this.getActionType(), this.getOrderType(), this.getTransaction());
                    break;
                case "EDIT":
                    baseFragment = TWSOrderCreateFragment.Companion.newEditInstance(this.getOrderId(), this.getActionType(), this.getOrderType(), this.getTransaction());
                    break;
                default:
                    baseFragment = TWSOrderCreateFragment.Companion.newInstance(this.getActionType(), this.getOrderType(), this.getTransaction());
                    break;
            }
        }
        // replace swaps out whatever the container holds, so a later call, for example on a second
        // fund-data emission, leaves one fragment rather than stacking them.
        fragmentTransaction.replace(R.id.contentContainer, baseFragment);
        fragmentTransaction.commit();
    }

    private void showOrderSummary() {
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        // The summary fragment receives only the transaction, not the action or order id.
        fragmentTransaction.replace(R.id.contentContainer, OrderSelectFragment.FACTORY.newInstance(this.getTransaction()));
        fragmentTransaction.commit();
    }

    @Override
    public void onDialogAttached() {
        View view = this.findViewById(R.id.txt_title_bar);
        // The title view is published in the static field before onDialogDetached adds any
        // fragment, so fragments calling Companion.setTitle can reach it.
        TWSCreateOrderActivity.titleBar = (TextView)view;
        Toolbar toolbar = (Toolbar)this.findCachedViewById(ViewIds.toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_navigation_arrowleft);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TWSCreateOrderActivity.this.hideKeyboard(TWSCreateOrderActivity.this);
                TWSCreateOrderActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onDialogDetached() {
        // Subscription orders wait for the fund list. The loader stays up until one of the
        // observers registered in onDialogDestroyed dismisses it and then either shows the
        // fragment or opens the error screen. Other order types show their fragment immediately.
        if ("subscription".equals(this.getOrderType())) {
            ProgressListener.DefaultImpls.showLoading$default(this, false, 1, null);
            TWSCreateOrderViewModel viewModel = this.getViewModel();
            TradingTransactionDao tradingTransactionDao = this.getTransaction();
            String agentAccountId = tradingTransactionDao != null ? tradingTransactionDao.getAgentAccountID() : null;
            // A transaction without an agent account id results in a request with an empty id.
            if (agentAccountId == null) {
                agentAccountId = "";
            }
            viewModel.loadFundList(agentAccountId, this.getOrderType());
        } else {
            this.showOrderFragment();
        }
    }

    @Override
    public void onDialogDestroyed() {
        // Both observers are tied to this activity's lifecycle. The fund list they receive is not
        // read here; its arrival only signals that the order fragment can be shown.
        this.getViewModel().getFundData().observe(this, new Observer<List<TWSFundData>>() {
            @Override
            public final void onChanged(List<TWSFundData> list) {
                TWSCreateOrderActivity.this.dismissProgress();
                TWSCreateOrderActivity.this.showOrderFragment();
            }
        });
        this.getViewModel().getErrorData().observe(this, new Observer<BaseErrorResponse>() {
            @Override
            public final void onChanged(BaseErrorResponse response) {
                TWSCreateOrderActivity.this.dismissProgress();
                TWSCreateOrderActivity.this.openErrorActivity();
            }
        });
    }

    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // Only non-null cached views are returned directly. A null lookup result is stored, but
        // the lookup runs again on the next call.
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
            // The result code and the "subscription" data are the same whatever the error screen
            // returned, since resultCode and data are not read.
            Intent subscriptionResult = new Intent();
            subscriptionResult.setData(Uri.parse("subscription"));
            this.setResult(RESULT_CANCELED, subscriptionResult);
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_tws_order);
        // Order matters: the fund and error observers exist before any load begins, and the title
        // bar is published before a fragment is added.
        this.onDialogDestroyed();
        this.onDialogAttached();
        this.onDialogDetached();
    }

    @Override
    protected void onDestroy() {
        // The shared title bar is cleared only if it is still this activity's view, so destroying
        // an older instance does not wipe a newer one's reference.
        if (TWSCreateOrderActivity.titleBar == this.findViewById(R.id.txt_title_bar)) {
            TWSCreateOrderActivity.titleBar = null;
        }
        super.onDestroy();
    }

    public static final class Companion {
        private Companion() {
        }

        public final void setTitle(String title) {
            // Does nothing when no title bar is registered, for example after the owning activity
            // was destroyed.
            if (getTitleBar() != null) {
                getTitleBar().setText(title);
            }
        }

        public final TextView getTitleBar() {
            return TWSCreateOrderActivity.titleBar;
        }
    }
}
