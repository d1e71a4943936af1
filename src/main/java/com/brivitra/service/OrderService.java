/*
 * Creates and edits pay and refund orders from foreign forms, searches orders by a pay form and
 * reads one by id; the refund methods return an int, and every method declares Exception.
 */
package com.brivitra.service;

import com.brivitra.dto.OrderDto;
import com.brivitra.form.OrderLaCaraPayForeignForm;
import com.brivitra.form.OrderPayForeignForm;
import com.brivitra.form.OrderPayForm;
import com.brivitra.form.OrderRefundForeignForm;

public interface OrderService {
    void createPay(OrderPayForeignForm form) throws Exception;
    int createRefund(OrderRefundForeignForm form) throws Exception;
    void editPay(OrderLaCaraPayForeignForm form) throws Exception;
    int editRefund(OrderRefundForeignForm form) throws Exception;
    OrderDto search(OrderPayForm form) throws Exception;
    OrderDto info(Long id) throws Exception;
}
