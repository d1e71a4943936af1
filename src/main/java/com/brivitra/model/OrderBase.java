package com.brivitra.model;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/** An order of the aggregator (order_base). */
@Data
public class OrderBase {
    private Long id;
    private String orderNum;
    private String outOrderNum;
    private String thirdOrderNum;
    private String merchantNum;
    private BigDecimal amount;
    private Byte status;
    private String callbackUrl;
    private Date createTime;
    private Date updateTime;

    public OrderStatus getStatusEnum() {
        return OrderStatus.of(status);
    }

    /** Order status codes: 2 is paid; 6 and 7 are refund states that reconciliation leaves alone. */
    public enum OrderStatus {
        UNPAID(0), PAYING(1), PAID(2), CLOSED(3), PAY_FAILED(4), REFUNDING(5), PRE_REFUND_SUCCESS(6), REFUNDED(7);

        private final int code;

        OrderStatus(int code) {
            this.code = code;
        }

        public static OrderStatus of(Byte code) {
            for (OrderStatus status : values()) {
                if (code != null && status.code == code) {
                    return status;
                }
            }
            return null;
        }
    }
}
