/*
 * Holds the client credentials and builds a Basic authorization header from them once, when the
 * class loads.
 */
package com.evnovel.evnovel.config;

import android.util.Base64;

public class ApiCredentials {

    private static String clientCredentials = "YOUR_CLIENT_ID:YOUR_CLIENT_SECRET";
    /**
     * Encodes the id:secret pair with Base64 NO_WRAP, because a line break inside the value would
     * break the header; getBytes uses the platform default charset.
     */
    private static String authorizationHeader = "Basic ".concat(Base64.encodeToString(clientCredentials.getBytes(), Base64.NO_WRAP));

    /**
     * Matches the id part of clientCredentials, so the two must be changed together.
     */
    private static String mobileId = "YOUR_CLIENT_ID";

    public static String getAuthorizationHeader(){
        return authorizationHeader;
    }

    public static String getClientId(){
        return mobileId;
    }

}
