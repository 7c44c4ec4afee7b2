/*
 * Declares the Retrofit HTTP endpoints for the stock list and subscriptions, fund categories,
 * rankings, charts and watch lists, plan catalogues and plan details, plan saving and
 * account-opening steps, the call-log calendar, and profile settings. Retrofit builds the
 * implementation from the annotations. Each method becomes one request whose path, query, header
 * and body come from its arguments, and the reply is converted into the declared type and returned
 * through an RxJava 1 Observable. The interface holds no state. Authenticated calls take the token
 * as an Authorization header argument on every call, and many paths carry a literal v=1.7 query
 * that comes before any @Query arguments. Several methods share one endpoint and differ only in
 * body class or in how the path is filled.
 */
package com.evnovel.evnovel.data.api;

import com.evnovel.evnovel.data.VersionDAO;
import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.base.BaseResponseLegacy;
import com.evnovel.evnovel.data.api.response.fundFinder.FundNavRangeDAO;
import com.evnovel.evnovel.data.api.response.fundFinder.TopFundDAO;
import com.evnovel.evnovel.data.api.response.fundFinder.TopHoldingFormDAO;
import com.evnovel.evnovel.data.api.response.fundFinder.WatchListDAO;
import com.evnovel.evnovel.data.api.response.plan.BindAccountDAO;
import com.evnovel.evnovel.data.api.response.plan.CallLogCalendarDAO;
import com.evnovel.evnovel.data.api.response.plan.FundCategoriesDAO;
import com.evnovel.evnovel.data.api.response.plan.FundDetailDAO;
import com.evnovel.evnovel.data.api.response.plan.FundPeriodDAO;
import com.evnovel.evnovel.data.api.response.plan.FundRankingDAO;
import com.evnovel.evnovel.data.api.response.plan.FundSearchListDAO;
import com.evnovel.evnovel.data.api.response.plan.FundVerifyDAO;
import com.evnovel.evnovel.data.api.response.plan.GetAccountDAO;
import com.evnovel.evnovel.data.api.response.plan.GuruPortDetailDao;
import com.evnovel.evnovel.data.api.response.plan.MultigoalStatusDAO;
import com.evnovel.evnovel.data.api.response.plan.PlanDetailDAO;
import com.evnovel.evnovel.data.api.response.plan.PlanListDAO;
import com.evnovel.evnovel.data.api.response.plan.PlanSelectType;
import com.evnovel.evnovel.data.api.response.plan.PortInitial;
import com.evnovel.evnovel.data.api.response.plan.QueueData;
import com.evnovel.evnovel.data.api.response.plan.RealiseData;
import com.evnovel.evnovel.data.api.response.plan.RelatedFundDao;
import com.evnovel.evnovel.data.api.response.plan.SavePlanDAO;
import com.evnovel.evnovel.data.api.response.plan.StockFollowDAO;
import com.evnovel.evnovel.data.api.response.plan.StockListDAO;
import com.evnovel.evnovel.data.api.response.plan.StockSubscriptDAO;
import com.evnovel.evnovel.data.api.response.plan.TWRRCoefficientDAO;
import com.evnovel.evnovel.data.api.response.plan.TWRRPeriodDAO;
import com.evnovel.evnovel.data.api.response.plan.UserAddressDAO;
import com.evnovel.evnovel.data.api.response.plan.ValidatePlanDAO;
import com.evnovel.evnovel.data.api.response.plan.segregate.SegregateRecommendDao;
import com.evnovel.evnovel.data.api.response.port.PortGarDataDAO;
import com.evnovel.evnovel.data.api.response.port.PortGoalDataDAO;
import com.evnovel.evnovel.data.api.response.port.PortRiskDataDAO;
import com.evnovel.evnovel.data.api.response.user.ProfileMarketingAdsDao;
import com.evnovel.evnovel.data.api.response.user.UserInfoDetailDao;
import com.evnovel.evnovel.data.internal.postbody.BindAccount;
import com.evnovel.evnovel.data.internal.postbody.CancelOaAppointment;
import com.evnovel.evnovel.data.internal.postbody.GoalSlot;
import com.evnovel.evnovel.data.internal.postbody.SaveCallLog;
import com.evnovel.evnovel.data.internal.postbody.SaveOAExpressBody;
import com.evnovel.evnovel.data.internal.postbody.SaveOAPostalBody;
import com.evnovel.evnovel.data.internal.postbody.SavePlan;
import com.evnovel.evnovel.data.internal.postbody.SavePlanSpace;
import com.evnovel.evnovel.data.internal.postbody.SaveTrackingNo;
import com.evnovel.evnovel.data.internal.postbody.UpdateWatchListData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Every path here is relative, so the host comes from the Retrofit instance that creates this
 * interface.
 */
