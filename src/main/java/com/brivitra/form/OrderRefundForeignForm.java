package com.brivitra.form;

import com.brivitra.model.OrderRefund;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OrderRefundForeignForm extends OrderRefund {
    private String mchId;
}
