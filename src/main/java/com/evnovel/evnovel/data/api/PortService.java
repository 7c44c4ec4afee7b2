/*
 * Declares Retrofit endpoints for the plan list, PRA lists, status and investment views, trade
 * eligibility, risk levels, the ltf-rmf data, model ports, AmcInfo, top-up batch orders and
 * switching a temp plan to DIY. Most replies come wrapped in BaseResponseLegacy or BaseResponse,
 * and two are bare lists. Every method except requestAmcInfo takes the token as an Authorization
 * header argument on each call, and the interface keeps no state.
 */
package com.evnovel.evnovel.data.api;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.paperless.AmcInfo;
import com.evnovel.evnovel.data.api.response.plan.PlanDataDao;
import com.evnovel.evnovel.data.api.response.plan.pra.PraDataDao;
import com.evnovel.evnovel.data.api.response.plan.pra.PraInvestmentView;
import com.evnovel.evnovel.data.api.response.plan.pra.PraStatusDao;
import com.evnovel.evnovel.data.api.response.port.OrderTransaction;
import com.evnovel.evnovel.data.api.response.port.RmfLtfDataDao;
import com.evnovel.evnovel.data.api.response.port.TopUpAmount;

import java.util.List;

import kotlin.Unit;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface PortService {

    @GET("port-service/plan/list")
    Observable<BaseResponseLegacy<List<PlanDataDao>>> getPlanList(
            @Header("Authorization") String token);


    @GET("port-service/pra/plan-id/{plan_id}")
    Observable<BaseResponseLegacy<List<PraDataDao>>> getPraList(
            @Header("Authorization") String token,
            @Path("plan_id") String planId);

    @GET("port-service/pra/plan-id/{plan_id}/status")
    Observable<BaseResponseLegacy<PraStatusDao>> getPraStatus(
            @Header("Authorization") String token,
            @Path("plan_id") String planId);

    /**
     * Both path values are ints, so a call with 4 and 0 requests
     * .../risk-level/4/below-minimum/0/latest.
     */
    @GET("port-service/pra/investment-view/risk-level/{risk_level}/below-minimum/{below_minimum}/latest")
    Observable<BaseResponseLegacy<PraInvestmentView>> getPraInvestmentView(
            @Header("Authorization") String token,
            @Path("risk_level") int riskLavel,
            @Path("below_minimum") int belowMinimum
            );
    @GET("port-service/customerport/can-invest")
    Observable<BaseResponseLegacy<Boolean>> getUserCanTradeAble(
            @Header("Authorization") String token);

    /**
     * The reply is a bare JSON array of strings with no envelope.
     */
    @GET("port-service/on-hold-risk-level")
    Observable<List<String>> getRiskLavelList(
            @Header("Authorization") String token);

    @GET("port-service/customer-port/ltf-rmf")
    Observable<BaseResponseLegacy<RmfLtfDataDao>> getRL(
            @Header("Authorization") String token);

    /**
     * All four query values are primitive ints and are always sent, as in
     * riskLevel=4&belowMinimum=0&initial=1000&contribution=0.
     */
    @GET("port-service/model/port/get")
    Observable<List<OrderTransaction>> getModelPortList(
            @Header("Authorization") String token,
            @Query("riskLevel") int riskLavel,
            @Query("belowMinimum") int belowMinimum,
            @Query("initial") int initial,
            @Query("contribution") int contribution);

    /**
     * Sent without an Authorization header.
     */
    @GET("port-service/segregate/amc-info")
    Observable<BaseResponse<List<AmcInfo>>> requestAmcInfo();

    /**
     * The path is an absolute URL, so Retrofit sends this request to that host instead of the base
     * URL the interface was built with; plan_id still fills the placeholder, and the Unit type
     * means the envelope carries no payload.
     */
    @POST("https://api.fundservice.example/port-service/private/api/v1/batch-order/top-up/{plan_id}")
    Observable<BaseResponse<Unit>> requestTopUpBatchOrder(@Header("Authorization") String token,
                                                          @Path("plan_id") String plan_id,
                                                          @Body TopUpAmount topUpAmount);

    @FormUrlEncoded
    @POST("port-service/plan/switch-temp-plan")
    Observable<BaseResponseLegacy<Boolean>> switchTempPlanToDIY(
            @Header("Authorization") String token,
            @Field("goal_slot") int goal_slot);
}
