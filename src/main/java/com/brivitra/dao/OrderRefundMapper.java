/*
 * Inserts and updates single OrderRefund rows.
 */
package com.brivitra.dao;

import com.brivitra.model.OrderRefund;

public interface OrderRefundMapper {
    int insertSelective(OrderRefund record);
    int updateByPrimaryKeySelective(OrderRefund record);
}
