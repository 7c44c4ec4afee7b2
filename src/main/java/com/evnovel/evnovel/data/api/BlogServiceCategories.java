package com.evnovel.evnovel.data.api;

import com.evnovel.evnovel.data.api.response.blog.BlogDAO;

import java.util.List;

import o.r.f_2;
import o.r.s;

import p.d_2;

/**
 * Same posts list as BlogService.getBlogList, but filtered by categories instead of tags.
 */
public interface BlogServiceCategories {

    @f_2("posts")
    d_2<List<BlogDAO>> getBlogList(@s("page") Integer pageNumber,
                                                 @s("per_page") Integer perPageSize,
                                                 @s("categories") String data);

}
