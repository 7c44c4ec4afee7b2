/*
 * Declares the typed form of the fund-trading (tws) endpoint contract for Retrofit, where most
 * replies are parsed into BaseResponseTWS around a payload class, a few map onto their own
 * classes, and one suitability lookup uses the BaseResponse envelope. Each method returns an
 * RxJava 1 Observable, and Retrofit builds and sends the request only when that Observable is
 * subscribed. Every call takes the Authorization header value from its caller, so the caller must
 * supply a current token each time. Several routes (create-order, edit-order,
 * customer-outstanding, user-fund-detail) are also declared in TWSServiceLegacy with different
 * response classes, so a server change on those routes affects both interfaces.
 */
package com.evnovel.evnovel.data.api;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.base.BaseResponseTWS;
import com.evnovel.evnovel.data.api.response.tws.SuitabilityResponseDAO;
import com.evnovel.evnovel.data.api.response.tws.TWSCheckoutDAO;
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerBankData;
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerBankRedemptionList;
import com.evnovel.evnovel.data.api.response.tws.TWSCustomerFundHoldingData;
import com.evnovel.evnovel.data.api.response.tws.TWSDateslip;
import com.evnovel.evnovel.data.api.response.tws.TWSEditOrderData;
import com.evnovel.evnovel.data.api.response.tws.TWSExpiredOrderMain;
import com.evnovel.evnovel.data.api.response.tws.TWSFundDetailOrderTypeData;
import com.evnovel.evnovel.data.api.response.tws.TWSFundMinimumFee;
import com.evnovel.evnovel.data.api.response.tws.TWSModalChangePortPRA;
import com.evnovel.evnovel.data.api.response.tws.TWSPINStatus;
import com.evnovel.evnovel.data.api.response.tws.TwsDcaBaseMinimumFeeDao;
import com.evnovel.evnovel.data.api.response.tws.TwsDcaOrderResponseDao;
import com.evnovel.evnovel.data.api.response.tws.TwsDcaOrdersDao;
import com.evnovel.evnovel.data.internal.postbody.DcaOrderTransactionDao;
import com.evnovel.evnovel.data.internal.postbody.TwsPinDao;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Requests take three shapes here: form-encoded fields for order creation, editing and bank
 * lookup; path segments and queries for reads; and converter-serialized bodies for the cart and
 * DCA calls.
 */
public interface TWSNterService {

    /**
     * The fund's short name travels as the shortName query parameter, percent-encoded by Retrofit,
     * and the payload comes back as a bare String.
     */
    @GET("tws/fund-uid")
    Observable<BaseResponseTWS<String>> getFundUID(@Header("Authorization") String token,
                                            @Query("shortName") String fundKey);

    /**
     * The reply is not wrapped in BaseResponseTWS, so any status or message fields must come from
     * TWSCheckoutDAO itself.
     */
    @GET("tws/order-review/{agent_account_id}")
    Observable<TWSCheckoutDAO> requestTWSOrderReview(
            @Header("Authorization") String token,
            @Path("agent_account_id") String agentAccount);

    @GET("tws/customer-outstanding/{agent_account_id}/{fundID}")
    Observable<BaseResponseTWS<TWSCustomerFundHoldingData>> getTWSCustomerFundHolding(@Header("Authorization") String token,
                                                                               @Path("agent_account_id") String agent_account_id,
                                                                               @Path("fundID") String fundID);

