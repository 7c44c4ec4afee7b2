/*
 * Turns a Bundle into the request for one batch's order status. call fetches the Nter service from
 * HttpManager, gets a bearer token for the Bundle from UserManager, and sends both with the batch
 * id given at construction.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.TWSModalChangePortPRA;
import rx.Observable;
import rx.functions.Func1;

final class BatchOrderStatusLoader<T, R> implements Func1<Bundle, Observable<BaseResponseTWS<TWSModalChangePortPRA>>> {
    /**
     * Fixed at construction, so every call on one instance queries the same batch.
     */
    final String batchId;

    BatchOrderStatusLoader(String batchId) {
        this.batchId = batchId;
    }

    @Override
    public Observable<BaseResponseTWS<TWSModalChangePortPRA>> call(Bundle bundle) {
        TWSNterService nterService = HttpManager.getInstance().getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        return nterService.requestBatchOrderStatusPRA(token, batchId);
    }
}
