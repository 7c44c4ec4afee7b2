/*
 * Holds the state of the TWS fund cart screen as MutableLiveData fields, each fed by a network
 * call. A public load, submit or update method builds an RxJava Observable from
 * TWSServiceLegacyManager or PortServiceManager, subscribes on the io scheduler and delivers on
 * the Android main thread. Each outcome (success, each error kind) is written into its own
 * LiveData, so observers react by field rather than by callback. Most calls share
 * timeUnavailableError, and several also share generalErrorFlag and modalErrorMessage. Orders are
 * created in two steps: buildCreateOrderBodies turns a transaction, the trade dates from
 * loadBatchOrder and bank data into post bodies, and submitCreateOrders sends those bodies
 * together.
 */
package com.evnovel.evnovel.ui.main.trade.tws.cart;

import androidx.lifecycle.MutableLiveData;

import com.evnovel.evnovel.base.BaseViewModel;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponse;
import com.evnovel.evnovel.data.api.response.base.BaseErrorResponseLegacy;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriber;
import com.evnovel.evnovel.data.api.response.base.BaseSubscriberLegacy;
import com.evnovel.evnovel.data.api.response.base.TWSBaseSubscriber;
import com.evnovel.evnovel.data.api.response.base.TWSBaseSubscriber2;
import com.evnovel.evnovel.data.api.response.port.OrderTransaction;
import com.evnovel.evnovel.data.api.response.tws.BatchOrderTradeDateResponseDao;
import com.evnovel.evnovel.data.api.response.tws.Data;
import com.evnovel.evnovel.data.api.response.tws.Message;
import com.evnovel.evnovel.data.api.response.tws.SuitabilityResponseDAO;
import com.evnovel.evnovel.data.api.response.tws.TWSCartList;
import com.evnovel.evnovel.data.api.response.tws.TWSCartListData;
import com.evnovel.evnovel.data.api.response.tws.TWSCreatOrder;
import com.evnovel.evnovel.data.api.response.tws.TWSCreatOrderPostBody;
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerBankData;
import com.evnovel.evnovel.data.api.response.tws.TWSDateslip;
import com.evnovel.evnovel.data.api.response.tws.TWSDeleteOrder;
import com.evnovel.evnovel.data.api.response.tws.TWSDeleteOrderBody;
import com.evnovel.evnovel.data.api.response.tws.TWSExpiredOrderMain;
import com.evnovel.evnovel.data.api.response.tws.TWSModalChangePortPRA;
import com.evnovel.evnovel.data.api.response.tws.TWSPINStatus;
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorHandlingDAO;
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorHandlingExpireOrderMsgList;
import com.evnovel.evnovel.data.api.response.tws.error.TWSErrorHandlingOrderMsg;
import com.evnovel.evnovel.data.api.response.tws.error.TwsErrorOrderMsg;
import com.evnovel.evnovel.data.internal.TradingTransactionDao;
import com.evnovel.evnovel.data.internal.dao.TwsHandleBcpDao;
import com.evnovel.evnovel.data.internal.postbody.BatchOrderTradeAbleDao;
import com.evnovel.evnovel.manager.tws.PortServiceManager;
import com.evnovel.evnovel.manager.tws.TWSServiceLegacyManager;
import com.evnovel.evnovel.util.format.DateUtils;
import com.evnovel.evnovel.util.format.FormatUtilsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.math.MathKt;

