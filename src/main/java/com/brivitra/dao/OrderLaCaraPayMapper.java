/*
 * Inserts and updates single OrderLaCaraPay rows.
 */
package com.brivitra.dao;

import com.brivitra.model.OrderLaCaraPay;

public interface OrderLaCaraPayMapper {
    int insertSelective(OrderLaCaraPay record);
    int updateByPrimaryKeySelective(OrderLaCaraPay record);
}
