/*
 * Shows a plan header that switches between two detail layouts, one for an omnibus plan and one
 * for a tax-saving plan. The XML attribute picks the starting mode at construction, and each bind
 * call sets its own mode again. The bind call then fills that layout's text views, or shows its
 * empty-amount view when the main amount is null. Every child lookup goes through one lazily
 * created id-to-view cache that all methods share, and only this view's own state is saved and
 * restored, never its children's.
 */
package com.evnovel.evnovel.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.StyleableAttrs;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.util.AppHelper;
import com.evnovel.evnovel.util.format.FormatUtilsKt;
import com.evnovel.evnovel.util.format.NumberFormatter;

import java.util.Arrays;
import java.util.HashMap;

public final class PlanDetailNavHeader extends FrameLayout {

    /**
     * Mode values compared by setHeaderMode; 0 selects the omnibus layout and the XML default
     * falls back to it.
     */
    private final int modeOmnibus;

    public final int getMODE_OMNIBUS() {
        return modeOmnibus;
    }

    private final int modeTaxSaving;

    public final int getMODE_TAX_SAVING() {
        return modeTaxSaving;
    }

    /**
     * The mode fields are assigned before initView because initAttributes and setHeaderMode read
     * them; left unassigned, both would read 0.
     */
    public PlanDetailNavHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        modeOmnibus = 0;
        modeTaxSaving = 1;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Attaching the inflated layout to this view is what lets findCachedView reach its
        // children through findViewById.
        LayoutInflater.from(context).inflate(R.layout.view_plan_detail_nav_header, this, true);
        initAttributes(context, attrs);
        onInitComplete();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Attribute index 0 is read as an int, defaulting to omnibus when absent; any exception is
        // logged and swallowed, and the array is recycled in every case.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.plan_detail_nav_header, 0, 0);
        try {
            setHeaderMode(typedArray.getInt(0, modeOmnibus));
        } catch (Exception ex) {
            String tag = PlanDetailNavHeader.class.getSimpleName();
            Log.e(tag, "initAttribute : " + ex.getMessage());
        } finally {
            typedArray.recycle();
        }
    }

    private void onInitComplete() {

    }

    /**
     * Any value other than modeOmnibus selects the tax-saving layout, so an attribute value of 5
     * behaves like 1.
     */
    private void setHeaderMode(int mode) {
        if (mode == modeOmnibus) {
            ConstraintLayout layoutOmnibusDetail = (ConstraintLayout) findCachedView(ViewIds.layoutOmnibusDetail);
            layoutOmnibusDetail.setVisibility(View.VISIBLE);
            ConstraintLayout layoutTaxSavingDetail = (ConstraintLayout) findCachedView(ViewIds.layoutTaxSavingDetail);
            layoutTaxSavingDetail.setVisibility(View.GONE);
        } else {
            ConstraintLayout layoutOmnibusDetail = (ConstraintLayout) findCachedView(ViewIds.layoutOmnibusDetail);
            layoutOmnibusDetail.setVisibility(View.GONE);
            ConstraintLayout layoutTaxSavingDetail = (ConstraintLayout) findCachedView(ViewIds.layoutTaxSavingDetail);
            layoutTaxSavingDetail.setVisibility(View.VISIBLE);
        }
    }

    // Views looked up by id, cached after the first lookup.
    private HashMap viewCache;

    /**
     * The map is created on first use and keyed by the boxed id; a null from findViewById is also
     * stored, but get then returns null again, so the next call searches and stores again.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Only this view's own state is thawed; children keep whatever the bind calls set rather
        // than framework-restored state.
        dispatchThawSelfOnly(container);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Pairs with the restore above so children never write entries into the container.
        dispatchFreezeSelfOnly(container);
    }

    /**
     * Forces omnibus mode first, then shows either the filled amount views or only the
     * empty-amount view depending on totalInvestAmount; the port id is set in both branches.
     */
    public final void bindOmnibusData(Double totalInvestAmount, String navUpdate, Double accumulatedProfit, Double accumulatedProfitPercent, String navPortID) {
        setHeaderMode(modeOmnibus);
        if (totalInvestAmount != null) {
            AppCompatTextView tvOmnibusEmptyInvestAmount = (AppCompatTextView) findCachedView(ViewIds.tvOmnibusEmptyInvestAmount);
            tvOmnibusEmptyInvestAmount.setVisibility(View.GONE);

            AppCompatTextView tvOmnibusPortUnit = (AppCompatTextView) findCachedView(ViewIds.tvOmnibusPortUnit);
            tvOmnibusPortUnit.setVisibility(View.VISIBLE);

            AppCompatTextView tvOmnibusPortValue = (AppCompatTextView) findCachedView(ViewIds.tvOmnibusPortValue);
            // The Double becomes text before formatting, for example 1234.5 becomes "1234.5".
            String portValue = FormatUtilsKt.formatDecimalString(String.valueOf(totalInvestAmount));
            tvOmnibusPortValue.setText(portValue);
            tvOmnibusPortValue.setVisibility(View.VISIBLE);

            AppCompatTextView tvPortNavUpdateDate = (AppCompatTextView) findCachedView(ViewIds.tvPortNavUpdateDate);
            String formattedDate = "";
            // A non-empty date such as "X" becomes "(X)"; null or "" gives empty text, yet the
            // view stays visible.
            if (!(navUpdate == null || navUpdate.length() == 0)) {
                formattedDate = "(" + navUpdate + ")";
            }
            tvPortNavUpdateDate.setText(formattedDate);
            tvPortNavUpdateDate.setVisibility(View.VISIBLE);

            AppCompatTextView tvOmnibusProfitAmount = (AppCompatTextView) findCachedView(ViewIds.tvOmnibusProfitAmount);
            String profitText;
            // A null profit shows the no-outstanding string; otherwise the percent is made
            // absolute, so only the value text and the color carry the sign, for example "+1.2K
            // (3.45%)" style "%s (%s)".
            if (accumulatedProfit == null) {
                profitText = tvOmnibusProfitAmount.getContext().getString(R.string.txt_dashboard_no_outstanding);
            } else {
                String gainValue = NumberFormatter.formatWithSuffixDefaults(accumulatedProfit, true, null, null, 6, null);
                // A null percent is passed on to the formatter as null rather than replaced by
                // zero.
                String gainPercent = NumberFormatter.formatPercentDefault((accumulatedProfitPercent != null ? Math.abs(accumulatedProfitPercent) : null), false, null, 3, null);
                profitText = String.format("%s (%s)", Arrays.copyOf(new Object[]{gainValue, gainPercent}, 2));
            }
            tvOmnibusProfitAmount.setText(profitText);
            Contextor mainContext = Contextor.getInstance();
            // The color resource comes from getChangeColorRes with 0.0 when profit is null,
            // resolved against the context held by Contextor.
            tvOmnibusProfitAmount.setTextColor(ContextCompat.getColor(mainContext.getContext(), AppHelper.getInstance().getChangeColorRes(accumulatedProfit != null ? accumulatedProfit : 0.0)));
            tvOmnibusProfitAmount.setVisibility(View.VISIBLE);
        } else {
            AppCompatTextView tvOmnibusEmptyInvestAmount = (AppCompatTextView) findCachedView(ViewIds.tvOmnibusEmptyInvestAmount);
            tvOmnibusEmptyInvestAmount.setVisibility(View.VISIBLE);

            AppCompatTextView tvOmnibusPortValue = (AppCompatTextView) findCachedView(ViewIds.tvOmnibusPortValue);
            tvOmnibusPortValue.setVisibility(View.GONE);

            AppCompatTextView tvPortNavUpdateDate = (AppCompatTextView) findCachedView(ViewIds.tvPortNavUpdateDate);
            tvPortNavUpdateDate.setVisibility(View.GONE);

            AppCompatTextView tvOmnibusPortUnit = (AppCompatTextView) findCachedView(ViewIds.tvOmnibusPortUnit);
            tvOmnibusPortUnit.setVisibility(View.GONE);

            AppCompatTextView tvOmnibusProfitAmount = (AppCompatTextView) findCachedView(ViewIds.tvOmnibusProfitAmount);
            tvOmnibusProfitAmount.setVisibility(View.GONE);
        }

        // Set whether or not an amount exists, so the id can still show in the empty state.
        AppCompatTextView tvOmnibusPortId = (AppCompatTextView) findCachedView(ViewIds.tvOmnibusPortId);
        tvOmnibusPortId.setText(navPortID);
    }

    /**
     * Mirrors bindOmnibusData for the tax-saving layout, with cashBalance deciding between the
     * filled views and the empty-amount view, and the profit color also applied as a background
     * tint.
     */
    public final void bindTaxSavingData(Double cashBalance, String navUpdate, Double accumulatedProfit, Double accumulatedProfitPercent, String navPortID) {
        setHeaderMode(modeTaxSaving);
        if (cashBalance != null) {
            AppCompatTextView tvTaxSavingEmptyInvestAmount = (AppCompatTextView) findCachedView(ViewIds.tvTaxSavingEmptyInvestAmount);
            tvTaxSavingEmptyInvestAmount.setVisibility(View.GONE);

            AppCompatTextView tvTaxSavingPortUnit = (AppCompatTextView) findCachedView(ViewIds.tvTaxSavingPortUnit);
            tvTaxSavingPortUnit.setVisibility(View.VISIBLE);

            AppCompatTextView tvTaxSavingPortValue = (AppCompatTextView) findCachedView(ViewIds.tvTaxSavingPortValue);
            String portValue = FormatUtilsKt.formatDecimalString(String.valueOf(cashBalance));
            tvTaxSavingPortValue.setText(portValue);
            tvTaxSavingPortValue.setVisibility(View.VISIBLE);

            // This uses the same tvPortNavUpdateDate id as the omnibus binder, so the cache
            // returns one shared view object to both.
            AppCompatTextView tvPortNavUpdateDate = (AppCompatTextView) findCachedView(ViewIds.tvPortNavUpdateDate);
            String formattedDate = "";
            if (!(navUpdate == null || navUpdate.length() == 0)) {
                formattedDate = "(" + navUpdate + ")";
            }
            tvPortNavUpdateDate.setText(formattedDate);
            tvPortNavUpdateDate.setVisibility(View.VISIBLE);

            AppCompatTextView tvTaxSavingProfitAmount = (AppCompatTextView) findCachedView(ViewIds.tvTaxSavingProfitAmount);
            String profitText;
            if (accumulatedProfit == null) {
                profitText = tvTaxSavingProfitAmount.getContext().getString(R.string.txt_dashboard_no_outstanding);
            } else {
                String gainValue = NumberFormatter.formatWithSuffixDefaults(accumulatedProfit, true, null, null, 6, null);
                String gainPercent = NumberFormatter.formatPercentDefault((accumulatedProfitPercent != null ? Math.abs(accumulatedProfitPercent) : null), false, null, 3, null);
                profitText = String.format("%s (%s)", Arrays.copyOf(new Object[]{gainValue, gainPercent}, 2));
            }
            tvTaxSavingProfitAmount.setText(profitText);
            // Unlike the omnibus binder, the color is resolved with the text view's own context,
            // and the int is kept for the tint below.
            int profitColor = ContextCompat.getColor(tvTaxSavingProfitAmount.getContext(), AppHelper.getInstance().getChangeColorRes(accumulatedProfit != null ? accumulatedProfit : 0.0));
            tvTaxSavingProfitAmount.setTextColor(profitColor);
            tvTaxSavingProfitAmount.setVisibility(View.VISIBLE);

            // findViewById on the view itself returns the same view, whose background is tinted too.
            AppCompatTextView appCompatTextView = (AppCompatTextView) tvTaxSavingProfitAmount.findViewById(ViewIds.tvTaxSavingProfitAmount);
            appCompatTextView.setBackgroundTintList(ColorStateList.valueOf(profitColor));
        } else {
            AppCompatTextView tvTaxSavingEmptyInvestAmount = (AppCompatTextView) findCachedView(ViewIds.tvTaxSavingEmptyInvestAmount);
            tvTaxSavingEmptyInvestAmount.setVisibility(View.VISIBLE);

            AppCompatTextView tvTaxSavingPortValue = (AppCompatTextView) findCachedView(ViewIds.tvTaxSavingPortValue);
            tvTaxSavingPortValue.setVisibility(View.GONE);

            AppCompatTextView tvPortNavUpdateDate = (AppCompatTextView) findCachedView(ViewIds.tvPortNavUpdateDate);
            tvPortNavUpdateDate.setVisibility(View.GONE);

            AppCompatTextView tvTaxSavingPortUnit = (AppCompatTextView) findCachedView(ViewIds.tvTaxSavingPortUnit);
            tvTaxSavingPortUnit.setVisibility(View.GONE);

            AppCompatTextView tvTaxSavingProfitAmount = (AppCompatTextView) findCachedView(ViewIds.tvTaxSavingProfitAmount);
            tvTaxSavingProfitAmount.setVisibility(View.GONE);
        }
        // The tax-saving port id is set in both branches.
        AppCompatTextView tvTaxSavingPortId = (AppCompatTextView) findCachedView(ViewIds.tvTaxSavingPortId);
        tvTaxSavingPortId.setText(navPortID);
    }
}
