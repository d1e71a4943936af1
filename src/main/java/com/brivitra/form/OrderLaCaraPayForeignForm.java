/*
 * Lombok @Data form whose 23 fields are all strings, amounts, counts and times included, so values
 * arrive unparsed. Names mix camel case with all-lower forms such as refernumber and batchbillno,
 * and binding by name depends on these exact spellings.
 */
package com.brivitra.form;

import lombok.Data;

@Data
public class OrderLaCaraPayForeignForm {
    private String mchId;
    private String orderNumber;
    private String status;
    private String amount;
    private String discount;
    private String realPayAmount;
    private String paidInAmount;
    private String payTime;
    private String refundAmount;
    private String refundCount;
    private String refundTime;
    private String refernumber;
    private String lakalaAppid;
    private String reason;
    private String merid;
    private String termid;
    private String batchno;
    private String authcode;
    private String payTp;
    private String cardOrg;
    private String batchbillno;
    private String systraceno;
    private String orderidScan;
}
