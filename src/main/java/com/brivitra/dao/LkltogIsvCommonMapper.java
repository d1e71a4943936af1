/*
 * Mapper for customer-to-ISV links: it lists the ISVs, reads one customer's link to an ISV, and
 * inserts or updates that link, binding customerId and isvId by name.
 */
package com.brivitra.dao;

import com.brivitra.dto.IsvDto;
import com.brivitra.dto.LklCustomerIsvDto;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LkltogIsvCommonMapper {
    List<IsvDto> getLklIsvList();

    LklCustomerIsvDto getCustomerIsvById(@Param("customerId") Long customerId, @Param("isvId") Long isvId);

    int insertCustomerIsv(@Param("customerId") Long customerId, @Param("isvId") Long isvId);

    int updateCustomerIsv(@Param("customerId") Long customerId, @Param("isvId") Long isvId);
}
