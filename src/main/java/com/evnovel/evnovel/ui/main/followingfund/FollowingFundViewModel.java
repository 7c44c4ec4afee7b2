/*
 * Connects the followed-funds screen to the watchlist service. Each request is built on a fresh
 * WatchlistServiceManager, run on the IO scheduler and delivered on the main thread, where its
 * result is posted to LiveData that the screen observes. Fetching fills the watchlist or its error
 * stream; sorting fills the updated-at time or the sort error stream. saveSortOrder sends the same
 * sort request but reports no result. selectedId is only stored here for the caller and is not
 * used by the requests.
 */
package com.evnovel.evnovel.ui.main.followingfund;

import androidx.lifecycle.MutableLiveData;

import com.evnovel.evnovel.base.BaseViewModel;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriber;
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistAssetSort;
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistData;
import com.evnovel.evnovel.manager.tws.UserManager;
import com.evnovel.evnovel.manager.tws.WatchlistServiceManager;
import com.evnovel.evnovel.util.format.DateUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class FollowingFundViewModel extends BaseViewModel {
    /**
     * Latest watchlist from a successful fetchWatchlist.
     */
    private MutableLiveData<WatchlistData> watchlistLiveData = new MutableLiveData<>();
    /**
     * Failure from fetchWatchlist, exposed through getWatchlistErrorLiveData.
     */
    private MutableLiveData<BaseErrorResponse> errorLiveData = new MutableLiveData<>();
    /**
     * Update time of the list after a successful sortWatchlist, in milliseconds.
     */
    private MutableLiveData<Long> updatedAtLiveData = new MutableLiveData<>();
    /**
     * Filled only by sortWatchlist; saveSortOrder never writes here.
     */
    private MutableLiveData<BaseErrorResponse> sortErrorLiveData = new MutableLiveData<>();
    private long selectedId;

    public final long getSelectedId() {
        return this.selectedId;
    }

    public final void fetchWatchlist(String assetsType) {
        Intrinsics.checkParameterIsNotNull(assetsType, "assetsType");
        // observeOn(mainThread) is what makes setValue legal in the callbacks, because
        // LiveData.setValue throws when called off the main thread.
        new WatchlistServiceManager().fetchWatchlist(assetsType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResponse<WatchlistData>>() {

            @Override // com.evnovel.evnovel.data.api.response.base.BaseSubscriber
            public void onResponseSuccess(BaseResponse<WatchlistData> response) {
                Intrinsics.checkParameterIsNotNull(response, "response");
                FollowingFundViewModel.this.getWatchlistLiveData().setValue(response.getData());
            }

            @Override // com.evnovel.evnovel.data.api.response.base.BaseSubscriber
            public void onResponseError(BaseErrorResponse response, Throwable throwable) {
                // A null error body is replaced by a new BaseErrorResponse, so observers get a
                // non-null value on every reported failure.
                FollowingFundViewModel.this.getWatchlistErrorLiveData().setValue(response != null ? response : new BaseErrorResponse(null, null, null, null, null, 31, null));
            }
        });
    }

    public final MutableLiveData<WatchlistData> getWatchlistLiveData() {
        return this.watchlistLiveData;
    }

    public final MutableLiveData<BaseErrorResponse> getWatchlistErrorLiveData() {
        return this.errorLiveData;
    }

    public final MutableLiveData<BaseErrorResponse> getSortErrorLiveData() {
        return this.sortErrorLiveData;
    }

    public final MutableLiveData<Long> getUpdatedAtLiveData() {
        return this.updatedAtLiveData;
    }

    public final boolean isUserLoggedIn() {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.hasAccount();
    }

    public final void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    public final void sortWatchlist(String assetsType, long id, List<String> subjectId) {
        Intrinsics.checkParameterIsNotNull(assetsType, "assetsType");
        Intrinsics.checkParameterIsNotNull(subjectId, "subjectId");
        // The request carries the list id and the given subject ids wrapped in a
        // WatchlistAssetSort.
        new WatchlistServiceManager().sortWatchlist(assetsType, new WatchlistAssetSort(Long.valueOf(id), subjectId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResponse<WatchlistData>>() {

            @Override // com.evnovel.evnovel.data.api.response.base.BaseSubscriber
            public void onResponseSuccess(BaseResponse<WatchlistData> response) {
                Intrinsics.checkParameterIsNotNull(response, "response");
                MutableLiveData<Long> updatedAtLiveData = FollowingFundViewModel.this.getUpdatedAtLiveData();
                WatchlistData data = response.getData();
                // updatedAt is parsed with a pattern of date, literal T, time and literal Z. When
                // the data is null, null is passed to parseToMillis and whatever it returns is
                // posted.
                updatedAtLiveData.setValue(DateUtils.parseToMillis(data != null ? data.getUpdatedAt() : null, "yyyy-MM-dd'T'HH:mm:ss'Z'"));
            }

            @Override // com.evnovel.evnovel.data.api.response.base.BaseSubscriber
            public void onResponseError(BaseErrorResponse response, Throwable throwable) {
                FollowingFundViewModel.this.getSortErrorLiveData().setValue(response != null ? response : new BaseErrorResponse(null, null, null, null, null, 31, null));
            }
        });
    }

    public final void saveSortOrder(String assetsType, long id, List<String> subjectId) {
        Intrinsics.checkParameterIsNotNull(assetsType, "assetsType");
        Intrinsics.checkParameterIsNotNull(subjectId, "subjectId");
        // Fire-and-forget: onErrorResumeNext turns a failure into an empty completion. As a
        // result, the bare subscribe() with no error handler never receives an error, and nothing
        // is posted to any LiveData.
        new WatchlistServiceManager().sortWatchlist(assetsType, new WatchlistAssetSort(Long.valueOf(id), subjectId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(Observable.empty()).subscribe();
    }
}
