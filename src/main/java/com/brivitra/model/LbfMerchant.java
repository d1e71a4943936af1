package com.brivitra.model;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class LbfMerchant {
    private Long id;
    private String name;
    private String corporateRepresentative;
    private Long industriesId;
    private String industriesExplai;
    private String fax;
    private String lxr;
    private String tel;
    private String mobile;
    private String email;
    private String add;
    private String registeredAddress;
    private Integer nature;
    private String lease;
    private Double sitearea;
    private String startBusiness;
    private Double businessHours;
    private BigDecimal bankcardTurnover;
    private BigDecimal salesslipTurnover;
    private BigDecimal lfqTurnover;
    private String parentName;
    private String bankName;
    private String holderName;
    private String cardNum;
    private String bankNum;
    private String remark;
    private String imgLintel;
    private String imgIndoorPanorama;
    private String imgCommodity;
    private String imgCheckstand;
    private String imgLegalPersonFront;
    private String imgLegalPersonContrary;
    private Integer level;
    private String imgLicenseTranscript;
    private String imgPayee;
    private String imgAccount;
    private String organization;
    private String taxRegistration;
    private String imgOthers;
    private Integer submit;
    private Integer status;
    private String requestId;
    private String backurl;
    private String merId;
    private String merPwd;
    private String txnTermsList;
    private Date activeTime;
    private String failReason;
}