public interface PlanService {

    /**
     * Sent without an Authorization header, unlike the two subscription calls that follow.
     */
    @GET("stock/list")
    Observable<StockListDAO> GetFundStockList();

    /**
     * SubcriptionStock (PUT) and GetStockFollowList (GET) share stock/subscription; the PUT sends
     * a StockSubscriptDAO body and leaves its reply untyped as Object.
     */
    @PUT("stock/subscription")
    Observable<Object> SubcriptionStock(@Header("Authorization") String Authorization,
                                        @Body StockSubscriptDAO body);

    @GET("stock/subscription")
    Observable<StockFollowDAO> GetStockFollowList(@Header("Authorization") String Authorization);

    /**
     * The JSON array reply becomes a List with one FundCategoriesDAO per element, and the literal
     * v=1.7 is sent as written.
     */
    @GET("fund/categories?v=1.7")
    Observable<List<FundCategoriesDAO>> GetFundCategories();

    @GET("fund/ranking")
    Observable<FundRankingDAO> GetFundRankingSearch(@Query("period") String period,
                                                    @Query( "category_class") String category_class,
                                                    @Query("aimc_id") String aimc_id);

    @GET("fund/ranking-period")
    Observable<FundPeriodDAO> GetFundPeriod();

    @GET("plan/type-select")
    Observable<PlanSelectType> GetPlanList();

    /**
     * Requests the same plan/type-select path as GetPlanList but adds the literal v=1.7 query, so
     * the two produce different request URLs.
     */
    @GET("plan/type-select?v=1.7")
    Observable<PlanSelectType> GetPlanListNoCache();

    /**
     * bic_type fills the path segment and Retrofit percent-encodes it, so a slash in the value
     * becomes %2F rather than a new segment; the literal v=1.7 query follows it.
     */
    @GET("plan/{bic_type}?v=1.7")
    Observable<PortGarDataDAO> GetBICData(@Path("bic_type") String bic_type);

    /**
     * GetGifData, GetGarData, GetGcpData and GetTop5Data each build plan/<name>?v=1.7 and append
     * initial as a decimal; for example, initial 100000 on GetGarData gives
     * plan/gar?v=1.7&initial=100000.
     */
    @GET("plan/gif?v=1.7")
    Observable<PortGarDataDAO> GetGifData(@Query("initial") long Initial);

    @GET("plan/gar?v=1.7")
    Observable<PortGarDataDAO> GetGarData(@Query("initial") long Initial);

    @GET("plan/gcp?v=1.7")
    Observable<PortGarDataDAO> GetGcpData(@Query("initial") long Initial);

    /**
     * All five arguments are primitives, so each one is always sent and can't be left out; a zero
     * contribution goes out as contribution=0.
     */
    @GET("plan/goal?v=1.7")
    Observable<PortGoalDataDAO> GetGoalData(@Query("initial") long Initial,
                                            @Query("contribution") long contribution,
                                            @Query("timeframe") int timeframe,
                                            @Query("risklevel") int risklevel,
                                            @Query("goalmoney") long goalmoney);

    @GET("plan/top-5?v=1.7")
    Observable<PortGarDataDAO> GetTop5Data(@Query("initial") long Initial);

