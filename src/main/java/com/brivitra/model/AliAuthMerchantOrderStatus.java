package com.brivitra.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** Status of an ali_auth_order row; the order mapper counts 1 as frozen and 2, 3 as paid. */
@Getter
@AllArgsConstructor
public enum AliAuthMerchantOrderStatus {
    FROZEN(1, "冻结中"),
    PAID(2, "已支付"),
    REFUNDED(3, "已退款"),
    CLOSED(4, "已关闭");

    private final Integer code;
    private final String statusName;

    public static AliAuthMerchantOrderStatus getOrderStatus(Integer code) {
        for (AliAuthMerchantOrderStatus status : values()) {
            if (status.code.equals(code)) {
                return status;
            }
        }
        return null;
    }
}
