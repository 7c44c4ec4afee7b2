/*
 * Runs a bottom sheet that offers the two plan actions and can show a market-holding note for a
 * plan type. Factory.newInstance stores both inputs in the fragment arguments. Two lazy delegates
 * read them back the first time initViews needs them. A click on an action card reaches the
 * adapter's listener as onItemRemoved, and the fragment forwards it as onOptionSelected(this,
 * action) to the tradeListener set by the host. View lookups go through a per-view cache that
 * onDestroyView clears.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseBottomSheet;
import com.evnovel.evnovel.callback.BottomSheetSelectionListener;
import com.evnovel.evnovel.callback.FlaggedItemListener;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlanTradeFragment extends BaseBottomSheet {
    
    /**
     * Created once in the constructor and kept for the life of the fragment, so its listener
     * survives view recreation.
     */
    private final PlanTradeAdapter adapter;
    /**
     * Computed once on first access from the "isMarketHolding" argument; changes made to the
     * arguments afterwards are not seen.
     */
    private final Lazy isMarketHoldingDelegate;
    private final Lazy planTypeDisplayDelegate;
    
    /**
     * Set by the host; a null listener means card clicks are dropped.
     */
    private BottomSheetSelectionListener<PlanTradeAction> tradeListener;

    /**
     * Maps view ids to views found in the current root view; it is created on first lookup and
     * emptied when the view is destroyed.
     */
    private HashMap viewCache;
    
    /**
     * Entry point for building the fragment with its arguments through newInstance.
     */
    public static final Factory factory = new Factory((DefaultConstructorMarker) null);

    private final String getPlanTypeDisplay() {
        Lazy delegate = this.planTypeDisplayDelegate;
        return (String) delegate.getValue();
    }

    private final boolean getMarketHolding() {
        Lazy delegate = this.isMarketHoldingDelegate;
        return (Boolean) delegate.getValue();
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void initViews() {
        TextView tvMarketHolding = (AppCompatTextView) findViewCached(ViewIds.tvMarketHolding);
        Intrinsics.checkNotNullExpressionValue(tvMarketHolding, "tvMarketHolding");
        // The note is shown only when the market-holding flag is true; 0 and 8 are VISIBLE and
        // GONE.
        tvMarketHolding.setVisibility(getMarketHolding() ? 0 : 8);
        tvMarketHolding.setText(getString(R.string.txt_plan_detail_market_holding, new Object[]{this.getPlanTypeDisplay()}));
        // Must run before setAdapter below so the first binding of the rows already carries this
        // listener.
        this.adapter.setActionListener(new FlaggedItemListener<PlanTradeAction>() {
            @Override
            public void onFlagChanged(String flag, PlanTradeAction item) {
                Intrinsics.checkParameterIsNotNull(flag, "flag");
                // Flag callbacks are not used by this sheet, so they fall back to the interface
                // defaults.
                FlaggedItemListener.DefaultImpls.onFlagChanged(this, flag, item);
            }

            @Override
            public void onFlaggedItemChanged(String flag, PlanTradeAction item, int position) {
                Intrinsics.checkParameterIsNotNull(flag, "flag");
                FlaggedItemListener.DefaultImpls.onFlaggedItemChanged(this, flag, item, position);
            }

            @Override
            public void onItemUpdated(int position, PlanTradeAction item) {
                FlaggedItemListener.DefaultImpls.onItemUpdated(this, position, item);
            }

            @Override
            public void onItemRemoved(PlanTradeAction data) {
                Intrinsics.checkParameterIsNotNull(data, "data");
                // The action cards report their click through onItemRemoved; this is the only
                // callback forwarded to the host, tagged with this fragment as the sheet.
                BottomSheetSelectionListener<PlanTradeAction> listener = PlanTradeFragment.this.getTradeListener();
                if (listener != null) {
                    listener.onOptionSelected(PlanTradeFragment.this, data);
                }
            }

            @Override
            public void onFlagRangeChanged(String flag, int fromIndex, int toIndex, PlanTradeAction item) {
                Intrinsics.checkParameterIsNotNull(flag, "flag");
                FlaggedItemListener.DefaultImpls.onFlagRangeChanged(this, flag, fromIndex, toIndex, item);
            }

            @Override
            public void onItemInserted(int position, PlanTradeAction item) {
                FlaggedItemListener.DefaultImpls.onItemInserted(this, position, item);
            }
        });
        RecyclerView rvPlanTradeAction = (RecyclerView) this.findViewCached(ViewIds.rvPlanTradeAction);
        Intrinsics.checkNotNullExpressionValue(rvPlanTradeAction, "rvPlanTradeAction");
        rvPlanTradeAction.setAdapter(this.adapter);
    }

    /**
     * Returns the cached view for an id, or searches the current root once and caches the result;
     * it returns null before onCreateView has produced a view.
     */
    public View findViewCached(final int id) {
        if (viewCache == null)
            viewCache = new HashMap();
        final View cached = (View) viewCache.get(id);
        if (null == cached) {
            final View root = getView();
            if (root == null) {
                return null;
            } else {
                final View found = root.findViewById(id);
                // A null result is stored too, but the null check above treats it as a miss, so it
                // is searched again on the next call.
                viewCache.put(id, found);
                return found;
            }
        } else {
            return cached;
        }
    }


    public final BottomSheetSelectionListener<PlanTradeFragment.PlanTradeAction> getTradeListener() {
        return this.tradeListener;
    }

    public final void setTradeListener(BottomSheetSelectionListener<PlanTradeFragment.PlanTradeAction> taskSelectionListener) {
        this.tradeListener = taskSelectionListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_bottom_sheet_plan_trade, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here keeps views of a destroyed layout from being returned after the view is
        // recreated.
        this.clearFindViewByIdCache();
    }

    public PlanTradeFragment() {
        final class MarketHoldingInitializer extends Lambda<Boolean> implements Function0<Boolean> {
            MarketHoldingInitializer() {
                super(0);
            }

            public final boolean readMarketHolding() {
                Bundle arguments = PlanTradeFragment.this.getArguments();
                // With no arguments or no key, the flag is false, so the note stays hidden.
                return arguments != null ? arguments.getBoolean("isMarketHolding", false) : false;
            }

            @Override
            public Boolean invoke() {
                return readMarketHolding();
            }
        }
        this.isMarketHoldingDelegate = LazyKt.lazy(new MarketHoldingInitializer());
        final class PlanTypeDisplayInitializer extends Lambda<String> implements Function0<String> {
            PlanTypeDisplayInitializer() {
                super(0);
            }

            @Override
            public final String invoke() {
                Bundle arguments = PlanTradeFragment.this.getArguments();
                if (arguments != null) {
                    String planTypeDisplay = arguments.getString("planTypeDisplay");
                    if (planTypeDisplay != null) {
                        return planTypeDisplay;
                    }
                }
                // With no arguments or a null value, the display name is an empty string, which is
                // then inserted into the note text.
                return "";
            }
        }
        this.planTypeDisplayDelegate = LazyKt.lazy(new PlanTypeDisplayInitializer());
        // The adapter is built after the delegates; none of the three reads arguments yet, so the
        // constructor works before setArguments.
        this.adapter = new PlanTradeAdapter();
    }

    /**
     * The order matches the adapter rows: TOP_UP for position 0 and TRADE for position 1.
     */
    public static enum PlanTradeAction {
        TOP_UP,
        TRADE;

        
        private PlanTradeAction() {
        }

        
    }

    public static final class Factory {

        private Factory() {
        }

        /**
         * This public constructor only delegates to the private one, so instances come from the
         * static factory field.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final PlanTradeFragment newInstance(Boolean isMarketHolding, String planTypeDisplay) {
            PlanTradeFragment fragment = new PlanTradeFragment();
            Bundle bundle = new Bundle();
            // A null flag is stored as false, so the note stays hidden unless true is passed
            // explicitly.
            bundle.putBoolean("isMarketHolding", isMarketHolding != null ? isMarketHolding.booleanValue() : false);
            bundle.putString("planTypeDisplay", planTypeDisplay);
            fragment.setArguments(bundle);
            return fragment;
        }
    }


}