    /**
     * Passing "gif" with 5000 yields the same request as GetGifData(5000), and GetBICData differs
     * only in not sending initial.
     */
    @GET("plan/{plan_type}?v=1.7")
    Observable<PortGarDataDAO> getPlanDetail(@Path("plan_type") String plan_type, @Query("initial") long initial);

    /**
     * The model-port paths carry no v query, and getGuruPortDetail sends its argument as the plan
     * query rather than in the path.
     */
    @GET("model-port/{plan_type}")
    Observable<PortGarDataDAO> getPlanModelDetail(@Path("plan_type") String plan_type);

    @GET("model-port/detail")
    Observable<GuruPortDetailDao> getGuruPortDetail(@Query("plan") String plan_type);

    /**
     * arr_suggested is a single String, so several suggested values must already be joined into
     * one by the caller; limit is an int and is always sent.
     */
    @GET("data-api-service/fund/suggested")
    Observable<RelatedFundDao> getRecommendedRelateFund(@Header("Authorization") String token,
                                                        @Query("aimc_category_id") String aimc_category_id,
                                                        @Query("arr_suggested") String arr_suggested,
                                                        @Query("limit") int limit,
                                                        @Query("period") String period);

    @GET("port-service/customerport/realisedpl")
    Observable<RealiseData> getTotalRealisePL
            (@Header("Authorization") String Authorization);

    /**
     * Same path as getTotalRealisePL with agentAccountID added as one more encoded segment.
     */
    @GET("port-service/customerport/realisedpl/{agentAccountID}")
    Observable<RealiseData> getPlanRealisePL
            (@Header("Authorization") String Authorization,
             @Path("agentAccountID") String agentAccountID);

    /**
     * The reply is read through the BaseResponseLegacy envelope, so callers take QueueData from
     * inside it.
     */
    @GET("port-service/customerport/queue/get?v=1.7")
    Observable<BaseResponseLegacy<QueueData>> GetQueueData(@Header("Authorization") String Authorization);

    @GET("plan/list?v=1.7")
    Observable<PlanListDAO> GetPortList(@Header("Authorization") String Authorization);

    /**
     * id becomes one encoded path segment; the next method returns the same PlanDetailDAO shape
     * from a separate path keyed by its own identifier.
     */
    @GET("plan/detail/{id}?v=1.7")
    Observable<PlanDetailDAO> GetPortDetail(@Header("Authorization") String Authorization,
                                            @Path("id") String id);

    @GET("plan/detail/nomura/{nomuraID}?v=1.7")
    Observable<PlanDetailDAO> GetPortNomuraDetail(@Header("Authorization") String Authorization,
                                            @Path("nomuraID") String id);

    @GET("user/address")
    Observable<UserAddressDAO> GetAddress(@Header("Authorization") String Authorization);

    /**
     * goal_slot travels in the query and is dropped from the URL if null, while the token goes in
     * the header.
     */
    @GET("plan/multigoalaccount")
    Observable<MultigoalStatusDAO> getMultiGoalOpenAccountStatus(
            @Header("Authorization") String token,
            @Query("goal_slot") String goal_slot);

    /**
     * Both query values are left out when null, and the reply is kept as an untyped Object.
     */
    @GET("plan/multigoalaccount/generatemultigoalpdf")
    Observable<Object> GeneratePdf(@Header("Authorization") String Authorization,
                                   @Query("goal_slot") String goalslot,
                                    @Query("objective") String objective);


    @Headers("Content-Type: application/json")
    @PUT("plan/multigoalaccount/savetracking")
    Observable<Object> SaveTrackingId(@Header("Authorization") String Authorization,
                                       @Body SaveTrackingNo body);


    @Headers("Content-Type: application/json")
    @POST("plan/multigoalaccount/canceldelivery?v=1.7")
    Observable<Object> CancelOaAppointment(@Header("Authorization") String Authorization,
                                      @Body CancelOaAppointment body);

