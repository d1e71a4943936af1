/*
 * Lombok @Data record of a merchant's application: company and contact data, business site,
 * turnover figures, settlement account, and a set of img string fields. Money, site area and
 * business hours are BigDecimal, while leaseTime and startBusinessTime are plain strings, so no
 * date format is checked here.
 */
package com.brivitra.dto;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class LbfMerchantInfoDto {
    private Long id;
    private String lbfMerchantName;
    private String corporateRepresentative;
    /**
     * category and businessProduct are Long values, not text.
     */
    private Long category;
    private String fax;
    private String contact;
    private String telephone;
    private String mobilePhone;
    private String email;
    private String businessAddress;
    private String registeredAddress;
    /**
     * businessSiteNature is a Byte and licenseType an Integer; their allowed values are not
     * checked here.
     */
    private Byte businessSiteNature;
    private String leaseTime;
    private BigDecimal businessSiteArea;
    private String startBusinessTime;
    private BigDecimal businessHours;
    private BigDecimal bankcardTurnover;
    private BigDecimal salesslipTurnover;
    private BigDecimal lfqTurnover;
    private String parentCompanyName;
    private Long businessProduct;
    private String industriesExplai;
    private String accountBank;
    private String accountName;
    private String accountNumber;
    private String accountBankNumber;
    private String remark;
    private String imgLintel;
    private String imgIndoorPanorama;
    private String imgCommodity;
    private String imgCheckstand;
    private String imgLegalpersonFront;
    private String imgLegalpersonContrary;
    private Integer licenseType;
    private String imgLicenseTranscript;
    private String imgPayee;
    private String imgAccount;
    private String imgOrganization;
    private String imgTaxRegistration;
    private String imgOthers;
}
