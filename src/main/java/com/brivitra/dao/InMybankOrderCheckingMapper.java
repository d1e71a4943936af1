/*
 * Mapper with a single insert for InMybankOrderChecking rows.
 */
package com.brivitra.dao;

import com.brivitra.model.InMybankOrderChecking;

public interface InMybankOrderCheckingMapper {
    int insertSelective(InMybankOrderChecking record);
}
