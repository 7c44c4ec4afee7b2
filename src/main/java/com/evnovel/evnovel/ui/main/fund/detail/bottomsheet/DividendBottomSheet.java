/*
 * Bottom sheet that lists a fund's dividends, built through Companion.newInstance, which stores
 * the list in the fragment's arguments under "dividendList". On first use, a lazy delegate reads
 * that list back from the arguments. initViews then wires the RecyclerView to a DividendAdapter
 * and hands it a copy of the list, or an empty list when none was passed. Views are looked up
 * through a per-fragment id cache that onDestroyView empties.
 */
package com.evnovel.evnovel.ui.main.fund.detail.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.data.api.response.fund.detail.DividendItem;
import com.evnovel.evnovel.decoration.DividerItemDecoration;
import com.evnovel.evnovel.base2.BaseBottomSheet;
import com.evnovel.evnovel.ui.main.fund.detail.adapters.DividendAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * DividendBottomSheet
 */
public final class DividendBottomSheet extends BaseBottomSheet {

    public static final Factory Companion = new Factory(null);
    /**
     * Resolved once, on first access, so the arguments must be set before initViews runs; later
     * changes to the arguments are not seen.
     */
    private final Lazy dividendsDelegate;
    private HashMap viewCache;

    private final ArrayList<DividendItem> getDividendList() {
        Lazy lazy = this.dividendsDelegate;
        return (ArrayList) lazy.getValue();
    }

    private final DividendAdapter adapter = new DividendAdapter();

    public DividendBottomSheet() {

        this.dividendsDelegate = LazyKt.lazy(new Function0<ArrayList<DividendItem>>() {
            @Override
            public final ArrayList<DividendItem> invoke() {
                Bundle arguments = DividendBottomSheet.this.getArguments();
                return arguments != null ? arguments.getParcelableArrayList("dividendList") : null;
            }
        });
    }

    /**
     * Returns the cached view for id, or looks it up in the fragment's root view and caches it.
     * Returns null while there is no root view. A failed lookup is cached as null, which the null
     * check treats as a miss, so that lookup is retried on each call.
     */
    public View findViewCached(int id) {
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

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_bottom_sheet_fund_dividend, container, false);
    }

    @Override
    public void initViews() {
        this.setFullScreen(true);
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.rvFundDividend);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this.getActivity(), R.drawable.shape_divider));
        recyclerView.setAdapter(this.adapter);
        DividendAdapter dividendAdapter = this.adapter;
        ArrayList<DividendItem> dividends = this.getDividendList();
        // Copies the argument list, so later changes to that ArrayList do not reach the adapter;
        // missing arguments or a missing key give an empty list.
        List<DividendItem> items = dividends != null ? CollectionsKt.toList(dividends) : null;
        dividendAdapter.setItems(items != null ? items : CollectionsKt.emptyList());
        ((AppCompatImageButton) this.findViewCached(R.id.btnClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DividendBottomSheet.this.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the cache so the next view hierarchy is not served views from the destroyed one.
        this.clearViewCache();
    }

    /**
     * FACTORY
     */
    public static final class Factory {

        /**
         * Stores the list under the same key the lazy delegate reads; a null list leads initViews
         * to show an empty list.
         */
        public final DividendBottomSheet newInstance(ArrayList<DividendItem> dividends) {

            DividendBottomSheet fragment = new DividendBottomSheet();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("dividendList", dividends);
            fragment.setArguments(bundle);
            return fragment;
        }

        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
