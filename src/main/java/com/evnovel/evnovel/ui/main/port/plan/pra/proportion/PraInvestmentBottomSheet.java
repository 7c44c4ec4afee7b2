/*
 * Shows a bottom sheet with the details of one portfolio item: fund name, full name, old and new
 * recommended percentages and a detail text, plus a close button. Factory.create stores the item
 * in the arguments Bundle under "praInvestmentViewPortfolio", and the lazy portfolio field reads
 * it back on first use, so the arguments must be set before initViews runs. Views are found
 * through findCachedViewById, whose cache onDestroyView empties. Builder wraps Factory and also
 * sets whether the sheet can be cancelled.
 */
package com.evnovel.evnovel.ui.main.port.plan.pra.proportion;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseBottomSheet;
import com.evnovel.evnovel.data.api.response.plan.pra.PraInvestmentViewPortfolio;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.util.format.FormatUtilsKt;

import java.util.HashMap;

import androidx.core.content.ContextCompat;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

public final class PraInvestmentBottomSheet extends BaseBottomSheet {
    /**
     * Single shared instance; Factory's constructor is private, so code outside this class reaches
     * create only through it.
     */
    public static final Factory FACTORY = new Factory();
    /**
     * Created on the first findCachedViewById call; maps view ids to views found under getView().
     */
    private HashMap<Integer, View> views;
    private final Lazy<PraInvestmentViewPortfolio> portfolio;

    public PraInvestmentBottomSheet() {
        // Evaluated once, on the first getValue, and then kept; yields null when there are no
        // arguments or the stored value is missing or of another type.
        portfolio = LazyKt.lazy(() -> {
            Bundle arguments = getArguments();
            Parcelable parcelable = arguments != null ? arguments.getParcelable("praInvestmentViewPortfolio") : null;
            return parcelable instanceof PraInvestmentViewPortfolio ? (PraInvestmentViewPortfolio) parcelable : null;
        });
    }

    private PraInvestmentViewPortfolio getPortfolio() {
        return portfolio.getValue();
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap<Integer, View> cache = views;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void initViews() {
        PraInvestmentViewPortfolio item = getPortfolio();
        // With no item, only the close button below is wired and every field keeps what the layout
        // defines.
        if (item != null) {
            TextView tvFundName = (AppCompatTextView) findCachedViewById(ViewIds.tvFundName);
            String fundName = item.getFundName();
            // Null text fields are shown as empty strings rather than left unchanged.
            tvFundName.setText(fundName == null ? "" : fundName);

            TextView tvFundFullNameTh = (AppCompatTextView) findCachedViewById(ViewIds.tvFundFullNameTh);
            String fullNameTh = item.getFullNameTh();
            tvFundFullNameTh.setText(fullNameTh == null ? "" : fullNameTh);

            TextView tvOldRecommend = (AppCompatTextView) findCachedViewById(ViewIds.tvOldRecommend);
            String percentOld = item.getPercentOld();
            // A null percentage is formatted from "0", matching the adapter rows.
            tvOldRecommend.setText(FormatUtilsKt.formatWithDefault(percentOld != null ? percentOld : "0", 2) + "%");

            TextView tvNewRecommend = (AppCompatTextView) findCachedViewById(ViewIds.tvNewRecommend);
            String percentNew = item.getPercentNew();
            tvNewRecommend.setText(FormatUtilsKt.formatWithDefault(percentNew != null ? percentNew : "0", 2) + "%");

            // Null or unparseable text counts as 0.0 here, so "abc" compares as 0.0.
            double newValue = 0.0;
            String newText = item.getPercentNew();
            if (newText != null) {
                Double parsed = StringsKt.toDoubleOrNull(newText);
                if (parsed != null) {
                    newValue = parsed;
                }
            }
            double oldValue = 0.0;
            String oldText = item.getPercentOld();
            if (oldText != null) {
                Double parsed = StringsKt.toDoubleOrNull(oldText);
                if (parsed != null) {
                    oldValue = parsed;
                }
            }

            // Example: old "5" and new "5" give 0, so neither colour is set and the layout's
            // colour stays; new "7" gives 2 and turns green.
            double newDiff = newValue - oldValue;
            if (newDiff > 0) {
                ((AppCompatTextView) findCachedViewById(ViewIds.tvNewRecommend)).setTextColor(
                        ContextCompat.getColor(Contextor.getInstance().getContext(), R.color.green));
            } else if (newDiff < 0) {
                ((AppCompatTextView) findCachedViewById(ViewIds.tvNewRecommend)).setTextColor(
                        ContextCompat.getColor(Contextor.getInstance().getContext(), R.color.red_error));
            }

            TextView tvRecommendDetail = (AppCompatTextView) findCachedViewById(ViewIds.tvRecommendDetail);
            String contentView = item.getContentView();
            tvRecommendDetail.setText(contentView != null ? contentView : "");
        }

        ((AppCompatImageButton) findCachedViewById(ViewIds.btnClose)).setOnClickListener(view -> dismiss());
    }

    // Looks up a view under the fragment's root once and caches it by id.
    public View findCachedViewById(int id) {
        if (views == null) {
            views = new HashMap<>();
        }
        View view = views.get(id);
        // A miss also happens when an earlier lookup stored null for an id absent from the layout,
        // so that lookup is repeated on each call.
        if (view == null) {
            View root = getView();
            // Before onCreateView has produced a view, or after it is destroyed, there is no root;
            // null is returned and nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_sheet_pra_investment_view, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache keeps views from the destroyed hierarchy from being returned once the
        // view is created again.
        clearFindViewByIdCache();
    }

    public static final class Builder {
        private PraInvestmentViewPortfolio portfolio;
        /**
         * Defaults to false, so build makes a sheet that cannot be cancelled unless
         * setDismissable(true) was called.
         */
        private boolean dismissable;

        public final PraInvestmentBottomSheet build() {
            // A null portfolio is stored as-is; the sheet then shows only its close button.
            PraInvestmentBottomSheet sheet = PraInvestmentBottomSheet.FACTORY.create(portfolio);
            sheet.setCancelable(dismissable);
            return sheet;
        }

        public final Builder setPortfolio(PraInvestmentViewPortfolio data) {
            portfolio = data;
            return this;
        }

        public final Builder setDismissable(boolean value) {
            dismissable = value;
            return this;
        }
    }

    public static final class Factory {
        private Factory() {
        }

        public final PraInvestmentBottomSheet create(PraInvestmentViewPortfolio portfolio) {
            PraInvestmentBottomSheet sheet = new PraInvestmentBottomSheet();
            Bundle bundle = new Bundle();
            // This key must match the one the lazy portfolio field reads.
            bundle.putParcelable("praInvestmentViewPortfolio", portfolio);
            sheet.setArguments(bundle);
            return sheet;
        }
    }
}
