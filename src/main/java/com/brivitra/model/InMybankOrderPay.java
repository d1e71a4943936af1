package com.brivitra.model;

/** A mybank_order_pay row as updateByExampleSelective writes it. */
public class InMybankOrderPay extends MybankOrderPay {
}
