/*
 * Fetches a guru model port's detail for a plan type and holds it next to the plan minimums
 * inherited from PlanMinimumViewModel, so one ViewModel serves both requests of the guru intro.
 * fetchGuruPortDetail runs the request on the IO scheduler and stores the answer in guruPortDetail
 * on the main thread. Screens either observe that LiveData or read its current value, which is
 * null until a fetch succeeds.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.intro;

import androidx.lifecycle.MutableLiveData;

import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriber;
import com.evnovel.evnovel.data.api.response.plan.GuruPortDetailDao;
import com.evnovel.evnovel.manager.tws.HttpManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads a guru model port's detail beside the plan minimums for the guru intro screen.
 */
public class GuruPortViewModel extends PlanMinimumViewModel {
    private final MutableLiveData<GuruPortDetailDao> guruPortDetail = new MutableLiveData<>();

    public MutableLiveData<GuruPortDetailDao> getGuruPortDetailLiveData() {
        return guruPortDetail;
    }

    public GuruPortDetailDao getGuruPortDetailValue() {
        return guruPortDetail.getValue();
    }

    /**
     * The subscription is not kept, so each call starts a separate request, and with two in flight
     * the last answer to arrive is the one stored.
     */
    public void fetchGuruPortDetail(String planType) {
        HttpManager.getInstance().getPlanService().getGuruPortDetail(planType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<GuruPortDetailDao>() {
                    @Override
                    public void onResponseSuccess(GuruPortDetailDao response) {
                        // setValue is allowed here because observeOn has already moved this
                        // callback to the main thread.
                        guruPortDetail.setValue(response);
                    }

                    @Override
                    public void onResponseError(BaseErrorResponse error, Throwable e) {
                    }
                });
    }
}
