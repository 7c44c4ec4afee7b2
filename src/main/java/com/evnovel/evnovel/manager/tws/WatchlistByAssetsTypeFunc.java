/*
 * Fetches the user's watchlist for one asset type: call reads the bearer token from the auth
 * Bundle and passes it with the asset type captured at construction to the watchlist service.
 * WatchlistServiceManager.fetchWatchlist builds one per call and runs it through concatMap.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.WatchlistService;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistData;
import rx.functions.Func1;
import rx.Observable;

final class WatchlistByAssetsTypeFunc<T, R> implements Func1<Bundle, Observable<BaseResponse<WatchlistData>>> {
    private final String assetsType;

    WatchlistByAssetsTypeFunc(String assetsType) {
        this.assetsType = assetsType;
    }

    @Override
    public final Observable<BaseResponse<WatchlistData>> call(Bundle t) {
        WatchlistService watchlistService = HttpManager.getInstance().getWatchlistService();
        String token = UserManager.getInstance().getBearerTokenString(t);
        return watchlistService.requestWatchlistByAssetsType(token, assetsType);
    }

}
