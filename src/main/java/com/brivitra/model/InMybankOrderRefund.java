package com.brivitra.model;

/** A mybank_order_refund row as updateByExampleSelective writes it. */
public class InMybankOrderRefund extends MybankOrderRefund {
}
