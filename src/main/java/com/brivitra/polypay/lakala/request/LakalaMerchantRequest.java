package com.brivitra.polypay.lakala.request;

import lombok.Data;

@Data
public class LakalaMerchantRequest {
    private String appId;
    private String requestId;
    private String name;
    private String contacts;
    private String phoneNumber;
    private String notifyUrl;
    private String businessLicense;
    private String taxRegistration;
    private String idCard;
    private String bankCard;
    private String storeFront;
    private String storeCheckstand;
    private String storeInfo;
    private String greement;
    private String special;
}
