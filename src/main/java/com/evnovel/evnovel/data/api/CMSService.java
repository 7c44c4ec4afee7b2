/*
 * Retrofit interface for paged article lists wrapped in BaseResponse. Each of the four article
 * calls sends the same page and limit pair, and they differ in path and in an optional slug filter
 * for category or tag. Retrofit drops a null page, limit or slug from the query string, so passing
 * null removes that filter from the request.
 */
package com.evnovel.evnovel.data.api;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.cms.ArticleResponse;
import com.evnovel.evnovel.data.api.response.cms.HighlightResponse;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CMSService {
    @GET("public/api/v1/cms/article")
    Observable<BaseResponse<ArticleResponse>> getArticles(@Query("page") Integer pageNumber,
                                                          @Query("limit") Integer perPageSize);

    @GET("public/api/v1/cms/mostview")
    Observable<BaseResponse<ArticleResponse>> getArticlesTrend(@Query("page") Integer pageNumber,
                                                               @Query("limit") Integer perPageSize);

    /**
     * The category is sent as categories_slug, so callers pass a slug string, not a numeric id.
     */
    @GET("public/api/v1/cms/article/category")
    Observable<BaseResponse<ArticleResponse>> getArticlesByCategory(@Query("page") Integer pageNumber,
                                                                    @Query("limit") Integer perPageSize,
                                                                    @Query("categories_slug") String categoryName);

    /**
     * tags_slug likewise takes the tag's slug.
     */
    @GET("public/api/v1/cms/article/tag")
    Observable<BaseResponse<ArticleResponse>> getArticlesByTag(@Query("page") Integer pageNumber,
                                                               @Query("limit") Integer perPageSize,
                                                               @Query("tags_slug") String tagName);


    //Ad Highlights
    @GET("api/ads/:ref_code")
    Observable<BaseResponse<List<HighlightResponse>>> getHighlightAds();
}
