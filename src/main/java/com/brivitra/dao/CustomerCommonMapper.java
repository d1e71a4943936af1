/*
 * Mapper for customers: a count and a search share one CustomerDto filter that carries the Page,
 * beside add and edit and lookups by id, secret or app id.
 */
package com.brivitra.dao;

import com.brivitra.dto.CustomerDto;
import com.brivitra.model.Customer;

import java.util.List;

public interface CustomerCommonMapper {
    int countByCustomer(CustomerDto customerDto);

    List<Customer> search(CustomerDto customerDto);

    int addCustomer(CustomerDto customerDto);

    CustomerDto selectByCustomerId(Long id);

    int edit(CustomerDto customerDto);

    List<Customer> getInfo();

    Customer selectBySecret(String secret);

    Customer selectByAppID(String appid);
}
