package com.evnovel.evnovel.data.api;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.cms.ArticleResponse;
import com.evnovel.evnovel.data.api.response.cms.HighlightResponse;

import java.util.List;

import o.r.f_2;
import o.r.s;

import p.d_2;

/**
 * CMS article lists. Page size is sent as limit here, not per_page as in the blog services.
 */
public interface CMSService {
    @f_2("public/api/v1/cms/article")
    d_2<BaseResponse<ArticleResponse>> getArticles(@s("page") Integer pageNumber,
                                                          @s("limit") Integer perPageSize);

    @f_2("public/api/v1/cms/mostview")
    d_2<BaseResponse<ArticleResponse>> getArticlesTrend(@s("page") Integer pageNumber,
                                                               @s("limit") Integer perPageSize);

    /**
     * categoryName is sent as categories_slug, so it must be a slug, not a display name.
     */
    @f_2("public/api/v1/cms/article/category")
    d_2<BaseResponse<ArticleResponse>> getArticlesByCategory(@s("page") Integer pageNumber,
                                                                    @s("limit") Integer perPageSize,
                                                                    @s("categories_slug") String categoryName);

    /**
     * tagName is sent as tags_slug, so it must be a slug, not a display name.
     */
    @f_2("public/api/v1/cms/article/tag")
    d_2<BaseResponse<ArticleResponse>> getArticlesByTag(@s("page") Integer pageNumber,
                                                               @s("limit") Integer perPageSize,
                                                               @s("tags_slug") String tagName);


    //Ad Highlights
    @f_2("api/ads/:ref_code")
    d_2<BaseResponse<List<HighlightResponse>>> getHighlightAds();
}
