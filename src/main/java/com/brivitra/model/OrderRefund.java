package com.brivitra.model;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class OrderRefund {
    private Long id;
    private Long merchantId;
    private String orderNumber;
    private String refundNumber;
    private BigDecimal refundAmount;
    private Byte status;
    private Date refundTime;
}
