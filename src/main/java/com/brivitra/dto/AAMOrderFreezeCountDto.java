/*
 * Lombok @Data holder for a frozen order count and its BigDecimal amount.
 */
package com.brivitra.dto;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class AAMOrderFreezeCountDto {
    private Integer freezeOrderNum;
    private BigDecimal freezeAmount;
}
