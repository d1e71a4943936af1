package com.brivitra.sdkpay.mybank.response;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TradePayQueryResponseBody extends ResponseBody {
    private String outTradeNo;
    private String orderNo;
    private String orderType;
    private String tradeStatus;
    private String channelType;
    private String totalAmount;
    private String currency;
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
