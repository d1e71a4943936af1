/*
 * Lombok @Data merchant row with customer id and name and a create time.
 */
package com.brivitra.dto;

import java.util.Date;

import lombok.Data;

@Data
public class AliAuthMerchantDetailDto {
    private String merchantNum;
    private String merchantName;
    private Long customerId;
    private String customerName;
    private Date createTime;
}
