/*
 * Checks whether one subject is on the user's watchlist for an asset type: call derives the bearer
 * token from the auth Bundle and sends it with the asset type and subject id captured at
 * construction. WatchlistServiceManager.checkWatchlistExists uses a new instance for each check.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.WatchlistService;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.watchlist.WatchlistFund;
import rx.functions.Func1;
import rx.Observable;

final class WatchlistExistsFunc<T, R> implements Func1<Bundle, Observable<BaseResponse<WatchlistFund>>> {
    private final String assetsType;
    private final String subjectId;

    WatchlistExistsFunc(String assetsType, String subjectId) {
        this.assetsType = assetsType;
        this.subjectId = subjectId;
    }

    @Override
    public final Observable<BaseResponse<WatchlistFund>> call(Bundle t) {
        WatchlistService service = HttpManager.getInstance().getWatchlistService();
        String token = UserManager.getInstance().getBearerTokenString(t);
        return service.requestWatchlistCheckIsExist(token, assetsType, subjectId);
    }

}
