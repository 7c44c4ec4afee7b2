package com.evnovel.evnovel.ui.main.fundfilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.s;

import com.evnovel.evnovel.base.BaseViewModel;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy;
import com.evnovel.evnovel.data.api.response.fund.filter.FundFilter;
import com.evnovel.evnovel.data.api.response.fund.period.FundPeriod;
import com.evnovel.evnovel.data.api.response.fund.period.FundPeriodData;
import com.evnovel.evnovel.data.api.response.fundFinder.FundCategories;
import com.evnovel.evnovel.manager.tws.FundNterServiceManager;
import com.evnovel.evnovel.util.HttpLogger;

import java.util.List;

import k.c0.CollectionsKt;
import k.h0.d.Intrinsics;

/**
 * Holds the categories, periods and current filter page for the fund filter screen. All three
 * loads only log on failure and leave earlier values in place.
 */
public final class FundFilterViewModel extends BaseViewModel {


    /**
     * Used as the log tag for every failed request.
     */
    private final String categoryClassName;

    private final s<List<FundCategories>> categoriesLiveData;

    public final s<List<FundCategories>> getCategoriesLiveData() {
        return this.categoriesLiveData;
    }

    /**
     * Never returns null. Before categories arrive, the fallback list is returned.
     */
    public final List<FundCategories> getCategoryList() {
        List<FundCategories> list = this.categoriesLiveData.e();
        if (list == null) {
            list = CollectionsKt.e();
        }

        Intrinsics.c(list, "fundCategories.value ?: listOf()");
        return list;
    }

    private final s<FundFilter> filterLiveData;

    public final s<FundFilter> getFilterLiveData() {
        return this.filterLiveData;
    }

    /**
     * The latest page received. The fragment reads its pagination to decide whether another page
     * exists.
     */
    public final FundFilter getFilter() {
        return this.filterLiveData.e();
    }

    private final s<FundPeriodData> periodLiveData;

    public final s<FundPeriodData> getPeriodLiveData() {
        return this.periodLiveData;
    }

    public final void loadCategories() {
        (new FundNterServiceManager()).fetchFundCategories()
                .G(p.s.a.b())
                .r(p.l.b.a.b())
                .B(new BaseSubscriberLegacy<List<FundCategories>>() {
            @Override
            public void onResponseSuccess(@NonNull List<FundCategories> response) {
                Intrinsics.g(response, "response");
                getCategoriesLiveData().l(response);
            }

            @Override
            public void onResponseError(@NonNull BaseErrorResponseLegacy errorResponse, @Nullable Throwable throwable) {
                Intrinsics.g(errorResponse, "errorResponse");
                HttpLogger.Logger logger = HttpLogger.logger;
                String tag = categoryClassName;

                String message = errorResponse.getMessage();
                if (message == null) {
                    message = "";
                }
                logger.logDebugWithTag(tag, message);
            }
        });
    }

    /**
     * catId may be empty for no category. The page starts at 1 and period is one of the tab
     * strings.
     */
    public final void loadFilter(@NonNull String catId, int page, @NonNull String period) {
        Intrinsics.g(catId, "catId");
        Intrinsics.g(period, "period");
        FundNterServiceManager manager = new FundNterServiceManager();
        String categoryParam;
        // An empty id is sent as a null category rather than as an empty string.
        if (catId.length() == 0) {
            categoryParam = null;
        } else {
            categoryParam = catId;
        }
        manager.fetchFundFilter(categoryParam, page, period)
                .G(p.s.a.b())
                .r(p.l.b.a.b())
                .B(new BaseSubscriberLegacy<FundFilter>() {

            @Override
            public void onResponseSuccess(@NonNull FundFilter response) {
                Intrinsics.g(response, "response");
                // Each success replaces the held page. The fragment decides whether to append it
                // or show it as the whole list.
                getFilterLiveData().l(response);
            }

            @Override
            public void onResponseError(@NonNull BaseErrorResponseLegacy errorResponse, @Nullable Throwable throwable) {
                // A failed request posts nothing, so the screen keeps what it already shows, and a
                // page counter already advanced by the fragment stays advanced.
                Intrinsics.g(errorResponse, "errorResponse");
                HttpLogger.Logger logger = HttpLogger.logger;
                String tag = categoryClassName;

                String message = errorResponse.getMessage();
                if (message == null) {
                    message = "";
                }

                logger.logDebugWithTag(tag, message);
            }
        });
    }

    public final void loadPeriods() {
        (new FundNterServiceManager()).fetchFundPeriod()
                .G(p.s.a.b())
                .r(p.l.b.a.b())
                .B(new BaseSubscriberLegacy<FundPeriod>() {

            @Override
            public void onResponseSuccess(@NonNull FundPeriod response) {
                Intrinsics.g(response, "response");
                // Only the data part of the period response is posted. The fragment takes its
                // default and tab list from it.
                getPeriodLiveData().l(response.getData());
            }

            @Override
            public void onResponseError(@NonNull BaseErrorResponseLegacy errorResponse, @Nullable Throwable throwable) {
                Intrinsics.g(errorResponse, "errorResponse");
                HttpLogger.Logger logger = HttpLogger.logger;
                String tag = categoryClassName;
                String message = errorResponse.getMessage();
                if (message == null) {
                    message = "";
                }
                logger.logDebugWithTag(tag, message);
            }
        });
    }

    /**
     * All three holders start empty, so observers get nothing until a load succeeds.
     */
    public FundFilterViewModel() {
        String simpleName = FundFilterViewModel.class.getSimpleName();
        Intrinsics.c(simpleName, "FundFilterViewModel::class.java.simpleName");

        this.categoryClassName = simpleName;
        this.periodLiveData = new s<>();
        this.filterLiveData = new s<>();
        this.categoriesLiveData = new s<>();
    }
}
