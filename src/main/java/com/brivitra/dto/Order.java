/*
 * An OrderPay with an extra statusText string; equals and hashCode cover the inherited fields.
 */
package com.brivitra.dto;

import com.brivitra.model.OrderPay;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class Order extends OrderPay {
    private String statusText;
}
