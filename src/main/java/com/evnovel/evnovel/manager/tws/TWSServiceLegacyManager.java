/*
 * Wraps remote calls in RxJava 1 observables that first pass through the user's authentication
 * stream. Nearly every instance method has the same shape. It null-checks its arguments, takes
 * UserManager.getInstance().getAuthBundle(), moves subscription onto Schedulers.io() and attaches
 * the shared authErrorHandler. It then concatMaps each emitted auth value into a new function
 * object that captures the arguments. fetchFundDetailOrderType alone uses flatMap instead, and the
 * static cancelOrder path, reached through the Companion singleton, adds no error logging. The
 * concatMap functions run only after a subscriber arrives and the auth stream emits.
 */
package com.evnovel.evnovel.manager.tws;

import android.util.Log;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.BatchOrderTradeDateResponseDao;
import com.evnovel.evnovel.data.api.response.tws.DistributionDetailDao;
import com.evnovel.evnovel.data.api.response.tws.DistributionListDao;
import com.evnovel.evnovel.data.api.response.tws.SuitabilityResponseDAO;
import com.evnovel.evnovel.data.api.response.tws.TWSCartList;
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutDAO;
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutOrderBody;
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutOrderDateSlipBody;
import com.evnovel.evnovel.data.api.response.tws.TWSCreatOrder;
import com.evnovel.evnovel.data.api.response.tws.TWSCreatOrderPostBody;
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerBankData;
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerBankRedemptionList;
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerFundHolding;
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerFundHoldingData;
import com.evnovel.evnovel.data.api.response.tws.TWSDateslip;
import com.evnovel.evnovel.data.api.response.tws.TWSDeleteOrder;
import com.evnovel.evnovel.data.api.response.tws.TWSDeleteOrderBody;
import com.evnovel.evnovel.data.api.response.tws.TWSDisclaimer;
import com.evnovel.evnovel.data.api.response.tws.TWSEditOrder;
import com.evnovel.evnovel.data.api.response.tws.TWSEditOrderBody;
import com.evnovel.evnovel.data.api.response.tws.TWSEditOrderData;
import com.evnovel.evnovel.data.api.response.tws.TWSExpiredOrderMain;
import com.evnovel.evnovel.data.api.response.tws.TWSFundDetailOrderTypeData;
import com.evnovel.evnovel.data.api.response.tws.TWSFundHoldingList;
import com.evnovel.evnovel.data.api.response.tws.TWSFundMinimumFee;
import com.evnovel.evnovel.data.api.response.tws.TWSFundResult;
import com.evnovel.evnovel.data.api.response.tws.TWSModalChangePortPRA;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderConsent;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderConsentBody;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderHistoryDAO;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderHistoryDetailDataDAO;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderNextDay;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderNextDayBody;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderResultDAO;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderValidate;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderValidateBody;
import com.evnovel.evnovel.data.api.response.tws.TWSPINStatus;
import com.evnovel.evnovel.data.api.response.tws.TWSSwitchingDetail;
import com.evnovel.evnovel.data.api.response.tws.TwsDcaBaseMinimumFeeDao;
import com.evnovel.evnovel.data.api.response.tws.TwsDcaOrderResponseDao;
import com.evnovel.evnovel.data.api.response.tws.TwsDcaOrdersDao;
import com.evnovel.evnovel.data.internal.postbody.BatchOrderTradeAbleDao;
import com.evnovel.evnovel.data.internal.postbody.DcaOrderTransactionDao;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import rx.schedulers.Schedulers;
import rx.functions.Action1;
import rx.Observable;

/**
 * Both fields are final and set in the constructor, so one instance can build any number of
 * chains. Per-call data lives only in the function objects each method creates.
 */
public final class TWSServiceLegacyManager {

    /**
     * Holds the static entry point cancelOrder. Its private constructor leaves the field below as
     * the only instance.
     */
    public static final class Companion {

