/*
 * Points the app's HTTP layer at a local server through the evnovel.backend system property, makes
 * one blocking service call, and checks both the path the request reached and the parsed model.
 * The server is started and the old property value saved before each case. Both are undone after
 * it, so later cases see the earlier setting.
 */
package com.evnovel.evnovel.manager.tws;

import static org.junit.Assert.assertEquals;

import com.evnovel.evnovel.data.api.response.base.BaseResponse;
import com.evnovel.evnovel.data.api.response.paperless.OmnibusStatus;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    private HttpServer server;
    private String requestedPath;
    private String previousBackend;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back when the property
        // value is built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Set on the server's handler thread and read by the test only after the blocking call
            // has returned.
            requestedPath = exchange.getRequestURI().getPath();
            byte[] body = "{\"status\":true,\"data\":{\"waiting_approve_text\":\"waiting\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Kept so stopServer can restore it, or clear the property when there was no earlier
        // value.
        previousBackend = System.getProperty("evnovel.backend");
        System.setProperty("evnovel.backend", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        if (previousBackend == null) {
            System.clearProperty("evnovel.backend");
        } else {
            System.setProperty("evnovel.backend", previousBackend);
        }
    }

    @Test
    public void serviceCallReachesTheBackendSettingAndParsesTheModel() {
        BaseResponse<OmnibusStatus> response = HttpManager.getInstance().getOaService()
                .requestOmnibusStatus().toBlocking().first();

        assertEquals("waiting", response.getData().getWaitingApproveText());
        // The service path arrives below the configured base, so this fails if the call does not
        // go through the evnovel.backend setting.
        assertEquals("/api.invest.example/oa-service/public/api/v1/optional/status", requestedPath);
    }
}
