package com.evnovel.evnovel.manager.tws;

import android.util.Log;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistAssetSort;
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistData;
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistFund;

import k.z;

/**
 * All five operations share one pattern: take the auth Bundle from UserManager, attach the logging
 * handler, then run a Func that reads the bearer token from that Bundle.
 */
public final class WatchlistServiceManager {
    private final String tag;
    /**
     * Only logs under the class tag and does not rethrow; a null message prints as "null".
     */
    private final p.n.b<Throwable> errorHandler;

    public WatchlistServiceManager() {
        tag = WatchlistServiceManager.class.getSimpleName();
        errorHandler = new p.n.b<Throwable>() {
            @Override
            public final void a(Throwable t) {
                Log.e(WatchlistServiceManager.this.getTag(), "onAuthError : " + t.getMessage());
            }
        };
    }

    public final String getTag() {
        return tag;
    }

    public final p.d_2<BaseResponse<WatchlistData>> fetchWatchlist(String assetsType) {
        return UserManager.getInstance().getAuthBundle()
                .G(p.s.a.b())
                .h(errorHandler)
                .c(new WatchlistByAssetsTypeFunc<>(assetsType));
    }

    public final p.d_2<BaseResponse<WatchlistFund>> checkWatchlistExists(String assetsType, String subjectId) {
        return UserManager.getInstance().getAuthBundle()
                .G(p.s.a.b())
                .h(errorHandler)
                .c(new WatchlistExistsFunc<>(assetsType, subjectId));
    }

    /**
     * Follow and unfollow build the same body from subjectId; only the service method differs.
     */
    public final p.d_2<BaseResponse<z>> followWatchlist(String assetsType, String subjectId) {
        return UserManager.getInstance().getAuthBundle()
                .G(p.s.a.b())
                .h(errorHandler)
                .c(new WatchlistFollowFunc<>(assetsType, subjectId));
    }

    /**
     * Unlike follow and unfollow, this returns watchlist data.
     */
    public final p.d_2<BaseResponse<WatchlistData>> sortWatchlist(String assetsType, WatchlistAssetSort assetSort) {
        return UserManager.getInstance().getAuthBundle()
                .G(p.s.a.b())
                .h(errorHandler)
                .c(new WatchlistSortFunc<>(assetsType, assetSort));
    }

    public final p.d_2<BaseResponse<z>> unfollowWatchlist(String assetsType, String subjectId) {
        return UserManager.getInstance().getAuthBundle()
                .G(p.s.a.b())
                .h(errorHandler)
                .c(new WatchlistUnFollowFunc<>(assetsType, subjectId));
    }
}
