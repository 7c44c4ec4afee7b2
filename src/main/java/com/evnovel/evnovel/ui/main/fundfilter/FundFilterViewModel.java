/*
 * Loads fund categories, the fund filter list and the available periods, and publishes each result
 * through its own MutableLiveData. Each load method builds a fresh FundNterServiceManager, runs
 * the request on the io scheduler and delivers the result on the Android main thread, where it is
 * set on the matching LiveData. Failures are only logged with the class name as tag and leave the
 * LiveData holding its previous value. getCategoryList and getFilter read the latest stored values
 * for callers that need them synchronously.
 */
package com.evnovel.evnovel.ui.main.fundfilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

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

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class FundFilterViewModel extends BaseViewModel {


    /**
     * Class simple name, set in the constructor and used as the log tag in every error handler.
     */
    private final String categoryClassName;

    /**
     * Holds the last successful category response; null until the first one arrives.
     */
    private final MutableLiveData<List<FundCategories>> categoriesLiveData;

    public final MutableLiveData<List<FundCategories>> getCategoriesLiveData() {
        return this.categoriesLiveData;
    }

    public final List<FundCategories> getCategoryList() {
        List<FundCategories> list = this.categoriesLiveData.getValue();
        // Before any categories load, returns an empty list rather than null.
        if (list == null) {
            list = CollectionsKt.emptyList();
        }

        Intrinsics.checkExpressionValueIsNotNull(list, "fundCategories.value ?: listOf()");
        return list;
    }

    /**
     * Holds the latest filter page only, not the pages loaded before it.
     */
    private final MutableLiveData<FundFilter> filterLiveData;

    public final MutableLiveData<FundFilter> getFilterLiveData() {
        return this.filterLiveData;
    }

    public final FundFilter getFilter() {
        // Null until the first filter response succeeds.
        return this.filterLiveData.getValue();
    }

    /**
     * Holds the data part of the last successful period response.
     */
    private final MutableLiveData<FundPeriodData> periodLiveData;

    public final MutableLiveData<FundPeriodData> getPeriodLiveData() {
        return this.periodLiveData;
    }

    public final void loadCategories() {
        (new FundNterServiceManager()).fetchFundCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriberLegacy<List<FundCategories>>() {
            @Override
            public void onResponseSuccess(@NonNull List<FundCategories> response) {
                Intrinsics.checkParameterIsNotNull(response, "response");
                getCategoriesLiveData().setValue(response);
            }

            @Override
            public void onResponseError(@NonNull BaseErrorResponseLegacy errorResponse, @Nullable Throwable throwable) {
                Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
                // Errors are logged only, so observers receive nothing and the previous value
                // stays in place.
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

    public final void loadFilter(@NonNull String catId, int page, @NonNull String period) {
        Intrinsics.checkParameterIsNotNull(catId, "catId");
        Intrinsics.checkParameterIsNotNull(period, "period");
        FundNterServiceManager manager = new FundNterServiceManager();
        String categoryParam;
        // An empty category id is sent as null; any other id, including one made only of spaces,
        // is sent as is.
        if (catId.length() == 0) {
            categoryParam = null;
        } else {
            categoryParam = catId;
        }
        manager.fetchFundFilter(categoryParam, page, period)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriberLegacy<FundFilter>() {

            @Override
            public void onResponseSuccess(@NonNull FundFilter response) {
                Intrinsics.checkParameterIsNotNull(response, "response");
                // Each success replaces the stored value, so observers receive every page in turn.
                getFilterLiveData().setValue(response);
            }

            @Override
            public void onResponseError(@NonNull BaseErrorResponseLegacy errorResponse, @Nullable Throwable throwable) {
                Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
                HttpLogger.Logger logger = HttpLogger.logger;
                // A null error message is logged as an empty string.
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
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriberLegacy<FundPeriod>() {

            @Override
            public void onResponseSuccess(@NonNull FundPeriod response) {
                Intrinsics.checkParameterIsNotNull(response, "response");
                // Only the response's data is stored, not the whole FundPeriod response.
                getPeriodLiveData().setValue(response.getData());
            }

            @Override
            public void onResponseError(@NonNull BaseErrorResponseLegacy errorResponse, @Nullable Throwable throwable) {
                Intrinsics.checkParameterIsNotNull(errorResponse, "errorResponse");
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

    public FundFilterViewModel() {
        String simpleName = FundFilterViewModel.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "FundFilterViewModel::class.java.simpleName");

        this.categoryClassName = simpleName;
        // All three LiveData start empty; observers are called once the first successful response
        // sets a value.
        this.periodLiveData = new MutableLiveData<>();
        this.filterLiveData = new MutableLiveData<>();
        this.categoriesLiveData = new MutableLiveData<>();
    }
}
