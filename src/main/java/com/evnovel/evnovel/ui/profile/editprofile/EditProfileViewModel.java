/*
 * Loads and saves the user's marketing-ads preference through the AuthManager singleton and
 * publishes each outcome to LiveData for the screen to observe. Each call subscribes to an Rx
 * observable on the io scheduler and delivers its callbacks on the Android main thread, which is
 * where setValue must be called. Success and failure go to separate LiveData pairs: a load writes
 * marketingAdsResult or loadMarketingAdsError, and a save writes saveMarketingAdsResult or
 * saveMarketingAdsError. The coroutine context built in the constructor is exposed to
 * BaseViewModel, but the Rx calls here do not use it.
 */
package com.evnovel.evnovel.ui.profile.editprofile;

import androidx.lifecycle.MutableLiveData;

import com.evnovel.evnovel.base.BaseViewModel;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy;
import com.evnovel.evnovel.data.api.response.user.ProfileMarketingAdsDao;
import com.evnovel.evnovel.manager.tws.AuthManager;

import kotlin.coroutines.CoroutineContext;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class EditProfileViewModel extends BaseViewModel {

    private final CoroutineExceptionHandler exceptionHandler;
    private final CoroutineContext coroutineContext;
    private MutableLiveData<ProfileMarketingAdsDao> marketingAdsResult = new MutableLiveData<>();
    private MutableLiveData<ProfileMarketingAdsDao> saveMarketingAdsResult = new MutableLiveData<>();
    private MutableLiveData<BaseErrorResponseLegacy> loadMarketingAdsError = new MutableLiveData<>();
    private MutableLiveData<BaseErrorResponseLegacy> saveMarketingAdsError = new MutableLiveData<>();

    public EditProfileViewModel() {
        this.exceptionHandler = new EditProfileExceptionHandler(CoroutineExceptionHandler.Key);
        // Main dispatcher plus a parentless SupervisorJob, so one failed child coroutine does not
        // cancel its siblings, plus the handler that swallows uncaught failures.
        this.coroutineContext = Dispatchers.getMain().plus(SupervisorKt.SupervisorJob(null)).plus(exceptionHandler);
    }


    public final MutableLiveData<BaseErrorResponseLegacy> getSaveMarketingAdsError() {
        return saveMarketingAdsError;
    }

    public final MutableLiveData<ProfileMarketingAdsDao> getMarketingAdsResult() {
        return marketingAdsResult;
    }

    public final MutableLiveData<BaseErrorResponseLegacy> getLoadMarketingAdsError() {
        return loadMarketingAdsError;
    }

    public final MutableLiveData<ProfileMarketingAdsDao> getSaveMarketingAdsResult() {
        return saveMarketingAdsResult;
    }

    /**
     * Returns null when no user id is stored or when it is not a valid decimal int: "42" gives 42,
     * while "abc" or "99999999999" gives null because toIntOrNull rejects both text and overflow.
     */
    public final Integer getUserId() {
        String userId = AuthManager.getInstance().getUserId();
        return userId != null ? StringsKt.toIntOrNull(userId) : null;
    }

    public final void loadMarketingAds() {
        AuthManager.getInstance().getMarketingAdsStatus2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriberLegacy<BaseResponseLegacy<ProfileMarketingAdsDao>>() {
                    @Override
                    public void onResponseSuccess(BaseResponseLegacy<ProfileMarketingAdsDao> response) {
                        // Only the payload is published; the response wrapper is dropped, and a
                        // null payload reaches observers as null.
                        getMarketingAdsResult().setValue(response.getData());
                    }

                    @Override
                    public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable t) {
                        // The Throwable t is not forwarded; observers see only the parsed error
                        // response.
                        getLoadMarketingAdsError().setValue(errorResponse);
                    }
                });
    }

    public final void saveMarketingAds(ProfileMarketingAdsDao marketingAdsDao) {
        // The subscription is not kept, so each call starts a separate request that nothing here
        // cancels.
        AuthManager.getInstance().setMarketingAdsStatus2(marketingAdsDao)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriberLegacy<BaseResponseLegacy<ProfileMarketingAdsDao>>() {
                    @Override
                    public void onResponseSuccess(BaseResponseLegacy<ProfileMarketingAdsDao> response) {
                        getSaveMarketingAdsResult().setValue(response.getData());
                    }

                    @Override
                    public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable t) {
                        getSaveMarketingAdsError().setValue(errorResponse);
                    }
                });
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        // Returns the single context built in the constructor, so every caller shares one job and
        // handler.
        return this.coroutineContext;
    }
}
