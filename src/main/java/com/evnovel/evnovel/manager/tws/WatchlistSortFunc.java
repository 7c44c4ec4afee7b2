/*
 * Sends a sort request for the user's watchlist of one asset type: call reads the bearer token
 * from the auth Bundle and passes it with the asset type and the WatchlistAssetSort captured at
 * construction to the watchlist service, which answers with watchlist data.
 * WatchlistServiceManager.sortWatchlist builds one per request.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.WatchlistService;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistAssetSort;
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistData;
import rx.functions.Func1;
import rx.Observable;

final class WatchlistSortFunc<T, R> implements Func1<Bundle, Observable<BaseResponse<WatchlistData>>> {
    private final String assetsType;
    private final WatchlistAssetSort assetSort;

    WatchlistSortFunc(
        String assetsType,
        WatchlistAssetSort assetSort
    ) {
        this.assetsType = assetsType;
        this.assetSort = assetSort;
    }

    @Override
    public final Observable<BaseResponse<WatchlistData>> call(Bundle t) {
        WatchlistService service = HttpManager.getInstance().getWatchlistService();
        String token = UserManager.getInstance().getBearerTokenString(t);
        return service.requestWatchlistSort(token, assetsType, assetSort);
    }

}
