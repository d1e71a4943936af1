/*
 * One order list row with its number, status, create and pay times, and paid amount; orderStatus
 * is a bare Integer.
 */
package com.brivitra.dto;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class AAMOrderListDto {
    private String orderNum;
    private Date createTime;
    private Integer orderStatus;
    private Date payTime;
    private BigDecimal payAmount;
}
