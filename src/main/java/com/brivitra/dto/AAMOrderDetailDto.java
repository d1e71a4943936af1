/*
 * Order detail: the list-row fields plus the outside order number, merchant number, and the
 * frozen, discount and refund amounts. callSuper makes equals and hashCode cover the inherited
 * fields.
 */
package com.brivitra.dto;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AAMOrderDetailDto extends AAMOrderListDto {
    private String outOrderNum;
    private String merchantNum;
    private BigDecimal freezeAmount;
    private BigDecimal discountAmount;
    private BigDecimal refundAmount;
}
