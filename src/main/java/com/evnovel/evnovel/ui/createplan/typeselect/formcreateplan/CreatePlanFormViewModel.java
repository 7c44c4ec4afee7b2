/*
 * Holds the create-plan form's plan id, plan name and name-editable flag as LiveData, so screens
 * that observe getPlanIdData or getPlanNameData react when setPlanId or updatePlanName change
 * them.
 */
package com.evnovel.evnovel.ui.createplan.typeselect.formcreateplan;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class CreatePlanFormViewModel extends ViewModel {
    private MutableLiveData<Long> planIdData;
    private MutableLiveData<String> planNameData;
    private MutableLiveData<Boolean> nameEditableData;
    public CreatePlanFormViewModel() {
        String tag = CreatePlanFormViewModel.class.getSimpleName();
        this.planIdData = new MutableLiveData();
        this.planNameData = new MutableLiveData();
        this.nameEditableData = new MutableLiveData();
    }

    public final MutableLiveData<Long> getPlanIdData() {
        return this.planIdData;
    }

    /**
     * Returns null until setPlanId has been called, because the LiveData starts with no value.
     */
    public final Long getPlanId() {
        return this.planIdData.getValue();
    }

    public final MutableLiveData<String> getPlanNameData() {
        return this.planNameData;
    }

    public final String getPlanName() {
        return this.planNameData.getValue();
    }

    /**
     * LiveData.setValue must run on the main thread, and active observers are notified before it
     * returns.
     */
    public final void setPlanId(long planId) {
        this.planIdData.setValue(planId);
    }

    /**
     * The flag is set before the name, so observers woken by the name change already see the new
     * flag value.
     */
    public final void updatePlanName(String planName, boolean isEditable) {
        this.nameEditableData.setValue(isEditable);
        this.planNameData.setValue(planName);
    }
}
