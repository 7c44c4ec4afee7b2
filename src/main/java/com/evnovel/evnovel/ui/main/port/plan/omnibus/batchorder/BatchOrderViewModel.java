package com.evnovel.evnovel.ui.main.port.plan.omnibus.batchorder;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.s;

import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy;
import com.evnovel.evnovel.data.api.response.port.OrderTransaction;
import com.evnovel.evnovel.manager.tws.PortServiceManager;

import java.util.List;

/**
 * Holds the order transactions and errors for the batch order screen. Fetch results and postError
 * go into the two holders exposed by the getters.
 */
public final class BatchOrderViewModel extends ViewModel {
    private s<List<OrderTransaction>> orderTransactions = new s<>();
    private s<BaseErrorResponseLegacy> errors = new s<>();


    public final s<BaseErrorResponseLegacy> getErrors() {
        return this.errors;
    }


    public final s<List<OrderTransaction>> getOrderTransactions() {
        return this.orderTransactions;
    }


    public final List<OrderTransaction> getOrderTransactionList() {
        return orderTransactions.e();
    }

    /**
     * Both dates are narrowed to int before being passed to the service. Each call creates its own
     * PortServiceManager, and the returned subscription is not kept.
     */
    public final void fetchOrderTransactions(int planType, int categoryID, long fromDate, long toDate) {
        PortServiceManager serviceManager = new PortServiceManager();

        serviceManager
                .getOrderTransactions(planType, categoryID, (int) fromDate, (int) toDate)
                .r(p.l.b.a.b())
                .G(p.s.a.b())
                .B(new BaseSubscriberLegacy<List<OrderTransaction>>() {
                    @Override
                    public void onResponseSuccess(List<OrderTransaction> orderTransactions) {
                        BatchOrderViewModel.this.getOrderTransactions().l(orderTransactions);
                    }


                    @Override
                    public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable throwable) {
                        // Only errorResponse reaches getErrors observers; the Throwable is not
                        // forwarded.
                        BatchOrderViewModel.this.getErrors().l(errorResponse);
                    }

                });

    }
    /**
     * Lets callers report into the same error holder that a failed fetch uses.
     */
    public final void postError(BaseErrorResponseLegacy error) {
        errors.l(error);
    }
}
