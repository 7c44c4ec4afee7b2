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

import o.r.f_2;
import o.r.r;
import o.r.s;

import p.d_2;

/**
 * Fund detail calls keyed by the {fund} path segment. Each result is wrapped in BaseResponse
 * except requestFundFilter.
 */
public interface FundService {

    @f_2("public/api/v2/funds/{fund}")
    d_2<BaseResponse<FundOverallInfoData>> requestFundOverAll(@r("fund") String id);

    @f_2("public/api/v2/funds/{fund}/latest")
    d_2<BaseResponse<FundNavLastedData>> requestFundNavLasted(@r("fund") String id);

    @f_2("public/api/v2/funds/{fund}/dividend")
    d_2<BaseResponse<FundDividendData>> requestFundDividend(@r("fund") String id);

    @f_2("public/api/v2/funds/{fund}/fee")
    d_2<BaseResponse<FundFeeData>> requestFundFee(@r("fund") String id);

    @f_2("public/api/v2/funds/{fund}/portfolio")
    d_2<BaseResponse<Proportion>> requestProportion(@r("fund") String id);

    @f_2("public/api/v2/funds/{fund}/performance")
    d_2<BaseResponse<FundPerformanceData>> requestFundPerformance(@r("fund") String id);

    /**
     * The path ends in nav/verify, but the body is read as FundNavPeriodData.
     */
    @f_2("public/api/v2/funds/{fund}/nav/verify")
    d_2<BaseResponse<FundNavPeriodData>> requestFundNavPeriod(@r("fund") String id);

    /**
     * type is sent as the range query value, unchanged.
     */
    @f_2("public/api/v2/funds/{fund}/nav/q")
    d_2<BaseResponse<FundNavGraphData>> requestFundNavGraph(@r("fund") String id, @s("range") String type);

    @f_2("public/api/v2/funds/{fund}/3d")
    d_2<BaseResponse<Fund3dGraphData>> requestFund3dGraph(@r("fund") String id);

    /**
     * Same path as FundNterService.requestFundFilter. Unlike the other calls here, it returns
     * FundFilter without a BaseResponse wrapper.
     */
    @f_2("data-api-service/fund/filter/overview")
    d_2<FundFilter> requestFundFilter(@s("category") String category, @s("page") int pageNo, @s("period") String period);

}
