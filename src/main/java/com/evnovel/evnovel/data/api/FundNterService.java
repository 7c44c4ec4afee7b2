/*
 * Retrofit interface for fund data whose relative paths sit at the root, under data-api-service
 * and under fund-service, all resolved against one base URL. Several paths fix v=1.7 in the path
 * string, and Retrofit appends any @Query parameters after it. The watchlist calls and the
 * related-fund call take an Authorization value as an argument; the other calls take no token.
 */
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

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface FundNterService {

    /**
     * A form-encoded POST, so the fund name goes in the request body as the field name, not in the
     * URL.
     */
    @FormUrlEncoded
    @POST("fund/detail?v=1.7")
    Observable<FundDetailDAO> requestFundDetailByName(@Field("name") String name);

    /**
     * The id fills the {id} segment and is URL-encoded, so an id with a slash stays in one
     * segment.
     */
    @GET("fund/{id}?v=1.7")
    Observable<FundDetailDAO> requestFundDetailById(@Path("id") String id);

    @GET("fund/categories?v=1.7")
    Observable<List<FundCategories>> requestFundCategories();

    @GET("fund/topfundwatch?v=1.7")
    Observable<TrendingFundResponse> requestTrendingFund();

    @GET("fund/watchlist?v=1.7")
    Observable<List<FollowFundData>> requestFollowFund(@Header("Authorization") String token);

	/**
	 * The two updateFollowFund overloads reach different endpoints. This one posts one fundId form
	 * field to fund/watchlist, and the next one posts an UpdateWatchListData body to
	 * fund/update-watchlist; Java picks between them by the type of the second argument.
	 */
	@FormUrlEncoded
    @POST("fund/watchlist?v=1.7")
    Observable<Object> updateFollowFund(@Header("Authorization") String token, @Field("fundId") String data);

 	/**
 	 * The Content-Type is set here, while the body's JSON comes from the converter the Retrofit
 	 * instance is built with.
 	 */
 	@Headers({"Content-Type: application/json"})
	@POST("fund/update-watchlist?v=1.7")
	Observable<Object> updateFollowFund(@Header("Authorization") String token, @Body UpdateWatchListData data);

    @GET("fund/ranking-period")
    Observable<FundPeriod> requestFundPeriod();

    /**
     * pageNo is a primitive int and is always sent, while category and period are left out when
     * null.
     */
    @GET("data-api-service/fund/filter/overview")
    Observable<FundFilter> requestFundFilter(@Query("category") String category, @Query("page") int pageNo, @Query("period") String period);

    @GET("data-api-service/fund/{id}/fee")
    Observable<FundDetailFeeInfo> requestFundDetailFee(@Path("id") String id);

    @GET("fund/3d/{id}")
    Observable<Fund3DDAO> requestFund3D(@Path("id") String id);

    /**
     * arr_suggested carries the id string as given, and limit is always sent because it is a
     * primitive.
     */
    @GET("data-api-service/fund/suggested")
    Observable<RelatedFundDao> requestRelatedFund(@Header("Authorization") String accessToken,
                                                  @Query("aimc_category_id") String category_id,
                                                  @Query("arr_suggested") String id,
                                                  @Query("limit") int limit,
                                                  @Query("period") String period);

    /**
     * These two calls match FundService's overview and latest calls but add the fund-service
     * prefix, and return the same BaseResponse types.
     */
    @GET("fund-service/public/api/v2/funds/{fund}")
    Observable<BaseResponse<FundOverallInfoData>> requestFundOverAll(@Path("fund") String id);

    @GET("fund-service/public/api/v2/funds/{fund}/latest")
    Observable<BaseResponse<FundNavLastedData>> requestFundNavLasted(@Path("fund") String id);

}
