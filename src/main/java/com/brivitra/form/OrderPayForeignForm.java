package com.brivitra.form;

import lombok.Data;

@Data
public class OrderPayForeignForm {
    private String mchId;
    private String orderNumber;
    private String amount;
    private String discount;
    private String realPayAmount;
    private String paidInAmount;
}
