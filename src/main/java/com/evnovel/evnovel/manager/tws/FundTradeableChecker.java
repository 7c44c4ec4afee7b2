package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;

import k.h0.d.l_2;
import p.d_2;

/**
 * Holds the fund UID to ask about; tradeability comes back as a Boolean inside BaseResponseTWS.
 */
final class FundTradeableChecker<T, R> implements p.n.e_2 {
    final String fundUid;
    FundTradeableChecker(String fundUid){this.fundUid = fundUid;}

    @Override
    public Object a(Object o) {
        // A non-Bundle argument throws ClassCastException.
        return checkFundTradeable((Bundle) o);
    }

    public final d_2<BaseResponseTWS<Boolean>> checkFundTradeable(Bundle bundle) {
        HttpManager httpManager = HttpManager.getInstance();
        l_2.c(httpManager, "HttpManager.getInstance()");
        TWSNterService service = httpManager.getTwsNterService();
        // The token comes from the Bundle on each call, so one instance can be reused with
        // different Bundles.
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        l_2.c(token, "UserManager.getInstance().getBearerTokenString(t)");
        String fundUid = this.fundUid;
        return service.getIsFundTradeAble(token,fundUid);
    }
}