        /**
         * Both ids are checked before any chain is built, so a null id throws at the call, not on
         * subscription. Unlike the instance methods, this chain has no doOnError step, so
         * auth-stream failures reach the subscriber without being logged here.
         */
        public final Observable<Object> cancelOrder(String orderID, String agent_account_id) {
            Intrinsics.checkParameterIsNotNull(orderID, "orderID");
            Intrinsics.checkParameterIsNotNull(agent_account_id, "agent_account_id");
            UserManager userManager = UserManager.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
            // The raw Observable type lets the chain be returned as Observable<Object> without a
            // cast. subscribeOn moves the subscription to the auth stream onto an io thread, so a
            // subscriber on the main thread returns at once while the work is scheduled elsewhere.
            Observable request = userManager.getAuthBundle()
                    .subscribeOn(Schedulers.io())
                    .concatMap(new CancelPendingOrder<>(orderID, agent_account_id));
            // concatMap on a non-null source always returns a chain object, so this branch only
            // guards a null result. throwNpe throws a NullPointerException, so the throw null
            // after it is not reached.
            if (request == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            return request;
        }

        private Companion() {
        }
    }

    /**
     * This is the single shared Companion, reached as
     * TWSServiceLegacyManager.Companion.cancelOrder(...).
     */
    public static final Companion Companion = new Companion();

    /**
     * Lets Java callers write TWSServiceLegacyManager.cancelOrder(id, account) without an
     * instance. It forwards both arguments unchanged to the Companion, so the same null checks
     * apply.
     */
    public static final Observable<Object> cancelOrder(String orderID, String agent_account_id) {
        return Companion.cancelOrder(orderID, agent_account_id);
    }

    /**
     * Log tag used by authErrorHandler, fixed at construction to the class's simple name,
     * "TWSServiceLegacyManager".
     */
    private final String tag;
    // Logs errors raised while preparing the authenticated request.
    private final Action1<Throwable> authErrorHandler;

