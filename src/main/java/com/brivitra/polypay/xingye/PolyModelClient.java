package com.brivitra.polypay.xingye;

import com.alibaba.fastjson.JSON;
import com.brivitra.common.HttpClientUtils;
import com.brivitra.polypay.GenerateResponse;
import com.brivitra.polypay.poly.notify.Request.LakalaMerchantNotifyRequest;

import java.nio.charset.StandardCharsets;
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
    public GenerateResponse execute(LakalaMerchantNotifyRequest request) {
        Map<String, String> fields = new TreeMap<>();
        fields.put("isSuccess", request.getIsSuccess());
        fields.put("appid", request.getAppid());
        fields.put("mchId", request.getMchId());
        fields.put("requestId", request.getRequestId());
        fields.values().removeIf(v -> v == null || v.isEmpty());
        StringBuilder sign = new StringBuilder();
        fields.forEach((k, v) -> sign.append(k).append('=').append(v).append('&'));
        sign.append("key=").append(secret);
        fields.put("sign", DigestUtils.md5DigestAsHex(sign.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase());
        HttpClientUtils.RequestResult result = HttpClientUtils.post(url, fields);
        try {
            return result.result ? JSON.parseObject(result.content, GenerateResponse.class) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
