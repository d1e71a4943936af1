/*
 * Mapper that counts the bill rows matching a criteria object and inserts single bill rows.
 */
package com.brivitra.dao;

import com.brivitra.model.InMybankBill;
import com.brivitra.model.InMybankBillCriteria;

public interface InMybankBillMapper {
    Integer countByExample(InMybankBillCriteria example);

    int insertSelective(InMybankBill record);
}
