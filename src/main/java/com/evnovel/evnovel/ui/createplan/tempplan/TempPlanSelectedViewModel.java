/*
 * Holds the LiveData behind the plan-or-account screen: two menu lists, the user status, error
 * responses, the selected page and a query-done flag. The two load methods build their lists
 * synchronously from parallel resource arrays and publish them with setValue, so they must run on
 * the main thread. queryUserInfo loads user info through UserManager; on success it requests the
 * Braze id, starts fetchUserStatus and sets the query-done flag. Failures from the info and status
 * calls land in the error LiveData. fetchUserStatus stores in MemoryCard a flag derived from the
 * status's agent field, then publishes the status. The class also serves as a coroutine scope on
 * the main dispatcher.
 */
package com.evnovel.evnovel.ui.createplan.tempplan;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy;
import com.evnovel.evnovel.data.api.response.user.UserInfoDetailDao;
import com.evnovel.evnovel.data.api.response.user.UserStatus;
import com.evnovel.evnovel.data.internal.SimpleListDao;
import com.evnovel.evnovel.manager.Contextor;
import com.evnovel.evnovel.manager.MarketingToolsManager;
import com.evnovel.evnovel.manager.MemoryCard;
import com.evnovel.evnovel.manager.tws.UserManager;
import com.evnovel.evnovel.util.HttpLogger;
import com.evnovel.evnovel.util.format.FormatUtilsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class TempPlanSelectedViewModel extends ViewModel implements CoroutineScope {

    /**
     * Simple class name, read through getTag as the log tag in requestBrazeUuid's error path.
     */
    private final String tag = TempPlanSelectedViewModel.class.getSimpleName();
    private MutableLiveData<List<SimpleListDao>> menuItems = new MutableLiveData<>();
    private MutableLiveData<List<SimpleListDao>> openAccountItems = new MutableLiveData<>();
    private MutableLiveData<UserStatus> userStatus = new MutableLiveData<>();
    /**
     * Receives the error body when queryUserInfo or fetchUserStatus fails; requestBrazeUuid only
     * logs its errors.
     */
    private MutableLiveData<BaseErrorResponseLegacy> errorResponse = new MutableLiveData<>();

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    public final MutableLiveData<BaseErrorResponseLegacy> getErrorResponseLiveData() {
        return this.errorResponse;
    }

    @SuppressLint({"Recycle"})
    public final void loadMenuItems() {
        Contextor contextor = Contextor.getInstance();
        Context context = contextor.getContext();
        TypedArray icon = context.getResources().obtainTypedArray(R.array.temp_plan_menu_asset);
        contextor = Contextor.getInstance();
        context = contextor.getContext();
        String[] title = context.getResources().getStringArray(R.array.temp_plan_menu_title);
        contextor = Contextor.getInstance();
        context = contextor.getContext();
        String[] detail = context.getResources().getStringArray(R.array.temp_plan_menu_detail);
        List<SimpleListDao> items = new ArrayList<>();
        int index = 0;

        for (String itemTitle : title) {
            int next = index + 1;
            String itemDetail = detail[index];
            // A null detail entry becomes an empty string.
            if (itemDetail == null) {
                itemDetail = "";
            }

            // Every item starts with its last constructor flag set to false.
            items.add(new SimpleListDao(itemDetail, Integer.valueOf(icon.getResourceId(index, 0)), itemTitle, false));
            index = next;
        }

        // setValue replaces the whole list in one step and, being synchronous, requires the main
        // thread.
        this.menuItems.setValue(items);
    }

    @SuppressLint({"Recycle"})
    public final void loadOpenAccountItems() {
        Contextor contextor = Contextor.getInstance();
        Context context = contextor.getContext();
        TypedArray icon = context.getResources().obtainTypedArray(R.array.temp_plan_menu_asset_open_account);
        contextor = Contextor.getInstance();
        context = contextor.getContext();
        String[] title = context.getResources().getStringArray(R.array.temp_plan_menu_title_open_account);
        contextor = Contextor.getInstance();
        context = contextor.getContext();
        String[] detail = context.getResources().getStringArray(R.array.temp_plan_menu_detail_open_account);
        List<SimpleListDao> items = new ArrayList<>();
        int index = 0;

        for (String itemTitle : title) {
            int next = index + 1;
            String itemDetail = detail[index];
            if (itemDetail == null) {
                itemDetail = "";
            }

            items.add(new SimpleListDao(itemDetail, Integer.valueOf(icon.getResourceId(index, 0)), itemTitle, false));
            index = next;
        }

        this.openAccountItems.setValue(items);
    }

    public final MutableLiveData<List<SimpleListDao>> getMenuItemsLiveData() {
        return this.menuItems;
    }

    public final MutableLiveData<List<SimpleListDao>> getOpenAccountItemsLiveData() {
        return this.openAccountItems;
    }

    public final MutableLiveData<String> getPageLiveData() {
        return this.page;
    }

    public final MutableLiveData<UserStatus> getUserStatusLiveData() {
        return this.userStatus;
    }

    public final MutableLiveData<Boolean> getQueryDoneLiveData() {
        return this.queryDone;
    }

    /**
     * The request runs on the io scheduler and delivers on the main thread, which setValue
     * requires.
     */
    public final void fetchUserStatus() {
        UserManager userManager = UserManager.getInstance();
        userManager.getUserStatus2().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriberLegacy<BaseResponseLegacy<UserStatus>>() {
            @Override
            public void onResponseSuccess(BaseResponseLegacy<UserStatus> response) {
                MemoryCard memoryCard = MemoryCard.INSTANCE;
                UserStatus data = response.getData();
                String agent;
                boolean twsAccount;
                // The flag is true when the response has no data or no agent; otherwise it is
                // isEmptyText of the agent.
                if (data != null && (agent = data.getAgent()) != null) {
                    twsAccount = FormatUtilsKt.isEmptyText(agent);
                } else {
                    twsAccount = true;
                }
                memoryCard.setTwsAccount(twsAccount);
                // Published even when data is null; the fragment's observer skips null.
                TempPlanSelectedViewModel.this.getUserStatusLiveData().setValue(response.getData());
            }

            @Override
            public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable throwable) {
                TempPlanSelectedViewModel.this.getErrorResponseLiveData().setValue(errorResponse);
            }
        });
    }

    public final void queryUserInfo(String queryCode) {
        // retry(1) resubscribes once after an error, so loadUserInfo can run twice and
        // onResponseError sees only the second failure.
        UserManager.getInstance().loadUserInfo(queryCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retry(1L).subscribe(new BaseSubscriberLegacy<UserInfoDetailDao>() {
            @Override
            public void onResponseSuccess(UserInfoDetailDao response) {
                // Both follow-up calls only start async work, so queryDone becomes true before the
                // Braze id or the status has arrived.
                TempPlanSelectedViewModel.this.requestBrazeUuid();
                TempPlanSelectedViewModel.this.fetchUserStatus();
                TempPlanSelectedViewModel.this.getQueryDoneLiveData().setValue(Boolean.TRUE);
            }

            @Override
            public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable throwable) {
                TempPlanSelectedViewModel.this.getErrorResponseLiveData().setValue(errorResponse);
            }
        });
    }

    /**
     * Current page name; the fragment sets "queue" or "login".
     */
    private MutableLiveData<String> page = new MutableLiveData<>();

    public final void setPage(String page) {
        this.page.setValue(page);
    }

    /**
     * Does nothing unless UserManager reports an account.
     */
    public final void requestBrazeUuid() {
        UserManager userManager = UserManager.getInstance();
        if (userManager.hasAccount()) {
            UserManager.getInstance().getBrazeUuid().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriberLegacy<BaseResponseLegacy<String>>() {
                @Override
                public void onResponseSuccess(BaseResponseLegacy<String> response) {
                    // A new MarketingToolsManager is made per response, and the user is changed
                    // before configureBraze runs.
                    MarketingToolsManager marketingToolsManager = new MarketingToolsManager();
                    marketingToolsManager.changeUser2(response.getData());
                    Contextor contextor = Contextor.getInstance();
                    Context context = contextor.getContext();
                    marketingToolsManager.configureBraze(context);
                }

                @Override
                public void onResponseError(BaseErrorResponseLegacy errorResponse, Throwable throwable) {
                    HttpLogger.Logger logger = HttpLogger.logger;
                    String logTag = getTag(TempPlanSelectedViewModel.this);
                    StringBuilder message = (new StringBuilder()).append("requestBrazeUUID :");
                    // A null throwable appends the text "null", giving "requestBrazeUUID :null".
                    String errorMessage = throwable != null ? throwable.getMessage() : null;
                    logger.logDebugWithTag(logTag, message.append(errorMessage).toString());
                }
            });
        }

    }

    private final CoroutineExceptionHandler exceptionHandler;
    private final CoroutineContext coroutineContext;
    private MutableLiveData<Boolean> queryDone;

    public TempPlanSelectedViewModel() {
        // Registered under CoroutineExceptionHandler.Key so the coroutine runtime finds it as this
        // scope's handler.
        this.exceptionHandler = new CoroutineErrorHandler(CoroutineExceptionHandler.Key);
        // SupervisorJob keeps one child's failure from cancelling its siblings or the scope, and
        // the handler then receives that failure and does nothing with it.
        this.coroutineContext = Dispatchers.getMain().plus(SupervisorKt.SupervisorJob(null)).plus(this.exceptionHandler);
        this.queryDone = new MutableLiveData<>();
    }

    /**
     * Static accessor so the anonymous subscriber can read the private tag.
     */
    public static final String getTag(TempPlanSelectedViewModel thiz) {
        return thiz.tag;
    }


}
