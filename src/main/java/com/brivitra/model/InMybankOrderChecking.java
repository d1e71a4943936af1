package com.brivitra.model;

import java.util.Date;

import lombok.Data;

/** A correction made by the reconciliation (mybank_order_checking): the record before and after, as JSON. */
@Data
public class InMybankOrderChecking {
    private String orderNum;
    private String orgId;
    private String payOrderJson;
    private String modifyOrderJson;
    private Integer type;
    private Integer tradeDate;
    private Date createTime;
}
