/*
 * Holds the fund categories fetched from the network in a LiveData that the screen observes, and
 * gives a snapshot accessor for callers that need the current list at once. loadFundCategories
 * runs the request off the main thread and puts a successful response into the LiveData. Failures
 * are only logged and leave the previous value in place.
 */
package com.evnovel.evnovel.ui.main.fundfinder;

import androidx.lifecycle.MutableLiveData;

import com.evnovel.evnovel.base.BaseViewModel;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy;
import com.evnovel.evnovel.data.api.response.fundFinder.FundCategories;
import com.evnovel.evnovel.manager.tws.HttpManager;
import com.evnovel.evnovel.util.HttpLogger;

import java.util.List;

import kotlin.collections.CollectionsKt;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class FundFinderViewModel extends BaseViewModel {
    private final MutableLiveData<List<FundCategories>> fundCategoriesLiveData = new MutableLiveData<>();

    public final MutableLiveData<List<FundCategories>> getFundCategoriesLiveData() {
        return this.fundCategoriesLiveData;
    }

    /**
     * Returns an empty list rather than null before the first successful response.
     */
    public final List<FundCategories> getCategories() {
        List<FundCategories> categories = this.fundCategoriesLiveData.getValue();
        if (categories == null) {
            categories = CollectionsKt.emptyList();
        }

        return categories;
    }

    public final void loadFundCategories() {
        HttpManager httpManager = HttpManager.getInstance();
        // The request runs on the io scheduler and results arrive on the main thread, as setValue
        // requires. retry(1) subscribes again once on failure, so up to two attempts are made
        // before the error callback runs.
        httpManager.getFundNterService().requestFundCategories().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retry(1L).subscribe(new BaseSubscriberLegacy<List<FundCategories>>() {
            @Override
            public void onResponseSuccess(List<FundCategories> response) {
                // Replaces the whole list and notifies active observers.
                FundFinderViewModel.this.getFundCategoriesLiveData().setValue(response);
            }

            @Override
            public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable t) {
                HttpLogger.Logger.logDebug("Fund Finder Error");
            }
        });
    }

}
