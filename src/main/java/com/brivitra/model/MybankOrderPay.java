package com.brivitra.model;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/** The MYbank pay record of an order (mybank_order_pay); payStatus uses the order status codes, 2 is paid. */
@Data
public class MybankOrderPay {
    private Long id;
    private String orderNum;
    private BigDecimal amount;
    private Byte payStatus;
    private Date createTime;
    private Date updateTime;
}
