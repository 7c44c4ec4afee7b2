package com.evnovel.evnovel.data.api;

import com.evnovel.evnovel.data.api.response.blog.BlogDAO;

import java.util.List;

import o.r.f_2;
import o.r.s;

import p.d_2;

public interface BlogService {
    @f_2("posts?categories=1882") //Blog category
    d_2<List<BlogDAO>> requestPromoBlogList();

    /**
     * All post lists page with page and per_page. This one filters by tags.
     */
    @f_2("posts")
    d_2<List<BlogDAO>> getBlogList(@s("page") Integer pageNumber,
                                       @s("per_page") Integer perPageSize,
                                       @s("tags") String data);

    /**
     * Filters by include, which selects specific posts, instead of by tags.
     */
    @f_2("posts")
    d_2<List<BlogDAO>> getBlogIncludeList(@s("page") Integer pageNumber,
                                                 @s("per_page") Integer perPageSize,
                                                 @s("include") String data);

    /**
     * pinTag is a primitive, so it always has a value, unlike the boxed paging arguments.
     */
    @f_2("posts")
    d_2<List<BlogDAO>> getPinBlogList(@s("page") Integer pageNumber,
                                               @s("per_page") Integer perPageSize,
                                               @s("tags") String data,
                                               @s("pin") boolean pinTag);
    /**
     * The search text is sent as the search query value.
     */
    @f_2("posts")
    d_2<List<BlogDAO>> getSearchList(@s("page") Integer pageNumber,
                                    @s("per_page") Integer perPageSize,
                                    @s("search") String data);
}
