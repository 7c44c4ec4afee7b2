package com.evnovel.evnovel.manager.tws;

/**
 * Another name callers use for HttpManager's shared instance.
 */
public final class ApiClient {

    private ApiClient() {
    }

    public static HttpManager getInstance() {
        return HttpManager.getInstance();
    }
}
