/*
 * Removes a subject from the user's watchlist for an asset type: call reads the bearer token from
 * the auth Bundle, wraps the subject id in a new WatchlistFund body and sends it with the asset
 * type. WatchlistServiceManager.unfollowWatchlist creates one per request.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.WatchlistService;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistFund;

import kotlin.Unit;
import rx.functions.Func1;
import rx.Observable;

final class WatchlistUnFollowFunc<T, R> implements Func1<Bundle, Observable<BaseResponse<Unit>>> {
    private final String assetsType;
    private final String subjectId;

    WatchlistUnFollowFunc(String assetsType, String subjectId) {
        this.assetsType = assetsType;
        this.subjectId = subjectId;
    }

    @Override
    public final Observable<BaseResponse<Unit>> call(Bundle t) {
        WatchlistService watchlistService = HttpManager.getInstance().getWatchlistService();
        String token = UserManager.getInstance().getBearerTokenString(t);
        // Only the subject id is set; the second field keeps its default value
        WatchlistFund body = new WatchlistFund(subjectId, null);
        // The body is built the same way as in WatchlistFollowFunc, so follow and unfollow
        // identify the subject identically.
        return watchlistService.requestWatchlistUnFollow(token, assetsType, body);
    }

}
