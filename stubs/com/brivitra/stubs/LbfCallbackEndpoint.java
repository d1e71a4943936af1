package com.brivitra.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the merchant system that receives LBF audit results at a merchant's backurl
 * (http://127.0.0.1:{stub.lbf.callback.port}/lbf/callback): takes the form POST and answers
 * {"success":true} when it carries a requestId and a state of success or fail, else
 * {"success":false,"errMsg":...}.
 */
public class LbfCallbackEndpoint {
    /** The form fields of every callback received, in order. */
    public final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
    public final String url;
    private final HttpServer server;

    private LbfCallbackEndpoint(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/lbf/callback", this::handle);
        server.start();
        url = "http://127.0.0.1:" + port + "/lbf/callback";
    }

    public static LbfCallbackEndpoint start(Properties settings) throws IOException {
        return new LbfCallbackEndpoint(Integer.parseInt(settings.getProperty("stub.lbf.callback.port")));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                body.write(b, 0, n);
            }
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        received.add(form);
        String requestId = form.get("requestId");
        String state = form.get("state");
        String answer;
        if (requestId == null || requestId.isEmpty()) {
            answer = "{\"success\":false,\"errMsg\":\"requestId is missing\"}";
        } else if (!"success".equals(state) && !"fail".equals(state)) {
            answer = "{\"success\":false,\"errMsg\":\"state must be success or fail\"}";
        } else {
            answer = "{\"success\":true}";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
