package com.evnovel.evnovel.data.api;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.fund.detail.FundNavLastedData;
import com.evnovel.evnovel.data.api.response.fund.detail.FundOverallInfoData;
import com.evnovel.evnovel.data.api.response.fund.filter.FundFilter;
import com.evnovel.evnovel.data.api.response.fund.period.FundPeriod;
import com.evnovel.evnovel.data.api.response.fundFinder.FollowFundData;
import com.evnovel.evnovel.data.api.response.fundFinder.FundCategories;
import com.evnovel.evnovel.data.api.response.fundFinder.FundDetailFeeInfo;
import com.evnovel.evnovel.data.api.response.fundFinder.TrendingFundResponse;
import com.evnovel.evnovel.data.api.response.plan.Fund3DDAO;
import com.evnovel.evnovel.data.api.response.plan.FundDetailDAO;
import com.evnovel.evnovel.data.api.response.plan.RelatedFundDao;
import com.evnovel.evnovel.data.internal.postbody.UpdateWatchListData;

import java.util.List;

import o.r.a;
import o.r.c;
import o.r.e_2;
import o.r.f_2;
import o.r.i_2;
import o.r.j_2;
import o.r.n_2;
import o.r.r;
import o.r.s;

import p.d_2;

/**
 * Most paths here carry v=1.7 in the path string, so changing the version means editing each one.
 */
public interface FundNterService {

    /**
     * Unlike requestFundDetailById, the name travels as a "name" field, not in the path.
     */
    @e_2
    @n_2("fund/detail?v=1.7")
    d_2<FundDetailDAO> requestFundDetailByName(@c("name") String name);

    @f_2("fund/{id}?v=1.7")
    d_2<FundDetailDAO> requestFundDetailById(@r("id") String id);

    @f_2("fund/categories?v=1.7")
    d_2<List<FundCategories>> requestFundCategories();

    @f_2("fund/topfundwatch?v=1.7")
    d_2<TrendingFundResponse> requestTrendingFund();

    @f_2("fund/watchlist?v=1.7")
    d_2<List<FollowFundData>> requestFollowFund(@i_2("Authorization") String token);

	/**
	 * Two updateFollowFund overloads are chosen by argument type. This one sends a single fundId
	 * field to watchlist.
	 */
	@e_2
    @n_2("fund/watchlist?v=1.7")
    d_2<Object> updateFollowFund(@i_2("Authorization") String token, @c("fundId") String data);

 	/**
 	 * This overload sends UpdateWatchListData as JSON to update-watchlist.
 	 */
 	@j_2({"Content-Type: application/json"})
	@n_2("fund/update-watchlist?v=1.7")
	d_2<Object> updateFollowFund(@i_2("Authorization") String token, @a UpdateWatchListData data);

    @f_2("fund/ranking-period")
    d_2<FundPeriod> requestFundPeriod();

    /**
     * Same path as FundService.requestFundFilter. pageNo is a primitive, so a page is always sent.
     */
    @f_2("data-api-service/fund/filter/overview")
    d_2<FundFilter> requestFundFilter(@s("category") String category, @s("page") int pageNo, @s("period") String period);

    @f_2("data-api-service/fund/{id}/fee")
    d_2<FundDetailFeeInfo> requestFundDetailFee(@r("id") String id);

    @f_2("fund/3d/{id}")
    d_2<Fund3DDAO> requestFund3D(@r("id") String id);

    /**
     * Needs the caller's access token. limit is a primitive, so it is always sent.
     */
    @f_2("data-api-service/fund/suggested")
    d_2<RelatedFundDao> requestRelatedFund(@i_2("Authorization") String accessToken,
                                                  @s("aimc_category_id") String category_id,
                                                  @s("arr_suggested") String id,
                                                  @s("limit") int limit,
                                                  @s("period") String period);

    /**
     * FundService declares these two paths without the "fund-service/" prefix, so the two
     * interfaces reach the same endpoint only if their base URLs differ by that prefix.
     */
    @f_2("fund-service/public/api/v2/funds/{fund}")
    d_2<BaseResponse<FundOverallInfoData>> requestFundOverAll(@r("fund") String id);

    @f_2("fund-service/public/api/v2/funds/{fund}/latest")
    d_2<BaseResponse<FundNavLastedData>> requestFundNavLasted(@r("fund") String id);

}
