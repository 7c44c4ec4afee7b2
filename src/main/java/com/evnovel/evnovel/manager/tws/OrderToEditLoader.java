package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.TWSNterService;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.TWSEditOrderData;
import p.d_2;
import p.n.e_2;

/**
 * Fetches an existing order's data for editing through the Nter service. SaveEditOrder, which
 * saves edits, uses the legacy service instead.
 */
final class OrderToEditLoader<T, R> implements e_2<Bundle, d_2<BaseResponseTWS<TWSEditOrderData>>> {
    final String orderId;
    final String accountId;

    OrderToEditLoader(String orderId, String accountId) {
        this.orderId = orderId;
        this.accountId = accountId;
    }

    @Override
    public d_2<BaseResponseTWS<TWSEditOrderData>> a(Bundle bundle) {
        TWSNterService twsNterService = HttpManager.getInstance().getTwsNterService();
        String token = UserManager.getInstance().getBearerTokenString(bundle);
        return twsNterService.getTWSOrderToEdit(token, orderId, accountId);
    }
}
