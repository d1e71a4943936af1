/*
 * Lombok @Data holder with a single BigDecimal refund total.
 */
package com.brivitra.dto;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class AAMOrderRefundCountDto {
    private BigDecimal refundAmount;
}
