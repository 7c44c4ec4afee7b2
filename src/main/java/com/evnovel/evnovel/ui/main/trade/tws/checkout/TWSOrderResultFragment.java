/*
 * Shows the outcome of a batch of TWS orders. In onViewCreated the fragment parses the "data"
 * argument from JSON into TWSOrderResultData with Gson, sets up the success and fail lists, and
 * sends a purchase event totalling the successful subscription orders. It then wires the two
 * buttons and finally calls bindResultData to fill the titles and adapters. Views are reached
 * through a per-fragment id cache that onDestroyView clears. The "tradeOrigin" argument decides
 * whether the back-to-plan button restarts MainActivity or returns a result to the host activity.
 * Instances should come from Companion.newInstance so that both arguments are present.
 */
package com.evnovel.evnovel.ui.main.trade.tws.checkout;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderResultData;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderResultDataStruct;
import com.evnovel.evnovel.manager.analytics.EventLogger;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.ui.main.MainActivity;
import com.evnovel.evnovel.ui.main.trade.tws.checkout.adapter.TWSOrderResultAdapter;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.google.gson.Gson;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class TWSOrderResultFragment extends BaseFragment {
    /**
     * Computed once, on the first getValue call, from the fragment arguments. A missing bundle or
     * a missing key falls back to "plan", so only an explicit "fund" sends the back button down
     * the MainActivity restart path.
     */
    private final Lazy<String> tradeOrigin = LazyKt.lazy(new kotlin.jvm.functions.Function0<String>() {
        @Override
        public String invoke() {
            Bundle arguments = TWSOrderResultFragment.this.getArguments();
            if (arguments != null) {
                String origin = arguments.getString("tradeOrigin");
                if (origin != null) {
                    return origin;
                }
            }
            return "plan";
        }
    });

    /**
     * Null until onViewCreated parses the "data" argument. It stays null when that argument is
     * exactly the empty string, and bindResultData then returns at once.
     */
    private TWSOrderResultData resultData;
    private TWSOrderResultAdapter successAdapter;
    private TWSOrderResultAdapter failAdapter;
    /**
     * Maps a view id, boxed as an Integer, to the View found under the fragment root. It is
     * created and filled lazily by findCachedView.
     */
    private HashMap viewCache;

    public static final Companion Companion = new Companion(null);
    private static final String TAG;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final String getTag()
        {
            return TWSOrderResultFragment.getTagName();
        }

        /**
         * Both parameters are checked non-null and throw otherwise. mData is the JSON text later
         * parsed into TWSOrderResultData, and tradeOrigin is what the lazy tradeOrigin field reads
         * back.
         */
        public final TWSOrderResultFragment newInstance(String mData, String tradeOrigin) {
            Intrinsics.checkParameterIsNotNull(mData, "mData");
            Intrinsics.checkParameterIsNotNull(tradeOrigin, "tradeOrigin");
            TWSOrderResultFragment fragment = new TWSOrderResultFragment();
            Bundle bundle = new Bundle();
            bundle.putString("data", mData);
            bundle.putString("tradeOrigin", tradeOrigin);
            fragment.setArguments(bundle);
            return fragment;
        }

        private Companion() {
        }
    }

    static {
        // TAG is used both as the log tag and as the screen name passed to FinalyticHandler.
        String simpleName = TWSOrderResultFragment.class.getSimpleName();
        if (simpleName == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "TWSOrderResultFragment::class.java.simpleName!!");
        TAG = simpleName;
    }

    public static final String getTagName() {
        return TAG;
    }

    /**
     * Static bridge that lets the anonymous click listeners reach the private getTradeOrigin.
     */
    public static final String tradeOriginOf(TWSOrderResultFragment fragment) {
        return fragment.getTradeOrigin();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null, and caches nothing, while the fragment has no root view, either before
     * onCreateView or after the view is destroyed. A null from findViewById is stored, but because
     * a cached null reads the same as a miss, that id is looked up again on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Triggers the lazy lookup on the first call; later calls return the same string.
     */
    private final String getTradeOrigin() {
        return this.tradeOrigin.getValue();
    }

    /**
     * Fills both result sections from resultData and needs the layout managers set in
     * onViewCreated first. Each non-empty section gets a title with its count and a fresh
     * TWSOrderResultAdapter. An empty success list only sets a title ending in "(0)". An empty
     * fail list shows the no-fail text instead. Any exception, including a missing view, is caught
     * and logged, so a section may be left half-bound.
     */
    private final void bindResultData() {
        try {
            if (this.resultData == null) {
                return;
            }

            TWSOrderResultData data = this.resultData;
            if (data != null) {
                if (!data.getSuccess().isEmpty()) {
                    TextView textView = (TextView) findCachedView(ViewIds.txt_title_success);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "txt_title_success");

                    // The title is this fixed prefix followed by the count and a closing
                    // parenthesis; for example, 3 successful orders give the prefix followed by
                    // "3)".
                    StringBuilder sb = new StringBuilder("\u0e04\u0e33\u0e2a\u0e31\u0e48\u0e07\u0e17\u0e35\u0e48\u0e2a\u0e48\u0e07\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08 (");
                    if (this.resultData != null) {
                        sb.append(this.resultData.getSuccess().size()).append(")");
                        textView.setText(sb.toString());

                        FragmentActivity activity = getActivity();
                        if (activity == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }

                        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");

                        TWSOrderResultData successData = this.resultData;
                        if (successData == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }

                        List<TWSOrderResultDataStruct> success = successData.getSuccess();
                        // The adapter receives the host activity as context and the success list
                        // itself. A new adapter is built on every bind instead of reusing an old
                        // one.
                        this.successAdapter = new TWSOrderResultAdapter(activity, success);

                        if (this.successAdapter != null) {
                            RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.list_success);
                            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "list_success");
                            recyclerView.setAdapter(this.successAdapter);

                            RecyclerView.Adapter adapter = this.successAdapter;
                            if (adapter != null) {
                                // Forces the list to redraw with the adapter just attached.
                                adapter.notifyDataSetChanged();
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        }

                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                } else {
                    TextView successTitle = (TextView) findCachedView(ViewIds.txt_title_success);
                    Intrinsics.checkExpressionValueIsNotNull(successTitle, "txt_title_success");
                    successTitle.setText("\u0e04\u0e33\u0e2a\u0e31\u0e48\u0e07\u0e17\u0e35\u0e48\u0e2a\u0e48\u0e07\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08 (0)");
                }


                TWSOrderResultData failedData = this.resultData;
                if (failedData != null) {
                    if (!failedData.getFailed().isEmpty()) {
                        TextView noFailItemText = (TextView) findCachedView(ViewIds.txt_no_fail_item);
                        Intrinsics.checkExpressionValueIsNotNull(noFailItemText, "txt_no_fail_item");
                        // Hidden here because there are failures to list; the empty branch below
                        // makes it visible again.
                        noFailItemText.setVisibility(View.GONE);
                        TextView failTitle = (TextView) findCachedView(ViewIds.txt_title_fail);
                        Intrinsics.checkExpressionValueIsNotNull(failTitle, "txt_title_fail");

                        // Same format as the success title, with the failed-order count; for
                        // example, 1 failure gives the prefix followed by "1)".
                        StringBuilder failTitleBuilder = new StringBuilder("\u0e04\u0e33\u0e2a\u0e31\u0e48\u0e07\u0e17\u0e35\u0e48\u0e44\u0e21\u0e48\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08 (");

                        TWSOrderResultData failedCountData = this.resultData;
                        if (failedCountData != null) {
                            failTitleBuilder.append(failedCountData.getFailed().size()).append(")");
                            failTitle.setText(failTitleBuilder.toString());

                            FragmentActivity activity = getActivity();
                            if (activity == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }

                            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");

                            TWSOrderResultData failedListData = this.resultData;
                            if (failedListData == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }

                            List<TWSOrderResultDataStruct> failed = failedListData.getFailed();
                            // Built the same way as the success adapter, but over the failed list.
                            this.failAdapter = new TWSOrderResultAdapter(activity, failed);

                            if (this.failAdapter != null) {

                                RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.list_fail);
                                Intrinsics.checkExpressionValueIsNotNull(recyclerView, "list_fail");
                                recyclerView.setAdapter(this.failAdapter);

                                RecyclerView.Adapter failedAdapter = this.failAdapter;
                                if (failedAdapter != null) {
                                    failedAdapter.notifyDataSetChanged();
                                } else {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                            } else {
                                return;
                            }
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        TextView noFailItemText = (TextView) findCachedView(ViewIds.txt_no_fail_item);
                        Intrinsics.checkExpressionValueIsNotNull(noFailItemText, "txt_no_fail_item");
                        // Shown only when the failed list is empty, in place of an empty list.
                        noFailItemText.setVisibility(View.VISIBLE);
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (Exception e) {
            // The failure is logged and swallowed, so onViewCreated carries on without rethrowing.
            Log.e(TAG, "bindDividendData :" + e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Records one "open" event each time the fragment is created.
        FinalyticHandler.trackCustomClicked(TAG, "open", "on_load", "verify_flow", "success_order");
        return;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View inflate = inflater.inflate(R.layout.activity_tws_order_result, container, false);
        if (inflate != null) {
            return inflate;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views of the destroyed hierarchy, so a recreated view never gets stale
        // references from findCachedView.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        super.onViewCreated(view, savedInstanceState);

        try {

            Bundle arguments = getArguments();
            // Only an exactly empty "data" string skips parsing, list setup and the purchase
            // event. The button wiring and bindResultData below still run in that case.
            if (!Intrinsics.areEqual(arguments != null ? arguments.getString("data") : null, "")) {
                Bundle dataArguments = getArguments();
                this.resultData = new Gson().fromJson(dataArguments != null ? dataArguments.getString("data") : null, TWSOrderResultData.class);
                RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.list_success);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView, "list_success");
                // Both lists refuse vertical scrolling and have nested scrolling disabled, so they
                // lay out at full height and scroll with the surrounding layout.
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });

                RecyclerView successList = (RecyclerView) findCachedView(ViewIds.list_success);
                Intrinsics.checkExpressionValueIsNotNull(successList, "list_success");
                successList.setNestedScrollingEnabled(false);

                RecyclerView failList = (RecyclerView) findCachedView(ViewIds.list_fail);
                Intrinsics.checkExpressionValueIsNotNull(failList, "list_fail");
                failList.setLayoutManager(new LinearLayoutManager(getActivity()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });

                RecyclerView failListAgain = (RecyclerView) findCachedView(ViewIds.list_fail);
                Intrinsics.checkExpressionValueIsNotNull(failListAgain, "list_fail");
                failListAgain.setNestedScrollingEnabled(false);


                // Sum of the amounts of successful orders whose order_type is "subscription";
                // every other type is skipped. For example, subscriptions of "1000" and "500.50"
                // plus one other order give 1500.5. Each amount goes through Double.parseDouble,
                // so a non-numeric amount throws NumberFormatException. The catch below then skips
                // the button wiring and binding as well.
                double purchaseTotal = 0.0;

                // Collects the fund names of the same subscription orders, in list order.
                ArrayList fundNames = new ArrayList();

                TWSOrderResultData data = this.resultData;
                if (data != null) {
                    int size = data.getSuccess().size();

                    int i = 0;
                    while (i < size) {
                        TWSOrderResultData typeData = this.resultData;
                        if (typeData != null) {

                            if (Intrinsics.areEqual(typeData.getSuccess().get(i).getOrder_type(), "subscription")) {

                                TWSOrderResultData nameData = this.resultData;
                                if (nameData != null) {
                                    fundNames.add(nameData.getSuccess().get(i).getFund_name());
                                } else {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }

                                TWSOrderResultData amountData = this.resultData;
                                if (amountData != null) {
                                    purchaseTotal += Double.parseDouble(amountData.getSuccess().get(i).getAmount());
                                } else {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                            }

                            i++;
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }

                    // The purchase event is sent only when at least one subscription succeeded.
                    if (!fundNames.isEmpty()) {
                        EventLogger eventLogger = EventLogger.instance;

                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");


                            // Facebook Log
                            Currency currency = Currency.getInstance(new Locale("th", "TH"));
                            Bundle purchaseParams = new Bundle();
                            purchaseParams.putString("fb_content_type", "product");
                            purchaseParams.putString("fb_content", null);
                            // The content id is the list's toString form; for example, funds A and
                            // B give "[A, B]".
                            purchaseParams.putString("fb_content_id", fundNames.toString());

                            // The event is sent with the summed total and the currency for the
                            // th-TH locale.
                            eventLogger.logFacebookPurchase(activity, purchaseTotal, currency, purchaseParams);
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }

                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }

            }

            // Button btn_plan_back
            ((Button) findCachedView(ViewIds.btn_plan_back)).setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    FinalyticHandler.trackCustomClicked(
                        TWSOrderResultFragment.Companion.getTag(), "click_open_port", "on_click", "verify_flow", null);

                    String tradeOrigin = TWSOrderResultFragment.tradeOriginOf(TWSOrderResultFragment.this);
                    if (Intrinsics.areEqual(tradeOrigin, "fund")) {
                        Intent intent = new Intent(TWSOrderResultFragment.this.getActivity(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        TWSOrderResultFragment.this.startActivity(intent);
                    } else {
                        Intent planResult = new Intent();
                        planResult.setData(Uri.parse("plan"));


                        Activity activity = TWSOrderResultFragment.this.getActivity();
                        if (activity != null) {
                            activity.setResult(Activity.RESULT_OK, planResult);
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }

                        Activity activityToFinish = TWSOrderResultFragment.this.getActivity();
                        if (activityToFinish != null) {
                            activityToFinish.finish();
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                }
            });


            // Button btn_add_more
            ((Button) findCachedView(ViewIds.btn_add_more)).setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    FinalyticHandler.trackCustomClicked(
                        TWSOrderResultFragment.Companion.getTag(), "click_add_order", "on_click", "verify_flow", null);

                    Intent orderResult = new Intent();
                    orderResult.setData(Uri.parse("order"));

                    Activity activity = TWSOrderResultFragment.this.getActivity();
                    if (activity != null) {
                        activity.setResult(Activity.RESULT_OK, orderResult);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }


                    Activity activityToFinish = TWSOrderResultFragment.this.getActivity();
                    if (activityToFinish != null) {
                        activityToFinish.finish();
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                }
            });

            // Runs last, after both lists have their layout managers, so the adapters attach to
            // lists that are ready to lay out.
            bindResultData();

        } catch (Exception e) {
            // Any failure above is logged and swallowed, leaving the screen with whatever had been
            // set up before the exception.
            Log.e(TAG, "onViewCreated : " + e.getMessage());
        }

    }



}