import kotlinx.coroutines.JobKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class TwsCartViewModel extends BaseViewModel {

    /**
     * Written only by a successful loadCartList; getCartListValue and getCartListData read it
     * synchronously.
     */
    private final MutableLiveData<TWSCartList> cartList = new MutableLiveData<>();
    private final MutableLiveData<List<TWSCustomerBankData>> customerBanks = new MutableLiveData<>();
    /**
     * Written only by buildCreateOrderBodies. It receives a list even when nothing could be built,
     * so an empty list means "no bodies", not "not computed".
     */
    private final MutableLiveData<List<TWSCreatOrderPostBody>> createOrderBodies = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<TWSCreatOrder>> createOrders = new MutableLiveData<>();
    private final MutableLiveData<TWSDeleteOrder> deleteOrderResult = new MutableLiveData<>();
    /**
     * Filled by a successful loadBatchOrder. Its value holds the per-fund trade dates that
     * buildCreateOrderBodies looks up by uid and asset code.
     */
    private final MutableLiveData<BatchOrderTradeDateResponseDao> batchOrderTradeDate = new MutableLiveData<>();
    private final MutableLiveData<List<String>> tradeTypes = new MutableLiveData<>();
    /**
     * Receives the Boolean message from a successful updatePlan; it can be null if the response
     * carries none.
     */
    private final MutableLiveData<Boolean> planUpdated = new MutableLiveData<>();
    /**
     * Receives the status of a successful updatePlanAmount, with a missing status posted as false.
     */
    private final MutableLiveData<Boolean> statusResult = new MutableLiveData<>();
    /**
     * Shared sink for the time-unavailable error callback of most requests, wrapping code, title
     * and detail in one TwsHandleBcpDao.
     */
    private final MutableLiveData<TwsHandleBcpDao> timeUnavailableError = new MutableLiveData<>();

    /**
     * Written only by setConfirmFlag and read only by isBatchOrderType, where an unset value
     * counts as false.
     */
    private final MutableLiveData<Boolean> confirmFlag = new MutableLiveData<>();

    /**
     * Set to "error" by loadCartList when it is given no account id, in which case no request is
     * made.
     */
    private final MutableLiveData<String> errorText = new MutableLiveData<>();
    /**
     * Set alongside cartError or tradingErrorDao on the error paths of loadCartList and
     * loadCustomerBanks; the posted throwable itself may be null.
     */
    private final MutableLiveData<Throwable> throwable = new MutableLiveData<>();
    private final MutableLiveData<BaseErrorResponseLegacy> createOrderError = new MutableLiveData<>();
    private final MutableLiveData<BaseErrorResponseLegacy> batchOrderError = new MutableLiveData<>();
    private final MutableLiveData<BaseErrorResponseLegacy> cartError = new MutableLiveData<>();
    private final MutableLiveData<BaseErrorResponseLegacy> deleteError = new MutableLiveData<>();
    private final MutableLiveData<BaseErrorResponseLegacy> planError = new MutableLiveData<>();
    /**
     * Receives error DAOs from loadCustomerBanks only; loadPinStatus errors go to tradingError
     * instead.
     */
    private final MutableLiveData<TWSErrorHandlingDAO> tradingErrorDao = new MutableLiveData<>();

    /**
     * Receives errors from updatePlanAmount, the only caller that uses BaseSubscriber with
     * BaseErrorResponse.
     */
    private final MutableLiveData<BaseErrorResponse> baseError = new MutableLiveData<>();

    /**
     * Filled by cancelOrder when the server answers with an expire-order-list error carrying
     * dateslips; successful loadDateslips results go to dateslipListResult instead.
     */
    private final MutableLiveData<List<TWSDateslip>> dateslipResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> portfolioUpdated = new MutableLiveData<>();
    private final MutableLiveData<Boolean> expiredOrderUpdated = new MutableLiveData<>();

    /**
     * Plain field rather than LiveData, changed only through setCurrentAccountId and not read by
     * any request method here.
     */
    private String currentAccountId;

    private final MutableLiveData<Boolean> cancelSuccess = new MutableLiveData<>();

    /**
     * Set to true when a request reports a general error; it carries no detail, only the fact that
     * one happened.
     */
    private final MutableLiveData<Boolean> generalErrorFlag = new MutableLiveData<>();
    private final MutableLiveData<TWSPINStatus> pinStatus = new MutableLiveData<>();
    /**
     * Receives both general and modal error DAOs from loadPinStatus.
     */
    private final MutableLiveData<TWSErrorHandlingDAO> tradingError = new MutableLiveData<>();
    /**
     * Shared text sink for modal errors and order-message errors; it can be set to null when an
     * order-message error carries no nested message.
     */
    private final MutableLiveData<String> modalErrorMessage = new MutableLiveData<>();
    private final MutableLiveData<SuitabilityResponseDAO> suitability = new MutableLiveData<>();

    /**
     * Receives the dateslip list from a successful loadDateslips.
     */
    private final MutableLiveData<List<TWSDateslip>> dateslipListResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> updateResult = new MutableLiveData<>();

    /**
     * Holds the whole response from loadModalChangePort, not just its message.
     */
    private final MutableLiveData<BaseResponseTWS<TWSModalChangePortPRA>> modalChangePortResult = new MutableLiveData<>();

    /**
     * Receives the full modal error DAO from loadModalChangePort, where other calls post only the
     * message text to modalErrorMessage.
     */
    private final MutableLiveData<TWSErrorHandlingDAO> tradingModalError = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<BaseErrorResponseLegacy> getPlanError() {
        return this.planError;
    }


    @NotNull
    public final MutableLiveData<TWSErrorHandlingDAO> getTradingError() {
        return this.tradingError;
    }

    @NotNull
    public final MutableLiveData<String> getModalErrorMessage() {
        return this.modalErrorMessage;
    }

    /**
     * Wraps requestExpiredOrder with io subscription and main-thread delivery. submitExpiredOrder
     * repeats both, which has no further effect, since the subscribeOn nearest the source wins.
     */
    private final Observable<BaseResponseTWS<String>> buildExpiredOrderRequest(TWSExpiredOrderMain body) {
        Observable<BaseResponseTWS<String>> observable = new TWSServiceLegacyManager()
                .requestExpiredOrder(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
        return observable;
    }

    /**
     * Same shape as buildExpiredOrderRequest but calls submitExpiredOrder on the service;
     * submitExpiredOrderPortfolio uses it.
     */
    private final Observable<BaseResponseTWS<String>> buildExpiredOrderRequestAlt(TWSExpiredOrderMain body) {
        Observable<BaseResponseTWS<String>> observable = new TWSServiceLegacyManager()
                .submitExpiredOrder(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());

        return observable;
    }

    /**
     * Unlike the other builders, this applies no schedulers; submitCreateOrders sets them once on
     * the zipped observable that wraps every such request.
     */
    private final Observable<TWSCreatOrder> createOrderRequest(TWSCreatOrderPostBody mBody) {
        return new TWSServiceLegacyManager().createOrder(mBody);
    }

    private final Observable<TWSPINStatus> buildPinStatusRequest(String accountId) {
        return new TWSServiceLegacyManager()
                .fetchPinStatus(accountId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Issues requestAccountToken for the account; cancelOrder treats a success of this call as a
     * completed cancellation.
     */
    private final Observable<BaseResponseTWS<String>> buildCancelRequest(String accountId) {
        Observable<BaseResponseTWS<String>> observable = new TWSServiceLegacyManager()
                .requestAccountToken(accountId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
        return observable;
    }

    /**
     * Public so callers can subscribe directly; loadDateslips is the variant that posts into
     * dateslipListResult.
     */
    @NotNull
    public final Observable<BaseResponseTWS<List<TWSDateslip>>> fetchDateslips(@NotNull String agentAccountId) {
        return new TWSServiceLegacyManager().fetchDateslips(agentAccountId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @NotNull
    public final MutableLiveData<List<TWSDateslip>> getDateslipListResult() {
        return this.dateslipListResult;
    }

    @NotNull
    public final MutableLiveData<BaseErrorResponseLegacy> getDeleteError() {
        return this.deleteError;
    }

    @NotNull
    public final MutableLiveData<TWSDeleteOrder> getDeleteOrderResult() {
        return this.deleteOrderResult;
    }

    @NotNull
    public final MutableLiveData<Throwable> getThrowable() {
        return this.throwable;
    }

    /**
     * Each callback writes to a different field: success sets cancelSuccess, expire-order-list
     * errors post their dateslips, time-unavailable and general errors go to the shared sinks, and
     * modal errors post only their message text.
     */
    public final void cancelOrder(@NotNull String acountId) {
        this.buildCancelRequest(acountId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TWSBaseSubscriber2<BaseResponseTWS<String>>(){

            @Override
            public void onResponseErrorExpireOrderList(@NotNull TWSErrorHandlingExpireOrderMsgList errorResponse, @Nullable Throwable throwable) {
                // A null dateslip list leaves dateslipResult unchanged rather than clearing it.
                List<TWSDateslip> result = errorResponse.getMessage();
                if (result != null) {
                    TwsCartViewModel.this.getDateslipResult().setValue(result);
                }
            }

            @Override
            public void onResponseErrorTimeUnavailable(int errorCode, @NotNull String title, @NotNull String detail) {
                TwsCartViewModel.this.getTimeUnavailableError().setValue(new TwsHandleBcpDao(errorCode, title, detail));
            }

            @Override
            public void onResponseGeneralError(@NotNull TWSErrorHandlingDAO errorResponse, @Nullable Throwable throwable) {
                TwsCartViewModel.this.getGeneralErrorFlag().setValue(true);
            }

            @Override
            public void onResponseModalError(@NotNull TWSErrorHandlingDAO errorResponse, @Nullable Throwable throwable) {
                TwsCartViewModel.this.getModalErrorMessage().setValue(errorResponse.getMessage());
            }

            @Override
            public void onResponseSuccess(@NotNull BaseResponseTWS<String> response) {
                TwsCartViewModel.this.getCancelSuccess().setValue(true);
            }
        });
    }

    /**
     * Returns a new list of the same size and order in which each entry keeps only the orderId;
     * the other eleven constructor arguments are null. Given slips A and B, the result is two new
     * slips carrying A's and B's order ids and nothing else.
     */
    @NotNull
    public final List<TWSDateslip> toOrderIdList(@NotNull List<TWSDateslip> listOrders) {
        ArrayList<TWSDateslip> list = new ArrayList<TWSDateslip>(listOrders.size());
        for (TWSDateslip dateslip : listOrders) {
            list.add(new TWSDateslip(dateslip.getOrderId(), null, null, null, null, null, null, null, null, null, null, null));
        }
        return list;
    }

    // Keeps the dateslips whose order date and next order date are both set and fall on different days.
    @NotNull
    public final List<TWSDateslip> filterDifferentDates(@Nullable List<TWSDateslip> dateslips) {
        List<TWSDateslip> list;
        // A null or empty input both yield a fresh empty list.
        if (dateslips == null || dateslips.isEmpty()) {
            list = new ArrayList<TWSDateslip>();
        } else {
            Collection<TWSDateslip> filtered = new ArrayList<>();
            for (TWSDateslip dateslip : dateslips) {
                // Dates are compared after formatDateKey with "yyyy-MM-dd", so two times on the
                // same calendar day count as equal and that slip is dropped. A slip missing either
                // date is dropped before any comparison.
                if (FormatUtilsKt.isNotNullOrEmpty(dateslip.getOrderDate())
                        && FormatUtilsKt.isNotNullOrEmpty(dateslip.getNextOrderDate())
                        && !Objects.equals(DateUtils.INSTANCE.formatDateKey(dateslip.getOrderDate(), "yyyy-MM-dd"),
                        DateUtils.INSTANCE.formatDateKey(dateslip.getNextOrderDate(), "yyyy-MM-dd"))) {
                    filtered.add(dateslip);
                }
            }
            list = new ArrayList<>(filtered);
        }
        return list;
    }

    /**
     * Like toOrderIdList, but each copy also keeps nextOrderDate (the tenth constructor argument);
     * everything else is null.
     */
    @NotNull
    public final List<TWSDateslip> toNextOrderDateList(@NotNull List<TWSDateslip> listOrders) {
        ArrayList<TWSDateslip> list = new ArrayList<TWSDateslip>(listOrders.size());
        for (TWSDateslip dateslip : listOrders) {
            list.add(new TWSDateslip(dateslip.getOrderId(), null, null, null, null, null, null, null, null, dateslip.getNextOrderDate(), null, null));
        }
        return list;
    }

    @NotNull
    public final MutableLiveData<List<TWSDateslip>> getDateslipResult() {
        return this.dateslipResult;
    }

    @NotNull
    public final MutableLiveData<BaseResponseTWS<TWSModalChangePortPRA>> getModalChangePortResult() {
        return this.modalChangePortResult;
    }

    @NotNull
    public final MutableLiveData<TWSErrorHandlingDAO> getTradingModalError() {
        return this.tradingModalError;
    }

    @NotNull
    public final Observable<BaseResponseTWS<TWSModalChangePortPRA>> buildModalChangePortRequest(@NotNull String planId) {
        return new TWSServiceLegacyManager().fetchModalChangePortPra(planId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    @NotNull
    public final MutableLiveData<BaseErrorResponse> getBaseErrorResponse() {
        return this.baseError;
    }

    @NotNull
    public final MutableLiveData<BaseErrorResponseLegacy> getCartError() {
        return this.cartError;
    }

    /**
     * Returns the observable of a Boolean flag for the agent account; checkAgentStatus subscribes
     * to it and posts the flag to updateResult.
     */
    @NotNull
    public final Observable<BaseResponseTWS<Boolean>> buildAgentCheckRequest(@NotNull String agentAccountId) {
        Observable<BaseResponseTWS<Boolean>> observable = new TWSServiceLegacyManager().checkAccountFlag(agentAccountId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        return observable;
    }

    @NotNull
    public final MutableLiveData<TwsHandleBcpDao> getTimeUnavailableError() {
        return this.timeUnavailableError;
    }

    /**
     * Switches on hashCode and then confirms with equals, so only exactly "subscription",
     * "redemption" or "switching" get their fixed display labels. Any other value, including a
     * different string with the same hash, returns "".
     */
    @NotNull
    public final String getOrderTypeLabel(@NotNull String orderType) {
        switch (orderType.hashCode()) {
            case 341203229: {
                if (orderType.equals("subscription")) return "\u0e0b\u0e37\u0e49\u0e2d";
                return "";
            }
            case 2061494827: {
                if (orderType.equals("redemption")) return "\u0e02\u0e32\u0e22";
                return "";
            }
            case 1651385390: {
                if (orderType.equals("switching")) return "\u0e2a\u0e31\u0e1a\u0e40\u0e1b\u0e25\u0e35\u0e48\u0e22\u0e19";
                return "";
            }
        }
        return "";
    }

    /**
     * A null account id is sent as "" rather than skipping the request.
     */
    public final void loadDateslips(@Nullable String accountId) {
        this.fetchDateslips(accountId == null ? "" : accountId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TWSBaseSubscriber2<BaseResponseTWS<List<TWSDateslip>>>(){

            @Override
            public void onResponseErrorTimeUnavailable(int errorCode, @NotNull String title, @NotNull String detail) {
                TwsCartViewModel.this.getTimeUnavailableError().setValue(new TwsHandleBcpDao(errorCode, title, detail));
            }

            @Override
            public void onResponseGeneralError(@NotNull TWSErrorHandlingDAO errorResponse, @Nullable Throwable throwable) {
                TwsCartViewModel.this.getGeneralErrorFlag().setValue(true);
            }

            @Override
            public void onResponseModalError(@NotNull TWSErrorHandlingDAO errorResponse, @Nullable Throwable throwable) {
                TwsCartViewModel.this.getModalErrorMessage().setValue(errorResponse.getMessage());
            }

            @Override
            public void onResponseSuccess(@NotNull BaseResponseTWS<List<TWSDateslip>> response) {
                // Posts the message list as is, so a response without a message sets the field to
                // null.
                MutableLiveData<List<TWSDateslip>> dateslipListResult = TwsCartViewModel.this.getDateslipListResult();
                if (dateslipListResult != null) {
                    dateslipListResult.setValue(response.getMessage());
                }
            }
        });
    }

    /**
     * Success sets expiredOrderUpdated. Expire-order-list errors are ignored here, while
     * order-message errors post the nested error text, or null when the nested message is missing.
     */
    public final void submitExpiredOrder(@NotNull TWSExpiredOrderMain expiredOrder) {
        this.buildExpiredOrderRequest(expiredOrder).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TWSBaseSubscriber2<BaseResponseTWS<String>>(){

            @Override
            public void onResponseErrorMsg(@NotNull TWSErrorHandlingOrderMsg errorResponse, @Nullable Throwable throwable) {
                TwsErrorOrderMsg message = errorResponse.getMessage();
                TwsCartViewModel.this.getModalErrorMessage().setValue(message != null ? message.getErrorMsg() : null);
            }

            @Override
            public void onResponseErrorTimeUnavailable(int errorCode, @NotNull String title, @NotNull String detail) {
                TwsCartViewModel.this.getTimeUnavailableError().setValue(new TwsHandleBcpDao(errorCode, title, detail));
            }

            @Override
            public void onResponseErrorExpireOrderList(@NotNull TWSErrorHandlingExpireOrderMsgList errorResponse, @Nullable Throwable throwable) {
            }

            @Override
            public void onResponseGeneralError(@NotNull TWSErrorHandlingDAO errorResponse, @Nullable Throwable throwable) {
                TwsCartViewModel.this.getGeneralErrorFlag().setValue(true);
            }

            @Override
            public void onResponseModalError(@NotNull TWSErrorHandlingDAO errorResponse, @Nullable Throwable throwable) {
                TwsCartViewModel.this.getModalErrorMessage().setValue(errorResponse.getMessage());
            }

            @Override
            public void onResponseSuccess(@NotNull BaseResponseTWS<String> response) {
                TwsCartViewModel.this.getExpiredOrderUpdated().setValue(true);
            }
        });
    }

    /**
     * Mirrors submitExpiredOrder through the alternate endpoint; the only difference is that
     * success sets portfolioUpdated instead of expiredOrderUpdated.
     */
    public final void submitExpiredOrderPortfolio(@NotNull TWSExpiredOrderMain expiredOrder) {
        this.buildExpiredOrderRequestAlt(expiredOrder).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TWSBaseSubscriber2<BaseResponseTWS<String>>(){

            @Override
            public void onResponseErrorMsg(@NotNull TWSErrorHandlingOrderMsg errorResponse, @Nullable Throwable throwable) {
                TwsErrorOrderMsg message = errorResponse.getMessage();
                TwsCartViewModel.this.getModalErrorMessage().setValue(message != null ? message.getErrorMsg() : null);
            }

            @Override
            public void onResponseErrorTimeUnavailable(int errorCode, @NotNull String title, @NotNull String detail) {
                TwsCartViewModel.this.getTimeUnavailableError().setValue(new TwsHandleBcpDao(errorCode, title, detail));
            }

            @Override
            public void onResponseErrorExpireOrderList(@NotNull TWSErrorHandlingExpireOrderMsgList errorResponse, @Nullable Throwable throwable) {
            }

            @Override
            public void onResponseGeneralError(@NotNull TWSErrorHandlingDAO errorResponse, @Nullable Throwable throwable) {
                TwsCartViewModel.this.getGeneralErrorFlag().setValue(true);
            }

            @Override
            public void onResponseModalError(@NotNull TWSErrorHandlingDAO errorResponse, @Nullable Throwable throwable) {
                TwsCartViewModel.this.getModalErrorMessage().setValue(errorResponse.getMessage());
            }

            @Override
            public void onResponseSuccess(@NotNull BaseResponseTWS<String> response) {
                TwsCartViewModel.this.getPortfolioUpdated().setValue(true);
            }
        });
    }

    /**
     * A null plan id is sent as "". Modal errors post the whole DAO to tradingModalError, so
     * observers can read more than the message text.
     */
    public final void loadModalChangePort(@Nullable String planId) {
        this.buildModalChangePortRequest(planId == null ? "" : planId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TWSBaseSubscriber2<BaseResponseTWS<TWSModalChangePortPRA>>(){

            @Override
            public void onResponseSuccess(@NotNull BaseResponseTWS<TWSModalChangePortPRA> response) {
                TwsCartViewModel.this.getModalChangePortResult().setValue(response);
            }

            @Override
            public void onResponseErrorTimeUnavailable(int errorCode, @NotNull String title, @NotNull String detail) {
                TwsCartViewModel.this.getTimeUnavailableError().setValue(new TwsHandleBcpDao(errorCode, title, detail));
            }

            @Override
            public void onResponseGeneralError(@NotNull TWSErrorHandlingDAO errorResponse, @Nullable Throwable throwable) {
                TwsCartViewModel.this.getGeneralErrorFlag().setValue(true);
            }

            @Override
            public void onResponseModalError(@NotNull TWSErrorHandlingDAO errorResponse, @Nullable Throwable throwable) {
                TwsCartViewModel.this.getTradingModalError().setValue(errorResponse);
            }
        });
    }

    /**
     * Success posts the response's Boolean message to updateResult. Only the general and modal
     * error callbacks are overridden here; time-unavailable is not.
     */
    public final void checkAgentStatus(@Nullable String agentAccountId) {
        String string = agentAccountId == null ? "" : agentAccountId;
        this.buildAgentCheckRequest(string).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TWSBaseSubscriber2<BaseResponseTWS<Boolean>>(){

            @Override
            public void onResponseSuccess(@NotNull BaseResponseTWS<Boolean> response) {
                TwsCartViewModel.this.getUpdateResult().setValue(response.getMessage());
            }

            @Override
            public void onResponseGeneralError(@NotNull TWSErrorHandlingDAO errorResponse, @Nullable Throwable throwable) {
                TwsCartViewModel.this.getGeneralErrorFlag().setValue(true);
            }

            @Override
            public void onResponseModalError(@NotNull TWSErrorHandlingDAO errorResponse, @Nullable Throwable throwable) {
                TwsCartViewModel.this.getModalErrorMessage().setValue(errorResponse.getMessage());
            }
        });
    }

    /**
     * General and modal errors post nothing for this call. Success reads getData() because this
     * response is a BaseResponse, not the BaseResponseTWS whose payload the other calls read with
     * getMessage().
     */
    public final void loadSuitability(@Nullable String accountCode) {
        this.buildSuitabilityRequest(accountCode == null ? "" : accountCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TWSBaseSubscriber2<BaseResponse<SuitabilityResponseDAO>>(){

            @Override
            public void onResponseErrorTimeUnavailable(int errorCode, @NotNull String title, @NotNull String detail) {
                TwsCartViewModel.this.getTimeUnavailableError().setValue(new TwsHandleBcpDao(errorCode, title, detail));
            }

            @Override
            public void onResponseGeneralError(@NotNull TWSErrorHandlingDAO errorResponse, @Nullable Throwable throwable) {
            }

            @Override
            public void onResponseModalError(@NotNull TWSErrorHandlingDAO errorResponse, @Nullable Throwable throwable) {
            }

            @Override
            public void onResponseSuccess(@NotNull BaseResponse<SuitabilityResponseDAO> response) {
                TwsCartViewModel.this.getSuitability().setValue(response.getData());
            }
        });
    }

    /**
     * Both general and modal errors post the full DAO to tradingError, so observers cannot tell
     * the two apart by field.
     */
    public final void loadPinStatus(@Nullable String accountId) {
        this.buildPinStatusRequest(accountId == null ? "" : accountId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TWSBaseSubscriber2<TWSPINStatus>(){

            @Override
            public void onResponseErrorMsg(@NotNull TWSErrorHandlingOrderMsg errorResponse, @Nullable Throwable throwable) {
                TwsErrorOrderMsg message = errorResponse.getMessage();
                TwsCartViewModel.this.getModalErrorMessage().setValue(message != null ? message.getErrorMsg() : null);
            }

            @Override
            public void onResponseErrorTimeUnavailable(int errorCode, @NotNull String title, @NotNull String detail) {
                TwsCartViewModel.this.getTimeUnavailableError().setValue(new TwsHandleBcpDao(errorCode, title, detail));
            }

            @Override
            public void onResponseErrorExpireOrderList(@NotNull TWSErrorHandlingExpireOrderMsgList errorResponse, @Nullable Throwable throwable) {
            }

            @Override
            public void onResponseSuccess(@NotNull TWSPINStatus response) {
                TwsCartViewModel.this.getPinStatus().setValue(response);
            }

            @Override
            public void onResponseGeneralError(@NotNull TWSErrorHandlingDAO errorResponse, @Nullable Throwable throwable) {
                TwsCartViewModel.this.getTradingError().setValue(errorResponse);
            }

            @Override
            public void onResponseModalError(@NotNull TWSErrorHandlingDAO errorResponse, @Nullable Throwable throwable) {
                TwsCartViewModel.this.getTradingError().setValue(errorResponse);
            }
        });
    }

    @NotNull
    public final MutableLiveData<List<String>> getTradeTypes() {
        return this.tradeTypes;
    }

    /**
     * Fetches a list of strings from getRiskLevelList and stores it as tradeTypes; failures are
     * posted to cartError, the same field that loadCartList uses.
     */
    public final void loadBatchOrderTypes() {
        new PortServiceManager().getRiskLevelList().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriberLegacy<List<String>>(){

            @Override
            public void onResponseSuccess(@NotNull List<String> response) {
                TwsCartViewModel.this.getTradeTypes().setValue(response);
            }

            @Override
            public void onResponseError(@NotNull BaseErrorResponseLegacy errorResponse, @Nullable Throwable throwable) {
                TwsCartViewModel.this.getCartError().setValue(errorResponse);
            }

            @Override
            public void onResponseErrorTimeUnavailable(int errorCode, @NotNull String title, @NotNull String detail) {
                TwsCartViewModel.this.getTimeUnavailableError().setValue(new TwsHandleBcpDao(errorCode, title, detail));
            }
        });
    }

    @Nullable
    public final String getCurrentAccountId() {
        return this.currentAccountId;
    }

    /**
     * Cancels the jobs on the coroutine context supplied by BaseViewModel before the base class
     * finishes clearing.
     */
    @Override
    protected void onCleared() {
        JobKt.cancel(this.getCoroutineContext(), null);
        super.onCleared();
    }

    @NotNull
    public final Observable<BaseResponse<SuitabilityResponseDAO>> buildSuitabilityRequest(@NotNull String accountCode) {
        Observable<BaseResponse<SuitabilityResponseDAO>> observable = new TWSServiceLegacyManager().requestSuitability(accountCode).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        return observable;
    }

    @NotNull
    public final MutableLiveData<SuitabilityResponseDAO> getSuitability() {
        return this.suitability;
    }

    @NotNull
    public final MutableLiveData<BaseErrorResponseLegacy> getBatchOrderError() {
        return this.batchOrderError;
    }

    @NotNull
    public final MutableLiveData<String> getErrorText() {
        return this.errorText;
    }

    // Maps the two flags to "normal", "wanring" or "expired".
    @NotNull
    public final String getOrderStatus(@Nullable Boolean isValid, @Nullable Boolean isWarning) {
        // Objects.equals is used so that a null flag never equals TRUE or FALSE.
        boolean valid = Objects.equals(isValid, Boolean.TRUE);
        String status = "normal";
        // Traced cases: (true, true) gives "wanring". (false, true) and (false, false) give
        // "expired", because the first clause of the else-if always holds when isValid is FALSE.
        // Every other pair, including (true, false), (true, null), (false, null) and any pair with
        // a null isValid, stays "normal".
        if (valid && Objects.equals(isWarning, Boolean.TRUE)) {
            status = "wanring";
        } else if ((!Objects.equals(isValid, Boolean.TRUE) || !Objects.equals(isWarning, Boolean.FALSE))
                && (Objects.equals(isValid, Boolean.FALSE) && Objects.equals(isWarning, Boolean.TRUE)
                || Objects.equals(isValid, Boolean.FALSE) && Objects.equals(isWarning, Boolean.FALSE))) {
            status = "expired";
        }
        return status;
    }

    // Sends every order body and collects the created orders into one list.
    public final void submitCreateOrders(@Nullable List<TWSCreatOrderPostBody> bodies) {
        // A null list produces no requests.
        ArrayList<Observable<TWSCreatOrder>> requests = new ArrayList<>();
        if (bodies != null) {
            for (TWSCreatOrderPostBody body : bodies) {
                requests.add(this.createOrderRequest(body));
            }
        }
        // zip subscribes to every request and waits for one result from each before calling
        // CreateOrderListCollector, so the posted list follows the order of the bodies. If any
        // single request fails, the whole batch goes to onResponseError and no list is posted.
        Observable.zip(requests, CreateOrderListCollector.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriberLegacy<ArrayList<TWSCreatOrder>>(){

            @Override
            public void onResponseSuccess(@NotNull ArrayList<TWSCreatOrder> response) {
                TwsCartViewModel.this.getCreateOrders().setValue(response);
            }

            @Override
            public void onResponseError(@NotNull BaseErrorResponseLegacy errorResponse, @Nullable Throwable throwable) {
                TwsCartViewModel.this.getCreateOrderError().setValue(errorResponse);
            }

            @Override
            public void onResponseErrorTimeUnavailable(int errorCode, @NotNull String title, @NotNull String detail) {
                TwsCartViewModel.this.getTimeUnavailableError().setValue(new TwsHandleBcpDao(errorCode, title, detail));
            }
        });
    }

    @NotNull
    public final MutableLiveData<TWSErrorHandlingDAO> getTradingErrorDao() {
        return this.tradingErrorDao;
    }

    // Builds one subscription order body per transaction, taking the trade date from the matching batch order entry.
    public final void buildCreateOrderBodies(@Nullable TradingTransactionDao transactionDao, @Nullable BatchOrderTradeDateResponseDao tradeDateResponse, @Nullable TWSCustomerBankData bankData) {
        // Collects one body per transaction in list order; a null transactionDao or a null fund
        // list leaves this empty, and it is still posted.
        List<TWSCreatOrderPostBody> bodies = new ArrayList<>();
        if (transactionDao != null) {
            Iterable<OrderTransaction> transactions = transactionDao.getFundOrderList();
            if (transactions != null) {
                for (OrderTransaction transaction : transactions) {
                    // Reset for each transaction so that a trade date from an earlier match cannot
                    // leak into the next body.
                    Data matchedData = null;
                    TWSCreatOrderPostBody body = new TWSCreatOrderPostBody(null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, 32767, null);
                    String agentAccountId = transactionDao.getAgentAccountID();
                    // Also reset per transaction; it stays "" unless bankData has a non-null bank
                    // name.
                    String bankName = "";
                    if (agentAccountId == null) {
                        agentAccountId = "";
                    }
                    body.setAgent_account_id(agentAccountId);
                    String userId = transactionDao.getUserId();
                    String userIdText;
                    // A missing user id becomes "" rather than the text "null".
                    if (userId == null || (userIdText = userId.toString()) == null) {
                        userIdText = "";
                    }
                    body.setUser_id(userIdText);
                    // A missing agent defaults to "evnovel". Every other missing text field
                    // defaults to "".
                    String agent = transactionDao.getAgent();
                    if (agent == null) {
                        agent = "evnovel";
                    }
                    body.setAgent(agent);
                    String uid = transaction.getUid();
                    if (uid == null) {
                        uid = "";
                    }
                    body.setFund_uid(uid);
                    String assetCode = transaction.getAssetCode();
                    if (assetCode == null) {
                        assetCode = "";
                    }
                    body.setFund_name(assetCode);
                    // The unit and unit type are both fixed to "baht", whatever the transaction
                    // holds.
                    body.setUnit("baht");
                    Integer initialAmount = transaction.getInitialAmount();
                    String amount;
                    // The amount is the integer initial amount as text, for example 5000 becomes
                    // "5000", and a null amount becomes "".
                    if (initialAmount == null || (amount = String.valueOf(initialAmount.intValue())) == null) {
                        amount = "";
                    }
                    body.setAmount(amount);
                    body.setUnit_type("baht");
                    String tradeDate = "";
                    if (tradeDateResponse != null) {
                        Message message = tradeDateResponse.getMessage();
                        if (message != null) {
                            Iterable<Data> dataList = message.getData();
                            if (dataList != null) {
                                // Takes the first data entry whose uid and asset code both equal
                                // the transaction's. Because Objects.equals treats two nulls as
                                // equal, a null entry matches a transaction with both fields null;
                                // matchedData is then null and the trade date falls back to "".
                                for (Data item : dataList) {
                                    if (Objects.equals(item != null ? item.getUid() : null, transaction.getUid())
                                            && Objects.equals(item != null ? item.getAssetCode() : null,
                                            transaction.getAssetCode())) {
                                        matchedData = item;
                                        break;
                                    }
                                }
                                // With no match, or a match without a trade date, the body's order
                                // date is "". That is also the result when the trade-date
                                // response, its message or its data list is missing.
                                if (matchedData == null || (tradeDate = matchedData.getTradeDate()) == null) {
                                    tradeDate = "";
                                }
                            }
                        }
                    }
                    body.setOrder_date(tradeDate);
                    // Every body built here is a user-created subscription; no other order type is
                    // produced by this method.
                    body.setOrder_type("subscription");
                    body.setCreated_type("user");
                    String bankAccountNo;
                    if (bankData == null || (bankAccountNo = bankData.getBank_account_no()) == null) {
                        bankAccountNo = "";
                    }
                    body.setBank_account_no(bankAccountNo);
                    if (bankData != null) {
                        String name = bankData.getBank_name();
                        if (name != null) {
                            bankName = name;
                        }
                    }
                    body.setBank_name(bankName);
                    bodies.add(body);
                }
            }
        }
        // Posted on the calling thread with setValue, so this method must run on the main thread.
        this.createOrderBodies.setValue(bodies);
    }

    @NotNull
    public final MutableLiveData<TWSPINStatus> getPinStatus() {
        return this.pinStatus;
    }

    /**
     * Uses TWSBaseSubscriber, whose single onResponseError posts the throwable first and then the
     * error DAO; observers of throwable therefore see their update before tradingErrorDao changes.
     */
    public final void loadCustomerBanks(@NotNull String agentAccountId) {
        new TWSServiceLegacyManager().fetchCustomerBankData(agentAccountId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new TWSBaseSubscriber<BaseResponseTWS<List<TWSCustomerBankData>>>(){

            @Override
            public void onResponseSuccess(@NotNull BaseResponseTWS<List<TWSCustomerBankData>> response) {
                TwsCartViewModel.this.getCustomerBanks().setValue(response.getMessage());
            }

            @Override
            public void onResponseError(@NotNull TWSErrorHandlingDAO errorResponse, @Nullable Throwable throwable) {
                TwsCartViewModel.this.getThrowable().setValue(throwable);
                TwsCartViewModel.this.getTradingErrorDao().setValue(errorResponse);
            }

            @Override
            public void onResponseErrorTimeUnavailable(int errorCode, @NotNull String title, @NotNull String detail) {
                TwsCartViewModel.this.getTimeUnavailableError().setValue(new TwsHandleBcpDao(errorCode, title, detail));
            }
        });
    }

    @NotNull
    public final MutableLiveData<List<TWSCustomerBankData>> getCustomerBanks() {
        return this.customerBanks;
    }

    /**
     * Sends the agent account and the tradeable batch entries. The trade-date response lands in
     * batchOrderTradeDate for later use by buildCreateOrderBodies; failures go to batchOrderError.
     */
    public final void loadBatchOrder(@NotNull String agentAccountID, @NotNull List<BatchOrderTradeAbleDao> batchOrder) {
        new TWSServiceLegacyManager().submitBatchOrderTrade(agentAccountID, batchOrder).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriberLegacy<BatchOrderTradeDateResponseDao>(){

            @Override
            public void onResponseSuccess(@NotNull BatchOrderTradeDateResponseDao response) {
                TwsCartViewModel.this.getBatchOrderTradeDate().setValue(response);
            }

            @Override
            public void onResponseError(@NotNull BaseErrorResponseLegacy errorResponse, @Nullable Throwable throwable) {
                TwsCartViewModel.this.getBatchOrderError().setValue(errorResponse);
            }

            @Override
            public void onResponseErrorTimeUnavailable(int errorCode, @NotNull String title, @NotNull String detail) {
                TwsCartViewModel.this.getTimeUnavailableError().setValue(new TwsHandleBcpDao(errorCode, title, detail));
            }
        });
    }

    @NotNull
    public final MutableLiveData<BatchOrderTradeDateResponseDao> getBatchOrderTradeDate() {
        return this.batchOrderTradeDate;
    }

    // Batch order types are allowed only while the confirm flag is not set.
    public final boolean isBatchOrderType(@Nullable String type) {
        boolean result = false;
        // Null and the listed non-batch types all return false.
        if (type == null) return result;
        switch (type) {
            case "outstanding":
            case "fund_quote_buy":
            case "dca":
            case "trade":
                return result;
            case "batch_order":
            case "batch_order_pra":
            case "batch_order_top_up": {
                // For the three batch types the answer depends on confirmFlag. For "batch_order"
                // it is true while the flag is unset or false, and false once setConfirmFlag(true)
                // has run.
                Boolean confirm = this.confirmFlag.getValue();
                if (confirm == null) {
                    confirm = Boolean.FALSE;
                }
                if (!confirm) {
                    result = true;
                }
                return result;
            }
            default:
                return result;
        }
    }

    @Nullable
    public final BatchOrderTradeDateResponseDao getBatchOrderTradeDateValue() {
        return this.batchOrderTradeDate.getValue();
    }

    @NotNull
    public final MutableLiveData<Boolean> getExpiredOrderUpdated() {
        return this.expiredOrderUpdated;
    }

    @Nullable
    public final TWSCartList getCartListValue() {
        return this.cartList.getValue();
    }

    @NotNull
    public final MutableLiveData<Boolean> getPortfolioUpdated() {
        return this.portfolioUpdated;
    }

    @NotNull
    public final MutableLiveData<TWSCartList> getCartList() {
        return this.cartList;
    }

    @NotNull
    public final MutableLiveData<Boolean> getGeneralErrorFlag() {
        return this.generalErrorFlag;
    }

    /**
     * Never returns null: with no cart loaded, or a cart without a message list, it returns an
     * immutable empty list.
     */
    @NotNull
    public final List<TWSCartListData> getCartListData() {
        TWSCartList cartList = this.cartList.getValue();
        List<TWSCartListData> messages = cartList != null ? cartList.getMessage() : null;
        if (messages == null) {
            messages = Collections.emptyList();
        }
        return messages;
    }

    @NotNull
    public final MutableLiveData<Boolean> getUpdateResult() {
        return this.updateResult;
    }

    /**
     * With a null account id, no request is sent and errorText is set to "error" instead.
     */
    public final void loadCartList(@Nullable String accountId) {
        if (accountId == null) {
            this.errorText.setValue("error");
        } else {
            new TWSServiceLegacyManager().fetchCartList(accountId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriberLegacy<TWSCartList>(){

                @Override
                public void onResponseSuccess(@NotNull TWSCartList response) {
                    TwsCartViewModel.this.getCartList().setValue(response);
                }

                @Override
                public void onResponseError(@NotNull BaseErrorResponseLegacy errorResponse, @Nullable Throwable throwable) {
                    // The throwable is posted before the error so observers of cartError can
                    // already read it from getThrowable.
                    TwsCartViewModel.this.getThrowable().setValue(throwable);
                    TwsCartViewModel.this.getCartError().setValue(errorResponse);
                }

                @Override
                public void onResponseErrorTimeUnavailable(int errorCode, @NotNull String title, @NotNull String detail) {
                    TwsCartViewModel.this.getTimeUnavailableError().setValue(new TwsHandleBcpDao(errorCode, title, detail));
                }
            });
        }
    }

    @NotNull
    public final MutableLiveData<Boolean> getCancelSuccess() {
        return this.cancelSuccess;
    }

    @NotNull
    public final MutableLiveData<List<TWSCreatOrderPostBody>> getCreateOrderBodies() {
        return this.createOrderBodies;
    }

    /**
     * deleteOrder and cancelOrderRequest differ only in the service method (deleteOrder versus
     * removeOrder); both report into deleteOrderResult and deleteError, so observers cannot tell
     * which one ran.
     */
    public final void deleteOrder(@NotNull TWSDeleteOrderBody deleteOrder) {
        new TWSServiceLegacyManager().deleteOrder(deleteOrder).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriberLegacy<TWSDeleteOrder>(){

            @Override
            public void onResponseSuccess(@NotNull TWSDeleteOrder response) {
                TwsCartViewModel.this.getDeleteOrderResult().setValue(response);
            }

            @Override
            public void onResponseError(@NotNull BaseErrorResponseLegacy errorResponse, @Nullable Throwable throwable) {
                TwsCartViewModel.this.getDeleteError().setValue(errorResponse);
            }

            @Override
            public void onResponseErrorTimeUnavailable(int errorCode, @NotNull String title, @NotNull String detail) {
                TwsCartViewModel.this.getTimeUnavailableError().setValue(new TwsHandleBcpDao(errorCode, title, detail));
            }
        });
    }

    @NotNull
    public final MutableLiveData<ArrayList<TWSCreatOrder>> getCreateOrders() {
        return this.createOrders;
    }

    public final void cancelOrderRequest(@NotNull TWSDeleteOrderBody deleteOrder) {
        new TWSServiceLegacyManager().removeOrder(deleteOrder).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriberLegacy<TWSDeleteOrder>(){

            @Override
            public void onResponseSuccess(@NotNull TWSDeleteOrder response) {
                TwsCartViewModel.this.getDeleteOrderResult().setValue(response);
            }

            @Override
            public void onResponseError(@NotNull BaseErrorResponseLegacy errorResponse, @Nullable Throwable throwable) {
                TwsCartViewModel.this.getDeleteError().setValue(errorResponse);
            }

            @Override
            public void onResponseErrorTimeUnavailable(int errorCode, @NotNull String title, @NotNull String detail) {
                TwsCartViewModel.this.getTimeUnavailableError().setValue(new TwsHandleBcpDao(errorCode, title, detail));
            }
        });
    }

    @NotNull
    public final MutableLiveData<BaseErrorResponseLegacy> getCreateOrderError() {
        return this.createOrderError;
    }

    /**
     * Calls checkPlanStatus and posts the Boolean message to planUpdated; only success and general
     * errors are handled, with errors going to planError.
     */
    public final void updatePlan(@NotNull String planId) {
        new TWSServiceLegacyManager().checkPlanStatus(planId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriberLegacy<BaseResponseTWS<Boolean>>(){

            @Override
            public void onResponseError(@NotNull BaseErrorResponseLegacy errorResponse, @Nullable Throwable throwable) {
                TwsCartViewModel.this.getPlanError().setValue(errorResponse);
            }

            @Override
            public void onResponseSuccess(@NotNull BaseResponseTWS<Boolean> response) {
                TwsCartViewModel.this.getPlanUpdated().setValue(response.getMessage());
            }
        });
    }

    @NotNull
    public final MutableLiveData<Boolean> getPlanUpdated() {
        return this.planUpdated;
    }

    /**
     * Uses setValue, so calling it off the main thread throws; isBatchOrderType reads the new
     * value at once.
     */
    public final void setConfirmFlag(boolean confirm) {
        this.confirmFlag.setValue(confirm);
    }

    @NotNull
    public final MutableLiveData<Boolean> getStatusResult() {
        return this.statusResult;
    }

    public final void setCurrentAccountId(@Nullable String value) {
        this.currentAccountId = value;
    }

    /**
     * The amount is rounded to the nearest int before sending, with halves rounded up: 1500.5
     * becomes 1501 and 1499.4 becomes 1499. A NaN amount makes roundToInt throw before any request
     * is made, and values beyond the Int range are clamped to its bounds.
     */
    public final void updatePlanAmount(@NotNull String planId, double amount) {
        new PortServiceManager().requestTopUpBatchOrder(planId, MathKt.roundToInt(amount)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<BaseResponse<Unit>>(){

            @Override
            public void onResponseError(@Nullable BaseErrorResponse response, @Nullable Throwable throwable) {
                TwsCartViewModel.this.getBaseErrorResponse().setValue(response);
            }

            @Override
            public void onResponseSuccess(@NotNull BaseResponse<Unit> response) {
                MutableLiveData<Boolean> statusResult = TwsCartViewModel.this.getStatusResult();
                Boolean status = response.getStatus();
                // A response without a status is reported as false, so observers always receive a
                // non-null Boolean.
                if (status == null) {
                    status = Boolean.FALSE;
                }
                statusResult.setValue(status);
            }
        });
    }
}