    /**
     * Sets both final fields. The handler reads the tag through getTag() only when it runs, which
     * can only happen after a chain built by this constructed instance is subscribed.
     */
    public TWSServiceLegacyManager() {
        String simpleName = TWSServiceLegacyManager.class.getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "TWSServiceLegacyManager::class.java.simpleName");
        this.tag = simpleName;
        // Example: an auth error with the message "timeout" logs "onAuthError : timeout" under the
        // class tag. A throwable with a null message logs "onAuthError : null", because string
        // concatenation renders null as text. The handler only logs; doOnError still passes the
        // error on to the subscriber.
        this.authErrorHandler = new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                Intrinsics.checkParameterIsNotNull(throwable, "t");
                Log.e(TWSServiceLegacyManager.this.getTag(), "onAuthError : " + throwable.getMessage());
            }
        };
    }

    /**
     * Takes no arguments, so it passes the shared FundLoader.INSTANCE rather than creating a
     * function object per call. Because doOnError sits before concatMap, only errors from the auth
     * stream are logged. A failure inside the loader's own observable is emitted downstream of
     * doOnError and reaches the subscriber unlogged; the same holds for every method here.
     */
    public final Observable<TWSFundResult> fetchFundResults() {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(FundLoader.INSTANCE);
    }

    /**
     * The only method that uses flatMap. If the auth stream emits more than once, the inner
     * requests may overlap and their responses arrive in completion order. The sibling methods use
     * concatMap, which waits for each inner stream to finish before starting the next. With a
     * single auth emission both behave the same.
     */
    public final Observable<BaseResponseTWS<TWSFundDetailOrderTypeData>> fetchFundDetailOrderType(final String fundID, final String agentAccountID, final String orderType) {
        Intrinsics.checkParameterIsNotNull(fundID, "fundID");
        Intrinsics.checkParameterIsNotNull(agentAccountID, "agentAccountID");
        Intrinsics.checkParameterIsNotNull(orderType, "orderType");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler).flatMap(new FundDetailOrderTypeLoader<>(fundID, agentAccountID, orderType));
    }

    /**
     * The id is checked here, before the chain exists, so a null id fails at the call site rather
     * than through the observable's error path.
     */
    public final Observable<TWSFundHoldingList> fetchFundHoldingList(String agentAccountID) {
        Intrinsics.checkParameterIsNotNull(agentAccountID, "agentAccountID");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new FundHoldingListLoader<>(agentAccountID));
    }

    /**
     * page is forwarded unchanged with the account id, and no range check happens here, so zero or
     * negative values reach OrderHistoryLoader as given. Each call builds a new loader, so moving
     * to another page means calling again with the next number.
     */
    public final Observable<TWSOrderHistoryDAO> fetchOrderHistory(String agent_account_id, int page) {
        Intrinsics.checkParameterIsNotNull(agent_account_id, "agent_account_id");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new OrderHistoryLoader<>(agent_account_id, page));
    }

    /**
     * Both ids must be non-null. They go to the loader as account id, then order id; since both
     * are Strings, a swapped call still compiles and sends them reversed.
     */
    public final Observable<BaseResponseTWS<TWSOrderHistoryDetailDataDAO>> fetchOrderHistoryDetail(String agent_account_id, String order_id) {
        Intrinsics.checkParameterIsNotNull(agent_account_id, "agent_account_id");
        Intrinsics.checkParameterIsNotNull(order_id, "order_id");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new OrderHistoryDetailLoader<>(agent_account_id, order_id));
    }

    /**
     * Same shape as fetchOrderHistoryDetail, but through OrderToEditLoader. fetchEditOrder below
     * takes the same two ids but returns TWSEditOrder through EditOrderFunc.
     */
    public final Observable<BaseResponseTWS<TWSEditOrderData>> fetchEditOrderData(String agent_account_id, String order_id) {
        Intrinsics.checkParameterIsNotNull(agent_account_id, "agent_account_id");
        Intrinsics.checkParameterIsNotNull(order_id, "order_id");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new OrderToEditLoader<>(agent_account_id, order_id));
    }

    /**
     * This method passes the body reference to SaveEditOrder without copying it. editOrderResult
     * below takes the same body type but goes through SaveEditOrderFunc and returns
     * BaseResponseTWS<String> instead of Object.
     */
    public final Observable<Object> submitEditOrder(TWSEditOrderBody mBody) {
        Intrinsics.checkParameterIsNotNull(mBody, "mBody");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new SaveEditOrder<>(mBody));
    }

    /**
     * All three ids are required. The outgoing and incoming fund ids are both Strings, so passing
     * them swapped compiles but reaches SwitchingDetailLoader reversed.
     */
    public final Observable<TWSSwitchingDetail> fetchSwitchingDetail(String agentAccountID, String fundIDOut, String fundIDIn) {
        Intrinsics.checkParameterIsNotNull(agentAccountID, "agentAccountID");
        Intrinsics.checkParameterIsNotNull(fundIDOut, "fundIDOut");
        Intrinsics.checkParameterIsNotNull(fundIDIn, "fundIDIn");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new SwitchingDetailLoader<>(agentAccountID, fundIDOut, fundIDIn));
    }

    /**
     * One required account id builds a fresh UserCartLoader for each call.
     */
    public final Observable<TWSCartList> fetchCartList(String agentAccountID) {
        Intrinsics.checkParameterIsNotNull(agentAccountID, "agentAccountID");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new UserCartLoader<>(agentAccountID));
    }

    /**
     * accountId is not null-checked here, unlike most methods. A null id is passed straight into
     * BatchOrderStatusLoader, and any failure surfaces only when it runs.
     */
    public final Observable<BaseResponseTWS<TWSModalChangePortPRA>> fetchModalChangePortPra(String accountId) {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new BatchOrderStatusLoader<>(accountId));
    }

    /**
     * Same unchecked path as fetchModalChangePortPra, feeding DateslipListFetcher. The result
     * wraps a list of TWSDateslip.
     */
    public final Observable<BaseResponseTWS<List<TWSDateslip>>> fetchDateslips(String accountId) {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new DateslipListFetcher<>(accountId));
    }

    /**
     * requestExpiredOrder uses ExpiredOrderDeleter, while submitExpiredOrder uses
     * ExpiredOrderEditor with the same body type. Choosing the wrong method still compiles and
     * runs the other function.
     */
    public final Observable<BaseResponseTWS<String>> requestExpiredOrder(TWSExpiredOrderMain expireOrder) {
        Intrinsics.checkParameterIsNotNull(expireOrder, "expireOrder");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        Observable request = userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new ExpiredOrderDeleter<>(expireOrder));
        // Checks the built chain for null before returning it. The message text only labels the
        // exception and has no effect on the request.
        Intrinsics.checkExpressionValueIsNotNull(request, "UserManager.getInstance(\u2026String(t), expireOrder) }");
        return request;
    }

    /**
     * Same body type and checks as requestExpiredOrder, but routed through ExpiredOrderEditor.
     */
    public final Observable<BaseResponseTWS<String>> submitExpiredOrder(TWSExpiredOrderMain expireOrder) {
        Intrinsics.checkParameterIsNotNull(expireOrder, "expireOrder");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        Observable request = userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new ExpiredOrderEditor<>(expireOrder));
        Intrinsics.checkExpressionValueIsNotNull(request, "UserManager.getInstance(\u2026String(t), expireOrder) }");
        return request;
    }

    /**
     * accountId has no null check. It is handed to NextOrderDateBatchChecker, and the answer
     * arrives as a wrapped Boolean.
     */
    public final Observable<BaseResponseTWS<Boolean>> checkAccountFlag(String accountId) {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new NextOrderDateBatchChecker<>(accountId));
    }

    /**
     * planId is checked for null, then captured by PraBatchOrderLister. The result is a wrapped
     * Boolean, as in checkAccountFlag.
     */
    public final Observable<BaseResponseTWS<Boolean>> checkPlanStatus(String planId) {
        Intrinsics.checkParameterIsNotNull(planId, "planId");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        Observable request = userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new PraBatchOrderLister<>(planId));
        Intrinsics.checkExpressionValueIsNotNull(request, "UserManager.getInstance(\u2026TokenString(t), planId) }");
        return request;
    }

    /**
     * accountId is unchecked here and goes to OrderReviewFetcher. The result is the unwrapped
     * TWSCheckoutDAO.
     */
    public final Observable<TWSCheckoutDAO> fetchCheckout(String accountId) {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new OrderReviewFetcher<>(accountId));
    }

    /**
     * PinStatusFetcher receives a user id, not an account id. A null id is rejected before the
     * chain is built.
     */
    public final Observable<TWSPINStatus> fetchPinStatus(String userId) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new PinStatusFetcher<>(userId));
    }

    /**
     * Returns BaseResponse rather than BaseResponseTWS, the only method here with that wrapper.
     * accountId is not null-checked.
     */
    public final Observable<BaseResponse<SuitabilityResponseDAO>> requestSuitability(String accountId) {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new SuitabilityFetcher<>(accountId));
    }

    /**
     * accountId is unchecked and goes to CustomerBankListFetcher. The built chain is then
     * null-checked, as in requestExpiredOrder.
     */
    public final Observable<BaseResponseTWS<List<TWSCustomerBankData>>> fetchCustomerBankData(String accountId) {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        Observable request = userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new CustomerBankListFetcher<>(accountId));
        Intrinsics.checkExpressionValueIsNotNull(request, "UserManager.getInstance(\u2026ountId)\n                }");
        return request;
    }

    /**
     * The parameter is spelled acountId and checked under that name, so a null argument's
     * exception names "acountId". It feeds CartValidator and yields a wrapped String.
     */
    public final Observable<BaseResponseTWS<String>> requestAccountToken(String acountId) {
        Intrinsics.checkParameterIsNotNull(acountId, "acountId");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        Observable request = userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new CartValidator<>(acountId));
        Intrinsics.checkExpressionValueIsNotNull(request, "UserManager.getInstance(\u2026kenString(t), acountId) }");
        return request;
    }

    /**
     * createOrder and createOrderResult take the same post body but pass it to different
     * functions, OrderCreator and CreateOrderFunc. They also return different types: the
     * TWSCreatOrder model here, a wrapped String there.
     */
    public final Observable<TWSCreatOrder> createOrder(TWSCreatOrderPostBody mBody) {
        Intrinsics.checkParameterIsNotNull(mBody, "mBody");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new OrderCreator<>(mBody));
    }

    /**
     * Same body as createOrder, routed through CreateOrderFunc. Subscribing to both methods with
     * one body runs both functions with it.
     */
    public final Observable<BaseResponseTWS<String>> createOrderResult(TWSCreatOrderPostBody mBody) {
        Intrinsics.checkParameterIsNotNull(mBody, "mBody");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new CreateOrderFunc<>(mBody));
    }

    /**
     * Counterpart to submitEditOrder for the same body type. It goes through SaveEditOrderFunc and
     * returns a wrapped String instead of Object.
     */
    public final Observable<BaseResponseTWS<String>> editOrderResult(TWSEditOrderBody mBody) {
        Intrinsics.checkParameterIsNotNull(mBody, "mBody");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new SaveEditOrderFunc<>(mBody));
    }

    /**
     * The consent body is required and is captured by ConsentOrderFunc.
     */
    public final Observable<TWSOrderConsent> fetchOrderConsent(TWSOrderConsentBody mBody) {
        Intrinsics.checkParameterIsNotNull(mBody, "mBody");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new ConsentOrderFunc<>(mBody));
    }

    /**
     * dcaOrderTransactionDao is not null-checked, so a null body reaches CreateDcaOrder unchanged.
     * submitDcaOrder takes the same type and returns the same wrapped type but uses EditDcaOrder,
     * so the compiler cannot tell the two calls apart.
     */
    public final Observable<BaseResponseTWS<TwsDcaOrderResponseDao>> createDcaOrder(DcaOrderTransactionDao dcaOrderTransactionDao) {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        Observable request = userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new CreateDcaOrder<>(dcaOrderTransactionDao));
        Intrinsics.checkExpressionValueIsNotNull(request, "UserManager.getInstance(\u2026dcaOrderTransactionDao) }");
        return request;
    }

    /**
     * All three Strings are required and go to DeleteDcaOrder in the order account id, order id,
     * pin. They share one type, so argument order is not checked by the compiler.
     */
    public final Observable<BaseResponseTWS<String>> confirmDcaOrder(String agentAccountId, String dcaOrderId, String pin) {
        Intrinsics.checkParameterIsNotNull(agentAccountId, "agentAccountId");
        Intrinsics.checkParameterIsNotNull(dcaOrderId, "dcaOrderId");
        Intrinsics.checkParameterIsNotNull(pin, "pin");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        Observable request = userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new DeleteDcaOrder<>(agentAccountId, dcaOrderId, pin));
        Intrinsics.checkExpressionValueIsNotNull(request, "UserManager.getInstance(\u2026rderId, TwsPinDao(pin)) }");
        return request;
    }

    /**
     * Same unchecked body and shape as createDcaOrder, routed through EditDcaOrder.
     */
    public final Observable<BaseResponseTWS<TwsDcaOrderResponseDao>> submitDcaOrder(DcaOrderTransactionDao dcaOrderTransactionDao) {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        Observable request = userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new EditDcaOrder<>(dcaOrderTransactionDao));
        Intrinsics.checkExpressionValueIsNotNull(request, "UserManager.getInstance(\u2026dcaOrderTransactionDao) }");
        return request;
    }

    /**
     * Both the account id and the list reference are checked, but the list's size and elements are
     * not. An empty list is passed as is to BatchOrderTradeDateLoader.
     */
    public final Observable<BatchOrderTradeDateResponseDao> submitBatchOrderTrade(String agent_account_id, List<BatchOrderTradeAbleDao> batchOrder) {
        Intrinsics.checkParameterIsNotNull(agent_account_id, "agent_account_id");
        Intrinsics.checkParameterIsNotNull(batchOrder, "batchOrder");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new BatchOrderTradeDateLoader<>(agent_account_id, batchOrder));
    }

    /**
     * Returns Observable<Object>, so callers get the CheckoutOrder result untyped and must cast or
     * ignore it.
     */
    public final Observable<Object> submitCheckoutOrder(TWSCheckoutOrderBody mBody) {
        Intrinsics.checkParameterIsNotNull(mBody, "mBody");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new CheckoutOrder<>(mBody));
    }

    /**
     * Takes no arguments, so DcaMinimumFeeLoader.INSTANCE is shared across calls, as in
     * fetchFundResults.
     */
    public final Observable<TwsDcaBaseMinimumFeeDao> fetchDcaBaseMinimumFee() {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        Observable request = userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(DcaMinimumFeeLoader.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(request, "UserManager.getInstance(\u2026etBearerTokenString(t)) }");
        return request;
    }

    /**
     * page is forwarded unchecked with the account id, as in fetchOrderHistory. Each page needs
     * its own call and subscription.
     */
    public final Observable<BaseResponseTWS<TwsDcaOrdersDao>> fetchDcaOrders(String agentAccountId, int page) {
        Intrinsics.checkParameterIsNotNull(agentAccountId, "agentAccountId");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new DcaOrderListLoader<>(agentAccountId, page));
    }

    /**
     * accountCode and dividendRefCode are both required and go to DistributionDetailLoader in that
     * order.
     */
    public final Observable<BaseResponseTWS<DistributionDetailDao>> fetchDistributionDetail(String accountCode, String dividendRefCode) {
        Intrinsics.checkParameterIsNotNull(accountCode, "accountCode");
        Intrinsics.checkParameterIsNotNull(dividendRefCode, "dividendRefCode");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new DistributionDetailLoader<>(accountCode, dividendRefCode));
    }

    /**
     * Page-based like fetchDcaOrders. Each page is a separate subscription with its own
     * DistributionListLoader, and page values are not range-checked.
     */
    public final Observable<BaseResponseTWS<DistributionListDao>> fetchDistributionList(String accountCode, int page) {
        Intrinsics.checkParameterIsNotNull(accountCode, "accountCode");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new DistributionListLoader<>(accountCode, page));
    }

    /**
     * fundID and orderType are both required Strings, passed to FundMinimumFeeLoader in that
     * order.
     */
    public final Observable<BaseResponseTWS<TWSFundMinimumFee>> fetchFundMinimumFee(String fundID, String orderType) {
        Intrinsics.checkParameterIsNotNull(fundID, "fundID");
        Intrinsics.checkParameterIsNotNull(orderType, "orderType");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new FundMinimumFeeLoader<>(fundID, orderType));
    }

    /**
     * The short name is required and captured by FundUidLoader, which yields a wrapped String.
     */
    public final Observable<BaseResponseTWS<String>> requestFundShortName(String fundShortName) {
        Intrinsics.checkParameterIsNotNull(fundShortName, "fundShortName");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new FundUidLoader<>(fundShortName));
    }

    /**
     * fundName is required. FundTradeableChecker yields a wrapped Boolean.
     */
    public final Observable<BaseResponseTWS<Boolean>> checkFundName(String fundName) {
        Intrinsics.checkParameterIsNotNull(fundName, "fundName");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new FundTradeableChecker<>(fundName));
    }

    /**
     * The body is required and captured by NextDayOrderSetter.
     */
    public final Observable<TWSOrderNextDay> fetchOrderNextDay(TWSOrderNextDayBody mBody) {
        Intrinsics.checkParameterIsNotNull(mBody, "mBody");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new NextDayOrderSetter<>(mBody));
    }

    /**
     * One required account id feeds OrderResultFetcher.
     */
    public final Observable<TWSOrderResultDAO> fetchOrderResults(String agent_account_id) {
        Intrinsics.checkParameterIsNotNull(agent_account_id, "agent_account_id");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new OrderResultFetcher<>(agent_account_id));
    }

    /**
     * The body is required and handed to OrderValidator. As in the other body methods, the
     * reference is passed on without being copied here.
     */
    public final Observable<TWSOrderValidate> validateOrder(TWSOrderValidateBody mBody) {
        Intrinsics.checkParameterIsNotNull(mBody, "mBody");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new OrderValidator<>(mBody));
    }

    /**
     * Untyped Observable<Object> result from ReOrderDateSlipSetter, like submitCheckoutOrder.
     */
    public final Observable<Object> submitCheckoutDateSlip(TWSCheckoutOrderDateSlipBody mBody) {
        Intrinsics.checkParameterIsNotNull(mBody, "mBody");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new ReOrderDateSlipSetter<>(mBody));
    }

    /**
     * Returns the tag set in the constructor. authErrorHandler reads it through this getter.
     */
    public final String getTag() {
        return this.tag;
    }

    /**
     * Requires the account and fund ids, passed in that order to CustomerBankRedemptionFetcher.
     */
    public final Observable<BaseResponseTWS<TWSCustomerBankRedemptionList>> fetchCustomerBankRedemption(String agentAccountID, String fundID) {
        Intrinsics.checkParameterIsNotNull(agentAccountID, "agentAccountID");
        Intrinsics.checkParameterIsNotNull(fundID, "fundID");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new CustomerBankRedemptionFetcher<>(agentAccountID, fundID));
    }

    /**
     * The by-order variant pairs the account id with an order id and uses
     * EditCustomerFundHoldingFetcher. fetchCustomerFundHolding below takes a fund id instead. Both
     * return TWSCustomerFundHolding from two Strings, so calling the wrong one compiles.
     */
    public final Observable<TWSCustomerFundHolding> fetchCustomerFundHoldingByOrder(String agentAccountID, String orderID) {
        Intrinsics.checkParameterIsNotNull(agentAccountID, "agentAccountID");
        Intrinsics.checkParameterIsNotNull(orderID, "orderID");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new EditCustomerFundHoldingFetcher<>(agentAccountID, orderID));
    }

    /**
     * Fund-id variant of the holding lookup, through CustomerFundHoldingFetcher.
     */
    public final Observable<TWSCustomerFundHolding> fetchCustomerFundHolding(String agentAccountID, String fundID) {
        Intrinsics.checkParameterIsNotNull(agentAccountID, "agentAccountID");
        Intrinsics.checkParameterIsNotNull(fundID, "fundID");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new CustomerFundHoldingFetcher<>(agentAccountID, fundID));
    }

    /**
     * Same arguments as fetchCustomerFundHolding, but returns the wrapped
     * TWSCustomerFundHoldingData through CustomerFundHoldingDataFetcher.
     */
    public final Observable<BaseResponseTWS<TWSCustomerFundHoldingData>> fetchCustomerFundHoldingData(String agentAccountID, String fundID) {
        Intrinsics.checkParameterIsNotNull(agentAccountID, "agentAccountID");
        Intrinsics.checkParameterIsNotNull(fundID, "fundID");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new CustomerFundHoldingDataFetcher<>(agentAccountID, fundID));
    }

    /**
     * Order-id variant of fetchCustomerFundHoldingData, through FundHoldingDataEditor.
     */
    public final Observable<BaseResponseTWS<TWSCustomerFundHoldingData>> fetchCustomerFundHoldingDataByOrder(String agentAccountID, String orderID) {
        Intrinsics.checkParameterIsNotNull(agentAccountID, "agentAccountID");
        Intrinsics.checkParameterIsNotNull(orderID, "orderID");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new FundHoldingDataEditor<>(agentAccountID, orderID));
    }

    /**
     * deleteOrder and removeOrder take the same body and return the same type but use different
     * functions: OrderDeleter here and DeleteOrderFunc there.
     */
    public final Observable<TWSDeleteOrder> deleteOrder(TWSDeleteOrderBody mBody) {
        Intrinsics.checkParameterIsNotNull(mBody, "mBody");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new OrderDeleter<>(mBody));
    }

    /**
     * Same signature as deleteOrder, routed through DeleteOrderFunc.
     */
    public final Observable<TWSDeleteOrder> removeOrder(TWSDeleteOrderBody mBody) {
        Intrinsics.checkParameterIsNotNull(mBody, "mBody");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new DeleteOrderFunc<>(mBody));
    }

    /**
     * Takes no arguments, so the shared DisclaimerFunc.INSTANCE is reused on every call.
     */
    public final Observable<TWSDisclaimer> fetchDisclaimer() {
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(DisclaimerFunc.INSTANCE);
    }

    /**
     * Takes the same two ids as fetchEditOrderData but uses EditOrderFunc and returns the
     * unwrapped TWSEditOrder.
     */
    public final Observable<TWSEditOrder> fetchEditOrder(String agent_account_id, String order_id) {
        Intrinsics.checkParameterIsNotNull(agent_account_id, "agent_account_id");
        Intrinsics.checkParameterIsNotNull(order_id, "order_id");
        UserManager userManager = UserManager.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(userManager, "UserManager.getInstance()");
        return userManager.getAuthBundle()
                .subscribeOn(Schedulers.io())
                .doOnError(this.authErrorHandler)
                .concatMap(new EditOrderFunc<>(agent_account_id, order_id));
    }
}
