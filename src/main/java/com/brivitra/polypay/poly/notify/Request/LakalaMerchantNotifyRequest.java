package com.brivitra.polypay.poly.notify.Request;

import lombok.Data;

@Data
public class LakalaMerchantNotifyRequest {
    private String isSuccess;
    private String appid;
    private String mchId;
    private String requestId;
}
