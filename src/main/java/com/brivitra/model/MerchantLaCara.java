package com.brivitra.model;

import java.util.Date;

import lombok.Data;

@Data
public class MerchantLaCara {
    private Long id;
    private Long customerId;
    private String mchId;
    private String requestId;
    private String name;
    private String contacts;
    private String phoneNumber;
    private String notifyUrl;
    private Byte status;
    private String businessLicense;
    private String taxRegistration;
    private String idCard;
    private String bankCard;
    private String storeFront;
    private String storeCheckstand;
    private String storeInfo;
    private String greement;
    private String special;
    private Date createTime;
    private Date updateTime;
}
