/*
 * Lombok @Data holder of a Page, a list of orders and one single order.
 */
package com.brivitra.dto;

import com.brivitra.model.Page;

import java.util.List;

import lombok.Data;

@Data
public class OrderDto {
    private Page page;
    private List<Order> payList;
    private Order orderPay;
}
