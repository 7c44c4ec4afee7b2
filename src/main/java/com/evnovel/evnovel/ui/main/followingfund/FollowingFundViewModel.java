package com.evnovel.evnovel.ui.main.followingfund;

import androidx.lifecycle.s;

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

import k.h0.d.Intrinsics;

import p.d_2;
import p.l.b.AndroidSchedulers;
import p.s.Schedulers;

/**
 * Loads the followed-fund watchlist and sends sort order changes. Load errors and sort errors go
 * to separate live data, so the screen can tell a failed load from a failed sort.
 */
public final class FollowingFundViewModel extends BaseViewModel {
    private s<WatchlistData> watchlistLiveData = new s<>();
    private s<BaseErrorResponse> errorLiveData = new s<>();
    private s<Long> updatedAtLiveData = new s<>();
    private s<BaseErrorResponse> sortErrorLiveData = new s<>();
    /**
     * Kept for the screen; none of the methods here read it.
     */
    private long selectedId;

    public final long getSelectedId() {
        return this.selectedId;
    }

    public final void fetchWatchlist(String assetsType) {
        Intrinsics.g(assetsType, "assetsType");
        new WatchlistServiceManager().getWatchlist(assetsType).G(Schedulers.b()).r(AndroidSchedulers.b()).B(new BaseSubscriber<BaseResponse<WatchlistData>>() {

            @Override // com.evnovel.evnovel.data.api.response.base.BaseSubscriber
            public void onResponseSuccess(BaseResponse<WatchlistData> response) {
                Intrinsics.g(response, "response");
                FollowingFundViewModel.this.getWatchlistLiveData().l(response.getData());
            }

            @Override // com.evnovel.evnovel.data.api.response.base.BaseSubscriber
            public void onResponseError(BaseErrorResponse response, Throwable throwable) {
                // A null error body is replaced by an empty BaseErrorResponse, so observers always
                // receive an object, even when only a Throwable is available.
                FollowingFundViewModel.this.getErrorLiveData().l(response != null ? response : new BaseErrorResponse(null, null, null, null, null, 31, null));
            }
        });
    }

    public final s<WatchlistData> getWatchlistLiveData() {
        return this.watchlistLiveData;
    }

    public final s<BaseErrorResponse> getErrorLiveData() {
        return this.errorLiveData;
    }

    public final s<BaseErrorResponse> getSortErrorLiveData() {
        return this.sortErrorLiveData;
    }

    public final s<Long> getUpdatedAtLiveData() {
        return this.updatedAtLiveData;
    }

    public final boolean isUserLoggedIn() {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.c(userManager, "UserManager.getInstance()");
        return userManager.hasAccount();
    }

    public final void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    public final void sortWatchlist(String assetsType, long id, List<String> subjectId) {
        Intrinsics.g(assetsType, "assetsType");
        Intrinsics.g(subjectId, "subjectId");
        new WatchlistServiceManager().updateWatchlistSort(assetsType, new WatchlistAssetSort(Long.valueOf(id), subjectId)).G(Schedulers.b()).r(AndroidSchedulers.b()).B(new BaseSubscriber<BaseResponse<WatchlistData>>() {

            @Override // com.evnovel.evnovel.data.api.response.base.BaseSubscriber
            public void onResponseSuccess(BaseResponse<WatchlistData> response) {
                Intrinsics.g(response, "response");
                s<Long> updatedAtLiveData = FollowingFundViewModel.this.getUpdatedAtLiveData();
                WatchlistData data = response.getData();
                // Only the update time from the response is published, parsed with this pattern;
                // the returned list is not. A missing data object passes null to parseToMillis.
                updatedAtLiveData.l(DateUtils.parseToMillis(data != null ? data.getUpdatedAt() : null, "yyyy-MM-dd'T'HH:mm:ss'Z'"));
            }

            @Override // com.evnovel.evnovel.data.api.response.base.BaseSubscriber
            public void onResponseError(BaseErrorResponse response, Throwable throwable) {
                // Sort failures go here rather than to errorLiveData, so they never look like a
                // failed load.
                FollowingFundViewModel.this.getSortErrorLiveData().l(response != null ? response : new BaseErrorResponse(null, null, null, null, null, 31, null));
            }
        });
    }

    public final void saveSortOrder(String assetsType, long id, List<String> subjectId) {
        Intrinsics.g(assetsType, "assetsType");
        Intrinsics.g(subjectId, "subjectId");
        // This sends the same request as sortWatchlist, but neither success nor failure is
        // published to any live data.
        new WatchlistServiceManager().updateWatchlistSort(assetsType, new WatchlistAssetSort(Long.valueOf(id), subjectId)).G(Schedulers.b()).r(AndroidSchedulers.b()).v(d_2.j()).z();
    }
}