    /**
     * SavePlan and SavePlanSpace post to the same plan/save endpoint, and only the body class
     * differs, so the JSON the server receives depends on which one is called.
     */
    @Headers("Content-Type: application/json")
    @POST("plan/save?v=1.7")
    Observable<SavePlanDAO> SavePlan(@Header("Authorization") String Authorization,
                                      @Body SavePlan body);
    @Headers("Content-Type: application/json")
    @POST("plan/save?v=1.7")
    Observable<SavePlanDAO> SavePlanSpace(@Header("Authorization") String Authorization,
                                      @Body SavePlanSpace body);

    /**
     * Pairs the SavePlanSpace body with the tws endpoint; SavePlanTWS below sends a SavePlan body
     * to the same URL.
     */
    @Headers("Content-Type: application/json")
    @POST("plan/multigoalaccount/tws?v=1.7")
    Observable<SavePlanDAO> SavePlanTWSDIY(@Header("Authorization") String Authorization,
                                      @Body SavePlanSpace body);


    @Headers("Content-Type: application/json")
    @POST("plan/multigoalaccount/tws?v=1.7")
    Observable<SavePlanDAO> SavePlanTWS(@Header("Authorization") String Authorization,
                                     @Body SavePlan body);

    /**
     * SaveOaPostalMultigoal and SaveOaExpressMultigoal share plan/multigoalaccount and differ only
     * in the serialized body class.
     */
    @Headers("Content-Type: application/json")
    @POST("plan/multigoalaccount?v=1.7")
    Observable<Object> SaveOaPostalMultigoal(@Header("Authorization") String Authorization,
                                      @Body SaveOAPostalBody body);

    @Headers("Content-Type: application/json")
    @POST("plan/multigoalaccount?v=1.7")
    Observable<Object> SaveOaExpressMultigoal(@Header("Authorization") String Authorization,
                                      @Body SaveOAExpressBody body);

    /**
     * Posts to the save sub-path of bindBathFormat; GetUnbindAccount reads the parent path with
     * GET and without the v query.
     */
    @Headers("Content-Type: application/json")
    @POST("plan/bindBathFormat/save?v=1.7")
    Observable<BindAccountDAO> BindAccount(@Header("Authorization") String Authorization,
                                            @Body BindAccount body);

    /**
     * The GoalSlot body is serialized as JSON, and the reply maps to ValidatePlanDAO.
     */
    @Headers("Content-Type: application/json")
    @POST("plan/validate?v=1.7")
    Observable<ValidatePlanDAO> ValidateUser(@Header("Authorization") String Authorization,
                                             @Body GoalSlot goalSlot);

    @POST("plan/multigoalaccount/isexpress?v=1.7")
    Observable<Object> isexpress(@Header("Authorization") String Authorization,
                                     @Query("goal_plan_type") String goal_plan_type,
                                     @Query("initial") String initial);

    /**
     * The whole reply body is converted directly to a Boolean, with no envelope type.
     */
    @GET("calllog/validate")
    Observable<Boolean> GetValidateCallLog(@Header("Authorization") String Authorization);

    @GET("invest/calendar-list")
    Observable<List<CallLogCalendarDAO>> GetCallLogCalendar(@Header("Authorization") String Authorization);

    @Headers("Content-Type: application/json")
    @POST("invest/savecall-calendar?v=1.7")
    Observable<Object> SaveCallLog(@Header("Authorization") String Authorization,
                                         @Body SaveCallLog callLog);

    /**
     * Needs no token, and the reply stays an untyped Object, so any date parsing is left to the
     * caller.
     */
    @GET("login/date")
    Observable<Object> GetServerDate();

    @GET("plan/bindBathFormat")
    Observable<GetAccountDAO> GetUnbindAccount(@Header("Authorization") String Authorization);

    /**
     * plan_id and period are both query values and are dropped when null; the JSON array reply
     * becomes a List of TWRRCoefficientDAO.
     */
    @GET("twrr/coefficient")
    Observable<List<TWRRCoefficientDAO>> GetTWRRCoefficient(@Header("Authorization") String Authorization,
                                        @Query("plan_id") String plan_id,
                                        @Query("period") String period);

