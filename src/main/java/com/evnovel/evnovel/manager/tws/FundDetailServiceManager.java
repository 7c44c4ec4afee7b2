/*
 * Fetches fund detail data by fund id from the fund service. Each method looks up the shared
 * FundService through HttpManager at call time and returns its BaseResponse Observable unchanged.
 * No scheduler, caching or error mapping is added here, so callers choose threads and handle
 * failures. The request is made only when the Observable is subscribed.
 */
package com.evnovel.evnovel.manager.tws;

import com.evnovel.evnovel.data.api.FundService;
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

import rx.Observable;

public final class FundDetailServiceManager {

    /**
     * The proxy is fetched on every call rather than kept in a field, so the first call also
     * builds HttpManager if no one has yet.
     */
    public final Observable<BaseResponse<FundOverallInfoData>> fetchFundOverall(String fundId) {
        FundService fundService = HttpManager.getInstance().getFundService();
        return fundService.requestFundOverAll(fundId);
    }

    /**
     * The range string goes to the service unchanged. Which values are accepted is decided by the
     * service, not checked here.
     */
    public final Observable<BaseResponse<FundNavGraphData>> fetchFundNavGraph(String fundId, String range) {
        FundService fundService = HttpManager.getInstance().getFundService();
        return fundService.requestFundNavGraph(fundId, range);
    }

    /**
     * This and the methods below differ only in the service method and the response type they
     * return; fundId is forwarded as given.
     */
    public final Observable<BaseResponse<FundDividendData>> fetchFundDividend( String fundId) {
        FundService fundService = HttpManager.getInstance().getFundService();
        return fundService.requestFundDividend(fundId);
    }

    public final Observable<BaseResponse<FundPerformanceData>> fetchFundPerformance( String fundId) {
        FundService fundService = HttpManager.getInstance().getFundService();
        return fundService.requestFundPerformance(fundId);
    }

    public final Observable<BaseResponse<FundNavPeriodData>> fetchFundNavPeriod( String fundId) {
        FundService fundService = HttpManager.getInstance().getFundService();
        return fundService.requestFundNavPeriod(fundId);
    }

    public final Observable<BaseResponse<FundFeeData>> fetchFundFee( String fundId) {
        FundService fundService = HttpManager.getInstance().getFundService();
        return fundService.requestFundFee(fundId);
    }

    public final Observable<BaseResponse<Fund3dGraphData>> fetchFund3dGraph(String fundId) {
        FundService fundService = HttpManager.getInstance().getFundService();
        return fundService.requestFund3dGraph(fundId);
    }

    public final Observable<BaseResponse<FundNavLastedData>> fetchFundNavLasted( String fundId) {
        FundService fundService = HttpManager.getInstance().getFundService();
        return fundService.requestFundNavLasted(fundId);
    }

    /**
     * The response type is Proportion from its own package, but it is fetched like the others, by
     * fund id alone.
     */
    public final Observable<BaseResponse<Proportion>> fetchProportion(String fundId) {
        FundService fundService = HttpManager.getInstance().getFundService();
        return fundService.requestProportion(fundId);
    }
}
