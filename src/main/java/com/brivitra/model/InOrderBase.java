package com.brivitra.model;

/** An order_base row as updateByExampleSelective writes it. */
public class InOrderBase extends OrderBase {
}
