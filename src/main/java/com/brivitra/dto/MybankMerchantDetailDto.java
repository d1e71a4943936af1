/*
 * Lombok @Data holder with ids, the merchant number, real and outside merchant numbers, isv org
 * id, smid, name and create time.
 */
package com.brivitra.dto;

import java.util.Date;

import lombok.Data;

/** A mybank_merchant row (detail and list row). */
@Data
public class MybankMerchantDetailDto {
    private Long id;
    private Long customerId;
    private String merchantNum;
    private String realMerchantNum;
    private String outMerchantNum;
    private String isvOrgId;
    private String smid;
    private String merchantName;
    private Date createTime;
}