    @GET("twrr/period")
    Observable<TWRRPeriodDAO> GetTWRRPeriod(@Header("Authorization") String Authorization,
                                            @Query("plan_id") String plan_id);

    @GET("fund/list?v=1.7")
    Observable<List<FundSearchListDAO>> GetFundSearchList();

    /**
     * name fills a path segment before the literal v=1.7 query, and range is appended after it;
     * name "F" with range "r" gives fund/nav/F?v=1.7&range=r.
     */
    @GET("fund/nav/{name}?v=1.7")
    Observable<List<FundNavRangeDAO>> GetFundNavChart(@Path("name") String name,
                                                      @Query("range") String range);

    @GET("fund/verify/{id}?v=1.7")
    Observable<FundVerifyDAO> GetVerifyChart(@Path("id") String id);

    @GET("version")
    Observable<VersionDAO> GetVersion();

    @GET("portfolio/initial?v=1.7")
    Observable<PortInitial> GetPlanMinimum(@Query("plantype") String plantype);

    @GET("portfolio/plan_recommend?v=1.7")
    Observable<List<FundDetailDAO>> GetPlanSamplePort(@Query("plantype") String plantype);

    @GET("fund/topfundwatch?v=1.7")
    Observable<TopFundDAO> GetTopWatchList();

    /**
     * Declared as ArrayList rather than List, so callers receive that concrete class.
     */
    @GET("fund/watchlist?v=1.7")
    Observable<ArrayList<WatchListDAO>> GetWatchList(@Header("Authorization") String Authorization);

    @GET("risk")
    Observable<PortRiskDataDAO> GetRiskData();

    /**
     * Writes the watch list with a JSON body, and the reply is left untyped; GetWatchList reads
     * the list back from fund/watchlist.
     */
    @Headers("Content-Type: application/json")
    @POST("fund/update-watchlist?v=1.7")
    Observable<Object> UpdateWatchList(@Header("Authorization") String Authorization,
                                             @Body UpdateWatchListData body);

    @GET("fund/topholdings/{id}?v=1.7")
    Observable<TopHoldingFormDAO> requestFundTopHolding(@Path("id") String id);

    /**
     * The profile settings resource is written with POST and read with GET; the POST gets a
     * ProfileMarketingAdsDao back inside BaseResponseLegacy.
     */
    @Headers("Content-Type: application/json")
    @POST("fnds/settings/pdpa/profile")
    Observable<BaseResponseLegacy<ProfileMarketingAdsDao>> setMarketingAdsStatus(@Header("Authorization") String token,
                                                                                 @Body ProfileMarketingAdsDao body);

    @GET("fnds/settings/pdpa/profile")
    Observable<BaseResponseLegacy<ProfileMarketingAdsDao>> getMarketingAdsStatus(@Header("Authorization") String token);

    /**
     * The boolean status goes in the query as true or false, and no body is sent with this POST.
     */
    @Headers("Content-Type: application/json")
    @POST("fnds/settings/pdpa/terms_and_conditions")
    Observable<BaseResponseLegacy<UserInfoDetailDao>> setUpdateTermAndCondition(@Header("Authorization") String token,
                                                                                @Query("status") boolean status);

    @GET("fnds/settings/pdpa/terms_and_conditions")
    @Headers("Content-Type: application/json")
    Observable<BaseResponseLegacy<PlanSelectType>> getTermAndConditionStatus(@Header("Authorization") String token);

    /**
     * The reply is a single String inside the BaseResponseLegacy envelope.
     */
    @GET("braze/user/evnovel")
    Observable<BaseResponseLegacy<String>> getBrazeUUID(@Header("Authorization") String token);

    /**
     * Reads through BaseResponse rather than BaseResponseLegacy and sends fund_tax_type without an
     * Authorization header.
     */
    @GET("port-service/segregate/fund-recommendation")
    Observable<BaseResponse<SegregateRecommendDao>> requestSegregateRecommend(@Query("fund_tax_type") String fund_tax_type);
}
