/*
 * Keeps a list of batch-order transactions and the latest error in two LiveData holders that the
 * UI observes. fetchOrderTransactions creates a new PortServiceManager for each call, runs the
 * request on the io scheduler and handles the result on the Android main thread. A success writes
 * the list into orderTransactions, and a failure writes the error response into errors. postError
 * lets other code push an error into that same errors stream.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.batchorder;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy;
import com.evnovel.evnovel.data.api.response.port.OrderTransaction;
import com.evnovel.evnovel.manager.tws.PortServiceManager;

import java.util.List;

public final class BatchOrderViewModel extends ViewModel {
    private MutableLiveData<List<OrderTransaction>> orderTransactions = new MutableLiveData<>();
    private MutableLiveData<BaseErrorResponseLegacy> errors = new MutableLiveData<>();


    public final MutableLiveData<BaseErrorResponseLegacy> getErrors() {
        return this.errors;
    }


    public final MutableLiveData<List<OrderTransaction>> getOrderTransactions() {
        return this.orderTransactions;
    }


    /**
     * Returns the current LiveData value, which stays null until the first successful fetch has
     * set it.
     */
    public final List<OrderTransaction> getOrderTransactionList() {
        return orderTransactions.getValue();
    }

    /**
     * fromDate and toDate are cast to int before the request, so values outside the int range keep
     * only their low 32 bits.
     */
    public final void fetchOrderTransactions(int planType, int categoryID, long fromDate, long toDate) {
        PortServiceManager serviceManager = new PortServiceManager();

        serviceManager
                .getOrderTransactions(planType, categoryID, (int) fromDate, (int) toDate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriberLegacy<List<OrderTransaction>>() {
                    @Override
                    public void onResponseSuccess(List<OrderTransaction> orderTransactions) {
                        // setValue is safe here only because observeOn delivers this callback on
                        // the main thread, and LiveData.setValue throws when called from any other
                        // thread.
                        BatchOrderViewModel.this.getOrderTransactions().setValue(orderTransactions);
                    }


                    @Override
                    public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable throwable) {
                        BatchOrderViewModel.this.getErrors().setValue(errorResponse);
                    }

                });

    }
    /**
     * Uses setValue, so callers must be on the main thread.
     */
    public final void postError(BaseErrorResponseLegacy error) {
        errors.setValue(error);
    }
}
