package com.brivitra.model;

/** A mybank_bill row as insertSelective writes it (create_time is the table's default). */
public class InMybankBill extends MybankBill {
}
