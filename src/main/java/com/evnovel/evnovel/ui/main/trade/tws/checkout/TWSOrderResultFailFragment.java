/*
 * Shows the failed part of a checkout order result and lets the user either retry it on another
 * date through a PIN screen or leave the flow. Companion.newInstance packs user, agent account,
 * fund NAV, the JSON order result and the trade origin into the arguments. onViewCreated parses
 * that JSON into orderResult, prepares the list, wires both buttons and then calls bindOrderResult
 * to fill the status texts and the adapter. openDateSlip reuses the first failed entry's checkout
 * id to open the PIN fragment. Views are looked up through an id cache that onDestroyView empties.
 */
package com.evnovel.evnovel.ui.main.trade.tws.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutOrderDateSlipBody;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderResultData;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderResultDataStruct;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.ui.main.trade.tws.checkout.adapter.TWSOrderResultAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * This fragment shows fail order
 */
public final class TWSOrderResultFailFragment extends BaseFragment {

    /**
     * Parsed from the "data" argument in onViewCreated; stays null when that argument is the empty
     * string, and then bindOrderResult returns without binding anything.
     */
    private TWSOrderResultData orderResult;
    private TWSOrderResultAdapter adapter;
    /**
     * Maps view id to the View found under getView(); filled lazily by findCachedView and emptied
     * in onDestroyView.
     */
    private HashMap viewCache;

    public static final Companion Companion = new Companion(null);
    
    public static final String getTAG() {
        return TAG;
    }

    private static final String TAG = TWSOrderResultFailFragment.class.getSimpleName();

    /**
     * Resolved on first use, which is in openDateSlip, from the "tradeOrigin" argument, with
     * "plan" as the fallback.
     */
    private final Lazy tradeOrigin = LazyKt.lazy(new TradeOriginProvider());
    
    private final String getTradeOrigin() {
        return (String) tradeOrigin.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs an open event each time the fragment is created, including re-creation after a
        // configuration change.
        FinalyticHandler.trackCustomClicked(TAG, "open", "on_load", "verify_flow", "dateslip_order");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_tws_order_fail, container, false);
        if (view == null) {
            Intrinsics.throwNpe();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views so that lookups made after the view is re-created hit the new
        // hierarchy, not views from the destroyed one.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Any exception here is only logged, so a JSON parse failure at the fromJson call also
        // leaves both buttons below without listeners and skips bindOrderResult.
        try {
            // Parsing is skipped only for an exact empty string; a missing "data" argument
            // compares as null, not "", and still goes through the parse branch.
            if (!Intrinsics.areEqual(getArguments() != null ? getArguments().getString("data") : null, "")) {
                Gson jsonParser = new Gson();
                this.orderResult = jsonParser.fromJson(getArguments() != null ? getArguments().getString("data") : null, TWSOrderResultData.class);
                RecyclerView listFail = (RecyclerView) findCachedView(ViewIds.list_fail);
                Intrinsics.checkExpressionValueIsNotNull(listFail, "list_fail");
                // The vertical layout manager is set before bindOrderResult attaches the adapter.
                listFail.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));
                RecyclerView listFailAgain = (RecyclerView) findCachedView(ViewIds.list_fail);
                Intrinsics.checkExpressionValueIsNotNull(listFailAgain, "list_fail");
                // Nested scrolling is turned off on the list.
                listFailAgain.setNestedScrollingEnabled(false);
            }

