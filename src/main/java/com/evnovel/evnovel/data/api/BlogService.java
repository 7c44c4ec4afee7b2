/*
 * Retrofit interface for listing posts from the "posts" endpoint. Every call returns an Observable
 * of BlogDAO lists, and the calls differ only in the filter they add to page and per_page. No
 * request is sent until the Observable is subscribed.
 */
package com.evnovel.evnovel.data.api;

import com.evnovel.evnovel.data.api.response.blog.BlogDAO;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface BlogService {
    /**
     * The category filter is fixed in the path, so this call takes no parameters.
     */
    @GET("posts?categories=1882") //Blog category
    Observable<List<BlogDAO>> requestPromoBlogList();

    /**
     * Retrofit leaves out a query parameter whose argument is null, so a null tags value lists
     * posts without a tag filter.
     */
    @GET("posts")
    Observable<List<BlogDAO>> getBlogList(@Query("page") Integer pageNumber,
                                       @Query("per_page") Integer perPageSize,
                                       @Query("tags") String data);

    @GET("posts")
    Observable<List<BlogDAO>> getBlogIncludeList(@Query("page") Integer pageNumber,
                                                 @Query("per_page") Integer perPageSize,
                                                 @Query("include") String data);

    /**
     * pin is a primitive boolean, so it is always sent, as true or false.
     */
    @GET("posts")
    Observable<List<BlogDAO>> getPinBlogList(@Query("page") Integer pageNumber,
                                               @Query("per_page") Integer perPageSize,
                                               @Query("tags") String data,
                                               @Query("pin") boolean pinTag);
    @GET("posts")
    Observable<List<BlogDAO>> getSearchList(@Query("page") Integer pageNumber,
                                    @Query("per_page") Integer perPageSize,
                                    @Query("search") String data);
}
