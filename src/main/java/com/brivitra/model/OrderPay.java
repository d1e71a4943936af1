package com.brivitra.model;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class OrderPay {
    private Long id;
    private Long merchantId;
    private String orderNumber;
    private Byte status;
    private BigDecimal amount;
    private BigDecimal discount;
    private BigDecimal realPayAmount;
    private BigDecimal paidInAmount;
    private BigDecimal refundAmount;
    private Integer refundCount;
    private Date payTime;
    private Date refundTime;
    private Date createTime;
    private Date updateTime;
}