            Button btn_resend_date = (Button) findCachedView(ViewIds.btn_resend_date);
            btn_resend_date.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View it) {
                    // The same analytics event name is logged by both buttons.
                    FinalyticHandler.trackCustomClicked(TAG, "click_open_port", "on_click", "verify_flow", null);
                    TWSOrderResultFailFragment.this.openDateSlip();
                }
            });

            Button btn_next = (Button) findCachedView(ViewIds.btn_next);
            btn_next.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View it) {
                    FinalyticHandler.trackCustomClicked(TAG, "click_open_port", "on_click", "verify_flow", null);
                    // This Intent is created but not passed; the activity result is set with null
                    // data.
                    Intent intent = new Intent();
                    Activity activity = TWSOrderResultFailFragment.this.getActivity();
                    if (activity == null) {
                        Intrinsics.throwNpe();
                    }

                    // Reports RESULT_CANCELED to the caller and closes the host activity, ending
                    // the flow.
                    activity.setResult(Activity.RESULT_CANCELED, null);
                    activity = TWSOrderResultFailFragment.this.getActivity();
                    if (activity == null) {
                        Intrinsics.throwNpe();
                    }

                    activity.finish();
                }
            });
            this.bindOrderResult();
        } catch (Exception exception) {
            Log.e(TAG, String.valueOf(exception.getMessage()));
        }
    }

    private final void bindOrderResult() {
        try {
            // The early returns leave the status texts and the list unbound when there is no
            // result or no failed list.
            if (this.orderResult == null) {
                return;
            }

            TWSOrderResultData result = this.orderResult;
            if (result == null) {
                return;
            }

            List failed = result.getFailed();
            if (failed == null) {
                return;
            }

            // Only the orders rejected with error "E001" are counted
            ArrayList failedErrorNo001 = new ArrayList();

            for (Object element : failed) {
                if (Intrinsics.areEqual(((TWSOrderResultDataStruct) element).getError_desc(), "E001")) {
                    failedErrorNo001.add(element);
                }
            }

            // Example: with 3 failed entries of which 2 have error_desc "E001" and 5 successes,
            // the status text shows 2.
            TextView txt_status = (TextView) findCachedView(ViewIds.txt_status);
            Intrinsics.checkExpressionValueIsNotNull(txt_status, "txt_status");
            txt_status.setText("มี " + failedErrorNo001.size() + " คำสั่งไม่สำเร็จ");
            TextView txt_status_desc = (TextView) findCachedView(ViewIds.txt_status_desc);
            Intrinsics.checkExpressionValueIsNotNull(txt_status_desc, "txt_status_desc");
            // The description starts with the count of "E001" entries only, the same number as the
            // status line.
            StringBuilder descBuilder = (new StringBuilder()).append("คำสั่ง ").append(failedErrorNo001.size()).append(" จาก ");
            int successCount = 0;
            if (this.orderResult != null) {
                List success = this.orderResult.getSuccess();
                if (success != null) {
                    successCount = success.size();
                }
            }

            int failedCount = 0;
            if (this.orderResult != null) {
                List failedList = this.orderResult.getFailed();
                if (failedList != null) {
                    failedCount = failedList.size();
                }
            }

            // The second number is successes plus all failed entries, so for the example above the
            // text reads 2 and then 8.
            txt_status_desc.setText(descBuilder.append(successCount + failedCount)
                    .append(" ไม่สำเร็จ เนื่องจากเลยเวลาปิดรับคำสั่งของวันนี้ เราแนะนำให้คุณเลือกเปลี่ยนวันทำรายการเป็นวันทำการถัดไปของแต่ละกอง")
                    .toString());

            FragmentActivity activity = this.getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
            }

            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            TWSOrderResultData orderResult = this.orderResult;
            if (orderResult == null) {
                Intrinsics.throwNpe();
            }

            List dataList = orderResult.getFailed();
            // The adapter gets the full failed list, not only the "E001" subset used for the
            // counts.
            this.adapter = new TWSOrderResultAdapter(activity, dataList);
            RecyclerView list_fail = (RecyclerView) findCachedView(ViewIds.list_fail);
            RecyclerView cashedList = list_fail;
            Intrinsics.checkExpressionValueIsNotNull(cashedList, "list_fail");
            cashedList.setAdapter((RecyclerView.Adapter)this.adapter);
            RecyclerView.Adapter listAdapter = (RecyclerView.Adapter)this.adapter;
            if (listAdapter == null) {
                Intrinsics.throwNpe();
            }

            // Notifies once after attaching, so the list draws the entries already in dataList.
            listAdapter.notifyDataSetChanged();
        } catch (Exception exception) {
            Log.e(TAG, "bindDividendData :" + exception.getMessage());
        }
    }

    private final void openDateSlip() {
        try {
            // If orderResult is null or its failed list is empty, the lookups below throw and the
            // catch only logs it, so no PIN screen opens.
            FinalyticHandler.trackCustomClicked(TAG, "click_next_day_order", "on_click", "verify_flow", null);
            TWSCheckoutOrderDateSlipBody dateSlipBody = null;
            String userID = "";
            String agentAccountID = "";
            if (getArguments() != null) {
                userID = getArguments().getString("user_id");
                if (userID == null) {
                    userID = "";
                }
            }

            if (getArguments() != null) {
                agentAccountID = getArguments().getString("agent_account_id");
                if (agentAccountID == null) {
                    agentAccountID = "";
                }
            }

            // Every failed entry is assumed to share one checkout, so only the first entry's
            // checkout id is read.
            String checkoutID = ((TWSOrderResultDataStruct)this.orderResult.getFailed().get(0)).getCheckout_id();
            dateSlipBody = new TWSCheckoutOrderDateSlipBody(userID, agentAccountID, checkoutID, "");
            FragmentActivity activity = this.getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
            }

            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            TWSPINFragment.Factory pinFactory = TWSPINFragment.Factory;
            // These are the raw argument values and can be null, unlike the userID and
            // agentAccountID locals, which fall back to "".
            String userIDArg = getArguments() != null ? getArguments().getString("user_id") : null;
            String agentAccountIDArg = getArguments() != null ? getArguments().getString("agent_account_id") : null;
            String checkoutIDArg = ((TWSOrderResultDataStruct)this.orderResult.getFailed().get(0)).getCheckout_id();
            String fundNavArg = getArguments() != null ? getArguments().getString("fund_nav") : null;
            // Replaces whatever fills contentContainer with the PIN fragment; there is no
            // addToBackStack call, so Back does not bring this screen back.
            transaction.replace(R.id.contentContainer, pinFactory.newCheckoutInstance(userIDArg, agentAccountIDArg, checkoutIDArg, fundNavArg, this.getTradeOrigin()));
            transaction.commit();
        } catch (Exception exception) {
            Log.e(TAG, "btn_resend_date click " + exception.getMessage());
        }

    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Returns the view with this id from the cache, or looks it up under getView() and caches it.
     * Without a root view it returns null and caches nothing; an id that is not found is cached as
     * null and is searched again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public static final class Companion {
        public final String getTag() {
            return TAG;
        }

        /**
         * fundNav is the only parameter without a null check, so it may be stored as null and then
         * read back as null in openDateSlip.
         */
        public final TWSOrderResultFailFragment newInstance(String userID, String agentAccountID, String mData, String fundNav, String tradeOrigin) {
            Intrinsics.checkParameterIsNotNull(userID, "userID");
            Intrinsics.checkParameterIsNotNull(agentAccountID, "agentAccountID");
            Intrinsics.checkParameterIsNotNull(mData, "mData");
            Intrinsics.checkParameterIsNotNull(tradeOrigin, "tradeOrigin");
            TWSOrderResultFailFragment fragment = new TWSOrderResultFailFragment();
            Bundle argument = new Bundle();
            // These keys must match the ones read back in onViewCreated, openDateSlip and
            // TradeOriginProvider.
            argument.putString("user_id", userID);
            argument.putString("agent_account_id", agentAccountID);
            argument.putString("fund_nav", fundNav);
            argument.putString("data", mData);
            argument.putString("tradeOrigin", tradeOrigin);
            fragment.setArguments(argument);
            return fragment;
        }

        private Companion() {
        }

        /**
         * Public constructor used only by the static Companion field initializer; the marker
         * argument is ignored.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Supplies the value for the tradeOrigin Lazy; invoke runs once, on the first getTradeOrigin
     * call.
     */
    private final class TradeOriginProvider extends Lambda<String> implements Function0<String> {
        TradeOriginProvider() {
            super(0);
        }

        @Override
        public final String invoke() {
            Bundle arguments = TWSOrderResultFailFragment.this.getArguments();
            if (arguments != null) {
                String origin = arguments.getString("tradeOrigin");
                if (origin != null) {
                    return origin;
                }
            }

            // Used when there are no arguments or the "tradeOrigin" key is absent or null.
            return "plan";
        }
    }
}
