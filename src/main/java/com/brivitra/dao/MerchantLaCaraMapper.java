/*
 * Row access for MerchantLaCara: a criteria-based select, an insert, and a select and an update by
 * primary key.
 */
package com.brivitra.dao;

import com.brivitra.model.MerchantLaCara;
import com.brivitra.model.MerchantLaCaraCriteria;

import java.util.List;

public interface MerchantLaCaraMapper {
    List<MerchantLaCara> selectByExample(MerchantLaCaraCriteria example);
    int insertSelective(MerchantLaCara record);
    int updateByPrimaryKeySelective(MerchantLaCara record);
    MerchantLaCara selectByPrimaryKey(Long id);
}
