package com.ss.sys.ces;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;

import com.lorrivia.app.avlightnovel.AppHost;
import com.ss.sys.ces.device.DeviceInfo;
import com.ss.sys.ces.net.HttpRequest;
import com.ss.sys.ces.net.ServerConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import appserver.AppServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private HttpServer server;
    private final BlockingQueue<String> seen = new LinkedBlockingQueue<String>();
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<String>();

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        CollectConfig.androidIdEnabled = 1;
        CollectConfig.serialEnabled = 1;
        SdkParams.deviceId = "";
        AppServer.stop();
    }

    private int serve(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[256];
                int n;
                while ((n = in.read(buf)) > 0) {
                    body.write(buf, 0, n);
                }
                seen.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                        + " " + body.toString("UTF-8"));
                byte[] answer = ("got " + exchange.getRequestURI().getQuery()).getBytes("UTF-8");
                exchange.sendResponseHeaders(201, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    private HttpRequest request(int port) {
        HttpRequest request = new HttpRequest(RuntimeEnvironment.getApplication(), "/collect") {
            @Override
            public boolean onResponse(int responseCode, byte[] responseBody) {
                answers.add(responseCode + " " + new String(responseBody));
                return true;
            }
        };
        request.url = "http://127.0.0.1:" + port + "/collect" + request.buildUrl();
        return request;
    }

    @Test
    public void requestsCarryTheirMethodContentTypeAndBody() throws Exception {
        SdkParams.appKey = "k1";
        int port = serve(0);
        HttpRequest post = request(port);
        post.start(1, 1, "{\"a\":1}".getBytes("UTF-8"));
        assertEquals("POST application/json; charset=utf-8 {\"a\":1}", seen.poll(5, TimeUnit.SECONDS));
        String answer = answers.poll(5, TimeUnit.SECONDS);
        assertTrue(answer, answer.startsWith("201 got os=0&ver=0.5.8.10&m=0&app_ver=1.0&region=US&appkey=k1"));
        assertFalse(answer.contains("did="));

        request(port).start(3, 2, new byte[]{1});
        assertEquals("PUT application/octet-stream \u0001", seen.poll(5, TimeUnit.SECONDS));
        assertNotNull(answers.poll(5, TimeUnit.SECONDS));
        request(port).start(0, 0, null);
        assertEquals("GET null ", seen.poll(5, TimeUnit.SECONDS));
        assertNotNull(answers.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void theDefaultServerIsTheHttpsOne() throws Exception {
        assertTrue(ServerConfig.getBaseUrl().startsWith("https://"));
        AppHost.setUp();
        SdkParams.deviceId = "d1";
        HttpRequest post = request(0);
        post.url = ServerConfig.getBaseUrl() + "/sdk/collect" + post.buildUrl();
        post.start(1, 1, "{\"a\":1}".getBytes("UTF-8"));
        assertEquals("200 {\"errcode\":\"0\",\"errmsg\":\"ok\",\"count\":1}", answers.poll(10, TimeUnit.SECONDS));
    }

    private static int freePort() throws Exception {
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        return port;
    }

    @Test
    public void aRefusedRequestIsRetriedAfterFiveSecondsThenGivenUp() throws Exception {
        int port = freePort();
        HttpRequest request = request(port);
        request.start(2, 0, null);
        Thread.sleep(500);
        assertTrue(request.running);
        serve(port);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertNotNull(answers.poll(5, TimeUnit.SECONDS));

        HttpRequest refused = request(freePort());
        refused.maxRetries = 2;
        refused.start(2, 0, null);
        for (int i = 0; i < 3; i++) {
            Thread.sleep(300);
            ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        }
        Thread.sleep(300);
        assertFalse(refused.running);
        assertNull(answers.poll());
    }

    @Test
    public void deviceJsonHoldsItsFieldsAndIdsFollowTheGates() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject info = DeviceInfo.getDeviceInfoJson(app);
        for (String key : new String[]{"brand", "model", "board", "device", "product", "bt", "display", "dpi", "bat", "cpu", "mem"}) {
            assertTrue(key, info.has(key));
        }
        assertEquals(Build.BOARD, info.getString("board"));
        assertTrue(info.getString("display").matches("\\d+\\*\\d+"));

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");
        JSONObject ids = DeviceInfo.getDeviceIdsJson(app);
        assertEquals("abc123", ids.getString("adid"));
        assertEquals(Build.SERIAL, ids.getString("serial"));
        assertEquals("", ids.getString("imei"));

        CollectConfig.androidIdEnabled = 0;
        CollectConfig.serialEnabled = 0;
        ids = DeviceInfo.getDeviceIdsJson(app);
        assertEquals("", ids.getString("adid"));
        assertEquals("", ids.getString("serial"));
    }
}
