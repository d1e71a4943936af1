package com.brivitra.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.TreeMap;

import org.springframework.util.DigestUtils;

/**
 * Stands in for a customer's notify endpoint (receives the audit notice of a Lakala merchant): checks
 * the form's sign with the secret and answers {"isSuccess":"T"}, or "F" with an errorMsg.
 */
public class NotifyEndpoint {

    public static HttpServer start(Properties settings) throws IOException {
        return start(Integer.parseInt(settings.getProperty("stub.notify.port")), settings.getProperty("stub.notify.secret"));
    }

    public static HttpServer start(int port, String secret) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("&");
            Map<String, String> form = new TreeMap<>();
            while (body.hasNext()) {
                String[] kv = (body.next() + "=").split("=", -1);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            String sign = form.remove("sign");
            StringBuilder text = new StringBuilder();
            form.forEach((k, v) -> text.append(v.isEmpty() ? "" : k + "=" + v + "&"));
            text.append("key=").append(secret);
            boolean ok = DigestUtils.md5DigestAsHex(text.toString().getBytes("UTF-8")).toUpperCase().equals(sign);
            byte[] answer = (ok ? "{\"isSuccess\":\"T\"}" : "{\"isSuccess\":\"F\",\"errorMsg\":\"签名错误\"}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return server;
    }
}
