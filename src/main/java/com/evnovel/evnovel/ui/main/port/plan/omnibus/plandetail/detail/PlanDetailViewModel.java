/*
 * Holds the plan detail screen's LiveData state: a refresh trigger, the unseen notification count,
 * a selected index and a custom action. It also runs account-related requests through AuthManager
 * and NotificationDeliveryManager. Each request runs on the io scheduler and its results are
 * observed on the Android main thread. This lets the callbacks call LiveData.setValue, which must
 * run on the main thread. requestBrazeUuid, fetchUnseenCount and resetUnseenCount do nothing when
 * AuthManager reports no account. checkTermAndCondition reads the terms acceptance status and,
 * depending on a persisted flag, either asks MainActivity to show the terms or calls
 * updateTermAndCondition.
 */
package com.evnovel.evnovel.ui.main.port.plan.omnibus.plandetail.detail;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import androidx.lifecycle.MutableLiveData;

import com.evnovel.evnovel.base.BaseViewModel;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy;
import com.evnovel.evnovel.data.api.response.notification.NotificationUnseenCountDao;
import com.evnovel.evnovel.data.api.response.plan.PlanSelectType;
import com.evnovel.evnovel.data.internal.NavigatorToolDao;
import com.evnovel.evnovel.manager.MarketingToolsManager;
import com.evnovel.evnovel.manager.PersistentMemory;
import com.evnovel.evnovel.manager.tws.AuthManager;
import com.evnovel.evnovel.manager.tws.NotificationDeliveryManager;
import com.evnovel.evnovel.ui.main.MainActivity;
import com.evnovel.evnovel.util.HttpLogger;

public final class PlanDetailViewModel extends BaseViewModel {
    /**
     * Exposed only through getRefreshTrigger; nothing in this class sets it.
     */
    private MutableLiveData<Object> refreshTrigger = new MutableLiveData<>();
    /**
     * Written by both fetchUnseenCount and resetUnseenCount, so observers see whichever response
     * arrives last.
     */
    private MutableLiveData<NotificationUnseenCountDao> unseenCount = new MutableLiveData<>();
    private MutableLiveData<Integer> selectedIndex = new MutableLiveData<>();
    private MutableLiveData<NavigatorToolDao> customActionData = new MutableLiveData<>();
    /**
     * Used as the log tag when the UUID request fails.
     */
    private final String tag;

    public PlanDetailViewModel() {
        String simpleName = PlanDetailViewModel.class.getSimpleName();
        this.tag = simpleName;
        // Created but never kept
        new MutableLiveData<>();
        new MutableLiveData<>();
    }

    /**
     * The int is boxed and set synchronously, so this must be called on the main thread.
     */
    public final void setSelectedIndex(int index) {
        this.selectedIndex.setValue(Integer.valueOf(index));
    }

    public final void setCustomAction(NavigatorToolDao customAction) {
        this.customActionData.setValue(customAction);
    }

    /**
     * Returns null until setCustomAction has been called with a value.
     */
    public final NavigatorToolDao getCustomAction() {
        return this.customActionData.getValue();
    }

    public final MutableLiveData<NavigatorToolDao> getCustomActionLiveData() {
        return this.customActionData;
    }

    public final MutableLiveData<Object> getRefreshTrigger() {
        return this.refreshTrigger;
    }

    public final MutableLiveData<NotificationUnseenCountDao> getUnseenCount() {
        return this.unseenCount;
    }

    public final MutableLiveData<Integer> getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void checkTermAndCondition(final MainActivity mainActivity) {
        AuthManager instance = AuthManager.getInstance();
        // A failed request goes to TermErrorHandler, which only logs it.
        instance.getTermAndConditionStatus2().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new rx.functions.Action1<BaseResponseLegacy<PlanSelectType>>() {
            @Override
            public final void call(BaseResponseLegacy<PlanSelectType> response) {
                PlanSelectType data = response.getData();
                // Only data with a false status acts. With the persisted flag true the terms are
                // shown. With the flag false an update is sent and false is stored. Null data or a
                // true status only logs.
                if (data != null && !data.getStatus()) {
                    if (PersistentMemory.instance.isShowTermAndCondition()) {
                        mainActivity.showTermAndCondition();
                    } else {
                        PlanDetailViewModel.this.updateTermAndCondition();
                        PersistentMemory.instance.setShowTermAndCondition(false);
                    }
                }
                // Every successful response is logged, whichever branch ran.
                HttpLogger.Companion.logWithTag("get_term_and_condition", response.toString());
            }
        }, TermErrorHandler.instance);
    }

    /**
     * Reads no state, and is true when any one input counts. For example, ("", null, false) gives
     * false, while (null, null, true) gives true.
     */
    public final boolean hasContent(String fundHouse, NavigatorToolDao customAction, boolean hasUnseenCount) {
        return (fundHouse != null && fundHouse.length() != 0) || customAction != null || hasUnseenCount;
    }

    /**
     * On success the UUID is handed to a new MarketingToolsManager as the Braze user.
     */
    public final void requestBrazeUuid() {
        AuthManager instance = AuthManager.getInstance();
        // Without an account no request is made.
        if (instance.hasAccount()) {
            AuthManager instance2 = AuthManager.getInstance();
            instance2.getBrazeUuid().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriberLegacy<BaseResponseLegacy<String>>() {
                @Override
                public void onResponseSuccess(BaseResponseLegacy<String> response) {
                    // A new manager is created on each success, and the returned data is passed to
                    // changeUser2 as is.
                    MarketingToolsManager marketingToolsManager = new MarketingToolsManager();
                    marketingToolsManager.changeUser2(response.getData());
                }

                @Override
                public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable throwable) {
                    // A null throwable gives the message "requestBrazeUUID :null" through string
                    // concatenation.
                    HttpLogger.Companion.logError(PlanDetailViewModel.this.tag,
                            "requestBrazeUUID :" + (throwable != null ? throwable.getMessage() : null));
                }
            });
        }
    }

    public final void fetchUnseenCount() {
        AuthManager instance = AuthManager.getInstance();
        if (instance.hasAccount()) {
            new NotificationDeliveryManager().getUnseenNotificationCount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriberLegacy<BaseResponseLegacy<NotificationUnseenCountDao>>() {
                @Override
                public void onResponseSuccess(BaseResponseLegacy<NotificationUnseenCountDao> response) {
                    // A null response sets the value to null, and observers receive that null.
                    PlanDetailViewModel.this.getUnseenCount().setValue(response != null ? response.getData() : null);
                }

                // Errors are ignored, so the LiveData keeps its previous count.
                @Override
                public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable throwable) {
                }
            });
        }
    }

    public final void resetUnseenCount() {
        AuthManager instance = AuthManager.getInstance();
        if (instance.hasAccount()) {
            new NotificationDeliveryManager().resetUnseenNotificationCount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriberLegacy<BaseResponseLegacy<NotificationUnseenCountDao>>() {
                @Override
                public void onResponseSuccess(BaseResponseLegacy<NotificationUnseenCountDao> response) {
                    // The count returned by the reset call replaces the stored value in the same
                    // LiveData the fetch fills.
                    PlanDetailViewModel.this.getUnseenCount().setValue(response != null ? response.getData() : null);
                }

                @Override
                public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable throwable) {
                }
            });
        }
    }

    public final void updateTermAndCondition() {
        // Sends TRUE as the terms update; the shared success and error handlers only log the
        // outcome.
        AuthManager.getInstance().setTermAndConditionUpdate(Boolean.TRUE).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(TermUpdateSuccessHandler.instance, TermUpdateErrorHandler.instance);
    }
}
