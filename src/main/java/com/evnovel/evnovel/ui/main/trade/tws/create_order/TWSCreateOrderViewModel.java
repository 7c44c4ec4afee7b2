/*
 * Loads a fund list for an agent account and order type and publishes the outcome through two
 * LiveData fields: the list on success and the error response on failure. Both order activities
 * observe these fields, each through its own instance.
 */
package com.evnovel.evnovel.ui.main.trade.tws.create_order;

import androidx.lifecycle.MutableLiveData;

import com.evnovel.evnovel.base.BaseViewModel;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriber;
import com.evnovel.evnovel.data.api.response.tws.TWSFundData;
import com.evnovel.evnovel.manager.tws.TWSServiceManager;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TWSCreateOrderViewModel extends BaseViewModel {

    private final MutableLiveData<BaseErrorResponse> errorData;
    private final MutableLiveData<List<TWSFundData>> fundData;

    public final MutableLiveData<BaseErrorResponse> getErrorData() {
        return this.errorData;
    }

    /**
     * Returns an empty list until a successful load has set a value.
     */
    public final List<TWSFundData> getFundList() {
        List<TWSFundData> list = this.fundData.getValue();
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        return list;
    }

    public final MutableLiveData<List<TWSFundData>> getFundData() {
        return this.fundData;
    }

    public final void loadFundList(String agentAccountId, String orderType) {
        // The request runs on the io scheduler and its results are delivered on the main thread,
        // which setValue requires.
        new TWSServiceManager().fetchFundListByAccount(agentAccountId, orderType).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseResponse<List<TWSFundData>>>(){

            @Override
            public void onResponseError(BaseErrorResponse baseErrorResponse, Throwable throwable) {
                // Only the error response is published; the throwable is not passed on.
                TWSCreateOrderViewModel.this.getErrorData().setValue(baseErrorResponse);
            }

            @Override
            public void onResponseSuccess(BaseResponse<List<TWSFundData>> baseResponse) {
                MutableLiveData<List<TWSFundData>> liveData = TWSCreateOrderViewModel.this.getFundData();
                List<TWSFundData> data = baseResponse.getData();
                // A successful response without data publishes an empty list, so fund observers
                // never receive null.
                if (data == null) {
                    data = CollectionsKt.emptyList();
                }
                liveData.setValue(data);
            }
        });
    }

    public TWSCreateOrderViewModel() {
        this.fundData = new MutableLiveData<>();
        this.errorData = new MutableLiveData<>();
    }
}
