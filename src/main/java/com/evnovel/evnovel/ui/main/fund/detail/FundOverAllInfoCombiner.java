/*
 * Acts as the zip function for loadFundDetails. It keeps the overall-info response given at
 * construction and, once the eight detail responses have arrived, copies each payload into one
 * FundOverAllInfo. Because the typeless call casts its arguments positionally, the order of
 * streams handed to Observable.zip must match combine's parameter order, or a payload reaches a
 * field of another type.
 */
package com.evnovel.evnovel.ui.main.fund.detail;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.cms.ArticleData;
import com.evnovel.evnovel.data.api.response.cms.ArticleResponse;
import com.evnovel.evnovel.data.api.response.fund.detail.Fund3dGraphData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundDividendData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundFeeData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundNavLastedData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundNavPeriodData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundOverallInfoData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundPerformanceData;
import com.evnovel.evnovel.data.api.response.fund.detail.proportion.Proportion;
import com.evnovel.evnovel.ui.main.fund.detail.FundDetailViewModel.FundOverAllInfo;

import java.util.List;

import rx.functions.Func8;

final class FundOverAllInfoCombiner<T1, T2, T3, T4, T5, T6, T7, T8, R> implements Func8 {

    /**
     * Its data becomes the info field. It is read only inside combine, after every detail request
     * has emitted.
     */
    final BaseResponse overallResponse;

    FundOverAllInfoCombiner(BaseResponse response) {

        this.overallResponse = response;
    }

    public final FundOverAllInfo combine(BaseResponse<FundNavLastedData> navLastedResponse, BaseResponse<FundPerformanceData> performanceResponse,
                                         BaseResponse<FundDividendData> dividendResponse, BaseResponse<FundFeeData> feeResponse,
                                         BaseResponse<FundNavPeriodData> navPeriodResponse, BaseResponse<Fund3dGraphData> graph3dResponse,
                                         BaseResponse<ArticleResponse> articleResponse, BaseResponse<Proportion> proportionResponse) {

        // Articles stay null if either the article response or its data is null; otherwise the
        // response's article list is used as given.
        List<ArticleData> articles = null;
        if (articleResponse != null) {
            ArticleResponse data = articleResponse.getData();
            if (data != null) {
                articles = data.getArticleList();
            }
        }

        FundOverallInfoData info = (FundOverallInfoData)this.overallResponse.getData();

        // A null detail response leaves its field null rather than stopping the combine, so the
        // result can mix loaded and missing sections.
        return new FundOverAllInfo(info,
                navLastedResponse != null ? navLastedResponse.getData() : null,
                performanceResponse != null ? performanceResponse.getData() : null,
                dividendResponse != null ? dividendResponse.getData() : null,
                feeResponse != null ? feeResponse.getData() : null,
                navPeriodResponse != null ? navPeriodResponse.getData() : null,
                graph3dResponse != null ? graph3dResponse.getData() : null,
                articles, proportionResponse.getData());
    }

    @Override
    public Object call(Object navLasted, Object performance, Object dividend, Object fee, Object navPeriod, Object graph3d, Object articles, Object proportion) {
        // Positions one to eight here are navLasted, performance, dividend, fee, navPeriod,
        // graph3d, articles and proportion, the same order loadFundDetails zips them in.
        return this.combine((BaseResponse)navLasted, (BaseResponse)performance, (BaseResponse)dividend, (BaseResponse)fee, (BaseResponse)navPeriod, (BaseResponse)graph3d, (BaseResponse)articles, (BaseResponse)proportion);
    }

}
