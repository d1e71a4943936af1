/*
 * Lombok @Data holder for a paid order count with paid and discount amounts.
 */
package com.brivitra.dto;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class AAMOrderPayCountDto {
    private Integer payOrderNum;
    private BigDecimal payAmount;
    private BigDecimal discountAmount;
}
