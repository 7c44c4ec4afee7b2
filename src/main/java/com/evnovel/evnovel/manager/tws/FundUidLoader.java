package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import p.d_2;
import p.n.e_2;

final class FundUidLoader <T, R> implements e_2<Bundle, d_2<BaseResponseTWS<String>>>{
    final String fundCode;
    FundUidLoader(String fundCode){
        this.fundCode = fundCode;
    }

    @Override
    public d_2<BaseResponseTWS<String>> a(Bundle bundle) {
        TWSNterService nterService = HttpManager.getInstance().getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        // Requests the fund UID for fundCode through the Nter service. The result is a String
        // wrapped in BaseResponseTWS.
        return nterService.getFundUID(token,fundCode);
    }



}
