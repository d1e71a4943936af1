/*
 * Reads and updates single LbfMerchant rows by primary key.
 */
package com.brivitra.dao;

import com.brivitra.model.LbfMerchant;

public interface LbfMerchantMapper {
    LbfMerchant selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(LbfMerchant record);
}
