/*
 * Sends a URL-encoded form to a URL and gathers the status and reply text into a RequestResult.
 * post joins the non-null map entries into one body, writes it, reads the status code, then reads
 * the normal or error stream fully into content. Any IOException along the way is caught, and its
 * text becomes the content.
 */
package com.brivitra.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import lombok.ToString;

/** Form POST over the JDK's HttpURLConnection, UTF-8. */
public class HttpClientUtils {

    @ToString
    public static class RequestResult {
        /** True when the server answered 200. */
        public boolean result;
        /**
         * The reply body decoded as UTF-8, or the exception text when post caught an IOException;
         * it stays null when the connection offered no stream to read.
         */
        public String content;
    }

    /** Posts the non-null params as a form; a connection failure gives result false. */
    public static RequestResult post(String url, Map<String, String> params) {
        RequestResult requestResult = new RequestResult();
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value drops the whole pair, so that key is not sent, not even as an empty
                // field.
                if (e.getValue() != null) {
                    // The separator goes in only once the body already holds a pair; for example
                    // {a=1, b=null, c=x y} gives a=1&c=x+y, in the map's iteration order.
                    body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            // Only exactly 200 counts as success; a 201 or 204 still has its body read but leaves
            // result false.
            requestResult.result = code == 200;
            // Statuses below 400 are read from the input stream and the rest from the error
            // stream, which can be null when the server sent no body.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                // Copies 4 KB at a time until read returns -1 at the end of the stream.
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
                in.close();
                requestResult.content = new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
            conn.disconnect();
        } catch (IOException e) {
            requestResult.result = false;
            requestResult.content = e.toString();
        }
        return requestResult;
    }
}