    @FormUrlEncoded
    @POST("tws/create-order")
    Observable<BaseResponseTWS<String>> createTWSOrder(@Header("Authorization") String token,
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
     * Only user_id is posted, and the reply is parsed straight into TWSPINStatus without the
     * BaseResponseTWS envelope.
     */
    @FormUrlEncoded
    @POST("tws/pin/status")
    Observable<TWSPINStatus> requestTWSPINStatus(@Header("Authorization") String token,
                                           @Field("user_id") String user_id);

    /**
     * Path values bind by name, and the parameter order differs from the URL order. For example, a
     * call with (token, "F1", "A9", "X") requests tws/user-fund-detail/A9/F1/X.
     */
    @GET("tws/user-fund-detail/{agent_account_id}/{id}/{order}")
    Observable<BaseResponseTWS<TWSFundDetailOrderTypeData>> getTWSFundDetailOrderType(@Header("Authorization") String token,
                                                                               @Path("id") String fundID,
                                                                               @Path("agent_account_id") String agent_account_id,
                                                                               @Path("order") String orderType
    );

    /**
     * The order is identified by order_id, and unlike createTWSOrder no fund, order_type or switch
     * fields are sent, so only the listed attributes go to the server.
     */
    @FormUrlEncoded
    @POST("tws/edit-order")
    Observable<BaseResponseTWS<String>> saveEditTWSOrder(@Header("Authorization") String token,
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
     * This GET shares the edit-order route with the POST above but addresses one order through
     * path segments and returns its data as TWSEditOrderData.
     */
    @GET("tws/edit-order/{agent_account_id}/{order_id}")
    Observable<BaseResponseTWS<TWSEditOrderData>> getTWSOrderToEdit(@Header("Authorization") String token,
                                                             @Path("agent_account_id") String agent_account_id,
                                                             @Path("order_id") String order_id
    );

    /**
     * The holding is looked up by order id rather than by fund id, which is the difference from
     * getTWSCustomerFundHolding.
     */
    @GET("tws/customer-outstanding-edit/{agent_account_id}/{orderID}")
    Observable<BaseResponseTWS<TWSCustomerFundHoldingData>> getTWSEditCustomerFundHolding(@Header("Authorization") String token,
                                                                                   @Path("agent_account_id") String agent_account_id,
                                                                                   @Path("orderID") String orderID);

    /**
     * Although it is a lookup, this call is a form POST returning a list. The fundName key is
     * camel-cased, unlike the other fields, and is sent exactly as written.
     */
    @FormUrlEncoded
    @POST("tws/customer-bank")
    Observable<BaseResponseTWS<List<TWSCustomerBankData>>> getTWSCustomerBank(@Header("Authorization") String token,
                                                                       @Field("agent_account_id") String agent_account_id,
                                                                       @Field("agent") String agent,
                                                                       @Field("user_id") String user_id,
                                                                       @Field("order_type") String order_type,
                                                                       @Field("fundName") String fundName
    );

    @GET("tws/redemption-bank-list/{agentAccountId}/{fundID}")
    Observable<BaseResponseTWS<TWSCustomerBankRedemptionList>> getTWSCustomerBankRedemption(@Header("Authorization") String token,
                                                                                     @Path("agentAccountId") String agentAccountId,
                                                                                     @Path("fundID") String fundID);

    /**
     * The route has its own oa-service prefix but still resolves against this interface's base
     * URL, and its reply is read through BaseResponse rather than BaseResponseTWS.
     */
    @GET("oa-service/private/api/v1/suit/status/{account_code}")
    Observable<BaseResponse<SuitabilityResponseDAO>> requestTWSSuitability
            (@Header("Authorization") String token,
             @Path("account_code") String accountCode);

    /**
     * The body object is serialized by the Retrofit converter configured for this service.
     */
    @PUT("tws/cart/edit-orders")
    Observable<BaseResponseTWS<String>> requestEditOrders(@Header("Authorization") String authorization,
                                                   @Body TWSExpiredOrderMain body);

    @HTTP(method = "DELETE", path = "tws/cart/delete-orders", hasBody = true)
    Observable<BaseResponseTWS<String>> requestDeleteOrders(@Header("Authorization") String authorization,
                                                     @Body TWSExpiredOrderMain body);

    /**
     * The POST carries no body. The account id in the path is the only input besides the header.
     */
    @POST("tws/cart/validate/{account_id}")
    Observable<BaseResponseTWS<String>> requestValidateCartV2(@Header("Authorization") String authorization,
                                                       @Path("account_id") String accountId);

    /**
     * The fund id and the order type fill the two path segments in that order.
     */
    @GET("tws/fund-minimum-fee/{fundID}/{order_type}")
    Observable<BaseResponseTWS<TWSFundMinimumFee>> getFundMinimumFee(@Header("Authorization") String token,
                                                              @Path("fundID") String fundID, @Path("order_type") String orderType);

    /**
     * This reads the status of a plan's batch order, while the POST on the same plan route below
     * returns only a Boolean result.
     */
    @GET("tws/batch-order/pra/{plan_id}/status")
    Observable<BaseResponseTWS<TWSModalChangePortPRA>> requestBatchOrderStatusPRA(@Header("Authorization") String token,
                                                                           @Path("plan_id") String planID);

    @POST("tws/batch-order/pra/{plan_id}")
    Observable<BaseResponseTWS<Boolean>> requestPraBatchOrderList(@Header("Authorization") String token,
                                                           @Path("plan_id") String planID);

    /**
     * The GET returns the date slips for an account, and the POST on the identical path below
     * returns a Boolean instead of a list.
     */
    @GET("tws/batch-order/date-slip/pra/{agent_account_id}")
    Observable<BaseResponseTWS<List<TWSDateslip>>> requestDateslipPRA(@Header("Authorization") String token,
                                                               @Path("agent_account_id") String agentAccountId);

    @POST("tws/batch-order/date-slip/pra/{agent_account_id}")
    Observable<BaseResponseTWS<Boolean>> requestNextOrderDateBatchOrderPRA(@Header("Authorization") String token,
                                                                    @Path("agent_account_id") String agentAccountId);

    /**
     * Retrofit percent-encodes the fund name as one path segment, so a space becomes %20 and a
     * slash becomes %2F instead of splitting the path.
     */
    @GET("tws/check-tradable-fund/{fundName}")
    Observable<BaseResponseTWS<Boolean>> getIsFundTradeAble(@Header("Authorization") String token,
                                                     @Path("fundName") String fundName);

    /**
     * The argument named fundID fills the {portID} segment. Because page is a primitive int, it is
     * always sent and can never be omitted.
     */
    @GET("tws/dca-profile/{portID}")
    Observable<BaseResponseTWS<TwsDcaOrdersDao>> getDcaOrderList(@Header("Authorization") String token,
                                                          @Path("portID") String fundID,
                                                          @Query("page") int page);

    /**
     * The explicit JSON Content-Type header sits alongside a converter-serialized body. Create and
     * edit share the same body and reply types and differ only in route.
     */
    @Headers("Content-Type: application/json")
    @POST("tws/create-dca-profile")
    Observable<BaseResponseTWS<TwsDcaOrderResponseDao>> createDcaOrder(@Header("Authorization") String token,
                                                                @Body DcaOrderTransactionDao dcaOrderTransactionDao);

    @Headers("Content-Type: application/json")
    @POST("tws/edit-dca-profile")
    Observable<BaseResponseTWS<TwsDcaOrderResponseDao>> editDcaOrder(@Header("Authorization") String token,
                                                              @Body DcaOrderTransactionDao dcaOrderTransactionDao);

    /**
     * A delete is sent as a POST carrying the TwsPinDao body, with the port and profile ids in the
     * path.
     */
    @Headers("Content-Type: application/json")
    @POST("tws/delete-dca-profile/{portID}/{dcaProfileID}")
    Observable<BaseResponseTWS<String>> deleteDcaOrder(@Header("Authorization") String token,
                                                @Path("portID") String portID,
                                                @Path("dcaProfileID") String dcaProfileID,
                                                @Body TwsPinDao twsPinDao);


    /**
     * The reply is parsed directly into TwsDcaBaseMinimumFeeDao without the BaseResponseTWS
     * envelope.
     */
    @GET("tws/dca/config")
    Observable<TwsDcaBaseMinimumFeeDao> getDcaBaseMinimumFee(@Header("Authorization") String token);

    /**
     * This returns the same bank list type as getTWSCustomerBank, but through a GET with the
     * account id as a query parameter.
     */
    @GET("tws/bank/subscription")
    Observable<BaseResponseTWS<List<TWSCustomerBankData>>> requestTwsCustomerBank(@Header("Authorization") String token,
                                                                           @Query("agent_account_id") String agentAccountID);

}
