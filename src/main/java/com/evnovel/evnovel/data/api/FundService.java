/*
 * Retrofit interface for fund details under public/api/v2/funds/{fund}. Each detail call fills the
 * same {fund} segment and returns one section of that fund's data wrapped in BaseResponse. The
 * last call uses the data-api-service filter path instead and returns FundFilter without the
 * wrapper.
 */
package com.evnovel.evnovel.data.api;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.fund.detail.Fund3dGraphData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundDividendData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundFeeData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundNavGraphData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundNavLastedData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundNavPeriodData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundOverallInfoData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundPerformanceData;
import com.evnovel.evnovel.data.api.response.fund.detail.proportion.Proportion;
import com.evnovel.evnovel.data.api.response.fund.filter.FundFilter;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface FundService {

    /**
     * These paths lack the fund-service prefix that FundNterService's matching calls use, so the
     * server path reached depends on the base URL each interface is built with.
     */
    @GET("public/api/v2/funds/{fund}")
    Observable<BaseResponse<FundOverallInfoData>> requestFundOverAll(@Path("fund") String id);

    @GET("public/api/v2/funds/{fund}/latest")
    Observable<BaseResponse<FundNavLastedData>> requestFundNavLasted(@Path("fund") String id);

    @GET("public/api/v2/funds/{fund}/dividend")
    Observable<BaseResponse<FundDividendData>> requestFundDividend(@Path("fund") String id);

    @GET("public/api/v2/funds/{fund}/fee")
    Observable<BaseResponse<FundFeeData>> requestFundFee(@Path("fund") String id);

    @GET("public/api/v2/funds/{fund}/portfolio")
    Observable<BaseResponse<Proportion>> requestProportion(@Path("fund") String id);

    @GET("public/api/v2/funds/{fund}/performance")
    Observable<BaseResponse<FundPerformanceData>> requestFundPerformance(@Path("fund") String id);

    @GET("public/api/v2/funds/{fund}/nav/verify")
    Observable<BaseResponse<FundNavPeriodData>> requestFundNavPeriod(@Path("fund") String id);

    /**
     * range is the only query value on the detail calls; a null type leaves it out of the URL.
     */
    @GET("public/api/v2/funds/{fund}/nav/q")
    Observable<BaseResponse<FundNavGraphData>> requestFundNavGraph(@Path("fund") String id, @Query("range") String type);

    @GET("public/api/v2/funds/{fund}/3d")
    Observable<BaseResponse<Fund3dGraphData>> requestFund3dGraph(@Path("fund") String id);

    /**
     * Same path and parameters as FundNterService.requestFundFilter; pageNo is always sent.
     */
    @GET("data-api-service/fund/filter/overview")
    Observable<FundFilter> requestFundFilter(@Query("category") String category, @Query("page") int pageNo, @Query("period") String period);

}
