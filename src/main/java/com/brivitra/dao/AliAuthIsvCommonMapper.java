/*
 * Mapper for customer-to-ISV links: it lists the ISVs, reads one customer's link to an ISV, and
 * inserts or updates that link. The @Param names are the names its statements bind.
 */
package com.brivitra.dao;

import com.brivitra.dto.AliAuthIsvDto;
import com.brivitra.dto.AliAuthCustomerIsvDto;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AliAuthIsvCommonMapper {
    List<AliAuthIsvDto> getAliAuthIsvList();

    AliAuthCustomerIsvDto getCustomerIsvById(@Param("customerId") Long customerId, @Param("isvId") Long isvId);

    int insertCustomerIsv(@Param("customerId") Long customerId, @Param("isvId") Long isvId);

    int updateCustomerIsv(@Param("customerId") Long customerId, @Param("isvId") Long isvId);
}
