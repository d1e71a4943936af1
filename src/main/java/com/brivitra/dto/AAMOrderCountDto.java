/*
 * Lombok @Data holder for frozen and paid order counts with their amounts, kept as BigDecimal.
 */
package com.brivitra.dto;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class AAMOrderCountDto {
    private Integer freezeOrderNum;
    private BigDecimal freezeAmount;
    private Integer payOrderNum;
    private BigDecimal payAmount;
}
