/*
 * Shows one fund holding from a plan as a full-height bottom sheet. The sheet holds the fund
 * names, a last-update date, a two-column grid of detail items, and buy, sell and switch buttons.
 * Callers set values through Builder, which passes them to Factory to pack into the fragment's
 * argument Bundle; each value is later read lazily from those arguments, with defaults when
 * arguments or keys are absent. When the view is created, setupListeners logs an open event,
 * applies the cancel flag, fills the views through setupViews and wires the buttons. Button clicks
 * log an analytics event and, for the order buttons, hand the fund to the caller's
 * FundActionListener.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail.adapter;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.callback.FundActionListener;
import com.evnovel.evnovel.data.api.response.plan.OutstandingDataDAO;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailGoalDataDAO;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailActivity;
import com.evnovel.evnovel.util.format.DateUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Instances should come from Builder or Factory so the arguments are set; with the no-argument
 * constructor alone, every value reads back as its default.
 */
public final class FundOutstandingSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
    /**
     * Single shared Factory; its constructor is private, so this field holds the only instance.
     */
    public static final Factory factory = new Factory();
    /**
     * Maps a boxed view id to the View found for it; created on first lookup and emptied in
     * onDestroyView.
     */
    private HashMap viewCache;
    /**
     * Each delegate below reads its value from the arguments once, on its first getValue, and
     * keeps that value; later changes to the arguments are not seen.
     */
    private final Lazy<Boolean> buyAbleDelegate;
    private final Lazy<Boolean> cancelableDelegate;
    private final Lazy<Boolean> fromSpaceDelegate;
    private final Lazy<String> fundAgentDelegate;
    private final Lazy<String> fundNameDelegate;
    private final Lazy<OutstandingAdapter> goalAdapterDelegate;
    private final Lazy<OutstandingDataDAO> outstandingDataDelegate;
    private final Lazy<PlanDetailGoalDataDAO> planDetailDataDelegate;
    private final Lazy<Boolean> sellAbleDelegate;
    private final Lazy<Boolean> switchAbleDelegate;
    /**
     * Simple class name, sent as the first value of every analytics event from this sheet.
     */
    private final String tag;

    /**
     * Not part of the arguments, so it is only present when set on this instance; when null,
     * button clicks still log events but nothing else happens.
     */
    private FundActionListener actionListener;

    private final class CancelableArgument implements Function0<Boolean> {
        CancelableArgument() {
        }

        public final boolean getCancelable() {
            Bundle arguments = FundOutstandingSheet.this.getArguments();
            // Defaults to true when there are no arguments or the key is absent.
            return arguments != null ? arguments.getBoolean("isCancelable", true) : true;
        }

        @Override
        public Boolean invoke() {
            return Boolean.valueOf(getCancelable());
        }
    }

    private final class BuyAbleArgument implements Function0<Boolean> {
        BuyAbleArgument() {
        }

        public final boolean getBuyAble() {
            Bundle arguments = FundOutstandingSheet.this.getArguments();
            // Like the sell and switch readers, absent arguments or key give true, so actions are
            // allowed unless turned off.
            return arguments != null ? arguments.getBoolean("buy_able", true) : true;
        }

        @Override
        public Boolean invoke() {
            return Boolean.valueOf(getBuyAble());
        }
    }

    /**
     * Fluent builder: every setter stores one value and returns the same instance. Defaults are
     * all three actions allowed, cancelable, not from space, agent "tws" and an empty fund name.
     */
    public static final class Builder {
        private boolean buyAble = true;
        /**
         * No builder method changes this, so build always passes true.
         */
        private boolean cancelable = true;
        private FundActionListener actionListener;
        private boolean sellAble = true;
        private boolean switchAble = true;
        private OutstandingDataDAO outstandingData;
        private PlanDetailGoalDataDAO planDetailData;
        private Boolean fromSpace = Boolean.FALSE;
        private String fundAgent = "tws";
        private String fundName = "";

        public final Builder setFundAgent(String fundAgent) {
            Builder builder = this;
            builder.fundAgent = fundAgent;
            return builder;
        }

        public final Builder setFundName(String fundName) {
            Builder builder = this;
            builder.fundName = fundName;
            return builder;
        }

        public final Builder setFromSpace(Boolean fromSpace) {
            Builder builder = this;
            builder.fromSpace = fromSpace;
            return builder;
        }

        public final Builder setAbilities(boolean buyAble, boolean sellAble, boolean switchAble) {
            Builder builder = this;
            builder.buyAble = buyAble;
            builder.sellAble = sellAble;
            builder.switchAble = switchAble;
            return builder;
        }

        public final Builder setOutstandingData(OutstandingDataDAO outstandingDataDAO) {
            Builder builder = this;
            builder.outstandingData = outstandingDataDAO;
            return builder;
        }

        public final Builder setPlanDetailData(PlanDetailGoalDataDAO planDetailGoalDataDAO) {
            Builder builder = this;
            builder.planDetailData = planDetailGoalDataDAO;
            return builder;
        }

        public final Builder setActionListener(FundActionListener actionListener) {
            Builder builder = this;
            builder.actionListener = actionListener;
            return builder;
        }

        /**
         * Values travel through Factory into the argument Bundle, while the listener is set
         * directly on the new instance.
         */
        public final FundOutstandingSheet build() {
            FundOutstandingSheet sheet = FundOutstandingSheet.factory.create(fundAgent, fundName, fromSpace,
                    outstandingData, planDetailData, Boolean.valueOf(cancelable), buyAble, sellAble, switchAble);
            sheet.setActionListener(actionListener);
            return sheet;
        }
    }

    /**
     * Builds the grid adapter from the outstanding data and the plan type. When planDetailData is
     * null, the adapter gets a null plan type; the outstanding data may also be null.
     */
    private final class GoalAdapterProvider implements Function0<OutstandingAdapter> {
        GoalAdapterProvider() {
        }

        @Override
        public final OutstandingAdapter invoke() {
            OutstandingDataDAO outstandingData = FundOutstandingSheet.this.getOutstandingData();
            PlanDetailGoalDataDAO planDetailData = FundOutstandingSheet.this.getPlanDetailData();
            return new OutstandingAdapter(outstandingData, planDetailData != null ? planDetailData.getPlanType() : null, null, 4, null);
        }
    }

    private final class FromSpaceArgument implements Function0<Boolean> {
        FromSpaceArgument() {
        }

        public final boolean getFromSpace() {
            Bundle arguments = FundOutstandingSheet.this.getArguments();
            // Unlike the ability flags, this one defaults to false.
            return arguments != null ? arguments.getBoolean("fromSpace", false) : false;
        }

        @Override
        public Boolean invoke() {
            return Boolean.valueOf(getFromSpace());
        }
    }

    private final class FundAgentArgument implements Function0<String> {
        FundAgentArgument() {
        }

        @Override
        public final String invoke() {
            String string;
            Bundle arguments = FundOutstandingSheet.this.getArguments();
            // Null arguments, a missing key or a stored null all give "tws", the same default as
            // Builder.
            return (arguments == null || (string = arguments.getString("fundAgent")) == null) ? "tws" : string;
        }
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Stores every value under the keys the argument readers use. A null fromSpace is stored
         * as false and a null cancelable as true. A null fundAgent or fundName is stored as null
         * and reads back as "tws" or "" respectively.
         */
        public final FundOutstandingSheet create(String fundAgent, String fundName, Boolean fromSpace, OutstandingDataDAO outstandingDataDAO, PlanDetailGoalDataDAO planDetailGoalDataDAO, Boolean cancelable, boolean buyAble, boolean sellAble, boolean switchAble) {
            FundOutstandingSheet fundOutstandingSheet = new FundOutstandingSheet();
            Bundle bundle = new Bundle();
            bundle.putString("fundAgent", fundAgent);
            bundle.putString("fundName", fundName);
            bundle.putBoolean("buy_able", buyAble);
            bundle.putBoolean("sell_able", sellAble);
            bundle.putBoolean("switch_able", switchAble);
            bundle.putBoolean("fromSpace", fromSpace != null ? fromSpace.booleanValue() : false);
            // Both DAOs go in as Parcelables; a null is allowed and reads back as null.
            bundle.putParcelable("outStandingData", outstandingDataDAO);
            bundle.putParcelable("plan_detail_data", planDetailGoalDataDAO);
            bundle.putBoolean("isCancelable", cancelable != null ? cancelable.booleanValue() : true);
            fundOutstandingSheet.setArguments(bundle);
            return fundOutstandingSheet;
        }
    }

    private final class FundNameArgument implements Function0<String> {
        FundNameArgument() {
        }

        @Override
        public final String invoke() {
            String string;
            Bundle arguments = FundOutstandingSheet.this.getArguments();
            return (arguments == null || (string = arguments.getString("fundName")) == null) ? "" : string;
        }
    }

    private final class OutstandingDataArgument implements Function0<OutstandingDataDAO> {
        OutstandingDataArgument() {
        }

        @Override
        public final OutstandingDataDAO invoke() {
            Bundle arguments = FundOutstandingSheet.this.getArguments();
            // Null when there are no arguments or nothing is stored under the key.
            return arguments != null ? (OutstandingDataDAO) arguments.getParcelable("outStandingData") : null;
        }
    }

    private final class PlanDetailDataArgument implements Function0<PlanDetailGoalDataDAO> {
        PlanDetailDataArgument() {
        }

        @Override
        public final PlanDetailGoalDataDAO invoke() {
            Bundle arguments = FundOutstandingSheet.this.getArguments();
            return arguments != null ? (PlanDetailGoalDataDAO) arguments.getParcelable("plan_detail_data") : null;
        }
    }

    private final class SellAbleArgument implements Function0<Boolean> {
        SellAbleArgument() {
        }

        public final boolean getSellAble() {
            Bundle arguments = FundOutstandingSheet.this.getArguments();
            return arguments != null ? arguments.getBoolean("sell_able", true) : true;
        }

        @Override
        public Boolean invoke() {
            return Boolean.valueOf(getSellAble());
        }
    }

    private final class SwitchAbleArgument implements Function0<Boolean> {
        SwitchAbleArgument() {
        }

        public final boolean getSwitchAble() {
            Bundle arguments = FundOutstandingSheet.this.getArguments();
            return arguments != null ? arguments.getBoolean("switch_able", true) : true;
        }

        @Override
        public Boolean invoke() {
            return Boolean.valueOf(getSwitchAble());
        }
    }

    /** Lets the items at positions 4 and 8 span both grid columns. */
    static final class DetailSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        DetailSpanSizeLookup() {
        }

        @Override
        public int getSpanSize(int position) {
            // Trace with two columns: rows are [0,1], [2,3], [4], [5,6], [7], [8], [9,10].
            // Position 7 sits alone because 8 needs both columns and does not fit beside it.
            return position != 4 && position != 8 ? 1 : 2;
        }
    }

    /**
     * Only creates the delegates; none reads the arguments yet, so the Bundle that Factory sets
     * after construction is what they see.
     */
    public FundOutstandingSheet() {
        String simpleName = FundOutstandingSheet.class.getSimpleName();
        this.tag = simpleName;
        this.cancelableDelegate = LazyKt.lazy(new CancelableArgument());
        this.buyAbleDelegate = LazyKt.lazy(new BuyAbleArgument());
        this.sellAbleDelegate = LazyKt.lazy(new SellAbleArgument());
        this.switchAbleDelegate = LazyKt.lazy(new SwitchAbleArgument());
        this.fundAgentDelegate = LazyKt.lazy(new FundAgentArgument());
        this.fundNameDelegate = LazyKt.lazy(new FundNameArgument());
        this.fromSpaceDelegate = LazyKt.lazy(new FromSpaceArgument());
        this.outstandingDataDelegate = LazyKt.lazy(new OutstandingDataArgument());
        this.planDetailDataDelegate = LazyKt.lazy(new PlanDetailDataArgument());
        this.goalAdapterDelegate = LazyKt.lazy(new GoalAdapterProvider());
    }

    private final boolean isCancelableArgument() {
        return this.cancelableDelegate.getValue().booleanValue();
    }

    private final boolean isBuyAble() {
        return this.buyAbleDelegate.getValue().booleanValue();
    }

    private final boolean isSellAble() {
        return this.sellAbleDelegate.getValue().booleanValue();
    }

    private final boolean isSwitchAble() {
        return this.switchAbleDelegate.getValue().booleanValue();
    }

    public final String getFundName() {
        return this.fundNameDelegate.getValue();
    }

    public final boolean isFromSpace() {
        return this.fromSpaceDelegate.getValue().booleanValue();
    }

    private final OutstandingDataDAO getOutstandingData() {
        return this.outstandingDataDelegate.getValue();
    }

    private final OutstandingAdapter getGoalAdapter() {
        return this.goalAdapterDelegate.getValue();
    }

    private final PlanDetailGoalDataDAO getPlanDetailData() {
        return this.planDetailDataDelegate.getValue();
    }

    public final void setActionListener(FundActionListener fundActionListener) {
        this.actionListener = fundActionListener;
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns a cached view if one is stored; otherwise it searches the current root view and
     * caches the result. It returns null while getView is null, which is before the view is
     * created or after it is destroyed. A null search result is also stored, but a stored null
     * fails the cache check, so the next call searches again.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        view = rootView.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        final Dialog dialog = super.onCreateDialog(bundle);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(DialogInterface dialogInterface) {
                Dialog currentDialog = getDialog();
                View findViewById = currentDialog != null ? currentDialog.findViewById(R.id.design_bottom_sheet) : null;
                // Anything other than a FrameLayout is treated as not found, and both steps below
                // are then skipped.
                if (!(findViewById instanceof FrameLayout)) {
                    findViewById = null;
                }
                FrameLayout frameLayout = (FrameLayout) findViewById;
                if (frameLayout != null) {
                    frameLayout.setBackground(ContextCompat.getDrawable(dialog.getContext(), R.drawable.box_white_rounded_top_left_right));
                }
                if (frameLayout != null) {
                    BottomSheetBehavior behavior = BottomSheetBehavior.from(frameLayout);
                    // Opens the sheet fully expanded instead of at its peek height.
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_bottom_sheet_fund_detail, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy; clearing them stops
        // findCachedViewById from returning them once a new view is made.
        clearViewCache();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves the current result of DialogFragment's isCancelable under the key "isCancelable".
        bundle.putBoolean("isCancelable", isCancelable());
    }

    @Override
    public void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            window = dialog.getWindow();
            if (window != null) {
                // The dialog window fills the screen in both dimensions each time the sheet starts.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Window window;
        Window window2;
        super.onViewCreated(view, bundle);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Removes the dialog's title area.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Dialog windowDialog = getDialog();
        if (windowDialog != null) {
            window2 = windowDialog.getWindow();
            if (window2 != null) {
                // Same full-screen size that onStart applies again on each start.
                window2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        windowDialog = getDialog();
        if (windowDialog != null) {
            window = windowDialog.getWindow();
            if (window != null) {
                // Makes the window's own background transparent.
                window.setBackgroundDrawableResource(R.color.transparent);
            }
        }
        setStyle(STYLE_NORMAL, 0);
        // Runs last because setupListeners, and the setupViews it calls, find views through
        // findCachedViewById, which needs getView to be non-null as it is here.
        setupListeners();
    }

    /**
     * Fills the text views, builds the detail grid, and shows or hides the order buttons by fund
     * agent. With null outstanding data, the full name is set to null (shown as empty) and null is
     * passed to the date formatter.
     */
    private final void setupViews() {
        int textViewId = ViewIds.tvFundName;
        AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedViewById(textViewId);
        appCompatTextView.setText(getFundName());
        textViewId = ViewIds.tvFundFullName;
        appCompatTextView = (AppCompatTextView) findCachedViewById(textViewId);
        OutstandingDataDAO outstandingData = getOutstandingData();
        appCompatTextView.setText(outstandingData != null ? outstandingData.getFullNameTh() : null);
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) findCachedViewById(ViewIds.tvLastUpdateDate);
        OutstandingDataDAO updateData = getOutstandingData();
        // The formatted NAV date fills the argument of the text_outstanding_update_date string.
        appCompatTextView2.setText(getString(R.string.text_outstanding_update_date, new Object[]{DateUtils.formatShortThaiDate(updateData != null ? updateData.getNavDate() : null)}));
        int containerId = ViewIds.recyclerFundDetail;
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(containerId);
        // Two columns, vertical, not reversed. DetailSpanSizeLookup decides which items take
        // both columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 2, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new DetailSpanSizeLookup());
        recyclerView.setLayoutManager(gridLayoutManager);
        // Turns off nested scrolling for the grid and removes any fling listener from it.
        recyclerView.setNestedScrollingEnabled(false);
        // The first call here creates the adapter through GoalAdapterProvider.
        recyclerView.setAdapter(getGoalAdapter());
        recyclerView.setOnFlingListener(null);
        String fundAgent = getFundAgent();
        // String switch: each case matches the string's hash code and then confirms with equals.
        // An agent that matches no case changes nothing, so the button layout keeps whatever
        // visibility it already has.
        switch (fundAgent.hashCode()) {
            case -1039886568:
                if (fundAgent.equals("nomura")) {
                    containerId = ViewIds.orderButtonLayout;
                    LinearLayout linearLayout = (LinearLayout) findCachedViewById(containerId);
                    // Nomura funds show no order buttons.
                    linearLayout.setVisibility(View.GONE);
                    break;
                }
                break;
            case 115280:
                if (fundAgent.equals("tws")) {
                    containerId = ViewIds.orderButtonLayout;
                    LinearLayout linearLayout2 = (LinearLayout) findCachedViewById(containerId);
                    linearLayout2.setVisibility(View.VISIBLE);
                    break;
                }
                break;
            case 93531480:
                // Shows the order buttons and also the extra support text view.
                if (fundAgent.equals("bblam")) {
                    containerId = ViewIds.orderButtonLayout;
                    LinearLayout linearLayout3 = (LinearLayout) findCachedViewById(containerId);
                    linearLayout3.setVisibility(View.VISIBLE);
                    textViewId = ViewIds.tvFundSupportBBLAM;
                    appCompatTextView = (AppCompatTextView) findCachedViewById(textViewId);
                    appCompatTextView.setVisibility(View.VISIBLE);
                    break;
                }
                break;
        }
    }

    /**
     * Logs the open event, applies the cancel flag, calls setupViews, then wires the close,
     * explain, buy, sell and switch buttons. The open event is sent each time onViewCreated runs.
     */
    private final void setupListeners() {
        OutstandingDataDAO outstandingData = getOutstandingData();
        PlanDetailGoalDataDAO planDetailData = getPlanDetailData();
        // Each tracking call sends the tag, an event name, three fixed strings, the asset code and
        // the goal slot. String.valueOf on a null Integer gives the text "null", so without plan
        // detail the goal slot is sent as "null".
        FinalyticHandler.trackCustomClickedWithExtras(this.tag, "open", "on_load", "nter_flow", "fund_outstanding",
                outstandingData != null ? outstandingData.getAssetCode() : null,
                String.valueOf(planDetailData != null ? Integer.valueOf(planDetailData.getGoalslot()) : null));
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Touch-outside and back-key cancelling both follow the same argument flag.
            dialog.setCanceledOnTouchOutside(isCancelableArgument());
            dialog.setCancelable(isCancelableArgument());
        }
        setupViews();
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) findCachedViewById(ViewIds.btnClose);
        appCompatImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OutstandingDataDAO outstandingData = getOutstandingData();
                PlanDetailGoalDataDAO planDetailData = getPlanDetailData();
                FinalyticHandler.trackCustomClickedWithExtras(tag, "click_close_fund_outstanding", "on_click",
                        "nter_flow", "fund_outstanding",
                        outstandingData != null ? outstandingData.getAssetCode() : null,
                        String.valueOf(planDetailData != null ? Integer.valueOf(planDetailData.getGoalslot()) : null));
                // Dismisses only after the close event is logged.
                FundOutstandingSheet.this.dismiss();
            }
        });
        appCompatImageButton = (AppCompatImageButton) findCachedViewById(ViewIds.btnExplainFundDetail);
        appCompatImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OutstandingDataDAO outstandingData = getOutstandingData();
                PlanDetailGoalDataDAO planDetailData = getPlanDetailData();
                FinalyticHandler.trackCustomClickedWithExtras(tag, "click_open_fund_fund_outstanding", "on_click",
                        "fq_flow", "fund_outstanding",
                        outstandingData != null ? outstandingData.getAssetCode() : null,
                        String.valueOf(planDetailData != null ? Integer.valueOf(planDetailData.getGoalslot()) : null));
                // getActivity returns null once the fragment is detached; in that case the event
                // is still logged but no screen opens.
                Activity activity = getActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, FundDetailActivity.class);
                    // Only the fund name and fromSpace flag go to the detail screen; agent and
                    // outstanding data are not passed.
                    intent.putExtra("fundName", getFundName());
                    intent.putExtra("fromSpace", isFromSpace());
                    activity.startActivity(intent);
                }
            }
        });
        int buyButtonId = ViewIds.btnBuy;
        Button button = (AppCompatButton) findCachedViewById(buyButtonId);
        // Enabled state comes from buy_able, and the click handler checks the flag again before
        // doing anything.
        button.setEnabled(isBuyAble());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (isBuyAble()) {
                    OutstandingDataDAO outstandingData = getOutstandingData();
                    PlanDetailGoalDataDAO planDetailData = getPlanDetailData();
                    FinalyticHandler.trackCustomClickedWithExtras(tag, "click_buy_fund_outstanding", "on_click",
                            "buy_flow", "fund_outstanding",
                            outstandingData != null ? outstandingData.getAssetCode() : null,
                            String.valueOf(planDetailData != null ? Integer.valueOf(planDetailData.getGoalslot()) : null));
                    // The buy, sell and switch buttons all call onFundSelected with the same
                    // values, so the clicked view is the only argument that differs between them.
                    FundActionListener listener = actionListener;
                    if (listener != null) {
                        listener.onFundSelected(view, getFundName(), isFromSpace(), getFundAgent(), getOutstandingData());
                    }
                }
            }
        });
        int sellButtonId = ViewIds.btnSell;
        Button sellButton = (AppCompatButton) findCachedViewById(sellButtonId);
        // Same pattern as buy, using sell_able and its own event name and flow string.
        sellButton.setEnabled(isSellAble());
        sellButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (isSellAble()) {
                    OutstandingDataDAO outstandingData = getOutstandingData();
                    PlanDetailGoalDataDAO planDetailData = getPlanDetailData();
                    FinalyticHandler.trackCustomClickedWithExtras(tag, "click_sell_fund_outstanding", "on_click",
                            "sell_flow", "fund_outstanding",
                            outstandingData != null ? outstandingData.getAssetCode() : null,
                            String.valueOf(planDetailData != null ? Integer.valueOf(planDetailData.getGoalslot()) : null));
                    FundActionListener listener = actionListener;
                    if (listener != null) {
                        listener.onFundSelected(view, getFundName(), isFromSpace(), getFundAgent(), getOutstandingData());
                    }
                }
            }
        });
        Button switchButton = (AppCompatButton) findCachedViewById(ViewIds.btnSwitch);
        // Same pattern again, using switch_able and its own event name and flow string.
        switchButton.setEnabled(isSwitchAble());
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (isSwitchAble()) {
                    OutstandingDataDAO outstandingData = getOutstandingData();
                    PlanDetailGoalDataDAO planDetailData = getPlanDetailData();
                    FinalyticHandler.trackCustomClickedWithExtras(tag, "click_switch_fund_outstanding", "on_click",
                            "switch_flow", "fund_outstanding",
                            outstandingData != null ? outstandingData.getAssetCode() : null,
                            String.valueOf(planDetailData != null ? Integer.valueOf(planDetailData.getGoalslot()) : null));
                    FundActionListener listener = actionListener;
                    if (listener != null) {
                        listener.onFundSelected(view, getFundName(), isFromSpace(), getFundAgent(), getOutstandingData());
                    }
                }
            }
        });
    }

    /**
     * Read by setupViews to choose the button layout and passed to the listener on each order
     * click.
     */
    private final String getFundAgent() {
        return this.fundAgentDelegate.getValue();
    }
}
