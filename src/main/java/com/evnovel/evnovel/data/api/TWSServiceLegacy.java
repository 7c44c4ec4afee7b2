/*
 * Declares the older tws endpoint contract, where most replies map onto their own result classes
 * instead of the BaseResponseTWS wrapper, and several writes return Observable<Object>, leaving
 * callers to inspect an untyped reply. Each call is an RxJava 1 Observable that Retrofit sends
 * only on subscription, always with a caller-supplied Authorization header. Order writes are
 * form-encoded POSTs that mostly identify the actor by user_id, agent_account_id and agent, while
 * reads use path segments and page queries. Routes such as create-order, edit-order,
 * customer-outstanding and user-fund-detail match those in TWSNterService, so the two interfaces
 * parse the same server replies in different ways.
 */
package com.evnovel.evnovel.data.api;

import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.BatchOrderTradeDateResponseDao;
import com.evnovel.evnovel.data.api.response.tws.DistributionDetailDao;
import com.evnovel.evnovel.data.api.response.tws.DistributionListDao;
import com.evnovel.evnovel.data.api.response.tws.PendingOrderResult;
import com.evnovel.evnovel.data.api.response.tws.TWSCartList;
import com.evnovel.evnovel.data.api.response.tws.TWSCreatOrder;
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerBankWithTPlus;
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerFundHolding;
import com.evnovel.evnovel.data.api.response.tws.TWSDeleteOrder;
import com.evnovel.evnovel.data.api.response.tws.TWSDisclaimer;
import com.evnovel.evnovel.data.api.response.tws.TWSEditOrder;
import com.evnovel.evnovel.data.api.response.tws.TWSFundDetailOrderTypeResult;
import com.evnovel.evnovel.data.api.response.tws.TWSFundDetailResult;
import com.evnovel.evnovel.data.api.response.tws.TWSFundHoldingList;
import com.evnovel.evnovel.data.api.response.tws.TWSFundResult;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderConsent;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderHistoryDAO;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderHistoryDetailDataDAO;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderNextDay;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderResultDAO;
import com.evnovel.evnovel.data.api.response.tws.TWSOrderValidate;
import com.evnovel.evnovel.data.api.response.tws.TWSSwitchingDetail;
import com.evnovel.evnovel.data.api.response.tws.TWSSwitchingFund;
import com.evnovel.evnovel.data.internal.postbody.BatchOrderTradeAbleDao;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface TWSServiceLegacy {

    /**
     * The pending orders for one account are returned as PendingOrderResult. Unlike the other
     * methods, this one's name is capitalized.
     */
    @GET("tws/pending-order/{agent_account_id}")
    Observable<PendingOrderResult> GetPendingOrder(@Header("Authorization") String token,
                                            @Path("agent_account_id") String agent_account_id);

    /**
     * This fund-list route takes an account segment and returns TWSFundHoldingList, whereas
     * getTWSFund calls tws/fund-list with no segment and returns TWSFundResult.
     */
    @GET("tws/fund-list/{agent_account_id}")
    Observable<TWSFundHoldingList> getTWSFundHoldingList(@Header("Authorization") String token,
                                                  @Path("agent_account_id") String agent_account_id);

    /**
     * This is the same route as TWSNterService.getTWSCustomerFundHolding, but the reply is read
     * into TWSCustomerFundHolding with no generic wrapper.
     */
    @GET("tws/customer-outstanding/{agent_account_id}/{fundID}")
    Observable<TWSCustomerFundHolding> getTWSCustomerFundHolding(@Header("Authorization") String token,
                                                          @Path("agent_account_id") String agent_account_id,
                                                          @Path("fundID") String fundID);

    /**
     * The form fields match TWSNterService.createTWSOrder exactly, and Retrofit omits any null
     * argument from the body. Only the reply type, TWSCreatOrder, differs.
     */
    @FormUrlEncoded
    @POST("tws/create-order")
    Observable<TWSCreatOrder> createTWSOrder(@Header("Authorization") String token,
                                      @Field("user_id") String user_id,
                                      @Field("agent_account_id") String agent_account_id,
                                      @Field("agent") String agent,
                                      @Field("fund_uid") String fund_uid,
                                      @Field("fund_name") String fund_name,
                                      @Field("unit") String unit,
                                      @Field("amount") String amount,
                                      @Field("unit_type") String unit_type,
                                      @Field("order_date") String order_date,
                                      @Field("order_type") String order_type,
                                      @Field("created_type") String created_type,
                                      @Field("bank_account_no") String bank_account_no,
                                      @Field("bank_name") String bank_name,
                                      @Field("sw_in_fund_uid") String sw_in_fund_uid,
                                      @Field("sw_in_fund_name") String sw_in_fund_name);

    /**
     * A single order is removed by order_id, together with the same user, account and agent fields
     * the other order writes send.
     */
    @FormUrlEncoded
    @POST("tws/delete-order")
    Observable<TWSDeleteOrder> deleteTWSOrder(@Header("Authorization") String token,
                                       @Field("order_id") String order_id,
                                       @Field("user_id") String user_id,
                                       @Field("agent_account_id") String agent_account_id,
                                       @Field("agent") String agent);

    /**
     * No order_id is sent, so the request identifies its target only by the user, account and
     * agent fields.
     */
    @FormUrlEncoded
    @POST("tws/delete-all-orders")
    Observable<TWSDeleteOrder> deleteAllTWSOrder(@Header("Authorization") String token,
                                          @Field("user_id") String user_id,
                                          @Field("agent_account_id") String agent_account_id,
                                          @Field("agent") String agent
    );

    /**
     * This is the form-based tws/cart-validate route, separate from the
     * tws/cart/validate/{account_id} route that TWSNterService posts to.
     */
    @FormUrlEncoded
    @POST("tws/cart-validate")
    Observable<TWSOrderValidate> getValidateOrder(@Header("Authorization") String token,
                                           @Field("user_id") String user_id,
                                           @Field("agent_account_id") String agent_account_id,
                                           @Field("agent") String agent);

    @GET("tws/cart-list/{agentAccountID}")
    Observable<TWSCartList> getTWSUserCartList(@Header("Authorization") String token,
                                        @Path("agentAccountID") String agent_account_id);

    /**
     * This moves one order, named by order_id, and sends the same identity fields as
     * deleteTWSOrder.
     */
    @FormUrlEncoded
    @POST("tws/next-business-day")
    Observable<TWSOrderNextDay> setOrderNextDay(@Header("Authorization") String token,
                                         @Field("order_id") String order_id,
                                         @Field("user_id") String user_id,
                                         @Field("agent_account_id") String agent_account_id,
                                         @Field("agent") String agent);

    /**
     * The pin travels as a plain form field in the body, and the reply is left as Object.
     */
    @FormUrlEncoded
    @POST("tws/checkout-fail-orders")
    Observable<Object> setReOrderDateSlip(@Header("Authorization") String token,
                                   @Field("user_id") String user_id,
                                   @Field("agent_account_id") String agent_account_id,
                                   @Field("checkout_id") String checkout_id,
                                   @Field("pin") String pin);

    /**
     * With no parameters besides the header, this returns TWSFundResult.
     */
    @GET("tws/fund-list")
    Observable<TWSFundResult> getTWSFund(@Header("Authorization") String token);

    /**
     * Checkout posts the identity fields plus the pin. Its reply is untyped, so callers must read
     * the Object themselves.
     */
    @FormUrlEncoded
    @POST("tws/checkout")
    Observable<Object> getCheckout(@Header("Authorization") String token,
                            @Field("user_id") String user_id,
                            @Field("agent_account_id") String agent_account_id,
                            @Field("agent") String agent,
                            @Field("pin") String pin);

    /**
     * The fund id fills the {id} segment.
     */
    @GET("tws/fund-detail/{id}")
    Observable<TWSFundDetailResult> getTWSFundDetail(@Header("Authorization") String token,
                                              @Path("id") String fundID);

    @GET("tws/disclaimer")
    Observable<TWSDisclaimer> getTWSDisclaimer(@Header("Authorization") String token);

    /**
     * Because page is a primitive int, it is always added as a query parameter.
     */
    @GET("tws/order-history/{agent_account_id}")
    Observable<TWSOrderHistoryDAO> getTWSOrderHistory(@Header("Authorization") String token,
                                               @Path("agent_account_id") String agent_account_id,
                                               @Query("page") int page);

    @GET("tws/order-result/{agent_account_id}")
    Observable<TWSOrderResultDAO> getTWSOrderResult(@Header("Authorization") String token,
                                             @Path("agent_account_id") String agent_account_id);

    /**
     * The fund id given as the second argument fills the {id} segment of the switching matrix
     * route.
     */
    @GET("tws/switching-matrix/{id}")
    Observable<TWSSwitchingFund> getTWSSwitchingOrder(@Header("Authorization") String token,
                                               @Path("id") String fund_id);

    /**
     * The two fund ids are substituted by name, the switch-out fund first and then the switch-in
     * fund, after the account.
     */
    @GET("tws/user-fund-detail-sw/{agent_account_id}/{swOut_fundID}/{swIn_fundID}")
    Observable<TWSSwitchingDetail> getTWSSwitchingOrderDetail(@Header("Authorization") String token,
                                                       @Path("agent_account_id") String agent_account_id,
                                                       @Path("swOut_fundID") String swOutFundId,
                                                       @Path("swIn_fundID") String swInFundId
    );

    /**
     * Unlike its neighbours, this reply uses the BaseResponseTWS envelope around
     * TWSOrderHistoryDetailDataDAO.
     */
    @GET("tws/order-history-detail/{agent_account_id}/{order_id}")
    Observable<BaseResponseTWS<TWSOrderHistoryDetailDataDAO>> getTWSOrderHistoryDetail(@Header("Authorization") String token,
                                                                                @Path("agent_account_id") String agent_account_id,
                                                                                @Path("order_id") String order_id);

    /**
     * Binding is by name, so the first String after the token becomes the middle segment. For
     * example, (token, "F1", "A9", "X") requests tws/user-fund-detail/A9/F1/X.
     */
    @GET("tws/user-fund-detail/{agent_account_id}/{id}/{order}")
    Observable<TWSFundDetailOrderTypeResult> getTWSFundDetailOrderType(@Header("Authorization") String token,
                                                                @Path("id") String fundID,
                                                                @Path("agent_account_id") String agent_account_id,
                                                                @Path("order") String orderType
    );

    /**
     * This sends the same fields as TWSNterService.saveEditTWSOrder but leaves the reply untyped
     * as Object.
     */
    @FormUrlEncoded
    @POST("tws/edit-order")
    Observable<Object> saveEditTWSOrder(@Header("Authorization") String token,
                                 @Field("order_id") String order_id,
                                 @Field("user_id") String user_id,
                                 @Field("agent_account_id") String agent_account_id,
                                 @Field("agent") String agent,
                                 @Field("amount") String amount,
                                 @Field("unit") String unit,
                                 @Field("unit_type") String unit_type,
                                 @Field("order_date") String order_date,
                                 @Field("created_type") String created_type,
                                 @Field("bank_account_no") String bank_account_no,
                                 @Field("bank_name") String bank_name
    );

    /**
     * The route is the same as TWSNterService.getTWSOrderToEdit, but the reply is parsed into
     * TWSEditOrder.
     */
    @GET("tws/edit-order/{agent_account_id}/{order_id}")
    Observable<TWSEditOrder> getTWSEditOrder(@Header("Authorization") String token,
                                      @Path("agent_account_id") String agent_account_id,
                                      @Path("order_id") String order_id
    );

    /**
     * The holding is keyed by order id, and the reply is read into the same TWSCustomerFundHolding
     * type as getTWSCustomerFundHolding.
     */
    @GET("tws/customer-outstanding-edit/{agent_account_id}/{orderID}")
    Observable<TWSCustomerFundHolding> getTWSEditCustomerFundHolding(@Header("Authorization") String token,
                                                              @Path("agent_account_id") String agent_account_id,
                                                              @Path("orderID") String orderID);

    /**
     * The order of the annotations does not matter to Retrofit. The order is named by order_no
     * rather than order_id.
     */
    @POST("tws/cancel-order")
    @FormUrlEncoded
    Observable<Object> cancelPendingOrder(@Header("Authorization") String token,
                                   @Field("order_no") String order_no,
                                   @Field("agent_account_id") String agent_account_id);

    /**
     * The query keys differ from the parameter names. For example, (token, "A9", "F1") requests
     * tws/redemption-bank-list?account_code=A9&fund_code=F1.
     */
    @GET("tws/redemption-bank-list")
    Observable<TWSCustomerBankWithTPlus> getTWSCustomerBankWithTPlus(@Header("Authorization") String token,
                                                              @Query("account_code") String agent_account_id,
                                                              @Query("fund_code") String order_no);

    /**
     * The order id and the account are posted as form fields, and the reply is parsed into
     * TWSOrderConsent.
     */
    @POST("tws/order-consent")
    @FormUrlEncoded
    Observable<TWSOrderConsent> consentOrder(@Header("Authorization") String token,
                                      @Field("order_id") String order_id,
                                      @Field("agent_account_id") String agent_account_id);

    /**
     * The leading slash makes Retrofit resolve this route from the host root and drop any path in
     * the base URL, unlike the other routes here. A null orderBy or orderByField is omitted from
     * the query.
     */
    @GET("/tws/distribution-list/{account_code}")
    Observable<BaseResponseTWS<DistributionListDao>> getDistributionHistoryList(
            @Header("Authorization") String accessToken,
            @Path("account_code") String agentAccountId,
            @Query("page") int page,
            @Query("order_by") String orderBy,
            @Query("order_by_field") String orderByField);

    /**
     * The route resolves from the host root because of its leading slash, and one entry is
     * selected by the ref query value.
     */
    @GET("/tws/distribution-info/{account_code}")
    Observable<BaseResponseTWS<DistributionDetailDao>> getDistributionHistoryDetail(
            @Header("Authorization") String accessToken,
            @Path("account_code") String agentAccountId,
            @Query("ref") String ref);

    /**
     * The whole list is serialized by the configured converter as a single request body, and the
     * reply is parsed directly into BatchOrderTradeDateResponseDao.
     */
    @POST("tws/json/order-information/{agent_account_id}")
    Observable<BatchOrderTradeDateResponseDao> getBatchOrderTradeDate(
            @Header("Authorization") String accessToken,
            @Path("agent_account_id") String agent_account_id,
            @Body List<BatchOrderTradeAbleDao> batchOrderTradeAbleDaos);
}
