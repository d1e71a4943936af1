/*
 * Mapper with a single insert for AliAuthIsvRef records, returning the affected row count.
 */
package com.brivitra.dao;

import com.brivitra.model.AliAuthIsvRef;

public interface AliAuthIsvRefMapper {
    int insertSelective(AliAuthIsvRef record);
}
