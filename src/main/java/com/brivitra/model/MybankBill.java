package com.brivitra.model;

import java.math.BigDecimal;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.lang3.StringUtils;

/** A line of the MYbank bill file (mybank_bill). */
@Data
@NoArgsConstructor
public class MybankBill {
    private String orgId;
    private String realMerchantNum;
    private String orderNum;
    private String payType;
    private BigDecimal receiptAmount;
    private BigDecimal amount;
    private Integer tradeDate;
    private String finishTime;
    private String bankOrderNum;
    private String transCurrency;
    private String feeValue;
    private BigDecimal fee;
    private String originalBankOrderNum;
    private String tradeRemark;
    private String feeType;
    private String payChannel;
    private String isvFee;
    private String shouldLiquidatedDate;
    private String shouldSettleAccountsDate;
    private String stmtDetailNo;
    private String outMerchantId;

    public MybankBill(String orgId, String realMerchantNum, String orderNum, String payType, String receiptAmount,
                      String amount, Integer tradeDate, String finishTime, String bankOrderNum, String transCurrency,
                      String feeValue, String fee, String originalBankOrderNum, String tradeRemark, String feeType,
                      String payChannel, String isvFee, String shouldLiquidatedDate, String shouldSettleAccountsDate,
                      String stmtDetailNo, String outMerchantId) {
        this.orgId = orgId;
        this.realMerchantNum = realMerchantNum;
        this.orderNum = orderNum;
        this.payType = payType;
        this.receiptAmount = decimal(receiptAmount);
        this.amount = decimal(amount);
        this.tradeDate = tradeDate;
        this.finishTime = finishTime;
        this.bankOrderNum = bankOrderNum;
        this.transCurrency = transCurrency;
        this.feeValue = feeValue;
        this.fee = decimal(fee);
        this.originalBankOrderNum = originalBankOrderNum;
        this.tradeRemark = tradeRemark;
        this.feeType = feeType;
        this.payChannel = payChannel;
        this.isvFee = isvFee;
        this.shouldLiquidatedDate = shouldLiquidatedDate;
        this.shouldSettleAccountsDate = shouldSettleAccountsDate;
        this.stmtDetailNo = stmtDetailNo;
        this.outMerchantId = outMerchantId;
    }

    private static BigDecimal decimal(String text) {
        return StringUtils.isBlank(text) ? null : new BigDecimal(text.trim());
    }
}
