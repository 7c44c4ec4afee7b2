/*
 * Declares Retrofit endpoints for tax-saving funds, combo batch orders and fund lists, each
 * returning an RxJava Observable of a BaseResponse. Each call takes the Authorization header value
 * as given.
 */
package com.evnovel.evnovel.data.api

import com.evnovel.evnovel.data.api.response.base.BaseResponse
import com.evnovel.evnovel.data.api.response.tws.TSFComboBatchOrder
import com.evnovel.evnovel.data.api.response.tws.TWSFundData
import com.evnovel.evnovel.data.api.response.tws.TaxSavingFund
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface TWSService {

    @GET("tax-saving-fund")
    fun requestTaxSavingFundYearPrice( @Header("Authorization") Token: String?): Observable<BaseResponse<ArrayList<TaxSavingFund>>>

    /**
     * The order object is serialized as the request body; the response carries no data.
     */
    @POST("batch-order/combo")
    fun requestComboBatchOrder(@Header("Authorization") Token: String?, @Body body: TSFComboBatchOrder): Observable<BaseResponse<Unit>>

    /**
     * Retrofit leaves out a null query value, so fund_switch_out is sent only when given.
     */
    @GET("accounts/{agent_account_id}/funds")
    fun requestFundListByAccount(@Header("Authorization") Token: String?, @Path("agent_account_id") agent_account_id: String, @Query("order_type") type: String, @Query("fund_switch_out") fundSwitch: String? = null): Observable<BaseResponse<List<TWSFundData>>>

    @GET("funds")
    fun requestSegregateFundList(@Header("Authorization") Token: String?, @Query("fund_tax_type") status: String): Observable<BaseResponse<List<TWSFundData>>>

}
