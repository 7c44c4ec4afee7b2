package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.WatchlistService;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistFund;

/**
 * Checks for subjectId within the assetsType watchlist. The result comes back as a WatchlistFund,
 * not a boolean.
 */
final class WatchlistExistsFunc<T, R> implements p.n.e_2<Bundle, p.d_2<BaseResponse<WatchlistFund>>> {
    private final String assetsType;
    private final String subjectId;

    WatchlistExistsFunc(String assetsType, String subjectId) {
        this.assetsType = assetsType;
        this.subjectId = subjectId;
    }

    @Override
    public final p.d_2<BaseResponse<WatchlistFund>> a(Bundle t) {
        WatchlistService service = HttpManager.getInstance().getWatchlistService();
        String token = UserManager.getInstance().getBearerTokenString(t);
        return service.requestWatchlistCheckIsExist(token, assetsType, subjectId);
    }

}
