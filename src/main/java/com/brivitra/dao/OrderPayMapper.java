/*
 * Inserts and updates single OrderPay rows.
 */
package com.brivitra.dao;

import com.brivitra.model.OrderPay;

public interface OrderPayMapper {
    int insertSelective(OrderPay record);
    int updateByPrimaryKeySelective(OrderPay record);
}
