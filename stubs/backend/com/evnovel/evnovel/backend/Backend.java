package com.evnovel.evnovel.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the app's servers (the hosts of UrlConfig), for the start command and the tests.
 * It listens on 127.0.0.1 at a free port; HttpManager sends every request to it when the
 * "evnovel.backend" setting holds its URL, with the host the request was meant for as the first
 * path segment. Each Retrofit service interface has one handler class beside this one, named
 * &lt;Service&gt;Handler and found by that name; a handler answers from the state, which starts
 * as a copy of the seed file backend-seed.json and changes with the app's own calls.
 */
public final class Backend {
    public static final String SETTING = "evnovel.backend";

    private final HttpServer server;
    private final List<ServiceHandler> handlers = new ArrayList<>();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    /** The state the handlers read and change; seeded from backend-seed.json. */
    public final JsonObject data;
    final Gson gson = new GsonBuilder().serializeNulls().create();

    private Backend() throws IOException {
        try (InputStream in = Backend.class.getClassLoader().getResourceAsStream("backend-seed.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        findHandlers();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a backend with a fresh copy of the seed data. */
    public static Backend start() {
        try {
            return new Backend();
        } catch (IOException e) {
            throw new IllegalStateException("backend did not start", e);
        }
    }

    /** Points the app at this backend (the setting HttpManager reads). */
    public Backend install() {
        System.setProperty(SETTING, url());
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The calls answered so far, as "METHOD host/path?query". */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    public void stop() {
        server.stop(0);
        if (url().equals(System.getProperty(SETTING))) {
            System.clearProperty(SETTING);
        }
    }

    private void findHandlers() {
        URL here = Backend.class.getResource("Backend.class");
        File[] files = new File(URI.create(here.toString()).resolve(".")).listFiles();
        if (files != null) {
            Arrays.sort(files); // the same order on every machine
        }
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName();
            if (!name.endsWith("Handler.class") || name.contains("$") || name.equals("ServiceHandler.class")) {
                continue;
            }
            try {
                Object handler = Class.forName(getClass().getPackage().getName() + "." + name.replace(".class", ""))
                        .getDeclaredConstructor().newInstance();
                handlers.add((ServiceHandler) handler);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("handler " + name, e);
            }
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        calls.add(call.method + " " + call.host + "/" + call.rawPath + (call.rawQuery == null ? "" : "?" + call.rawQuery));
        Reply reply = null;
        synchronized (data) {
            for (ServiceHandler handler : handlers) {
                String path = handler.relativePath(call.host, call.rawPath);
                if (path == null) {
                    continue;
                }
                call.path = path;
                Object answer = handler.handle(call, data);
                if (answer != null) {
                    reply = answer instanceof Reply ? (Reply) answer : new Reply(200, answer);
                    break;
                }
            }
        }
        if (reply == null) {
            reply = new Reply(404, Collections.singletonMap("error_message", "no endpoint " + call.method + " " + call.host + "/" + call.rawPath));
        }
        byte[] body = (reply.body instanceof String ? (String) reply.body : gson.toJson(reply.body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        reply.headers.forEach((name, value) -> exchange.getResponseHeaders().add(name, value));
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
