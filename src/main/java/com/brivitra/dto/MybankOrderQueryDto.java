/*
 * Every field is a String, including amounts and the payment time, so no parsing happens here.
 * @AllArgsConstructor takes all 29 fields in declared order, starting with requestLog and
 * responseLog. Adding or moving a field therefore changes every call of that constructor.
 */
package com.brivitra.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

/** A trade as the bank tells it, with the request and answer logs. */
@Data
@AllArgsConstructor
public class MybankOrderQueryDto {
    private String requestLog;
    private String responseLog;
    private String smid;
    private String outTradeNo;
    private String orderNo;
    private String orderType;
    private String tradeStatus;
    private String channelType;
    private String totalAmount;
    private String currency;
    private String outMerchantNum;
    private String receiptAmount;
    private String buyerPayAmount;
    private String gmtPayment;
    private String body;
    private String goodsTag;
    private String openId;
    private String operatorId;
    private String storeId;
    private String deviceId;
    private String settleType;
    private String isvOrgId;
    private String bankType;
    private String payChannelOrderNo;
    private String merchantOrderNo;
    private String buyerLogonId;
    private String buyerUserId;
    private String invoiceAmount;
    private String merchantId;
}
