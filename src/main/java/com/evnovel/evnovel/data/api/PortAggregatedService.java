/*
 * Declares Retrofit GET endpoints that read aggregated customer port data, each wrapped in
 * BaseResponse and authorized by a token passed on every call. Four of them return DashboardData,
 * either for the whole customer or for one account chosen by agent account id, plan slot or plan
 * id. The others return unit holder details and top-up data for one agent account.
 */
package com.evnovel.evnovel.data.api;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.dashboard.DashboardData;
import com.evnovel.evnovel.data.api.response.plan.UnitHolderDetailDao;
import com.evnovel.evnovel.data.api.response.port.TopUpData;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

import rx.Observable;

public interface PortAggregatedService {

    @GET("private/api/v1/customer-ports")
    Observable<BaseResponse<DashboardData>> getCustomerDashboard(
            @Header("Authorization") String token);

    @GET("private/api/v1/customer-ports/accounts/agent-account-id/{agentAccountId}")
    Observable<BaseResponse<DashboardData>> getCustomerPortByAgentAccountId(
            @Header("Authorization") String token,
            @Path("agentAccountId") String agentAccountId
    );

    /**
     * goalSlot is an int, so it is always present and written as decimal text; 3 gives
     * .../plan-slot/3.
     */
    @GET("private/api/v1/customer-ports/accounts/plan-slot/{goalSlot}")
    Observable<BaseResponse<DashboardData>> getCustomerPortByGoalSlot(
            @Header("Authorization") String token,
            @Path("goalSlot") int goalSlot
    );

    /**
     * The list of unit holder details sits inside the BaseResponse envelope rather than at the top
     * level.
     */
    @GET("private/api/v1/customer-ports/unitholder/agent-account-id/{agentAccountId}")
    Observable<BaseResponse<List<UnitHolderDetailDao>>> getCustomerUnitHolder(
            @Header("Authorization") String token,
            @Path("agentAccountId") String agentAccountId
    );

    @GET("private/api/v1/customer-ports/accounts/plan-id/{id}")
    Observable<BaseResponse<DashboardData>> getCustomerPortByPlanId(
            @Header("Authorization") String token,
            @Path("id") String id
    );

    @GET("private/api/v1/batch-order/top-up/{agentAccountId}")
    Observable<BaseResponse<TopUpData>> requestTopUpData(@Header("Authorization") String token,
                                                        @Path("agentAccountId") String agentAccountId);
}
