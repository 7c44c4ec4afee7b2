/*
 * Loads and updates the signed-in user's daily notification status through AuthManager, caching it
 * as JSON with a timestamp in MemoryCard and publishing results through three LiveData fields.
 * loadDailyOutstanding publishes null immediately when there is no account; otherwise it takes one
 * status response, caches it and then publishes it. updateDailyOutstanding sends the new setting,
 * copies the server's success string into the cached status as dailyActive, and then publishes the
 * raw reply to toggleResult. Failures from either call go to errorResult.
 */
package com.evnovel.evnovel.ui.profile.setting;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.evnovel.evnovel.base.BaseViewModel;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy;
import com.evnovel.evnovel.data.api.response.dailyOutstanding.DailyOutstandingStatusDAO;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.manager.tws.AuthManager;
import com.evnovel.evnovel.util.AppHelper;

import com.google.gson.Gson;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class SettingNotificationViewModel extends BaseViewModel {
    /**
     * Status from the last load, or null when there is no account; the activity treats null as
     * logged out.
     */
    private MutableLiveData<DailyOutstandingStatusDAO> dailyOutstandingResult = new MutableLiveData();
    /**
     * Raw reply from the update call; the activity only uses its arrival to hide progress.
     */
    private MutableLiveData<Object> toggleResult = new MutableLiveData();
    /**
     * Shared by load and update failures, so observers cannot tell which call failed.
     */
    private MutableLiveData<BaseErrorResponseLegacy> errorResult = new MutableLiveData();
    private final CoroutineExceptionHandler exceptionHandler;
    private final CoroutineContext coroutineContext;

    public final void loadDailyOutstanding() {
        AuthManager authManager = AuthManager.getInstance();
        if (authManager.hasAccount()) {
            // take(1) ends the subscription after the first emitted status; the request runs on io
            // and callbacks on the main thread so setValue is allowed.
            AuthManager.getInstance().getDailyOutstandingStatus().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).take(1).subscribe(new BaseSubscriberLegacy<DailyOutstandingStatusDAO>() {
                @Override
                public void onResponseSuccess(DailyOutstandingStatusDAO response) {
                    DailyOutstandingStatusDAO status = response;
                    // Only a non-null status is cached, with the timestamp written before the
                    // JSON.
                    if (status != null) {
                        MemoryCard memoryCard = MemoryCard.INSTANCE;
                        AppHelper appHelper = AppHelper.getInstance();
                        String currentTimestamp = appHelper.getCurrentTimestamp();
                        memoryCard.setDailyOutstandingStatusData_datetime(currentTimestamp);
                        memoryCard = MemoryCard.INSTANCE;
                        String statusJson = (new Gson()).toJson(response);
                        memoryCard.setDailyOutstandingStatusData(statusJson);
                    }

                    // Published even when null, so the activity still hides its progress and takes
                    // the logged-out path.
                    getDailyOutstandingResult().setValue(response);
                }

                @Override
                public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable t) {
                    getErrorResult().setValue(errorResponse);
                }
            });
        } else {
            // Set synchronously on the caller's thread, which must be the main thread because
            // setValue requires it.
            dailyOutstandingResult.setValue(null);
        }

    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    public final MutableLiveData<DailyOutstandingStatusDAO> getDailyOutstandingResult() {
        return this.dailyOutstandingResult;
    }

    public final MutableLiveData<BaseErrorResponseLegacy> getErrorResult() {
        return this.errorResult;
    }

    public final MutableLiveData<Object> getToggleResult() {
        return this.toggleResult;
    }

    public final void updateDailyOutstanding(Bundle dailyOutstandingData) {
        AuthManager.getInstance().dailyOutsNotification(dailyOutstandingData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).take(1).subscribe(new BaseSubscriberLegacy<Object>() {
            @Override
            public void onResponseSuccess(Object response) {
                try {
                    JSONObject json;
                    if (response != null) {
                        // The reply is parsed from its toString text, so it must render as a JSON
                        // object; otherwise JSONException is thrown and rethrown below.
                        json = new JSONObject(response.toString());
                        DailyOutstandingStatusDAO dao = null;
                        // The cache is only patched when loadDailyOutstanding stored a status
                        // earlier; an empty cached string skips the patch.
                        if (!Intrinsics.areEqual(MemoryCard.INSTANCE.getDailyOutstandingStatusData(), "")) {
                            dao = (new Gson()).fromJson(MemoryCard.INSTANCE.getDailyOutstandingStatusData(), DailyOutstandingStatusDAO.class);
                            // getString throws JSONException when success is absent; a non-empty
                            // value such as "true" becomes the cached dailyActive, the same string
                            // the activity compares against.
                            if (!Intrinsics.areEqual(json.getString("success"), "")) {
                                dao.setDailyActive(json.getString("success"));
                                MemoryCard memoryCard = MemoryCard.INSTANCE;
                                AppHelper appHelper = AppHelper.getInstance();
                                String currentTimestamp = appHelper.getCurrentTimestamp();
                                memoryCard.setDailyOutstandingStatusData_datetime(currentTimestamp);
                                memoryCard = MemoryCard.INSTANCE;
                                memoryCard.setDailyOutstandingStatusData((new Gson()).toJson(dao));
                            }
                        }

                    }
                    // Published after the cache update, whether or not the reply was null.
                    getToggleResult().setValue(response);
                } catch (Throwable throwable) {
                    // rethrowUnchecked always throws, so this throw is never reached; the checked
                    // exception leaves onResponseSuccess unwrapped.
                    throw rethrowUnchecked(throwable);
                }

            }

            @Override
            public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable t) {
                getErrorResult().setValue(errorResponse);
            }

            // Rethrows any throwable without declaring it as checked.
            private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable exception) throws T {
                // The cast to T is unchecked and erased, so it raises no ClassCastException and
                // the original throwable escapes as it is.
                throw (T) exception;
            }

        });
    }



    public SettingNotificationViewModel() {
        this.exceptionHandler = (new SettingExceptionHandler(CoroutineExceptionHandler.Key));
        // Main dispatcher, a parentless SupervisorJob so one failed child does not cancel the
        // others, and the handler that swallows uncaught failures.
        this.coroutineContext = Dispatchers.getMain()
                .plus(SupervisorKt.SupervisorJob(null))
                .plus(exceptionHandler);
    }
}
