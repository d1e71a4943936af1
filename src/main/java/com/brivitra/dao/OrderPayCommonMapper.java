/*
 * Pay order queries: a count and a search share one form, with lookups by id, by an OrderPay
 * example and by order id.
 */
package com.brivitra.dao;

import com.brivitra.dto.Order;
import com.brivitra.form.OrderPayForm;
import com.brivitra.model.OrderLaCaraPay;
import com.brivitra.model.OrderPay;

import java.util.List;

public interface OrderPayCommonMapper {
    int countOrderPay(OrderPayForm form);
    List<Order> search(OrderPayForm form);
    Order info(Long id);
    OrderPay selectByMchId(OrderPay orderPay);
    OrderLaCaraPay selectByOrderId(Long orderId);
}
