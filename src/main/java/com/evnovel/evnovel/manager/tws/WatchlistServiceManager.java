/*
 * Exposes watchlist fetch, existence check, follow, unfollow and sort requests as Observables that
 * run once the user's auth Bundle is available. Every public method uses the same chain:
 * UserManager's auth Bundle stream, subscribed on the io scheduler with its errors logged, then
 * concatMap through a new watchlist Func that turns the Bundle into a bearer token and calls
 * WatchlistService.
 */
package com.evnovel.evnovel.manager.tws;

import android.util.Log;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistAssetSort;
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistData;
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistFund;

import kotlin.Unit;
import rx.schedulers.Schedulers;
import rx.functions.Action1;
import rx.Observable;

public final class WatchlistServiceManager {
    private final String tag;
    private final Action1<Throwable> errorHandler;

    public WatchlistServiceManager() {
        // Yields "WatchlistServiceManager" as the log tag.
        tag = WatchlistServiceManager.class.getSimpleName();
        errorHandler = new Action1<Throwable>() {
            @Override
            public final void call(Throwable t) {
                // A null message is logged as "onAuthError : null".
                Log.e(WatchlistServiceManager.this.getTag(), "onAuthError : " + t.getMessage());
            }
        };
    }

    public final String getTag() {
        return tag;
    }

    public final Observable<BaseResponse<WatchlistData>> fetchWatchlist(String assetsType) {
        // The error log is placed ahead of concatMap, so it sees only auth Bundle failures;
        // request failures skip it and go straight to the subscriber. With concatMap, if the auth
        // stream emits two Bundles, the second request starts only after the first completes.
        return UserManager.getInstance().getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new WatchlistByAssetsTypeFunc<>(assetsType));
    }

    public final Observable<BaseResponse<WatchlistFund>> checkWatchlistExists(String assetsType, String subjectId) {
        return UserManager.getInstance().getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new WatchlistExistsFunc<>(assetsType, subjectId));
    }

    public final Observable<BaseResponse<Unit>> followWatchlist(String assetsType, String subjectId) {
        return UserManager.getInstance().getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new WatchlistFollowFunc<>(assetsType, subjectId));
    }

    public final Observable<BaseResponse<WatchlistData>> sortWatchlist(String assetsType, WatchlistAssetSort assetSort) {
        return UserManager.getInstance().getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new WatchlistSortFunc<>(assetsType, assetSort));
    }

    public final Observable<BaseResponse<Unit>> unfollowWatchlist(String assetsType, String subjectId) {
        return UserManager.getInstance().getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(errorHandler)
                .concatMap(new WatchlistUnFollowFunc<>(assetsType, subjectId));
    }
}
