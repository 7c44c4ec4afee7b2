/*
 * Turns an auth Bundle into the order-transaction list request: the four int query values are
 * fixed at construction, and each call derives a bearer token string from the Bundle and passes it
 * with them to the port service.
 */
package com.evnovel.evnovel.manager.tws;

import android.os.Bundle;

import com.evnovel.evnovel.data.api.response.port.OrderTransaction;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class OrderTransactionsFunc<T, R> implements Func1 {

    final int roleUserInvestment;
    final int offset;
    final int state;


    OrderTransactionsFunc(int indexId, int offset, int state, int roleUserInvestment) {
        this.indexId = indexId;
        this.offset = offset;
        this.state = state;
        this.roleUserInvestment = roleUserInvestment;
    }

    final int indexId;


    @Override
    public Object call(Object o) {
        // Func1 is raw, so the argument arrives as Object, and anything other than a Bundle fails
        // here with ClassCastException.
        return fetchOrderTransactions((Bundle) o);
    }

    public final Observable<List<OrderTransaction>> fetchOrderTransactions(Bundle token) {
        HttpManager httpManager = HttpManager.getInstance();
        return httpManager.getPortService().getModelPortList(UserManager.getInstance().getBearerTokenString(token), this.indexId, this.offset, this.state, this.roleUserInvestment);
    }
}
