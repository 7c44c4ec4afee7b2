/*
 * Requests the minimum amounts of one plan type and holds the answer in a LiveData that the intro
 * screens observe or read directly. fetchPlanMinimum subscribes on the IO scheduler and delivers
 * on the main thread, where the result replaces portInitial. GuruPortViewModel extends this class
 * and adds the guru port's detail using the same pattern. Until a fetch succeeds,
 * getPortInitialValue returns null.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.intro;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriber;
import com.evnovel.evnovel.data.api.response.plan.PortInitial;
import com.evnovel.evnovel.manager.tws.HttpManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the minimum amounts of one plan type for the plan intro screens.
 */
public class PlanMinimumViewModel extends ViewModel {
    /**
     * The field is private, so subclasses reach it only through the two getters.
     */
    private final MutableLiveData<PortInitial> portInitial = new MutableLiveData<>();

    public MutableLiveData<PortInitial> getPortInitialLiveData() {
        return portInitial;
    }

    public PortInitial getPortInitialValue() {
        return portInitial.getValue();
    }

    /**
     * The plan type goes to the plan service unchanged, and repeated calls each start their own
     * request.
     */
    public void fetchPlanMinimum(String planType) {
        HttpManager.getInstance().getPlanService().GetPlanMinimum(planType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<PortInitial>() {
                    @Override
                    public void onResponseSuccess(PortInitial response) {
                        // Replacing the value notifies every active observer of the intro screen
                        // with the new minimums.
                        portInitial.setValue(response);
                    }

                    @Override
                    public void onResponseError(BaseErrorResponse error, Throwable e) {
                        // A failed fetch posts nothing, so the intro keeps its empty rows.
                    }
                });
    }
}
