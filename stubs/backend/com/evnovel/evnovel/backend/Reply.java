package com.evnovel.evnovel.backend;

/** An answer with its HTTP status; a handler returns a plain object for 200. */
public final class Reply {
    final int status;
    final Object body;
    final java.util.Map<String, String> headers = new java.util.HashMap<>();

    public Reply(int status, Object body) {
        this.status = status;
        this.body = body;
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public static Reply unauthorized() {
        return new Reply(401, java.util.Collections.singletonMap("error", "invalid_token"));
    }
}
