/*
 * Request body wrapping a single access token string set at construction.
 */
package com.evnovel.evnovel.data.internal.postbody;

public class CookieBody {

    private String access_token;

    public CookieBody(String access_token) {
        this.access_token = access_token;
    }
}
