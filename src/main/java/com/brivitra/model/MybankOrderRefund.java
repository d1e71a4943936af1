package com.brivitra.model;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/** A MYbank refund of an order (mybank_order_refund). */
@Data
public class MybankOrderRefund {
    private Long id;
    private String refundNum;
    private String outRefundNum;
    private String thirdRefundNum;
    private String orderNum;
    private String merchantNum;
    private BigDecimal refundAmount;
    private Byte refundStatus;
    private Date createTime;
    private Date updateTime;

    public RefundStatus getRefundStatusEnum() {
        for (RefundStatus status : RefundStatus.values()) {
            if (refundStatus != null && status.ordinal() == refundStatus) {
                return status;
            }
        }
        return null;
    }

    /** Refund status codes, by ordinal: 1 is refunded. */
    public enum RefundStatus {
        REFUNDING, REFUNDED, REFUND_FAILED
    }
}
