package com.evnovel.evnovel.backend;

import com.google.gson.JsonObject;

import java.net.URI;

/**
 * The endpoints of one Retrofit service interface, under the base URL that HttpManager gives
 * it. A subclass is named after its interface (PlanService -> PlanServiceHandler), has a public
 * no-argument constructor, and answers in handle.
 */
public abstract class ServiceHandler {
    private final String host;
    private final String prefix;

    protected ServiceHandler(String baseUrl) {
        URI uri = URI.create(baseUrl);
        host = uri.getHost();
        String path = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/", "");
        prefix = path.isEmpty() || path.endsWith("/") ? path : path + "/";
    }

    /** The path of a call below this service's base URL, or null when the call is not for it. */
    final String relativePath(String callHost, String callPath) {
        return host.equals(callHost) && callPath.startsWith(prefix) ? callPath.substring(prefix.length()) : null;
    }

    /**
     * The answer to call (a Reply, or an object sent as JSON with status 200), or null when the
     * service has no such endpoint. data is the backend's state; changes to it stay.
     */
    protected abstract Object handle(Call call, JsonObject data);
}
