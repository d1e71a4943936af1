/*
 * Updates the order base rows matched by example with the fields of record, bound by those two
 * names.
 */
package com.brivitra.dao;

import com.brivitra.model.InOrderBase;
import com.brivitra.model.InOrderBaseCriteria;
import org.apache.ibatis.annotations.Param;

public interface InOrderBaseMapper {
    int updateByExampleSelective(@Param("record") InOrderBase record, @Param("example") InOrderBaseCriteria example);
}
