package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.TwsDcaOrdersDao;
import p.d_2;
import p.n.e_2;

final class DcaOrderListLoader<T, R> implements e_2<Bundle, d_2<BaseResponseTWS<TwsDcaOrdersDao>>> {
    final String accountId;
    /**
     * The page goes to getDcaOrderList unchanged. The fields are final, so each page needs a new
     * loader.
     */
    final int page;

    DcaOrderListLoader(String accountId, int page) {
        this.accountId = accountId;
        this.page = page;
    }

    @Override
    public d_2<BaseResponseTWS<TwsDcaOrdersDao>> a(Bundle bundle) {
        TWSNterService twsNterService = HttpManager.getInstance().getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        return twsNterService.getDcaOrderList(token, accountId, page);
    }
}
