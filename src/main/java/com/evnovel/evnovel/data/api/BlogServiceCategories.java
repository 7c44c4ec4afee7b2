/*
 * Retrofit interface with one paged post-listing call that filters by the categories query instead
 * of tags; a null categories argument is left out of the URL.
 */
package com.evnovel.evnovel.data.api;

import com.evnovel.evnovel.data.api.response.blog.BlogDAO;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface BlogServiceCategories {

    @GET("posts")
    Observable<List<BlogDAO>> getBlogList(@Query("page") Integer pageNumber,
                                                 @Query("per_page") Integer perPageSize,
                                                 @Query("categories") String data);

}
