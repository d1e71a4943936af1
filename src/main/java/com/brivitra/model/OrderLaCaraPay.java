package com.brivitra.model;

import java.util.Date;

import lombok.Data;

@Data
public class OrderLaCaraPay {
    private Long id;
    private Long orderId;
    private String refernumber;
    private String appid;
    private String reason;
    private String merid;
    private String termid;
    private String batchno;
    private String authcode;
    private String payTp;
    private String cardOrg;
    private String batchbillno;
    private String systraceno;
    private String orderidScan;
    private Date updateTime;
}
