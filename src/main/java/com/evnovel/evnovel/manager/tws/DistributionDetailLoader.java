/*
 * Loads the detail of one distribution history entry from the legacy service. The entry is keyed
 * by the distribution id and account id given at construction, and the bearer token is derived
 * from the Bundle each time call runs.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSServiceLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.DistributionDetailDao;
import rx.Observable;
import rx.functions.Func1;

final class DistributionDetailLoader<T, R> implements Func1<Bundle, Observable<BaseResponseTWS<DistributionDetailDao>>> {
    final String distributionId;
    final String accountId;

    DistributionDetailLoader(String distributionId, String accountId) {
        this.distributionId = distributionId;
        this.accountId = accountId;
    }

    @Override
    public Observable<BaseResponseTWS<DistributionDetailDao>> call(Bundle bundle) {
        // Uses the legacy service, as DistributionListLoader does, rather than the Nter one.
        TWSServiceLegacy legacyService = HttpManager.getInstance().getTwsServiceLegacy();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        return legacyService.getDistributionHistoryDetail(token, distributionId, accountId);
    }
}
