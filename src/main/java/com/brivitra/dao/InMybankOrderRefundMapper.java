/*
 * Updates the refund rows matched by the criteria in example with the fields of record; the
 * statement binds the names record and example.
 */
package com.brivitra.dao;

import com.brivitra.model.InMybankOrderRefund;
import com.brivitra.model.InMybankOrderRefundCriteria;
import org.apache.ibatis.annotations.Param;

public interface InMybankOrderRefundMapper {
    int updateByExampleSelective(@Param("record") InMybankOrderRefund record, @Param("example") InMybankOrderRefundCriteria example);
}
