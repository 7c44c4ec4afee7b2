/*
 * Lists the portfolio items of an investment view and opens a detail bottom sheet for a tapped
 * item. Factory.newInstance puts the view in the arguments under "praInvestmentView", and the lazy
 * investmentView reads it once. onViewCreated calls setupViews and then onPrimaryAction, which
 * builds a PortfolioAdapter, registers this fragment as its listener and attaches it to the
 * recycler view. Each tap reaches onPortfolioClick, which records an analytics event and shows
 * PraInvestmentBottomSheet as a child fragment.
 */
package com.evnovel.evnovel.ui.main.port.plan.pra.proportion;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseFragment;
import com.evnovel.evnovel.base2.ProgressListener;
import com.evnovel.evnovel.data.api.response.plan.pra.PraInvestmentView;
import com.evnovel.evnovel.data.api.response.plan.pra.PraInvestmentViewPortfolio;
import com.evnovel.evnovel.manager.analytics.FinalyticHandler;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

public final class PraProportionFragment extends BaseFragment implements PortfolioAdapter.OnPortfolioClickListener {
    public static final Factory FACTORY = new Factory();
    private PortfolioAdapter adapter;
    private HashMap<Integer, View> views;
    /**
     * Simple class name, used both as the analytics tag and as the bottom sheet's fragment tag.
     */
    private final String tag;
    private final Lazy<PraInvestmentView> investmentView;

    public PraProportionFragment() {
        tag = PraProportionFragment.class.getSimpleName();
        // Evaluated on the first getValue and then kept; null when arguments are missing or hold
        // another type.
        investmentView = LazyKt.lazy(() -> {
            Bundle arguments = getArguments();
            Parcelable parcelable = arguments != null ? arguments.getParcelable("praInvestmentView") : null;
            return parcelable instanceof PraInvestmentView ? (PraInvestmentView) parcelable : null;
        });
    }

    private PraInvestmentView getInvestmentView() {
        return investmentView.getValue();
    }

    @Override
    public void onPrimaryAction() {
        PraInvestmentView view = getInvestmentView();
        List<PraInvestmentViewPortfolio> portfolios;
        // A missing view or missing list falls back to an empty list, so the adapter shows zero
        // rows instead of failing.
        if (view == null || (portfolios = view.getPraInvestmentViewPortfolio()) == null) {
            portfolios = CollectionsKt.emptyList();
        }
        // A new adapter is made on every call, replacing the old one in the field and in the
        // recycler view.
        PortfolioAdapter portfolioAdapter = new PortfolioAdapter(portfolios);
        adapter = portfolioAdapter;
        if (portfolioAdapter != null) {
            portfolioAdapter.setListener(this);
        }
        // Relies on getView() being non-null, which holds when this runs from onViewCreated;
        // otherwise the lookup returns null.
        RecyclerView recyclerProportion = (RecyclerView) findCachedViewById(ViewIds.recyclerProportion);
        recyclerProportion.setAdapter(adapter);
    }

    @Override
    public void setupViews() {
    }

    // Looks up a view under the fragment's root once and caches it by id.
    public View findCachedViewById(int id) {
        if (views == null) {
            views = new HashMap<>();
        }
        View view = views.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                // Without a root view nothing is cached, so a later call after the view exists
                // still finds it.
                return null;
            }
            view = root.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pra_proportion, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops views of the destroyed hierarchy so a recreated view is searched afresh.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews has an empty body here, so onPrimaryAction does all the setup.
        setupViews();
        onPrimaryAction();
    }

    @Override
    public void onPortfolioClick(PraInvestmentViewPortfolio data) {
        FinalyticHandler.trackCustomClicked(tag, "click_pra_detail_article", "on_click", "nter_flow", "plan_rebalance");
        // Progress dismissal runs before the sheet is built and again through dismissProgress
        // after it is shown.
        ProgressListener.DefaultImpls.dismissDefault(this, false, 1, null);

        PraInvestmentBottomSheet.Builder builder = new PraInvestmentBottomSheet.Builder();
        builder.setPortfolio(data);
        builder.setDismissable(true);
        // Shown through the child fragment manager, so the sheet is managed together with this
        // fragment.
        builder.build().show(getChildFragmentManager(), tag);

        dismissProgress();
    }

    @Override
    public void clearViewCache() {
        HashMap<Integer, View> cache = views;
        if (cache != null) {
            cache.clear();
        }
    }

    public static final class Factory {
        private Factory() {
        }

        public final PraProportionFragment newInstance(PraInvestmentView praInvestmentView) {
            PraProportionFragment fragment = new PraProportionFragment();
            Bundle bundle = new Bundle();
            // This key must match the one the lazy investmentView reads.
            bundle.putParcelable("praInvestmentView", praInvestmentView);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
