/*
 * Updates the pay rows matched by the criteria in example with the fields of record; the statement
 * binds the names record and example.
 */
package com.brivitra.dao;

import com.brivitra.model.InMybankOrderPay;
import com.brivitra.model.InMybankOrderPayCriteria;
import org.apache.ibatis.annotations.Param;

public interface InMybankOrderPayMapper {
    int updateByExampleSelective(@Param("record") InMybankOrderPay record, @Param("example") InMybankOrderPayCriteria example);
}
