/*
 * Loads recommended tax-saving fund plans of two kinds by calling the same UserManager endpoint
 * with "RMF" or "SSF", and keeps each kind's results apart. loadRmfPlan and loadSsfPlan run the
 * request on the io scheduler and deliver it on the Android main thread. On success, each load
 * splits the response into a list of individual funds and a list of combos, stores both in fields,
 * and then sets the raw data on its result LiveData. Both loads report failures through one shared
 * error LiveData.
 */
package com.evnovel.evnovel.ui.createplan.landing.createplansegregate;

import androidx.lifecycle.MutableLiveData;

import com.evnovel.evnovel.base.BaseViewModel;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriber;
import com.evnovel.evnovel.data.api.response.plan.segregate.RecommendComboDao;
import com.evnovel.evnovel.data.api.response.plan.segregate.RecommendIndividualDao;
import com.evnovel.evnovel.data.api.response.plan.segregate.RecommendPortDao;
import com.evnovel.evnovel.data.api.response.plan.segregate.SegregateRecommendDao;
import com.evnovel.evnovel.data.api.response.plan.segregate.TaxSavingFundRecommendDao;
import com.evnovel.evnovel.manager.tws.UserManager;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class RecommendViewModel extends BaseViewModel {

    /**
     * Holds the data from the last successful RMF load; the value may be null if the response
     * carried no data.
     */
    private MutableLiveData<SegregateRecommendDao> rmfResult = new MutableLiveData<>();
    private MutableLiveData<SegregateRecommendDao> ssfResult = new MutableLiveData<>();
    private MutableLiveData<BaseErrorResponse> errorResponseLiveData = new MutableLiveData<>();
    /**
     * All four lists start empty, so the getters return empty lists before any load succeeds.
     */
    private List<RecommendComboDao> rmfCombos = Collections.emptyList();
    private List<RecommendComboDao> ssfCombos = Collections.emptyList();
    private List<TaxSavingFundRecommendDao> rmfFunds = Collections.emptyList();
    private List<TaxSavingFundRecommendDao> ssfFunds = Collections.emptyList();

    private final Observable<BaseResponse<SegregateRecommendDao>> buildSsfRequest() {
        // Work runs on the io scheduler, and results are observed on the main thread.
        return UserManager.getInstance().getSegregateRecommend("SSF")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    private final Observable<BaseResponse<SegregateRecommendDao>> buildRmfRequest() {
        return UserManager.getInstance().getSegregateRecommend("RMF")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public final List<TaxSavingFundRecommendDao> getRmfFunds() {
        return rmfFunds;
    }

    /**
     * A value set here is replaced by the next successful RMF load.
     */
    public final void setRmfFunds(List<TaxSavingFundRecommendDao> rmfFunds) {
        this.rmfFunds = rmfFunds;
    }

    public final List<TaxSavingFundRecommendDao> getSsfFunds() {
        return ssfFunds;
    }

    public final void setSsfFunds(List<TaxSavingFundRecommendDao> ssfFunds) {
        this.ssfFunds = ssfFunds;
    }

    public final List<RecommendComboDao> getRmfCombos() {
        return rmfCombos;
    }

    public final void setRmfCombos(List<RecommendComboDao> rmfCombos) {
        this.rmfCombos = rmfCombos;
    }

    public final List<RecommendComboDao> getSsfCombos() {
        return ssfCombos;
    }

    public final void setSsfCombos(List<RecommendComboDao> ssfCombos) {
        this.ssfCombos = ssfCombos;
    }

    public final MutableLiveData<BaseErrorResponse> getErrorResponseLiveData() {
        return errorResponseLiveData;
    }

    public final void loadRmfPlan() {
        // Results must be delivered on the main thread, because the success and error callbacks
        // call setValue, which LiveData only allows there.
        buildRmfRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<SegregateRecommendDao>>() {
                    @Override
                    public void onResponseSuccess(BaseResponse<SegregateRecommendDao> response) {
                        // Missing parts of the response fall back to empty lists
                        SegregateRecommendDao data = response.getData();
                        RecommendIndividualDao individual;
                        List<TaxSavingFundRecommendDao> fundRecommends;
                        // The null checks short-circuit with assignments inside the condition. If
                        // data is present but getIndividual() returns null, the check stops there
                        // and fundRecommends becomes the empty list. Java's definite-assignment
                        // rules accept this, because every path assigns the variable.
                        if (data == null || (individual = data.getIndividual()) == null
                                || (fundRecommends = individual.getFundRecommends()) == null) {
                            fundRecommends = Collections.emptyList();
                        }
                        setRmfFunds(fundRecommends);

                        // Reads the same response data again for the port branch. A missing port
                        // or a missing combo list gives an empty combo list.
                        SegregateRecommendDao portData = response.getData();
                        RecommendPortDao port;
                        List<RecommendComboDao> combos;
                        if (portData == null || (port = portData.getPort()) == null
                                || (combos = port.getCombos()) == null) {
                            combos = Collections.emptyList();
                        }
                        setRmfCombos(combos);
                        // Set last, so observers notified by setValue already see the updated fund
                        // and combo lists through the getters.
                        getRmfResult().setValue(response.getData());
                    }

                    @Override
                    public void onResponseError(BaseErrorResponse response, Throwable e) {
                        // Only the error response is published; the Throwable is not passed on,
                        // and this LiveData is shared with the SSF load.
                        getErrorResponseLiveData().setValue(response);
                    }
                });
    }

    public final void loadSsfPlan() {
        buildSsfRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<SegregateRecommendDao>>() {
                    @Override
                    public void onResponseSuccess(BaseResponse<SegregateRecommendDao> response) {
                        // Missing parts of the response fall back to empty lists
                        SegregateRecommendDao data = response.getData();
                        RecommendIndividualDao individual;
                        List<TaxSavingFundRecommendDao> fundRecommends;
                        // Same fallback as the RMF load: any missing link from data through
                        // individual to the fund list yields the empty list.
                        if (data == null || (individual = data.getIndividual()) == null
                                || (fundRecommends = individual.getFundRecommends()) == null) {
                            fundRecommends = Collections.emptyList();
                        }
                        setSsfFunds(fundRecommends);

                        SegregateRecommendDao portData = response.getData();
                        RecommendPortDao port;
                        List<RecommendComboDao> combos;
                        if (portData == null || (port = portData.getPort()) == null
                                || (combos = port.getCombos()) == null) {
                            combos = Collections.emptyList();
                        }
                        setSsfCombos(combos);
                        // Set after the SSF lists are stored, for the same ordering reason as the
                        // RMF load.
                        getSsfResult().setValue(response.getData());
                    }

                    @Override
                    public void onResponseError(BaseErrorResponse response, Throwable e) {
                        // Shares errorResponseLiveData with loadRmfPlan, so an observer receives
                        // the error body without a flag saying which plan failed.
                        getErrorResponseLiveData().setValue(response);
                    }
                });
    }

    public final MutableLiveData<SegregateRecommendDao> getRmfResult() {
        return rmfResult;
    }

    public final MutableLiveData<SegregateRecommendDao> getSsfResult() {
        return ssfResult;
    }
}
