package com.brivitra.polypay.xingye;

import com.alibaba.fastjson.JSON;
import com.brivitra.polypay.GenerateResponse;
import com.brivitra.polypay.poly.notify.Request.LakalaMerchantNotifyRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.util.DigestUtils;

/** Posts a notice as a form; sign: upper-case MD5 of the non-empty fields by name, "k=v&...&key=" + secret. */
public class PolyModelClient implements PolyClient {
    private final String url;
    private final String secret;

    public PolyModelClient(String url, String secret) {
        this.url = url;
        this.secret = secret;
    }

    @Override
    public GenerateResponse execute(LakalaMerchantNotifyRequest request) throws IOException {
        Map<String, String> fields = new TreeMap<>();
        fields.put("isSuccess", request.getIsSuccess());
        fields.put("appid", request.getAppid());
        fields.put("mchId", request.getMchId());
        fields.put("requestId", request.getRequestId());
        fields.values().removeIf(v -> v == null || v.isEmpty());
        StringBuilder sign = new StringBuilder();
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            sign.append(e.getKey()).append('=').append(e.getValue()).append('&');
            form.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
        }
        sign.append("key=").append(secret);
        form.append("sign=").append(DigestUtils.md5DigestAsHex(sign.toString().getBytes("UTF-8")).toUpperCase());
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        conn.getOutputStream().write(form.toString().getBytes("UTF-8"));
        try (InputStream in = conn.getInputStream()) {
            return JSON.parseObject(in, GenerateResponse.class);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
