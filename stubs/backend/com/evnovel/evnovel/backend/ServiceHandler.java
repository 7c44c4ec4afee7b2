package com.evnovel.evnovel.backend;

import com.google.gson.JsonObject;

import java.net.URI;

/**
 * The endpoints of one Retrofit service interface, under the base URL that HttpManager gives
 * it. A subclass is named after its interface (PlanService -> PlanServiceHandler), has a public
 * no-argument constructor, and answers in handle.
 */
public abstract class ServiceHandler {
    private final String[] hosts;
    private final String[] prefixes;

    /** One base URL a service (a few for the calls made outside Retrofit). */
    protected ServiceHandler(String... baseUrls) {
        hosts = new String[baseUrls.length];
        prefixes = new String[baseUrls.length];
        for (int i = 0; i < baseUrls.length; i++) {
            URI uri = URI.create(baseUrls[i]);
            hosts[i] = uri.getHost();
            String path = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/", "");
            prefixes[i] = path.isEmpty() || path.endsWith("/") ? path : path + "/";
        }
    }

    /** The path of a call below this service's base URL, or null when the call is not for it. */
    final String relativePath(String callHost, String callPath) {
        for (int i = 0; i < hosts.length; i++) {
            if (hosts[i].equals(callHost) && callPath.startsWith(prefixes[i])) {
                return callPath.substring(prefixes[i].length());
            }
        }
        return null;
    }

    /**
     * The answer to call (a Reply, or an object sent as JSON with status 200), or null when the
     * service has no such endpoint. data is the backend's state; changes to it stay.
     */
    protected abstract Object handle(Call call, JsonObject data);
}
